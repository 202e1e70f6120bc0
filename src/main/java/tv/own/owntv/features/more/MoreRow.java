package tv.own.owntv.features.more;

import unnamed.EntryList;
import unnamed.Helpers;

enum MoreRow {
    SETTINGS,
    FAVORITES,
    HISTORY,
    BACKUP,
    LOCAL_SYNC,
    ERROR_LOG,
    ABOUT;

    /**
     * Declaration order matches the order in which MoreScreen draws the menu rows.
     */
    private static final EntryList $ENTRIES = Helpers.entriesOf(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
