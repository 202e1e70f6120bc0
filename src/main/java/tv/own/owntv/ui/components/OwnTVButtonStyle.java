/*
 * Two button styles, PRIMARY and SECONDARY, which getEntries exposes in that order as a reused
 * list.
 */
package tv.own.owntv.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OwnTVButtonStyle {
    PRIMARY,
    SECONDARY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
