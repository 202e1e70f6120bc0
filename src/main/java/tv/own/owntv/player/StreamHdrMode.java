package tv.own.owntv.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** HDR transfer mode of the active video. */
public enum StreamHdrMode {
    /**
     * SDR is declared last, so its ordinal is 2; don't treat ordinal zero as SDR.
     */
    HDR10_PQ,
    HLG,
    SDR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
