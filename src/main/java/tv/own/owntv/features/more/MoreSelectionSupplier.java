/*
 * Builds a new mutable state for one of three More selections, chosen by the byte given at
 * construction.
 */
package tv.own.owntv.features.more;

import kotlin.jvm.functions.Function0;
import unnamed.StateFactory;

public final class MoreSelectionSupplier implements Function0 {
    public final byte index;

    public MoreSelectionSupplier(byte b) {
        this.index = b;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        // A value of 0 gives MorePage.ROOT, 1 gives MoreRow.SETTINGS, and any other value, e.g. 2
        // or -1, gives UserDataTab.LIVE.
        Object state = index != 0 ? index != 1 ? StateFactory.mutableStateOf(UserDataTab.LIVE) : StateFactory.mutableStateOf(MoreRow.SETTINGS) : StateFactory.mutableStateOf(MorePage.ROOT);
        return state;
    }
}
