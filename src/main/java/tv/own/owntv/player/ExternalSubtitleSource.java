package tv.own.owntv.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Where an external subtitle track came from — local device file vs OpenSubtitles download. */
public enum ExternalSubtitleSource {
    LOCAL,
    OPENSUBTITLES;

    /**
     * Built once from values(); the order is LOCAL then OPENSUBTITLES, as declared.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
