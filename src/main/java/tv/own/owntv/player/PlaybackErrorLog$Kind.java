/*
 * Three kinds of playback log entry, ERROR, EVENT and REPORT, with a Companion instance created at
 * class load whose behaviour lives in PlaybackErrorKindCompanion.
 */
package tv.own.owntv.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import unnamed.PlaybackErrorKindCompanion;

public enum PlaybackErrorLog$Kind {
    ERROR,
    EVENT,
    REPORT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final PlaybackErrorKindCompanion Companion = new PlaybackErrorKindCompanion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
