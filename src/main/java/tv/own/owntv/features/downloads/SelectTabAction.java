/*
 * Click callback that writes its fixed tab into the shared tab state each time it runs, so readers
 * of that state see this tab as selected.
 */
package tv.own.owntv.features.downloads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.WritableState;

public final class SelectTabAction implements Function0 {
    public final DownloadsTab tab;
    public final WritableState state;

    public SelectTabAction(DownloadsTab downloadsTab, WritableState mutableState) {
        this.tab = downloadsTab;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(this.tab);
        return Unit.INSTANCE;
    }
}
