package tv.own.owntv.player;

import unnamed.ld1;
import unnamed.wa;
import unnamed.xj4;

public enum PlaybackErrorLog$Kind {
    ERROR,
    EVENT,
    REPORT;

    private static final ld1 $ENTRIES = wa.D(values());
    /**
     * Created after $ENTRIES, because static fields initialize in the order they are declared.
     */
    public static final xj4 Companion = new xj4();

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
