package tv.own.owntv.player;

import unnamed.ld1;
import unnamed.wa;

/**
 * Kind of video decoder being reported.
 */
public enum DecoderKind {
    HARDWARE,
    SOFTWARE,
    NAMED;

    /**
     * Built once from values(), so its order is always the declaration order of the three kinds.
     */
    private static final ld1 $ENTRIES = wa.D(values());

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
