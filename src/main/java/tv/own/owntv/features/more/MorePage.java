/*
 * Pages of the More section: a root page plus four sub-pages. MoreSelectionSupplier starts its
 * page state at ROOT.
 */
package tv.own.owntv.features.more;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum MorePage {
    ROOT,
    FAVORITES,
    HISTORY,
    BACKUP,
    LOCAL_SYNC;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
