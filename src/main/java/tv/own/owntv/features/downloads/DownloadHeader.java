/*
 * Keyed list item for the section header of one download group, pairing the group with the number
 * of items listed under it.
 */
package tv.own.owntv.features.downloads;

import unnamed.KeyedItem;

/**
 * Section header of a download group with its item count.
 */
public final class DownloadHeader implements KeyedItem {
    public final DownloadGroup group;

    public final int count;

    public DownloadHeader(DownloadGroup group, int count) {
        this.group = group;
        this.count = count;
    }

    /**
     * The key holds only the group, e.g. hdr_ACTIVE, so it stays the same while count changes;
     * equals still compares count, so a new count gives an unequal header.
     */
    @Override
    public final String getKey() {
        return "hdr_" + this.group;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadHeader)) {
            return false;
        }
        DownloadHeader downloadHeader = (DownloadHeader) other;
        return this.group == downloadHeader.group && this.count == downloadHeader.count;
    }

    /**
     * Computed as the group hash times 31 plus count, the same two fields that equals compares.
     */
    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count) + (this.group.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Header(group=" + this.group + ", count=" + this.count + ")";
    }
}
