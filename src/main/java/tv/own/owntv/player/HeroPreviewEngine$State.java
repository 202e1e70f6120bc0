/*
 * Four states for the hero preview player, IDLE, LOADING, PLAYING and ERROR, which getEntries
 * returns in that order without copying.
 */
package tv.own.owntv.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * State of the hero preview player.
 */
public enum HeroPreviewEngine$State {
    IDLE,
    LOADING,
    PLAYING,
    ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
