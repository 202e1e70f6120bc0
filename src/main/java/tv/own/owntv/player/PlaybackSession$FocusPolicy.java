package tv.own.owntv.player;

import unnamed.ld1;
import unnamed.wa;

/**
 * Whether a session ducks or pauses on audio focus loss.
 */
public enum PlaybackSession$FocusPolicy {
    /**
     * DUCK and PAUSE are the only choices, so a switch on this needs two cases.
     */
    DUCK,
    PAUSE;

    private static final ld1 $ENTRIES = wa.D(values());

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
