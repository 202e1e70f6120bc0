package tv.own.owntv.player;

import unnamed.ld1;
import unnamed.wa;
import unnamed.PlaybackErrorKindCompanion;

public enum PlaybackErrorLog$Kind {
    ERROR,
    EVENT,
    REPORT;

    private static final ld1 $ENTRIES = wa.D(values());
    /**
     * Created after $ENTRIES, because static fields initialize in the order they are declared.
     */
    public static final PlaybackErrorKindCompanion Companion = new PlaybackErrorKindCompanion();

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
