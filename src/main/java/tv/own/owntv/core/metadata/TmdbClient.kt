package tv.own.owntv.core.metadata

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONException
import org.json.JSONObject
import tv.own.owntv.core.settings.SettingsRepository
import unnamed.TmdbUsage

/** A TMDB request that failed: the HTTP status (null when no answer came), the server's message, the server asked. */
class TmdbException(@JvmField val httpCode: Int?, message: String, @JvmField val server: String) : Exception(message)

/**
 * A small TMDB (v3) client over the saved metadata settings ([MetadataConfig]): the default worker and the user's own
 * key (sent as api_key) ask the TMDB server of the base-URL setting, a self-hosted server is asked when one is set. The
 * default worker's answers carry the counts of its quota windows: kept in [usage]. Calls block: run them off the main
 * thread; a refused or failed request throws [TmdbException].
 */
class TmdbClient(private val settings: SettingsRepository) {
    val usage = MutableStateFlow<TmdbUsage?>(null)

    /** Movies and series whose title matches [query] (search/multi), best first, each with media_type "movie" or "tv". */
    fun search(query: String): List<JSONObject> =
        get("search/multi", "query" to query).getJSONArray("results").let { a -> List(a.length()) { a.getJSONObject(it) } }

    /** The details of a movie or a series ([type] "movie" or "tv") by its TMDB id. */
    fun details(type: String, id: Long): JSONObject = get("$type/$id")

    /** Checks the access (the key, or the server's answer). */
    fun authenticate() {
        get("authentication")
    }

    private fun get(path: String, vararg params: Pair<String, String>): JSONObject {
        val config = MetadataConfig.of(settings)
        val query = params.toMutableList()
        if (config.tier == `MetadataConfig$Tier`.OWN_KEY) query += "api_key" to config.apiKey.trim()
        if (config.language.isNotEmpty()) query += "language" to if (config.language == "auto") Locale.getDefault().toLanguageTag() else config.language
        val server = config.server
        try {
            val c = URL("$server/3/$path?" + query.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") })
                .openConnection() as HttpURLConnection
            c.connectTimeout = 10_000
            c.readTimeout = 15_000
            val code = c.responseCode
            c.getHeaderField("X-Quota-Used")?.split(',')?.map { it.trim().toInt() }
                ?.let { usage.value = TmdbUsage(it[0], it[1], it[2], System.currentTimeMillis()) }
            val body = (if (code < 400) c.inputStream else c.errorStream)?.bufferedReader()?.use { it.readText() }.orEmpty()
            if (code !in 200..299) {
                throw TmdbException(code, runCatching { JSONObject(body).getString("status_message") }.getOrDefault(c.responseMessage.orEmpty()), server)
            }
            return JSONObject(body)
        } catch (e: IOException) {
            throw TmdbException(null, e.message ?: e.toString(), server)
        } catch (e: JSONException) {
            throw TmdbException(null, "not a TMDB answer", server)
        }
    }
}
