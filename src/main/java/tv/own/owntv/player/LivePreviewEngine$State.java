package tv.own.owntv.player;

import unnamed.ld1;
import unnamed.wa;

/**
 * State of the live preview player.
 */
public enum LivePreviewEngine$State {
    /**
     * Same names as HeroPreviewEngine$State, yet a distinct type; values of one cannot be passed
     * as the other.
     */
    IDLE,
    LOADING,
    PLAYING,
    ERROR;

    private static final ld1 $ENTRIES = wa.D(values());

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
