package unnamed

import android.content.ContentValues
import android.util.Xml
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.model.HlsSupport
import tv.own.owntv.core.model.SourceType

fun enc(value: String?): String = URLEncoder.encode(value ?: "", "UTF-8")

/** An Xtream login: server URL, user, password and the user agent to send. */
class XtreamLogin(@JvmField val url: String, @JvmField val username: String, @JvmField val password: String, @JvmField val userAgent: String?) {
    fun streamUrl(kind: String, id: String, ext: String) = "${url.trimEnd('/')}/$kind/$username/$password/$id.$ext"
}

class HttpError(@JvmField val code: Int) : IOException("HTTP $code")

/** HTTP with the source's user agent (none: the platform's). */
open class HttpClients : SenderInput {
    fun open(url: String, userAgent: String?, headers: Map<String, String> = emptyMap()): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 15_000
            readTimeout = 30_000
            if (!userAgent.isNullOrBlank()) setRequestProperty("User-Agent", userAgent)
            headers.forEach { (k, v) -> setRequestProperty(k, v) }
            if (responseCode !in 200..299) { disconnect(); throw HttpError(responseCode) }
        }

    /** The body of a URL, or of a local file when the address is a path. */
    suspend fun get(url: String, userAgent: String?, headers: Map<String, String> = emptyMap()): String = withContext(Dispatchers.IO) {
        if (url.startsWith("/")) File(url).readText()
        else open(url, userAgent, headers).run { try { inputStream.bufferedReader().readText() } finally { disconnect() } }
    }
}

/** The other outcome of an account check. */
class AccountError(@JvmField val message: String) : AccountCheckResult {
    override fun toString() = "Error($message)"
}

/** The Xtream client: account check, category pages, series info (each through RequestSender). */
open class XtreamApi(@JvmField val input: ServiceInput) {
    private val sender get() = input as RequestSender

    suspend fun call(login: XtreamLogin, action: String): Any? = sender.request(login, action) { json, _ -> authorized(json) }

    suspend fun checkAccount(login: XtreamLogin): AccountCheckResult = try {
        val user = (call(login, "") as JSONObject).getJSONObject("user_info")
        val expiry = user.optString("exp_date").toLongOrNull()?.times(1000)
        AccountStatus(expiry, expiry?.let { day().format(it) }, user.optString("status"), user.optString("is_trial") == "1",
            user.optString("active_cons").toIntOrNull() ?: -1, user.optString("max_connections").toIntOrNull() ?: 0, 0)
    } catch (e: Exception) {
        AccountError(e.message ?: e.toString())
    }

    suspend fun seriesInfo(login: XtreamLogin, seriesId: String) = call(login, "get_series_info&series_id=${enc(seriesId)}") as JSONObject

    companion object {
        /** The panel's answer; its `{"user_info":{"auth":0}}` (wrong credentials) throws. */
        fun authorized(json: Any?) = json.also { if (it is JSONObject && it.optJSONObject("user_info")?.optInt("auth", 1) == 0) throw IOException("Wrong username or password") }
    }
}

private fun day() = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

/** Whether the panel serves live streams as HLS: asks for the first live channel's .m3u8. */
class StreamProbe(private val http: HttpClients) {
    suspend fun probe(api: XtreamApi, login: XtreamLogin): HlsSupport = try {
        val first = (api.call(login, "get_live_streams") as JSONArray).optJSONObject(0)
        if (first == null) HlsSupport.UNKNOWN
        else if (http.get(login.streamUrl("live", first.getString("stream_id"), "m3u8"), login.userAgent).startsWith("#EXTM3U")) HlsSupport.SUPPORTED
        else HlsSupport.UNSUPPORTED
    } catch (e: HttpError) {
        HlsSupport.UNSUPPORTED
    } catch (e: IOException) {
        HlsSupport.UNKNOWN
    }
}

/** A MAC portal: handshake for a token, then genres and channels (the stream URL is the "cmd" after its player name). */
class PortalClient(private val http: HttpClients) {
    class Listing(@JvmField val genres: List<Pair<String, String>>, @JvmField val channels: List<JSONObject>)

    suspend fun load(source: SourceDraft): Listing {
        val base = source.url!!.let { if (it.endsWith(".php")) it else it.trimEnd('/') + "/portal.php" }
        val headers = mutableMapOf("Cookie" to "mac=${enc(source.mac)}")
        suspend fun js(query: String) = JSONObject(http.get("$base?$query", source.userAgent, headers)).get("js")
        headers["Authorization"] = "Bearer " + (js("type=stb&action=handshake") as JSONObject).getString("token")
        js("type=stb&action=get_profile")
        val genres = js("type=itv&action=get_genres") as JSONArray
        val channels = (js("type=itv&action=get_all_channels") as JSONObject).getJSONArray("data")
        return Listing(List(genres.length()) { genres.getJSONObject(it).run { getString("id") to getString("title") } },
            List(channels.length()) { channels.getJSONObject(it) })
    }
}

/** XMLTV guides into epg_programs, per source. */
class GuideRepository(private val db: OwnTVDatabase, private val http: HttpClients) {
    /** A source's guide URL: its own, an Xtream panel's, or the one its M3U playlist names. */
    suspend fun urlOf(source: SourceDraft) =
        source.guideUrl() ?: if (source.type == SourceType.M3U) PlaylistStore.parseM3u(http.get(source.url!!, source.userAgent)).first else null

    /** Replaces the source's programmes with the guide at the URL; gives how many were stored. */
    suspend fun load(sourceId: Long, url: String, userAgent: String?): Int {
        val rows = fetch(url, userAgent)
        performSuspending(db, false, true) {
            db.execute("DELETE FROM epg_programs WHERE sourceId = ?", ArgsBinder(listOf(sourceId)))
            rows.forEach { it.put("sourceId", sourceId); db.insert("epg_programs", it) }
        }
        return rows.size
    }

    /** The programmes of the guide at the URL (epg_programs rows without their source). */
    suspend fun fetch(url: String, userAgent: String?): List<ContentValues> {
        val xml = http.get(url, userAgent)
        val time = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US)
        val rows = ArrayList<ContentValues>()
        val p = Xml.newPullParser().apply { setInput(xml.reader()) }
        var row: ContentValues? = null
        while (p.next() != XmlPullParser.END_DOCUMENT) {
            if (p.eventType != XmlPullParser.START_TAG) continue
            when (p.name) {
                "programme" -> row = ContentValues().apply {
                    put("channelKey", p.getAttributeValue(null, "channel"))
                    put("start", time.parse(p.getAttributeValue(null, "start"))!!.time); put("end", time.parse(p.getAttributeValue(null, "stop"))!!.time)
                    rows += this
                }
                "title" -> row?.put("title", p.nextText())
                "desc" -> row?.put("description", p.nextText())
            }
        }
        return rows
    }
}

/** A stored playlist; copy's mask keeps self's field i where bit i is set (0 id, 1 name, 2 address, 3 details, 4 etag, 5 lastModified). */
class PlaylistEntry(@JvmField val id: Long, @JvmField val name: String?, @JvmField val address: String?, @JvmField val details: String?,
                    @JvmField val etag: String?, @JvmField val lastModified: String?) {
    companion object {
        @JvmStatic
        fun copy(self: PlaylistEntry, id: Long, name: String?, address: String?, details: String?, etag: String?, lastModified: String?, mask: Int) =
            PlaylistEntry(if (mask and 1 != 0) self.id else id, if (mask and 2 != 0) self.name else name, if (mask and 4 != 0) self.address else address,
                if (mask and 8 != 0) self.details else details, if (mask and 16 != 0) self.etag else etag, if (mask and 32 != 0) self.lastModified else lastModified)
    }
}

/** One #EXTINF entry of an M3U playlist. */
class M3uItem(@JvmField val name: String, @JvmField val url: String, @JvmField val attrs: Map<String, String>)

/** Playlists: the stored list (prefs, JSON) and M3U parsing. */
class PlaylistStore {
    companion object {
        private val KEYS = listOf("id", "name", "address", "details", "etag", "lastModified")
        private val ATTR = Regex("([\\w-]+)=\"([^\"]*)\"")

        @JvmStatic
        fun parseEntries(json: String?): Collection<PlaylistEntry> = JSONArray(json ?: "[]").let { a ->
            List(a.length()) { i -> a.getJSONObject(i).run { fun s(k: String) = if (isNull(k)) null else optString(k)
                PlaylistEntry(getLong("id"), s("name"), s("address"), s("details"), s("etag"), s("lastModified")) } }
        }

        @JvmStatic
        fun encodeEntries(entries: List<*>): String = JSONArray(entries.map { e -> (e as PlaylistEntry).run {
            JSONObject(KEYS.zip(listOf(id, name, address, details, etag, lastModified)).filter { it.second != null }.toMap()) } }).toString()

        /** The playlist's guide URL (url-tvg / x-tvg-url) and its entries. */
        @JvmStatic
        fun parseM3u(text: String): Pair<String?, List<M3uItem>> {
            var guide: String? = null
            val items = ArrayList<M3uItem>()
            var info: String? = null
            for (line in text.lineSequence().map { it.trim() }.filter { it.isNotEmpty() }) when {
                line.startsWith("#EXTM3U") -> guide = ATTR.findAll(line).firstOrNull { it.groupValues[1] in setOf("url-tvg", "x-tvg-url") }?.groupValues?.get(2)
                line.startsWith("#EXTINF") -> info = line
                !line.startsWith("#") && info != null -> {
                    val comma = info.indexOf(',', info.lastIndexOf('"').coerceAtLeast(0)).let { if (it < 0) info.length else it }
                    items += M3uItem(info.substring((comma + 1).coerceAtMost(info.length)).trim(), line,
                        ATTR.findAll(info.substring(0, comma)).associate { it.groupValues[1] to it.groupValues[2] })
                    info = null
                }
            }
            return guide to items
        }
    }
}
