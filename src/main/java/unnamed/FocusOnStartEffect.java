package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Effect block: moves focus to the captured requester when the effect starts (byte 18: the credentials dialog's key
 * field).
 */
public class FocusOnStartEffect implements Function2 {
    public final FocusTarget focus;
    public final byte variant;

    public FocusOnStartEffect(FocusTarget focus, Continuation<?> completion, byte variant) {
        this.focus = focus;
        this.variant = variant;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        this.focus.requestFocus();
        return Unit.INSTANCE;
    }
}
