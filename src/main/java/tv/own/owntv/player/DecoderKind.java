/*
 * Three decoder kinds, HARDWARE, SOFTWARE and NAMED, exposed through getEntries as one list that
 * every call shares.
 */
package tv.own.owntv.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Kind of video decoder being reported.
 */
public enum DecoderKind {
    HARDWARE,
    SOFTWARE,
    NAMED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
