package tv.own.owntv.ui.components;

import unnamed.ld1;
import unnamed.wa;

/** Where the TV IME metrics got their numbers. */
public enum TvImeMetrics$Source {
    /**
     * NONE means no source supplied numbers; the other three name where they came from.
     */
    NONE,
    IME_INSET,
    VISIBLE_FRAME,
    ESTIMATE;

    private static final ld1 $ENTRIES = wa.D(values());

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
