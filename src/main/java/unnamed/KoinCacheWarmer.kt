/*
 * A suspend function object with two modes chosen by constructor. Kind 0 hands the argument list
 * and the current element of the captured ObjectRef to the container's handler and returns its
 * result. Kind 1 resolves an EntrySource from Koin's root scope, adds its entries to EntryCache
 * and installs an AppCallback built with the app as the cache listener.
 */
package unnamed

import kotlin.jvm.internal.Ref
import tv.own.owntv.OwnTVApp

public class KoinCacheWarmer private constructor(
    private val kind: Byte,
    private val owner: Any?,
    private val target: Any
) : suspend (Any?) -> Any? {

    public constructor(app: OwnTVApp) : this(1, null, app)

    /**
     * The ObjectRef's element is read only when invoke runs, so a value set on it after
     * construction is the one used.
     */
    public constructor(container: ServiceContainer, targetRef: Ref.ObjectRef<*>) : this(0, container, targetRef)

    override suspend fun invoke(arg: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val entries = arg as List<*>
                val handler = (owner as ServiceContainer).handler
                val handlerTarget = (target as Ref.ObjectRef<*>).element as HandlerTarget
                return handler.handle(entries, handlerTarget)
            }
            else -> {
                // Throws IllegalStateException if Koin.current is null, before the cache is touched.
                val koin = Koin.current ?: error("KoinApplication has not been started")
                val source = koin.scopeRegistry.rootScope.get(EntrySource::class, null) as EntrySource
                // A failed load registers an empty set instead
                val loaded = runCatching { source.loadEntries() }.getOrDefault(emptySet())
                val callback = AppCallback(target as OwnTVApp, source, 12)
                // Entries add to what the cache already holds, so repeated calls accumulate, while
                // the listener is replaced by this call's callback.
                EntryCache.entries.addAll(loaded)
                EntryCache.listener = callback
                return Unit
            }
        }
    }
}
