/*
 * Keeps the settings SharedPreferences behind a mutex and mirrors their contents in data. edit
 * copies every value into a PrefsEditor and runs the transform on it. It then writes back only
 * what changed and republishes the map. load fills data from prefs on the IO dispatcher. PrefKeys
 * holds named PrefKey constants.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import tv.own.owntv.core.settings.SettingsRepository

fun interface FlushTarget {
    fun flush()
}

object PrefKeys {
    @JvmField val POSITION = PrefKey("episode_sync_position")
    @JvmField val END_POSITION = PrefKey("episode_sync_end_position")
    @JvmField val FLAG = PrefKey("episode_sync_flag")
    @JvmField val LABEL = PrefKey("episode_sync_label")
    @JvmField val stringKey = PrefKey("playlists")
    @JvmField val longKey = PrefKey("playlist_next_id")
}

/** Key/value prefs edited as a whole (a DataStore-style edit body gets a PrefsEditor), over the settings prefs. */
class SettingsStore(context: Context) {
    private val prefs = context.getSharedPreferences(SettingsRepository.PREFS, Context.MODE_PRIVATE)
    private val lock = Mutex()

    @JvmField
    val data = MutableStateFlow<Map<String, Any?>>(emptyMap())

    suspend fun edit(transform: suspend (Any?) -> Any?) = lock.withLock {
        val old = prefs.all
        val editor = PrefsEditor(HashMap(old))
        transform(editor)
        val out = prefs.edit()
        // Keys the transform removed are deleted. A key set to null is deleted too, and a value
        // equal to the old one is not written. For example, old {a=1, b=2} and editor {a=1,
        // c=true} remove b, write c and leave a.
        for (key in old.keys - editor.values.keys) out.remove(key)
        // Sets are stored as string sets of each element's toString. Any type not listed is stored
        // as its toString, so it reads back as a String, not as the original type.
        for ((key, v) in editor.values) if (old[key] != v) when (v) {
            null -> out.remove(key)
            is Boolean -> out.putBoolean(key, v)
            is Int -> out.putInt(key, v)
            is Long -> out.putLong(key, v)
            is Float -> out.putFloat(key, v)
            is Set<*> -> out.putStringSet(key, v.mapTo(HashSet()) { it.toString() })
            else -> out.putString(key, v.toString())
        }
        out.apply()
        // apply writes to disk in the background but updates the in-memory prefs at once, so
        // prefs.all already holds this edit.
        data.value = prefs.all.toMap()
    }

    suspend fun load() {
        data.value = withContext(Dispatchers.IO) { prefs.all.toMap() }
    }

    companion object {
        /** The settings menu's row order of a screen ("a,b,c"). */
        @JvmStatic fun settingsMenuOrderKey(id: String) = PrefKey("settings_menu_order_$id")
    }
}

class SettingsStateHolder(val settingsRepository: SettingsRepository, val settingsStore: SettingsStore)
