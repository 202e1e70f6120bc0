/*
 * Seven rows of the More menu. MoreScreen draws one row per constant in this order and switches
 * its detail panel on them.
 */
package tv.own.owntv.features.more;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum MoreRow {
    SETTINGS,
    FAVORITES,
    HISTORY,
    BACKUP,
    LOCAL_SYNC,
    ERROR_LOG,
    ABOUT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
