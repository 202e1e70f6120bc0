/*
 * Three user-data tabs. MoreSelectionSupplier uses LIVE as the initial value for any index other
 * than 0 or 1.
 */
package tv.own.owntv.features.more;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum UserDataTab {
    LIVE,
    MOVIES,
    SERIES;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
