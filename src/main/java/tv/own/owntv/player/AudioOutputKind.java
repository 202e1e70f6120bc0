package tv.own.owntv.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
