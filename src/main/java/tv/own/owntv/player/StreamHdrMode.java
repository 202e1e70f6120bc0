package tv.own.owntv.player;

import unnamed.ld1;
import unnamed.wa;

/** HDR transfer mode of the active video. */
public enum StreamHdrMode {
    /**
     * SDR is declared last, so its ordinal is 2; don't treat ordinal zero as SDR.
     */
    HDR10_PQ,
    HLG,
    SDR;

    private static final ld1 $ENTRIES = wa.D(values());

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
