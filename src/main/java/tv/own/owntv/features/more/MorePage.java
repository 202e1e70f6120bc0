package tv.own.owntv.features.more;

import unnamed.EntryList;
import unnamed.Helpers;

enum MorePage {
    ROOT,
    FAVORITES,
    HISTORY,
    BACKUP,
    LOCAL_SYNC;

    /**
     * Built once from values(); getEntries() keeps the declaration order.
     */
    private static final EntryList $ENTRIES = Helpers.entriesOf(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
