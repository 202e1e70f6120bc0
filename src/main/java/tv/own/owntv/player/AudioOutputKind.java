package tv.own.owntv.player;

import unnamed.ld1;
import unnamed.wa;

/**
 * Kind of audio output path: passthrough, decoded in the app, or PCM.
 */
public enum AudioOutputKind {
    PASSTHROUGH,
    DECODED_IN_APP,
    PCM;

    /**
     * Created once at class load, after the three constants exist; later calls reuse this
     * instance.
     */
    private static final ld1 $ENTRIES = wa.D(values());

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
