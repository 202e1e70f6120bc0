package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Disposable effect (byte 10): when the remote setup leaves the screen, its listener is stopped.
 */
public final class ListenerDisposeEffect implements Function1 {
    public final Function0 onStop;
    public final byte variant;

    public ListenerDisposeEffect(Function0 onStop, byte variant) {
        this.onStop = onStop;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object scope) {
        return ((DisposableEffectScope) scope).onDispose(this.onStop);
    }
}
