/*
 * Given a ScopeApi, calls collectPaged with the scope's current count, two Hook objects built
 * around the same SourceHandle, and a LambdaWrapper around a new ScopedWorker. All thirteen
 * captured fields pass to that worker unchanged, so it shares the same state holders, map and
 * player reference this object was built with.
 */
package unnamed;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScopedCollector implements Function1 {
    public final SourceHandle scope;
    public final boolean flag;
    public final CacheRef settings;
    public final CatalogSource repository;
    public final ObservableState enabledState;
    public final Map cache;
    public final StateRef pendingA;
    public final StateRef pendingB;
    public final StateRef pendingC;
    public final ObservableState visibleState;
    public final PlayerRef player;
    public final ObservableState loadingState;
    public final ObservableState errorState;

    public ScopedCollector(SourceHandle scope,
                           boolean flag,
                           CacheRef settings,
                           CatalogSource repository,
                           ObservableState enabledState,
                           Map cache,
                           StateRef pendingA,
                           StateRef pendingB,
                           StateRef pendingC,
                           ObservableState visibleState,
                           PlayerRef player,
                           ObservableState loadingState,
                           ObservableState errorState) {
        this.scope = scope;
        this.flag = flag;
        this.settings = settings;
        this.repository = repository;
        this.enabledState = enabledState;
        this.cache = cache;
        this.pendingA = pendingA;
        this.pendingB = pendingB;
        this.pendingC = pendingC;
        this.visibleState = visibleState;
        this.player = player;
        this.loadingState = loadingState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object value) {
        // A value that is not a ScopeApi fails here with ClassCastException before anything is
        // built.
        ScopeApi api = (ScopeApi) value;
        // Forces a NullPointerException for a null argument, so collectPaged is never reached with
        // null.
        api.getClass();
        // Read on every invoke, so a later call sees the scope's count at that moment.
        int count = scope.count();
        ProcessorFactory key1 = new ProcessorFactory((byte) 12);
        Hook dataKey = new Hook(key1, scope, (byte) 1);
        Hook contentType = new Hook(null, scope, (byte) 0);
        // A fresh ScopedWorker is built per invoke; only the captured references are reused.
        api.collectPaged(count, dataKey, contentType, new LambdaWrapper(1151471123, true, new ScopedWorker(scope, flag, settings, repository, enabledState, cache, pendingA, pendingB, pendingC, visibleState, player, loadingState, errorState)));
        return Unit.INSTANCE;
    }
}
