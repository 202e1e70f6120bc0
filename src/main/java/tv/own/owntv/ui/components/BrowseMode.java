package tv.own.owntv.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Browse mode — folder = categories tree, file = flat list.
 */
public enum BrowseMode {
    /**
     * Exactly two modes; there is no mixed folder-and-file value.
     */
    FOLDER,
    FILE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
