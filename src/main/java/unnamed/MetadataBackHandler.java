package unnamed;

/**
 * Back handler: calls the captured callback (byte 18: cancel the credentials dialog, 19: close the remote setup, 20:
 * leave the metadata screen).
 */
public final class MetadataBackHandler implements f02 {
    public final f02 callback;
    public final byte variant;

    public MetadataBackHandler(f02 callback, byte variant) {
        this.callback = callback;
        this.variant = variant;
    }

    @Override
    public final Object a() {
        return this.callback.a();
    }
}
