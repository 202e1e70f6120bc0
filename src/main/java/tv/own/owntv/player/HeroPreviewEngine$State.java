package tv.own.owntv.player;

import unnamed.ld1;
import unnamed.wa;

/**
 * State of the hero preview player.
 */
public enum HeroPreviewEngine$State {
    /**
     * Same constant names as LivePreviewEngine$State, but a separate enum type that is not
     * interchangeable with it.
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
