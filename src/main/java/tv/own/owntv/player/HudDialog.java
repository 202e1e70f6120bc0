package tv.own.owntv.player;

import unnamed.ld1;
import unnamed.wa;

/** Which dialog (if any) is open. */
public enum HudDialog {
    /**
     * NONE means no dialog is open, so a closed HUD needs no null value.
     */
    NONE,
    AUDIO,
    SUBS,
    SPEED,
    ZOOM,
    VOLUME,
    SUB_TIMING,
    JUMP_BACK;

    private static final ld1 $ENTRIES = wa.D(values());

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
