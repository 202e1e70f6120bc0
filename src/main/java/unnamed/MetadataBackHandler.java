package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Back handler: calls the captured callback (byte 18: cancel the credentials dialog, 19: close the remote setup, 20:
 * leave the metadata screen).
 */
public final class MetadataBackHandler implements Function0 {
    public final Function0 callback;
    public final byte variant;

    public MetadataBackHandler(Function0 callback, byte variant) {
        this.callback = callback;
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        return this.callback.invoke();
    }
}
