package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Effect block (byte 11): starts the remote listener on any free port (0), then moves focus into the dialog.
 */
public final class RemoteListenerStartEffect extends FocusOnStartEffect {
    public final h02 onStart;

    public RemoteListenerStartEffect(h02 onStart, yu1 focus, Continuation<?> completion, byte variant) {
        super(focus, completion, variant);
        this.onStart = onStart;
    }

    @Override
    public Object i(Object scope, Object continuation) {
        this.onStart.invoke(0);
        return super.i(scope, continuation);
    }
}
