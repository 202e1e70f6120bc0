package tv.own.owntv.player;

import unnamed.ld1;
import unnamed.wa;

/**
 * Engine currently rendering the playing stream.
 */
public enum StreamEngine {
    /**
     * Two engines only; LiveLadder$Rung splits its rungs the same way through getOnMpv.
     */
    MPV,
    EXOPLAYER;

    private static final ld1 $ENTRIES = wa.D(values());

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
