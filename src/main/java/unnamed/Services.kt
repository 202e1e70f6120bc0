package unnamed

import android.content.Context
import tv.own.owntv.OwnTVApp

/** The services of DatabaseFactory variants 0-2, each handed the one before: DefaultService → RequestSender → DependentService. */
interface SenderInput
interface ServiceInput

class DefaultService : SenderInput

class RequestSender(@JvmField val input: SenderInput) : ServiceInput

class DependentService(@JvmField val input: ServiceInput)

fun interface HandlerTarget {
    fun accept(items: List<*>): Any?
}

/** Hands each received list to its target. */
class ItemHandler {
    fun handle(items: List<*>, target: HandlerTarget): Any? = target.accept(items)
}

class ServiceContainer(@JvmField val requestSender: RequestSender) {
    @JvmField
    val handler = ItemHandler()
}

/** The prefs-backed set of entries that the app caches at start. */
class EntrySource(private val context: Context) {
    private val prefs get() = context.getSharedPreferences("entry_cache", Context.MODE_PRIVATE)

    fun loadEntries(): Set<String> = prefs.getStringSet("entries", emptySet())!!.toSet()

    fun saveEntries(entries: Collection<*>) = prefs.edit().putStringSet("entries", entries.mapTo(HashSet()) { it.toString() }).apply()
}

object EntryCache {
    @JvmField
    val entries: MutableCollection<Any?> = LinkedHashSet()

    @JvmField
    var listener: (() -> Unit)? = null
}

/** Kind 12: the EntryCache listener that saves the cache back through the source. */
class AppCallback(private val app: OwnTVApp, private val source: EntrySource, private val kind: Int) : () -> Unit {
    override fun invoke() = source.saveEntries(EntryCache.entries)
}

class WrappedValue(@JvmField val value: Any?)

class NestedHolder(@JvmField val inner: WrappedValue)
