package tv.own.owntv.features.home;

import unnamed.EntryList;
import unnamed.Helpers;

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
    private static final EntryList $ENTRIES = Helpers.entriesOf(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
