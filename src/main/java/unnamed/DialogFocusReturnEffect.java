package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Effect block (byte 1), keyed on whether a dialog is shown: remembers that it was opened, and once it closes (and the
 * remote setup, when given, is not what replaced it) gives focus back to the row that opened it.
 */
public class DialogFocusReturnEffect implements Function2 {
    public final MutableValueState shown;
    public final MutableValueState opened;
    public final MutableValueState remoteShown;
    public final FocusTarget rowFocus;
    public final byte variant;

    public DialogFocusReturnEffect(MutableValueState shown, MutableValueState opened, MutableValueState remoteShown, FocusTarget rowFocus, Continuation<?> completion, byte variant) {
        this.shown = shown;
        this.opened = opened;
        this.remoteShown = remoteShown;
        this.rowFocus = rowFocus;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        if ((Boolean) this.shown.getValue()) {
            this.opened.setValue(Boolean.TRUE);
        } else if ((Boolean) this.opened.getValue() && (this.remoteShown == null || !(Boolean) this.remoteShown.getValue())) {
            this.opened.setValue(Boolean.FALSE);
            this.rowFocus.requestFocus();
        }
        return Unit.INSTANCE;
    }
}
