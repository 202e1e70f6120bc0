package tv.own.owntv.features.subtitles;

import unnamed.ld1;
import unnamed.wa;

public enum SubtitleSearchViewModel$UiState$ErrorKind {
    LIMIT_REACHED,
    NETWORK;

    /**
     * Built once from values() during class initialization; getEntries returns this same object on
     * every call.
     */
    private static final ld1 $ENTRIES = wa.D(values());

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
