package unnamed

import android.content.Context
import org.json.JSONTokener
import tv.own.owntv.OwnTVApp

/** DatabaseFactory variants 0-2, each handed the one before: DefaultService (HttpClients) → RequestSender → DependentService (XtreamApi). */
interface SenderInput
interface ServiceInput

class DefaultService : HttpClients()

/** Sends one Xtream player_api.php action for a login and hands the parsed JSON to the receiver, returning its result. */
class RequestSender(@JvmField val input: SenderInput) : ServiceInput {
    suspend fun request(context: XtreamLogin, action: String, receiver: Function2<Any?, Any?, Any?>): Any? {
        val url = "${context.url.trimEnd('/')}/player_api.php?username=${enc(context.username)}&password=${enc(context.password)}&action=$action"
        return callSuspend(receiver, JSONTokener((input as HttpClients).get(url, context.userAgent)).nextValue())
    }
}

class DependentService(input: ServiceInput) : XtreamApi(input)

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
