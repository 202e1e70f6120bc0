// The setup wizard's view models and models: the profile, the sources and their import, the backup restore, the EPG prompt,
// the display size and the remote session a phone posts a source or a backup to.
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package unnamed

import android.content.ContentValues
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import kotlin.concurrent.thread
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import tv.own.owntv.R
import tv.own.owntv.core.backup.BackupManager
import tv.own.owntv.core.backup.BackupManager.Section
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.model.SourceType
import tv.own.owntv.core.settings.PlaylistAutoRefresh
import tv.own.owntv.core.settings.SettingsRepository

/** What the import and backup steps show. */
sealed class ImportState
object ImportIdle : ImportState()
object ImportLoading : ImportState()
/** A backup read and ready to restore; [plan] is null while its password is needed to read it. */
class ImportReady(@JvmField val file: File, @JvmField val plan: BackupPlan?) : ImportState() {
    @JvmField val password = StateFactory.mutableStateOf("")
}
class ImportError(@JvmField val message: String) : ImportState()
/** An import finished: [items] rows of [sources] sources. */
class ImportDone(@JvmField val sources: Int, @JvmField val items: Int) : ImportState()
/** A backup restored: what its import reported ([result]) and how the import of the sources it added ended ([imported]). */
class ImportRestored(@JvmField val result: ImportResult, @JvmField val imported: ImportState) : ImportState()

/** The running import's step ("LIVE", "MOVIE", "SERIES", "episodes", "guide"), rows saved and failed pages. */
data class ImportProgress(@JvmField val step: String, @JvmField val items: Int, @JvmField val failures: Int)

/** Sources whose guide did not load in their import: asked about ([running] while it loads again, then [done] with [programs]). */
data class EpgUpdateState(@JvmField val sourceIds: List<Long>, @JvmField val running: Boolean = false, @JvmField val done: Boolean = false,
                          @JvmField val programs: Int = 0)

class SetupViewModel(private val db: OwnTVDatabase, private val sources: SourceRepository, private val backups: BackupManager,
                     private val backupStore: BackupRepository, private val settings: SettingsRepository, private val guide: GuideRepository,
                     cacheDir: File) : ViewModel() {
    @JvmField val remote = RemoteSession(cacheDir)
    @JvmField val importState = MutableStateFlow<ImportState>(ImportIdle)
    @JvmField val importProgress = MutableStateFlow<ImportProgress?>(null)
    @JvmField val epgUpdate = MutableStateFlow<EpgUpdateState?>(null)
    private var profile: Job? = null
    private var profileId: Long? = null
    private var lastImport: (suspend () -> List<SyncReport>)? = null
    private var job: Job? = null

    /** Stores the profile and makes it the active one. */
    fun createProfile(name: String) {
        profile = viewModelScope.launch { profileId = db.profileDao().insert(name).also { activate(it) } }
    }

    private fun activate(id: Long) {
        if (!settings.prefs.contains(ACTIVE)) settings.prefs.edit().putLong(ACTIVE, id).apply()
    }

    private suspend fun link(profileId: Long, sourceId: Long) = performSuspending(db, false, true) {
        db.insert("profile_sources", ContentValues().apply { put("profileId", profileId); put("sourceId", sourceId) })
    }

    suspend fun loadSources(): List<SourceDraft> = sources.loadSources()

    /** Stores a new source for the profile (its auto refresh; the default source when [asDefault]) and imports it. */
    fun addSource(draft: SourceDraft, refresh: AutoRefreshSetting, asDefault: Boolean) = forProfile { p ->
        val id = sources.save(draft, p)
        val all = settings.playlistAutoRefresh().put("$id", JSONObject().put("mode", refresh.mode.name).put("hours", refresh.hours))
        settings.prefs.edit().putString("playlist_auto_refresh", "$all").apply { if (asDefault) putLong("default_source_id", id) }.apply()
        listOf(id)
    }

    /** Links the chosen stored sources to the profile and imports them. */
    fun useExisting(chosen: Collection<*>) = forProfile { p -> chosen.map { (it as SourceDraft).id.also { id -> if (p != null) link(p, id) } } }

    /** Once the profile is stored: the sources [pick] gives are imported (again on a retry). */
    private fun forProfile(pick: suspend (Long?) -> List<Long>) {
        importState.value = ImportLoading
        viewModelScope.launch {
            profile?.join()
            val ids = pick(profileId)
            runImport { ids.flatMap { sources.fetch(SourceOptions(it)) } }
        }
    }

    private fun runImport(block: suspend () -> List<SyncReport>) {
        lastImport = block
        job?.cancel()
        importProgress.value = null
        importState.value = ImportLoading
        job = viewModelScope.launch {
            val watch = launch { sources.active.collect { a -> if (a != null) importProgress.value = ImportProgress(a.step, a.items, a.failures) } }
            val reports = try { block() } catch (e: CancellationException) { throw e } catch (e: Exception) { listOf(SyncReport(-1, error = e.message ?: "$e")) }
            watch.cancel()
            importState.value = outcome(reports)
            val stored = sources.loadSources()
            val noGuide = reports.filter { r -> r.error == null && r.programs == 0 && stored.any { it.id == r.sourceId && it.guideUrl() != null } }
            if (noGuide.isNotEmpty()) epgUpdate.value = EpgUpdateState(noGuide.map { it.sourceId })
        }
    }

    private fun outcome(reports: List<SyncReport>) =
        reports.firstOrNull { it.error != null }?.let { ImportError(it.error!!) } ?: ImportDone(reports.size, reports.sumOf { it.counts.values.sum() + it.episodes })

    fun retryImport() {
        lastImport?.let { runImport(it) }
    }

    fun cancelImport() {
        job?.cancel()
        importState.value = ImportIdle
        importProgress.value = null
    }

    /** Loads the guides the import left out again. */
    fun syncPendingEpg() {
        val pending = epgUpdate.value ?: return
        epgUpdate.value = pending.copy(running = true)
        viewModelScope.launch {
            var programs = 0
            for (s in sources.loadSources()) if (s.id in pending.sourceIds) s.guideUrl()?.let { url ->
                programs += try { guide.load(s.id, url, s.userAgent) } catch (e: CancellationException) { throw e } catch (e: Exception) { 0 }
            }
            epgUpdate.value = pending.copy(running = false, done = true, programs = programs)
        }
    }

    fun dismissPendingEpg() {
        epgUpdate.value = null
    }

    /** The wizard is done: the listener stops; gives the profile made here, if any. */
    fun finish(): Long? {
        remote.stopRemoteListener()
        epgUpdate.value = null
        return profileId
    }

    /** Reads the picked backup: what it holds, or that its password is needed, or why it cannot be read. */
    fun loadBackup(file: File) {
        importState.value = ImportLoading
        viewModelScope.launch { importState.value = inspect(file, "") }
    }

    private suspend fun inspect(file: File, password: String): ImportState = backups.inspect(file, password).fold({ ImportReady(file, it) }) {
        if (it.message == WRONG_PASSWORD && password.isEmpty()) ImportReady(file, null) else ImportError(it.message ?: "$it")
    }

    /**
     * Restores the backup read: its profiles and sources that are not here yet (with their links; new sources are imported),
     * then its sections' user data onto them; what the restore and the import reported shows ([ImportRestored]), or the error.
     */
    suspend fun restoreBackup() {
        val ready = importState.value as? ImportReady ?: return
        val password = ready.password.value as String
        importState.value = ImportLoading
        importState.value = runCatching {
            val plan = ready.plan ?: backups.inspect(ready.file, password).getOrThrow()
            val reports = restoreRows(BackupStore.readBackup(ready.file, password).json, plan, password).flatMap { sources.fetch(SourceOptions(it)) }
            ImportRestored(backups.import(ready.file, password, plan.sections).getOrThrow(), outcome(reports))
        }.getOrElse { ImportError(it.message ?: "$it") }
    }

    /** The backup's profiles, sources (their passwords opened with [password]) and links that are not here yet; gives the new sources. */
    private suspend fun restoreRows(root: JSONObject, plan: BackupPlan, password: String): List<Long> {
        val added = ArrayList<Long>()
        val known = db.profileDao().getAll()
        val profiles = HashMap<Long, Long>()
        val decrypt = AesStringDecryptor(root, password)
        root.optJSONArray("profiles")?.let { a ->
            for (i in 0 until a.length()) backupStore.parseProfile(a.getJSONObject(i), decrypt).let { p ->
                profiles[p.id] = known.firstOrNull { normalizeName(it.name) == normalizeName(p.name) }?.id ?: db.profileDao().insert(p.name)
            }
        }
        if (Section.SOURCES in plan.sections) {
            val local = db.sourceDao().getAll().toMutableList()
            val ids = HashMap<Long, Long>()
            root.optJSONArray("sources")?.let { a ->
                for (i in 0 until a.length()) backupStore.parseSource(a.getJSONObject(i), decrypt)?.let { s ->
                    ids[s.id] = findMatchingSource(local, s)?.id ?: (performSuspending(db, false, true) { db.insert("sources", s.values) } as Long).also { added += it }
                }
            }
            root.optJSONArray("links")?.let { a ->
                for (i in 0 until a.length()) a.getJSONObject(i).let { l ->
                    val p = profiles[l.getLong("profileId")]
                    val s = ids[l.getLong("sourceId")]
                    if (p != null && s != null) link(p, s)
                }
            }
        }
        profiles.values.firstOrNull()?.let { profileId = profileId ?: it; activate(it) }
        return added
    }

    /** A backup a phone sent: restored at once when it can be read (the backup step shows what it reported, or why not). */
    fun receiveBackup(backup: RemoteBackup) {
        importState.value = ImportLoading
        viewModelScope.launch {
            val state = inspect(backup.file, backup.password)
            if (state is ImportReady) state.password.value = backup.password
            importState.value = state
            if (state is ImportReady && state.plan != null) restoreBackup()
        }
    }

    override fun onCleared() = remote.stopRemoteListener()

    companion object {
        const val ACTIVE = "active_profile_id"
        const val WRONG_PASSWORD = "backup_wrong_password"

        /** Whether the database holds a profile (the wizard shows until it does). */
        @JvmStatic fun hasProfile() = runBlocking { (Koin.scope().get(ProfileDao::class, null) as ProfileDao).getAll().isNotEmpty() }

        /** What a backup error message says to a person. */
        @JvmStatic fun describe(message: String, res: Resources): String = when (message) {
            "backup_invalid" -> res.getString(R.string.setup_backup_invalid)
            WRONG_PASSWORD -> res.getString(R.string.setup_backup_wrong_password)
            else -> message
        }
    }
}

/** The display size step's scale (in %), kept in the settings. */
class DisplaySizeViewModel(private val settings: SettingsRepository) : ViewModel() {
    @JvmField val defaultScale = MutableStateFlow(DEFAULT)
    @JvmField val scale = MutableStateFlow(settings.prefs.getInt(KEY, DEFAULT))

    fun setScale(value: Int) {
        scale.value = value.coerceIn(MIN, MAX)
        settings.prefs.edit().putInt(KEY, scale.value).apply()
    }

    companion object {
        const val KEY = "ui_scale"
        const val DEFAULT = 100
        const val MIN = 50
        const val MAX = 150
        const val STEP = 5
        const val CONFIRM_BELOW = 85
    }
}

// ---- remote session ----
/** What a phone sent while a remote step listens: a SourceDraft or a RemoteBackup. */
class RemoteEvents { @JvmField val received = MutableSharedFlow<Any?>(extraBufferCapacity = 4) }
class RemoteBackup(@JvmField val file: File, @JvmField val password: String)
/** The listener's address a phone posts to; null while it does not listen. */
data class ConnectionState(@JvmField val address: String?)

/** Form-encoded pairs (a query or a posted form), decoded. */
fun formOf(text: String) = text.split('&').associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

/**
 * A small HTTP server on [socket], one request a connection (in a daemon thread, until the socket closes): [reply] gets the
 * method, path, query and body and gives the page (HTML when it starts with '<', else text), or null for 404.
 */
fun serveHttp(socket: ServerSocket, reply: (method: String, path: String, query: Map<String, String>, body: ByteArray) -> String?) =
    thread(isDaemon = true, name = "remote-setup") {
        while (!socket.isClosed) try { socket.accept().use { answer(it, reply) } } catch (e: IOException) { }
    }

private fun answer(socket: Socket, reply: (String, String, Map<String, String>, ByteArray) -> String?) {
    val input = DataInputStream(socket.getInputStream().buffered())
    fun line() = generateSequence { input.read().takeIf { it >= 0 && it != '\n'.code } }.map { it.toChar() }.joinToString("").trimEnd('\r')
    val (method, target) = line().split(' ').let { it[0] to it.getOrElse(1) { "/" } }
    var length = 0
    while (true) line().ifEmpty { null }?.let { if (it.startsWith("content-length:", true)) length = it.substringAfter(':').trim().toInt() } ?: break
    val body = ByteArray(length).also { input.readFully(it) }
    val (status, page) = try {
        reply(method, target.substringBefore('?'), formOf(target.substringAfter('?', "")), body)?.let { "200 OK" to it } ?: ("404 Not Found" to "not found")
    } catch (e: JSONException) { "400 Bad Request" to "bad request: ${e.message}" } catch (e: IllegalArgumentException) { "400 Bad Request" to "bad request: ${e.message}" }
    val out = page.toByteArray()
    socket.getOutputStream().write(("HTTP/1.1 $status\r\nContent-Type: ${if (page.startsWith('<')) "text/html" else "text/plain"}; " +
        "charset=utf-8\r\nContent-Length: ${out.size}\r\nConnection: close\r\n\r\n").toByteArray() + out)
}

/**
 * A small HTTP listener on this machine (loopback, a free port) that a phone posts a source (`POST /source`, JSON) or a backup
 * (`POST /backup?password=`, the file) to; `GET /` gives a page that posts them.
 */
class RemoteSession(private val dir: File) {
    @JvmField val connection = MutableStateFlow(ConnectionState(null))
    @JvmField val remoteSource = RemoteEvents()
    @JvmField val remoteBackup = RemoteEvents()
    /** Sources received, for the add-source form. */
    @JvmField val sourceEvents = MutableEventFlow(MutableSharedFlow(replay = 1))
    @Volatile private var server: ServerSocket? = null

    fun listen(events: RemoteEvents) {
        stopRemoteListener()
        val socket = ServerSocket(0, 4, InetAddress.getLoopbackAddress())
        server = socket
        connection.value = ConnectionState("http://${socket.inetAddress.hostAddress}:${socket.localPort}/")
        serveHttp(socket) { method, path, query, body ->
            when {
                method == "GET" && path == "/" -> PAGE
                method == "POST" && path == "/source" && events === remoteSource -> draft(JSONObject(String(body))).let { sourceEvents.tryEmit(it); events.received.tryEmit(it); "ok" }
                method == "POST" && path == "/backup" && events === remoteBackup -> File(dir, "remote-backup.own").let {
                    it.writeBytes(body); events.received.tryEmit(RemoteBackup(it, query["password"] ?: "")); "ok"
                }
                else -> null
            }
        }
    }

    fun stopRemoteListener() {
        server?.close()
        server = null
        connection.value = ConnectionState(null)
    }

    private fun draft(j: JSONObject): SourceDraft {
        fun s(key: String) = j.optString(key).ifEmpty { null }
        return SourceDraft(type = SourceType.valueOf((s("type") ?: "XTREAM").uppercase()), name = s("name") ?: "", url = s("url"), username = s("username"),
            password = s("password"), mac = s("mac"), epgUrl = s("epgUrl"), userAgent = s("userAgent"))
    }

    private companion object {
        const val PAGE = "<!doctype html><meta name=viewport content='width=device-width'><h3>Source</h3><form onsubmit=\"fetch('source',{method:'POST'," +
            "body:JSON.stringify(Object.fromEntries(new FormData(this)))});return false\"><select name=type><option>XTREAM<option>M3U<option>STALKER</select>" +
            "<input name=name placeholder=Name><input name=url placeholder=URL><input name=username placeholder=User><input name=password type=password " +
            "placeholder=Password><input name=mac placeholder=MAC><button>Send</button></form><h3>Backup</h3><form onsubmit=\"fetch('backup?password='+" +
            "encodeURIComponent(this.p.value),{method:'POST',body:this.f.files[0]});return false\"><input type=file name=f><input name=p type=password " +
            "placeholder=Password><button>Send</button></form>"
    }
}

// ---- the add-source form's models (its jobs: the form's issue) ----
data class AutoRefreshSetting(@JvmField val mode: PlaylistAutoRefresh, @JvmField val hours: Int) {
    companion object { @JvmField val DEFAULT = AutoRefreshSetting(PlaylistAutoRefresh.OFF, 24) }
}

/** The form's save: the source built, its auto-refresh choice and the option toggle. */
fun interface SourceHandler { fun save(draft: SourceDraft, autoRefresh: AutoRefreshSetting, option: Boolean) }
interface SourceEditHandler : SourceHandler
interface PortalHandler : SourceHandler

sealed class TestState
object TestIdle : TestState()
object TestRunning : TestState()
class TestDone(@JvmField val result: TestResult) : TestState()
class TestFailed(@JvmField val message: String) : TestState()
/** A connection test's account and, for a stored source, how many streams its server plays at once; [detail] is [DetailOk] for an active account. */
class TestResult(@JvmField val account: AccountStatus, @JvmField val streams: Any?) {
    @JvmField val detail: Any? = if (account.status == "Active") DetailOk else account.status
}
object DetailOk

/** What the form's action dialog shows: busy while it runs, then its [text]; [result] is what Apply takes on. */
open class ActionDialog {
    open fun text(res: Resources): String = res.getString(R.string.setup_loading)
    open val result: Any? get() = null
}
class ActionDialogBusy : ActionDialog()
/** A guide read from [url] ([stored] for the source): [programmes] for [channels] channels, or the [error]; no url: the source names none. */
class GuideLoaded(@JvmField val url: String?, @JvmField val programmes: Int, @JvmField val channels: Int, @JvmField val error: String?,
                  @JvmField val stored: Boolean) : ActionDialog() {
    override fun text(res: Resources): String = when {
        error != null -> res.getString(R.string.setup_guide_failed, error)
        url == null -> res.getString(R.string.setup_guide_none)
        else -> res.getString(if (stored) R.string.setup_guide_stored else R.string.setup_guide_loaded, programmes, channels)
    }
    override val result get() = takeIf { error == null && url != null && !stored }
}

/** A user-agent preset: its label and the user agent sent. */
class Preset(@JvmField val labelRes: Int, @JvmField val value: String)

object SetupStrings {
    @JvmField val PRESETS = listOf(Preset(R.string.setup_ua_default, ""), Preset(R.string.setup_ua_vlc, "VLC/3.0.20 LibVLC/3.0.20"),
        Preset(R.string.setup_ua_mag, "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 2 rev: 250 Safari/533.3"))

    /** The account's status, expiry and connections in use; the streams a stored source's server plays at once. */
    @JvmStatic fun describe(result: TestResult, res: Resources): String = result.account.run {
        listOfNotNull(res.getString(R.string.setup_test_account, status), expiryText?.let { res.getString(R.string.setup_test_expires, it) },
            res.getString(R.string.setup_test_connections, activeConnections, maxConnections),
            (result.streams as? StreamsFound)?.let { res.getString(R.string.setup_test_streams, it.playing) },
            if (result.streams == NoStreams) res.getString(R.string.setup_test_no_streams) else null).joinToString(" · ")
    }
}

object Validators {
    private val MAC = Regex("([0-9A-Fa-f]{2})([:-][0-9A-Fa-f]{2}){5}")

    /** The MAC address in upper case with colons, or null when it is not one. */
    @JvmStatic fun parseMac(text: String): String? = text.trim().takeIf { MAC.matches(it) }?.uppercase()?.replace('-', ':')

    @JvmStatic fun isValidPortal(text: String) = Regex("https?://[^/\\s:]+(:\\d+)?(/\\S*)?", RegexOption.IGNORE_CASE).matches(text.trim())
}

object FileTypes { @JvmField val BACKUP_EXTENSIONS = setOf("own") }

/** The form's source store (SourceRepository), catalogue (CategoryDao) and channels (ChannelDao). */
interface SourceRepo
interface CatalogStore
interface ChannelRepository

/** The form's flag (hide new categories), kept per profile in settings `hide_new_categories`. */
class SourceFlagsRepo(private val settings: SettingsRepository) {
    private val changes = MutableStateFlow(0)
    private val flows = HashMap<Long, FlowSource>()

    /** The id the flag is kept under: the active profile's (-1: none yet). */
    fun currentId() = settings.prefs.getLong(SetupViewModel.ACTIVE, -1L)

    fun flagFor(id: Long): FlowSource = flows.getOrPut(id) { object : FlowSource, Flow<Any?> by changes.map({ settings.hideNewCategories().optBoolean("$id") }) {} }

    fun set(id: Long, on: Boolean) {
        settings.prefs.edit().putString("hide_new_categories", settings.hideNewCategories().put("$id", on).toString()).apply()
        changes.value++
    }
}
