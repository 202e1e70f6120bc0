package tv.own.owntv.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Identifies which row of the stream-info overlay a label maps to. */
public enum StreamInfoLabel {
    /**
     * One constant per overlay row; LIVE_BUFFER is its own row apart from BUFFER, making eleven
     * rows.
     */
    ENGINE,
    FORMAT,
    SOURCE,
    VIDEO,
    HDR,
    BITRATE,
    DECODER,
    AUDIO,
    AUDIO_OUTPUT,
    BUFFER,
    LIVE_BUFFER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
