package tv.own.owntv.player;

import unnamed.ld1;
import unnamed.wa;

/** Where an external subtitle track came from — local device file vs OpenSubtitles download. */
public enum ExternalSubtitleSource {
    LOCAL,
    OPENSUBTITLES;

    /**
     * Built once from values(); the order is LOCAL then OPENSUBTITLES, as declared.
     */
    private static final ld1 $ENTRIES = wa.D(values());

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
