/*
 * Seven dialog kinds plus NONE for the state where no dialog is shown, so one value always
 * describes the HUD.
 */
package tv.own.owntv.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Which dialog (if any) is open. */
public enum HudDialog {
    NONE,
    AUDIO,
    SUBS,
    SPEED,
    ZOOM,
    VOLUME,
    SUB_TIMING,
    JUMP_BACK;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Hands back the list built once at class load, so callers avoid the fresh array each values()
     * call allocates.
     */
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
