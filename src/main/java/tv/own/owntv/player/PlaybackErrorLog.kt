package tv.own.owntv.player

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONArray
import org.json.JSONObject

/** The playback error log: the player appends its errors, events and reports; More's Error log reads them. Kept in prefs. */
class PlaybackErrorLog(context: Context) {
    data class Entry(@JvmField val kind: `PlaybackErrorLog$Kind`, @JvmField val at: Long, @JvmField val message: String)

    private val prefs = context.getSharedPreferences("playback_errors", Context.MODE_PRIVATE)
    private val all = MutableStateFlow(JSONArray(prefs.getString("entries", "[]")).let { a ->
        (0 until a.length()).map { a.getJSONObject(it).run { Entry(`PlaybackErrorLog$Kind`.valueOf(getString("kind")), getLong("at"), getString("message")) } }
    })

    /** The entries, oldest first. */
    val entries: StateFlow<List<Entry>> = all

    @Synchronized
    fun append(kind: `PlaybackErrorLog$Kind`, message: String) {
        val list = all.value + Entry(kind, System.currentTimeMillis(), message)
        prefs.edit().putString("entries", JSONArray(list.map { JSONObject().put("kind", it.kind.name).put("at", it.at).put("message", it.message) }).toString()).apply()
        all.value = list
    }
}
