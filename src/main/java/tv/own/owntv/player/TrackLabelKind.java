package tv.own.owntv.player;

import unnamed.ld1;
import unnamed.wa;

public enum TrackLabelKind {
    /**
     * Only audio and subtitle tracks get a label kind here.
     */
    AUDIO,
    SUBTITLE;

    private static final ld1 $ENTRIES = wa.D(values());

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
