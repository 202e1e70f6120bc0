package tv.own.owntv.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Whether an HTTP source is refused, and whether that refusal is a hard stop or a busy one.
 */
public enum OwnTVPlayer$HttpRefusal {
    /**
     * NONE means the source is not refused; only HARD and BUSY are refusals.
     */
    NONE,
    HARD,
    BUSY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
