package tv.own.owntv.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Rungs of the live playback fallback ladder; each pairs an engine with a container.
 */
public enum LiveLadder$Rung {
    /** ExoPlayer with HLS. */
    EXO_HLS(false, true),
    /** ExoPlayer with MPEG-TS. */
    EXO_TS(false, false),
    /** MPV with HLS. */
    MPV_HLS(true, true),
    /** MPV with MPEG-TS. */
    MPV_TS(true, false);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /** True if the rung runs on libmpv (vs ExoPlayer). */
    private final boolean onMpv;

    /** True for HLS rungs, false for MPEG-TS. */
    private final boolean isHls;

    /**
     * The two flags fully describe a rung: the four constants cover each engine and container pair
     * exactly once, in declaration order.
     */
    LiveLadder$Rung(boolean onMpv, boolean isHls) {
        this.onMpv = onMpv;
        this.isHls = isHls;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final boolean getOnMpv() {
        return onMpv;
    }

    /**
     * False means MPEG-TS; there is no third container.
     */
    public final boolean isHls() {
        return isHls;
    }
}
