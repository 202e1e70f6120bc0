package tv.own.owntv.features.more;

import unnamed.EntryList;
import unnamed.Helpers;

enum UserDataTab {
    LIVE,
    MOVIES,
    SERIES;

    private static final EntryList $ENTRIES = Helpers.entriesOf(values());

    /**
     * Built once from values(); getEntries() keeps LIVE, MOVIES, SERIES order.
     */
    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
