// What SuspendWorker's bodies call: the OpenSubtitles client (labels 7, 8), the catalog item models (2, 3), the set-pref
// key pairs (5, 6, 13-15), the file browser's listing (11) and the storage cleanup (12).
package unnamed

import android.content.Context
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.settings.SettingsRepository

/** An OpenSubtitles-style REST client; its base URL is the setting `opensubtitles_base_url`. */
class OpenSubtitlesApi(private val settings: SettingsRepository) {
    /** One call with the API key and the session token; the answer's JSON, or an HttpError. */
    fun request(method: String, path: String, apiKey: String?, token: String?, body: Any?): JSONObject {
        val c = URL(settings.prefs.getString(BASE_URL, null) + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        apiKey?.let { c.setRequestProperty("Api-Key", it) }
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        if (c.responseCode !in 200..299) throw HttpError(c.responseCode)
        return JSONObject(c.inputStream.bufferedReader().use { it.readText() }.ifEmpty { "{}" })
    }

    companion object {
        const val BASE_URL = "opensubtitles_base_url"

        @JvmStatic fun userFromJson(username: String?, data: JSONObject?) = OpenSubtitlesUser(username ?: data?.optString("username") ?: "", data)
    }
}

/** A signed-in account: its name and what the server says about it. */
class OpenSubtitlesUser(@JvmField val username: String, @JvmField val info: JSONObject?)

/** Two set-prefs edited together: local and merged favourites (SetKeys), MPV- and EXO-pinned items (PlaybackKeys). */
open class SetKeys(@JvmField val primaryKey: PrefKey, @JvmField val secondaryKey: PrefKey)
class PlaybackKeys(primaryKey: PrefKey, secondaryKey: PrefKey) : SetKeys(primaryKey, secondaryKey)

class MediaRef(@JvmField val mediaType: MediaType)
/** Custom titles and favourite flags by item key ("<sourceId>:<remoteKey or name>"). */
class CatalogSnapshot(@JvmField val titles: Map<String, String>, @JvmField val flags: Map<String, Any?>)
class LiveItem(@JvmField val id: Long, @JvmField val sourceId: Long, @JvmField val name: String, @JvmField val remoteKey: String?)
class MovieItem(@JvmField val id: Long, @JvmField val sourceId: Long, @JvmField val name: String, @JvmField val remoteKey: String?)
class SeriesItem(@JvmField val id: Long, @JvmField val sourceId: Long, @JvmField val name: String, @JvmField val remoteKey: String?)
data class ResolvedItem(@JvmField val key: String, @JvmField val itemId: Long, @JvmField val originalTitle: String, @JvmField val title: String,
                        @JvmField val fav: Boolean, @JvmField val renamed: Boolean)

object Geo {
    /** How far an item lies from the reference: |to(item) − from(key)|. */
    @JvmStatic fun distance(key: String, item: Any?, from: Function1<Any?, Any?>, to: Function1<Any?, Any?>) =
        Math.abs((to.invoke(item) as Number).toDouble() - (from.invoke(key) as Number).toDouble())
}

/** The file browser's listing: folders and files, each sorted by name. */
class FileListing(@JvmField val directories: List<*>, @JvmField val files: List<*>)
/** Sorts the browser's folders (7) and files (8) by name, ignoring case. */
class FileComparator(private val id: Byte) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = (a as File).name.compareTo((b as File).name, true)
}
object FileNames { @JvmStatic fun nameOf(file: File) = file.extension }

object AppCleanup {
    /** Deletes what the app keeps under [name] in its files and cache folders. */
    @JvmStatic fun clearStorage(context: Context, name: String) {
        File(context.filesDir, name).deleteRecursively()
        File(context.cacheDir, name).deleteRecursively()
    }
}
