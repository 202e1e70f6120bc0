package tv.own.owntv.core.settings

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject
import tv.own.owntv.core.model.MediaType
import unnamed.FlushTarget
import unnamed.RetryFlushTask

/**
 * The app's settings, kept in the "settings" prefs: a change is written at once and flushed to disk in the
 * background (RetryFlushTask; a flush that fails six times is logged); reload() picks up what other writers (SettingsStore) put there.
 */
class SettingsRepository(context: Context) : FlushTarget {
    /** How the movies and series browser lays out its items, per media type. */
    enum class VodViewMode { GRID, LIST }

    fun vodViewMode(type: MediaType): Flow<VodViewMode> = values.map { VodViewMode.valueOf(it["vod_view_${type.name}"] as? String ?: "GRID") }

    fun setVodViewMode(type: MediaType, mode: VodViewMode) = set("vod_view_${type.name}", mode.name)

    internal val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val values = MutableStateFlow<Map<String, Any?>>(prefs.all.toMap())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO +
        CoroutineExceptionHandler { _, e -> Log.w("SettingsRepository", "settings not flushed", e) })

    fun sortMode(type: MediaType): Flow<`SettingsRepository$SortMode`> =
        values.map { `SettingsRepository$SortMode`.valueOf(it["sort_mode_${type.name}"] as? String ?: "PLAYLIST") }

    fun setSortMode(type: MediaType, mode: `SettingsRepository$SortMode`) = set("sort_mode_${type.name}", mode.name)

    /** The customize screen's visibility filter per media type (a CustomizeVisibilityFilter name). */
    fun customizeFilter(type: MediaType): Flow<String> = values.map { it["customize_filter_${type.name}"] as? String ?: "ALL" }

    fun setCustomizeFilter(type: MediaType, filter: String) = set("customize_filter_${type.name}", filter)

    fun epgHidden(): Flow<Boolean> = values.map { it["epg_hidden"] == "true" }

    fun setEpgHidden(hidden: Boolean) = set("epg_hidden", hidden.toString())

    /** The customize PINs: a JSON object of profile id (as text) → PIN. */
    fun customizePinsFlow(): Flow<JSONObject> = values.map(::pins)

    fun setCustomizePin(profileKey: String, pin: String?) =
        set("customize_pins", pins(values.value).apply { if (pin == null) remove(profileKey) else put(profileKey, pin) }.toString())

    private fun pins(all: Map<String, Any?>) = JSONObject(all["customize_pins"] as? String ?: "{}")

    /** The user's own TMDB API key ("" when none is saved). */
    fun tmdbApiKey(): String = text(TMDB_API_KEY)

    fun text(key: String, default: String = ""): String = prefs.getString(key, null) ?: default

    fun setText(key: String, value: String) = set(key, value)

    private fun set(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
        reload()
        scope.launch { RetryFlushTask(this@SettingsRepository)() }
    }

    /** Writes the prefs to disk now; fails when the file cannot be written. */
    override fun flush() {
        check(prefs.edit().commit()) { "settings could not be written" }
    }

    fun reload() {
        values.value = prefs.all.toMap()
    }

    companion object {
        const val PREFS = "settings"
        const val TMDB_API_KEY = "tmdb_api_key"
    }
}
