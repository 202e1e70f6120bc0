package tv.own.owntv.ui.components;

import unnamed.ld1;
import unnamed.wa;

public enum OwnTVButtonStyle {
    /**
     * PRIMARY is declared first, so it has ordinal 0.
     */
    PRIMARY,
    SECONDARY;

    private static final ld1 $ENTRIES = wa.D(values());

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
