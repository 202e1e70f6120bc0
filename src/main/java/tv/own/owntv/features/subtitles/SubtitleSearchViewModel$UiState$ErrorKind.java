/*
 * Two error kinds for the subtitle search UI state, LIMIT_REACHED and NETWORK, listed by
 * getEntries in that order.
 */
package tv.own.owntv.features.subtitles;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubtitleSearchViewModel$UiState$ErrorKind {
    LIMIT_REACHED,
    NETWORK;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
