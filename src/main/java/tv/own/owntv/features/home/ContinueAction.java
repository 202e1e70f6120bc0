package tv.own.owntv.features.home;

import unnamed.EntryList;
import unnamed.Helpers;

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
    private static final EntryList $ENTRIES = Helpers.entriesOf(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
