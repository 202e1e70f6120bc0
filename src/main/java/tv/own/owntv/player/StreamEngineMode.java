package tv.own.owntv.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
