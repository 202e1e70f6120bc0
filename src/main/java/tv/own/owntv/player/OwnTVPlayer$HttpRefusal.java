package tv.own.owntv.player;

import unnamed.ld1;
import unnamed.wa;

/**
 * Whether an HTTP source is refused, and whether that refusal is a hard stop or a busy one.
 */
public enum OwnTVPlayer$HttpRefusal {
    /**
     * NONE means the source is not refused; only HARD and BUSY are refusals.
     */
    NONE,
    HARD,
    BUSY;

    private static final ld1 $ENTRIES = wa.D(values());

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
