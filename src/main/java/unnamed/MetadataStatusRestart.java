/*
 * Restart block that re-runs MetadataStatus for the captured check status, drawing into whichever
 * composer it is handed.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Restart block (byte 14) of the check's status line.
 */
public final class MetadataStatusRestart implements Function2 {
    public final TmdbCheckStatus status;
    public final int changed;
    public final byte variant;

    public MetadataStatusRestart(TmdbCheckStatus status, int changed, byte variant) {
        this.status = status;
        this.changed = changed;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // As above, the low bit is ORed into the captured flags, and changedArg is ignored.
        MetadataSettingsKt.MetadataStatus(this.status, (p12) composer, this.changed | 1);
        return kotlin.Unit.INSTANCE;
    }
}
