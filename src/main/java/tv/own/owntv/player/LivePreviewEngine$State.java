/*
 * Four states for the live preview player, IDLE, LOADING, PLAYING and ERROR, kept as a separate
 * type from the hero preview states.
 */
package tv.own.owntv.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * State of the live preview player.
 */
public enum LivePreviewEngine$State {
    IDLE,
    LOADING,
    PLAYING,
    ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
