/*
 * Two engine values, MPV and EXOPLAYER, naming which one renders the current stream; getEntries
 * lists them in that order.
 */
package tv.own.owntv.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Engine currently rendering the playing stream.
 */
public enum StreamEngine {
    MPV,
    EXOPLAYER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
