package tv.own.owntv.features.downloads;

import unnamed.EntryList;
import unnamed.Helpers;

/**
 * Tab of the downloads screen.
 */
enum DownloadsTab {
    LIVE(2131820606),
    MOVIES(2131820608),
    SERIES(2131820610);

    private final int labelRes;

    /**
     * Built once from values(); getEntries() keeps the declaration order LIVE, MOVIES, SERIES.
     */
    private static final EntryList $ENTRIES = Helpers.entriesOf(values());

    DownloadsTab(int labelRes) {
        this.labelRes = labelRes;
    }

    public static EntryList getEntries() {
        return $ENTRIES;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
