package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.ServerSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import tv.own.owntv.core.metadata.MetadataConfig
import tv.own.owntv.core.metadata.MetadataMode
import tv.own.owntv.core.metadata.TmdbClient
import tv.own.owntv.core.metadata.TmdbException
import tv.own.owntv.core.settings.SettingsRepository

/** Requests the default worker's three quota windows have counted, as of [timestamp] (epoch ms). */
class TmdbUsage(@JvmField val shortWindowUsed: Int, @JvmField val mediumWindowUsed: Int, @JvmField val longWindowUsed: Int, @JvmField val timestamp: Long)

sealed class TmdbCheckStatus
object TmdbCheckIdle : TmdbCheckStatus()
/** The access was accepted and no title was asked for. */
object TmdbCheckPassed : TmdbCheckStatus()
data class TmdbCheckFailed(@JvmField val message: String, @JvmField val httpCode: Int?, @JvmField val detail: String) : TmdbCheckStatus()
data class TmdbCheckProgress(@JvmField val step: CheckStep) : TmdbCheckStatus()

sealed class CheckStep
object StepStarting : CheckStep()
object StepRunning : CheckStep()
/** The server refused for now (quota used up): its reason. */
data class StepBlocked(@JvmField val reason: String) : CheckStep()
/** The search's first result, or null when nothing was found. */
data class StepFinished(@JvmField val label: String?) : CheckStep()

sealed class RemoteConfigState {
    object Idle : RemoteConfigState()
    data class Listening(@JvmField val url: String) : RemoteConfigState()
    data class Failed(@JvmField val message: String) : RemoteConfigState()
}

/**
 * The remote setup of the metadata settings: a small HTTP listener on this device. A phone on the same network opens
 * its address, gets a form, and posts the TMDB API key and self-host URL; each post reaches [received].
 */
class RemoteConfigListener {
    @JvmField val state = MutableStateFlow<RemoteConfigState>(RemoteConfigState.Idle)
    @JvmField val received = MutableSharedFlow<Pair<String, String>>(extraBufferCapacity = 4)
    private var server: ServerSocket? = null

    /** Listens on [port] (0: any free port). */
    @Synchronized
    fun start(port: Int) {
        stop()
        val s = try { ServerSocket(port) } catch (e: IOException) { state.value = RemoteConfigState.Failed(e.message ?: e.toString()); return }
        server = s
        val host = NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && it.isSiteLocalAddress } ?: InetAddress.getLoopbackAddress()
        state.value = RemoteConfigState.Listening("http://${host.hostAddress}:${s.localPort}/")
        serveHttp(s) { method, _, _, body ->
            val post = method == "POST"
            if (post) formOf(String(body)).let { received.tryEmit(it["api_key"].orEmpty().trim() to it["self_host_url"].orEmpty().trim()) }
            "<html><body>" + (if (post) "Sent to the TV." else "<form method=post><p>TMDB API key <input name=api_key></p>" +
                "<p>Self-host URL <input name=self_host_url></p><button>Send</button></form>") + "</body></html>"
        }
    }

    @Synchronized
    fun stop() {
        server?.close()
        server = null
        state.value = RemoteConfigState.Idle
    }
}

/** The metadata (TMDB) settings screen: mode, language and credentials as saved, the access check and the quota. */
class MetadataSettingsViewModel(private val settings: SettingsRepository, private val tmdb: TmdbClient) : ViewModel() {
    private val config get() = MetadataConfig.of(settings)
    @JvmField val metadataMode = MutableStateFlow(config.mode)
    @JvmField val tmdbApiKey = MutableStateFlow(config.apiKey)
    @JvmField val selfHostUrl = MutableStateFlow(config.selfHostUrl)
    @JvmField val tier = MutableStateFlow(config.tier)
    @JvmField val tmdbLanguage = MutableStateFlow(config.language)
    @JvmField val testStatus = MutableStateFlow<TmdbCheckStatus>(TmdbCheckIdle)
    @JvmField val usage: StateFlow<TmdbUsage?> = tmdb.usage
    @JvmField val remoteConfig = RemoteConfigListener()
    private var check: Job? = null

    fun setMode(mode: MetadataMode) {
        settings.setText(MetadataConfig.MODE, mode.name)
        metadataMode.value = mode
    }

    fun setLanguage(code: String) {
        settings.setText(MetadataConfig.LANGUAGE, code)
        tmdbLanguage.value = code
    }

    fun saveCredentials(key: String, url: String) {
        settings.setText(SettingsRepository.TMDB_API_KEY, key.trim())
        settings.setText(MetadataConfig.SELF_HOST_URL, url.trim())
        config.let { tmdbApiKey.value = it.apiKey; selfHostUrl.value = it.selfHostUrl; tier.value = it.tier }
    }

    fun clearCredentials() = saveCredentials("", "")

    /** A result found through another tier says nothing about this one. */
    fun resetCheck() {
        check?.cancel()
        testStatus.value = TmdbCheckIdle
    }

    /** Checks the access, then searches [query] (none when blank) and shows the first result. */
    fun runCheck(query: String) {
        check?.cancel()
        check = viewModelScope.launch(Dispatchers.IO) {
            testStatus.value = TmdbCheckProgress(StepStarting)
            testStatus.value = try {
                tmdb.authenticate()
                if (query.isBlank()) TmdbCheckPassed else {
                    testStatus.value = TmdbCheckProgress(StepRunning)
                    TmdbCheckProgress(StepFinished(tmdb.search(query.trim()).firstOrNull()?.let { label(it) }))
                }
            } catch (e: TmdbException) {
                if (e.httpCode == 429) TmdbCheckProgress(StepBlocked(e.message!!)) else TmdbCheckFailed(e.message!!, e.httpCode, e.server)
            }
        }
    }

    private fun label(item: JSONObject): String {
        val date = item.optString("release_date").ifEmpty { item.optString("first_air_date") }
        return item.optString("title").ifEmpty { item.optString("name") } + if (date.length >= 4) " (${date.take(4)})" else ""
    }

    fun startRemoteTmdbConfigListener(port: Int) = remoteConfig.start(port)

    fun stopRemoteListener() = remoteConfig.stop()

    override fun onCleared() = remoteConfig.stop()
}
