package unnamed;

/**
 * Disposable effect (byte 10): when the remote setup leaves the screen, its listener is stopped.
 */
public final class ListenerDisposeEffect implements h02 {
    public final f02 onStop;
    public final byte variant;

    public ListenerDisposeEffect(f02 onStop, byte variant) {
        this.onStop = onStop;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object scope) {
        return ((DisposableEffectScope) scope).onDispose(this.onStop);
    }
}
