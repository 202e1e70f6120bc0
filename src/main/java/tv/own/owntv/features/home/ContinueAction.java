package tv.own.owntv.features.home;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Action offered for an item of the continue queue.
 */
public enum ContinueAction {
    RESUME,
    PLAY,
    NEXT_UP,
    LAST_CHANNEL;

    /**
     * Built once from values(); getEntries() keeps the declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
