/*
 * Four download queue groups. Each one carries the string resource id its label is drawn from, and
 * callers read it through getLabelRes.
 */
package tv.own.owntv.features.downloads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Download queue group with the label resource used to render it.
 */
public enum DownloadGroup {
    ACTIVE(2131820761),
    WAITING(2131820781),
    COMPLETED(2131820763),
    FAILED(2131820768);

    private final int labelRes;

    /**
     * Built once from values(), so getEntries returns the same list every time, in declaration
     * order: ACTIVE, WAITING, COMPLETED, FAILED.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    DownloadGroup(int labelRes) {
        this.labelRes = labelRes;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
