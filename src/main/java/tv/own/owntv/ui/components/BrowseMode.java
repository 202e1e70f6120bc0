package tv.own.owntv.ui.components;

import unnamed.ld1;
import unnamed.wa;

/**
 * Browse mode — folder = categories tree, file = flat list.
 */
public enum BrowseMode {
    /**
     * Exactly two modes; there is no mixed folder-and-file value.
     */
    FOLDER,
    FILE;

    private static final ld1 $ENTRIES = wa.D(values());

    public static ld1 getEntries() {
        return $ENTRIES;
    }
}
