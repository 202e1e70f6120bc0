package tv.own.owntv.player;

import androidx.annotation.StringRes;

import tv.own.owntv.R;
import unnamed.ld1;
import unnamed.wa;

public enum ZoomMode {
    /**
     * Each mode carries its own label resource, so adding a mode needs a matching string.
     */
    FIT(R.string.player_zoom_fit),
    FILL(R.string.player_zoom_fill),
    STRETCH(R.string.player_zoom_stretch),
    ORIGINAL(R.string.player_zoom_original),
    /**
     * Java names cannot start with a digit, so the FORCE_ prefix carries the ratio.
     */
    FORCE_16_9(R.string.player_zoom_16_9),
    FORCE_4_3(R.string.player_zoom_4_3);

    private static final ld1 $ENTRIES = wa.D(values());

    @StringRes
    private final int labelRes;

    ZoomMode(@StringRes int labelRes) {
        this.labelRes = labelRes;
    }

    public static ld1 getEntries() {
        return $ENTRIES;
    }

    public final int getLabelRes() {
        return labelRes;
    }
}
