/*
 * Composable callback that draws the header of one download group. invoke casts its first argument
 * to the composer, passes the group and slot to DownloadsComponents.groupHeader, and returns Unit.
 */
package tv.own.owntv.features.downloads;

import unnamed.ComposeUtils;
import unnamed.UiComposer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GroupClickAction implements Function2 {
    public final DownloadGroup group;
    public final int slot;

    public GroupClickAction(DownloadGroup downloadGroup, int i, int flags) {
        this.group = downloadGroup;
        this.slot = i;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        UiComposer uiComposer = (UiComposer) composer;
        DownloadsComponents.groupHeader(this.group, this.slot, uiComposer, ComposeUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
