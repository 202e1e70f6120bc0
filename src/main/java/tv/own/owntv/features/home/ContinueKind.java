package tv.own.owntv.features.home;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Kind of item in the home continue queue.
 */
public enum ContinueKind {
    LIVE,
    MOVIE,
    EPISODE;

    /**
     * Built once from values(); getEntries() keeps LIVE, MOVIE, EPISODE order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
