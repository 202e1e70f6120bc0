/*
 * Three tabs of the downloads screen, each bound to the string resource id of its label; the
 * entries list is cached once in declaration order.
 */
package tv.own.owntv.features.downloads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Tab of the downloads screen.
 */
enum DownloadsTab {
    LIVE(2131820606),
    MOVIES(2131820608),
    SERIES(2131820610);

    private final int labelRes;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    DownloadsTab(int labelRes) {
        this.labelRes = labelRes;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
