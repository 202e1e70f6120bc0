/*
 * Restart block that re-runs MetadataSettings with the back action, modifier and flags it
 * captured, drawing into whichever composer it is handed.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart block (byte 10) of the metadata screen.
 */
public final class MetadataSettingsRestart implements Function2 {
    public final Function0 onBack;
    public final UiModifier modifier;
    public final int changed;
    public final byte variant;

    public MetadataSettingsRestart(Function0 onBack, UiModifier modifier, int changed, byte variant) {
        this.onBack = onBack;
        this.modifier = modifier;
        this.changed = changed;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // The low bit is ORed into the captured flags on each rerun, and changedArg is ignored.
        MetadataSettingsKt.MetadataSettings(this.onBack, this.modifier, (p12) composer, this.changed | 1);
        return kotlin.Unit.INSTANCE;
    }
}
