package tv.own.owntv.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Where the TV IME metrics got their numbers. */
public enum TvImeMetrics$Source {
    /**
     * NONE means no source supplied numbers; the other three name where they came from.
     */
    NONE,
    IME_INSET,
    VISIBLE_FRAME,
    ESTIMATE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
