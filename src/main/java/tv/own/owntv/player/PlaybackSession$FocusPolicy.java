package tv.own.owntv.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Whether a session ducks or pauses on audio focus loss.
 */
public enum PlaybackSession$FocusPolicy {
    /**
     * DUCK and PAUSE are the only choices, so a switch on this needs two cases.
     */
    DUCK,
    PAUSE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
