package tv.own.owntv.player;

import unnamed.ld1;
import unnamed.wa;

/**
 * Annotation about why a stream needs special engine treatment.
 */
public enum StreamEngineMode {
    /**
     * NORMAL is the plain case; the other three each name a special treatment.
     */
    NORMAL,
    PREFERRED,
    FALLBACK,
    IMAGE_SUBTITLE_HANDOFF;

    private static final ld1 $ENTRIES = wa.D(values());

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
