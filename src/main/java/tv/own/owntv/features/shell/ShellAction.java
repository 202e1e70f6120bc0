/*
 * Packs two callbacks into one type, chosen by constructor. The two-argument constructor builds a
 * tab's click action, whose no-argument invoke writes that tab into the shared tab state. The int
 * constructor builds the restart block, whose two-argument invoke runs Shell again.
 */
package tv.own.owntv.features.shell;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import unnamed.ChangedFlags;
import unnamed.UiComposer;
import unnamed.WritableState;

/** Variant 0 selects a tab (a tab's click, and back to the first tab); variant 1 is the shell's restart block. */
public final class ShellAction implements Function0, Function2 {
    public final byte variant;
    public final WritableState state;
    public final ShellTab tab;
    public final int changed;

    public ShellAction(WritableState state, ShellTab tab) {
        this.variant = 0;
        this.state = state;
        this.tab = tab;
        this.changed = 0;
    }

    public ShellAction(int changed) {
        this.variant = 1;
        this.state = null;
        this.tab = null;
        this.changed = changed;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(this.tab);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // The flags passed on are the ones saved at construction with bit 1 set, and Shell tests
        // that bit in its shouldExecute call.
        ShellScreen.Shell((UiComposer) composer, ChangedFlags.update(this.changed | 1));
        return Unit.INSTANCE;
    }
}
