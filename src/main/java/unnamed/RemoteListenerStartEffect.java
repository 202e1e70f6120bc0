package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Effect block (byte 11): starts the remote listener on any free port (0), then moves focus into the dialog.
 */
public final class RemoteListenerStartEffect extends FocusOnStartEffect {
    public final Function1 onStart;

    public RemoteListenerStartEffect(Function1 onStart, FocusTarget focus, Continuation<?> completion, byte variant) {
        super(focus, completion, variant);
        this.onStart = onStart;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        this.onStart.invoke(0);
        return super.invoke(scope, continuation);
    }
}
