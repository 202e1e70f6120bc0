package unnamed

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONArray
import org.json.JSONObject
import tv.own.owntv.core.backup.BackupManager.Section
import tv.own.owntv.core.database.OwnTVDatabase

/**
 * A profile's favourites, history, progress, manual order, custom-category members and series sort as backup items, and
 * deletion tombstones. An item names its row by source and remote id ("src", "r"), so it finds the row again after a re-sync;
 * the browser's category order (content order "categories") names categories.
 */
class UserDataRepository(private val db: OwnTVDatabase) {
    /** A kind's rows by the table their items are in: the condition that picks them and its arguments. */
    private fun items(kind: String): List<Triple<String, String, List<String>>> = when (kind) {
        "sort" -> listOf(Triple("series", "1", emptyList()))
        "order" -> ITEM_TABLES.map { (type, table) -> Triple(table, "u.mediaType = ? AND u.contextKey <> ?", listOf(type, CATEGORIES)) } +
            Triple("categories", "u.contextKey = ?", listOf(CATEGORIES))
        else -> ITEM_TABLES.map { (type, table) -> Triple(table, "u.mediaType = ?", listOf(type)) }
    }
    private fun itemColumn(kind: String) = if (kind == "sort") "seriesId" else "itemId"

    suspend fun exportUserData(kinds: Set<String>): JSONArray = performSuspending(db, true, false) {
        JSONArray().also { out ->
            for (kind in kinds) for ((table, where, args) in items(kind)) {
                val sql = "SELECT u.*, x.sourceId AS src, x.remoteId AS r FROM ${KIND_TABLES[kind]} u JOIN $table x ON x.id = u.${itemColumn(kind)}"
                db.query("$sql WHERE $where", ArgsBinder(args)).use { c ->
                    while (c.moveToNext()) out.put(c.toJson(kind, itemColumn(kind)))
                }
            }
        }
    } as JSONArray

    suspend fun exportTombstones(kinds: Set<String>, profileIds: Set<Long>): JSONArray = performSuspending(db, true, false) {
        JSONArray().also { out ->
            db.query("SELECT * FROM tombstones", null).use { c ->
                while (c.moveToNext()) c.toJson(null, null).let { if (it.getString("kind") in kinds && it.getLong("p") in profileIds) out.put(it) }
            }
        }
    } as JSONArray

    /** Writes the item for the local profile onto the local row of its source and remote id; false when there is none. */
    suspend fun importUserData(localProfileId: Long, kind: String, item: JSONObject): Boolean = performSuspending(db, false, true) {
        val table = if (kind == "sort") "series" else if (kind == "order" && item.optString("contextKey") == CATEGORIES) "categories"
            else ITEM_TABLES[item.optString("mediaType")]
        val src = item.optLong("src", -1L)
        val id = if (KIND_TABLES[kind] == null || table == null) null else
            db.query("SELECT id FROM $table WHERE sourceId = ? AND remoteId = ?", ArgsBinder(listOf(src, item.optString("r")))).use { if (it.moveToFirst()) it.getLong(0) else null }
        id != null && db.insert(KIND_TABLES[kind]!!, item.toValues("kind", "p", "src", "r").apply {
            put("profileId", localProfileId); put(itemColumn(kind), id)
            if (kind == "order") put("contextKey", item.getString("contextKey").replace(CATEGORY_KEY, "cat:$src:"))
        }) >= 0
    } as Boolean

    suspend fun importTombstone(localProfileId: Long, item: JSONObject): Boolean = performSuspending(db, false, true) {
        db.insert("tombstones", item.toValues("p", "src").apply { put("profileId", localProfileId); if (item.has("src")) put("sourceId", item.getLong("src")) }) >= 0
    } as Boolean

    companion object {
        /** The kinds whose deletions are kept as tombstones: they go with every export of user data. */
        @JvmField val TOMBSTONE_KINDS = setOf("fav", "his", "prog")
        @JvmField val KIND_SECTIONS = mapOf("fav" to Section.FAVORITES, "his" to Section.HISTORY, "prog" to Section.RESUME,
            "order" to Section.MANUAL_REORDER, "sort" to Section.MANUAL_REORDER, "member" to Section.MANUAL_REORDER)
        private val KIND_TABLES = mapOf("fav" to "favorites", "his" to "watch_history", "prog" to "progress", "order" to "content_order",
            "sort" to "series_sort_order", "member" to "custom_category_members")
        private val ITEM_TABLES = mapOf("LIVE" to "channels", "MOVIE" to "movies", "SERIES" to "series", "EPISODE" to "episodes")
        private val CATEGORY_KEY = Regex("^cat:-?\\d+:")
        private const val CATEGORIES = "categories"
    }
}

private fun Cursor.toJson(kind: String?, skip: String?) = JSONObject().also { o ->
    if (kind != null) o.put("kind", kind)
    for (i in 0 until columnCount) {
        val name = getColumnName(i).let { JSON_NAMES_OF[it] ?: it }
        if (name != skip) when (getType(i)) {
            Cursor.FIELD_TYPE_INTEGER -> o.put(name, getLong(i))
            Cursor.FIELD_TYPE_FLOAT -> o.put(name, getDouble(i))
            Cursor.FIELD_TYPE_STRING -> o.put(name, getString(i))
        }
    }
}

private val JSON_NAMES_OF = mapOf("profileId" to "p", "sourceId" to "src")

private fun JSONObject.toValues(vararg drop: String) = ContentValues().also { v ->
    for (k in keys()) if (k !in drop) when (val x = get(k)) {
        is Int, is Long -> v.put(k, (x as Number).toLong())
        is Number -> v.put(k, x.toDouble())
        else -> v.put(k, x.toString())
    }
}
