package tv.own.owntv.features.downloads;

import unnamed.Func0;
import unnamed.StateFactory;

/**
 * Initial selection for the downloads tabs: each call returns a new state starting at LIVE.
 */
public final class DefaultTabSupplier implements Func0 {
    @Override
    public final Object invoke() {
        return StateFactory.mutableStateOf(DownloadsTab.LIVE);
    }
}
