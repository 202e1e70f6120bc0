package unnamed

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The user's customizations (hidden items, renames, groups, pins...) as key → value prefs; the customize screen
 * writes them, backups export them whole.
 */
class CustomizationStore(context: Context) {
    private val prefs = context.getSharedPreferences("customizations", Context.MODE_PRIVATE)

    @JvmField
    val data = MutableStateFlow<Map<String, Any?>>(prefs.all.toMap())

    fun loadAll(): Map<String, Any?> = prefs.all.toMap()

    fun get(key: String): String? = prefs.getString(key, null)

    fun put(key: String, value: String?) = write { if (value == null) remove(key) else putString(key, value) }

    private fun write(edit: android.content.SharedPreferences.Editor.() -> Unit) {
        prefs.edit().apply(edit).apply()
        data.value = prefs.all.toMap()
    }
}
