/*
 * Supplies a new mutable state holding DownloadsTab.LIVE, the starting downloads tab, each time it
 * is invoked.
 */
package tv.own.owntv.features.downloads;

import kotlin.jvm.functions.Function0;
import unnamed.StateFactory;

public final class DefaultTabSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return StateFactory.mutableStateOf(DownloadsTab.LIVE);
    }
}
