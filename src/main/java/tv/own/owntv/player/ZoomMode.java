/*
 * Six zoom modes for the player, each holding the string resource id of its label, fixed at
 * construction and read through getLabelRes.
 */
package tv.own.owntv.player;

import androidx.annotation.StringRes;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import tv.own.owntv.R;

public enum ZoomMode {
    FIT(R.string.player_zoom_fit),
    FILL(R.string.player_zoom_fill),
    STRETCH(R.string.player_zoom_stretch),
    ORIGINAL(R.string.player_zoom_original),
    FORCE_16_9(R.string.player_zoom_16_9),
    FORCE_4_3(R.string.player_zoom_4_3);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @StringRes
    private final int labelRes;

    ZoomMode(@StringRes int labelRes) {
        this.labelRes = labelRes;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns a resource id, not the label text; the caller resolves it, for example FORCE_16_9
     * gives player_zoom_16_9.
     */
    public final int getLabelRes() {
        return labelRes;
    }
}
