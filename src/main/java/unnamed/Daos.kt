/*
 * Gives SQLite data access over DatabaseBase. Cursor helpers read columns by name, Channel
 * converts to ContentValues and back, and the DAO classes run writes through performSuspending and
 * expose watching queries through CoroutineHelpers.createFlow with the tables they read.
 * Favourites, history, content order and custom category members share a profile, item and
 * media-type row built by userItem. The two ordered tables are rewritten whole for one context key
 * by replacePositions. Several DAO classes only hold their database.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import kotlinx.coroutines.flow.Flow
import tv.own.owntv.core.model.MediaType

/**
 * Looks the column up by name on every call, so the query's column order does not matter. A column
 * the cursor lacks makes getColumnIndexOrThrow throw IllegalArgumentException.
 */
fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))

/**
 * Checks isNull first so an SQL NULL comes back as Kotlin null. A missing column still throws.
 */
fun Cursor.text(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

/** A live channel (a row of channels). */
data class Channel(
    @JvmField val id: Long = 0,
    @JvmField val sourceId: Long,
    @JvmField val remoteId: String?,
    @JvmField val categoryId: Long?,
    @JvmField val number: Int,
    @JvmField val name: String,
    @JvmField val logo: String? = null,
    @JvmField val url: String? = null,
    @JvmField val epgChannelId: String? = null,
    @JvmField val hasCatchup: Boolean = false,
    @JvmField val catchupDays: Int = 0,
    @JvmField val sortOrder: Int = 0,
    /** The archived programme being played (null: the channel itself, live or time-shifted). */
    @JvmField val catchupProgram: Any? = null,
) {
    /**
     * An id of 0 is left out, so the database picks the id on insert. Any other id is written
     * explicitly.
     */
    fun values() = ContentValues().apply {
        if (id != 0L) put("id", id)
        put("sourceId", sourceId); put("remoteId", remoteId); put("categoryId", categoryId); put("number", number); put("name", name)
        // The Boolean hasCatchup goes into the catchup column, and read maps it back by testing
        // that column for non-zero. catchupProgram has no column here.
        put("logo", logo); put("url", url); put("epgChannelId", epgChannelId); put("catchup", hasCatchup); put("catchupDays", catchupDays)
        put("sortOrder", sortOrder)
    }

    companion object {
        /**
         * categoryId is read as text and then converted with toLong, so a NULL stays null. A NULL
         * name throws through !!. number, catchupDays and sortOrder are read as Long and narrowed
         * to Int.
         */
        @JvmStatic
        fun read(c: Cursor) = Channel(
            c.long("id"), c.long("sourceId"), c.text("remoteId"), c.text("categoryId")?.toLong(), c.long("number").toInt(), c.text("name")!!,
            c.text("logo"), c.text("url"), c.text("epgChannelId"), c.long("catchup") != 0L, c.long("catchupDays").toInt(), c.long("sortOrder").toInt(),
        )

        /**
         * The use block closes the cursor even if a row fails to read. Rows come in cursor order
         * until moveToNext returns false.
         */
        @JvmStatic
        fun readAll(c: Cursor): List<Channel> = c.use { generateSequence { if (it.moveToNext()) read(it) else null }.toList() }
    }
}

data class Profile(@JvmField val id: Long, @JvmField val name: String)

data class Category(@JvmField val id: Long = 0, @JvmField val sourceId: Long, @JvmField val remoteId: String, @JvmField val mediaType: MediaType,
                    @JvmField val name: String, @JvmField val sortOrder: Int = 0)

interface ChannelDataSource : ChannelRepository
interface CustomCategoryDataSource

/** Entity insert adapter; kind 1 inserts channels, replacing a row with the same key. */
class InsertAdapter(@JvmField val kind: Byte) {
    /**
     * Each channel is inserted with db.insert inside db.transaction, and the returned ids follow
     * the order of items.
     */
    fun insert(db: DatabaseBase, items: Iterable<Channel>): List<Long> = db.transaction { items.map { db.insert("channels", it.values()) } }
}

/** Entity update adapter (kind 1: channels). */
class UpdateAdapter(@JvmField val kind: Byte)

class ProfileDao(@JvmField val db: DatabaseBase) {
    /**
     * Only name is written, so the id comes from the database. The untyped result of
     * performSuspending is cast back to Long.
     */
    suspend fun insert(name: String): Long = performSuspending(db, false, true) { db.insert("profiles", ContentValues().apply { put("name", name) }) } as Long

    @Suppress("UNCHECKED_CAST")
    suspend fun getAll(): List<Profile> = performSuspending(db, true, false) {
        // Sorted by id, so the first element is the profile with the lowest id.
        db.query("SELECT id, name FROM profiles ORDER BY id", null).use { c ->
            generateSequence { if (c.moveToNext()) Profile(c.long("id"), c.text("name")!!) else null }.toList()
        }
    } as List<Profile>
}

class CategoryDao(@JvmField val db: DatabaseBase) : CatalogStore {
    suspend fun insert(category: Category): Long = performSuspending(db, false, true) {
        db.insert("categories", ContentValues().apply {
            // As in Channel.values, an id of 0 is not written. mediaType is stored by its enum
            // name, matching the bound type in the queries.
            if (category.id != 0L) put("id", category.id)
            put("sourceId", category.sourceId); put("remoteId", category.remoteId); put("mediaType", category.mediaType.name)
            put("name", category.name); put("sortOrder", category.sortOrder)
        })
    } as Long

    /** Category id → content-order key ("cat:<sourceId>:<remoteId>", kept when a re-import renumbers the category). */
    @Suppress("UNCHECKED_CAST")
    fun observeContextKeys(type: MediaType): Flow<Map<Long, String>> = CoroutineHelpers.createFlow(db, false, arrayOf("categories")) {
        // Only categories of the given media type are read. For example, sourceId 3 with remoteId
        // "12" maps to "cat:3:12". Because the key is built from source and remote id rather than
        // the row id, it survives renumbering.
        db.query("SELECT id, sourceId, remoteId FROM categories WHERE mediaType = ?") { bindValue(it as android.database.sqlite.SQLiteProgram, 1, type) }.use { c ->
            generateSequence { if (c.moveToNext()) c.long("id") to "cat:${c.long("sourceId")}:${c.text("remoteId")}" else null }.toMap()
        }
    } as Flow<Map<Long, String>>
}

class FavoriteDao(@JvmField val db: DatabaseBase) {
    suspend fun add(profileId: Long, itemId: Long, type: MediaType, addedAt: Long) {
        // The shared profile, item and type values get addedAt added before the insert.
        performSuspending(db, false, true) { db.insert("favorites", userItem(profileId, itemId, type).apply { put("addedAt", addedAt) }) }
    }
}

class HistoryDao(@JvmField val db: DatabaseBase) {
    suspend fun record(profileId: Long, itemId: Long, type: MediaType, watchedAt: Long) {
        performSuspending(db, false, true) { db.insert("watch_history", userItem(profileId, itemId, type).apply { put("watchedAt", watchedAt) }) }
    }
}

class ContentOrderDao(@JvmField val db: DatabaseBase) {
    /** Replaces the manual order of one list (context key) with the given items, first to last. */
    suspend fun setOrder(profileId: Long, type: MediaType, contextKey: String, itemIds: List<Long>) {
        // The delete and all the inserts of replacePositions run inside one performSuspending
        // block.
        performSuspending(db, false, true) { replacePositions(db, "content_order", profileId, type, contextKey, itemIds) }
    }

    /** The context keys that have a manual order, for one media type. */
    @Suppress("UNCHECKED_CAST")
    fun observeContextKeys(type: MediaType): Flow<Set<String>> = CoroutineHelpers.createFlow(db, false, arrayOf("content_order")) {
        // DISTINCT makes a key with many positioned items appear once, and the Set holds each key
        // a single time.
        db.query("SELECT DISTINCT contextKey FROM content_order WHERE mediaType = ?") { bindValue(it as android.database.sqlite.SQLiteProgram, 1, type) }.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
        }
    } as Flow<Set<String>>
}

class CustomCategoryDao(@JvmField val database: DatabaseBase) : CustomCategoryDataSource {
    /** Sets the members of a custom category (its name is the context key), in their order. */
    suspend fun setMembers(profileId: Long, type: MediaType, name: String, itemIds: List<Long>) {
        // The group name is the context key, so the rows only follow a name change if they are
        // written under the new name.
        performSuspending(database, false, true) { replacePositions(database, "custom_category_members", profileId, type, name, itemIds) }
    }

    /** Playlist order: manually ordered members first, then the category's own order. */
    fun observeChannelsSorted(profileId: Long, name: String, sourceIds: List<*>): CustomCategoryQuerySource {
        // SqlText.inClause fills the IN list from sourceIds between the two SQL pieces. Items that
        // have a content_order position sort first by that position, and the rest follow. Ties
        // fall back to member position, then sortOrder, then name.
        val sql = SqlText.inClause(sourceIds, StringBuilder("SELECT c.* FROM channels c INNER JOIN custom_category_members m ON m.itemId = c.id AND m.profileId = ? AND m.mediaType = 'LIVE' AND m.contextKey = ? LEFT JOIN content_order o ON o.itemId = c.id AND o.profileId = ? AND o.mediaType = 'LIVE' AND o.contextKey = ? WHERE c.sourceId IN ("),
            ") ORDER BY (CASE WHEN o.position IS NULL THEN 1 ELSE 0 END), o.position, m.position, c.sortOrder, c.name")
        // profileId and name each appear twice among the placeholders, once for the members join
        // and once for the order join.
        return CustomCategoryQuerySource(SqlQuery(sql, ProfileListBinder(profileId, name, sourceIds, 6)), this, database,
            arrayOf("channels", "custom_category_members", "content_order"), 0)
    }
}

private fun userItem(profileId: Long, itemId: Long, type: MediaType) =
    ContentValues().apply { put("profileId", profileId); put("itemId", itemId); put("mediaType", type.name) }

private fun replacePositions(db: DatabaseBase, table: String, profileId: Long, type: MediaType, key: String, itemIds: List<Long>) {
    // Deleting first makes this a full replace. Any item missing from itemIds loses its row, and
    // an empty list leaves the key with no rows.
    db.execute("DELETE FROM $table WHERE profileId = ? AND mediaType = ? AND contextKey = ?", ArgsBinder(listOf(profileId, type, key)))
    // Positions are list indexes from 0. For example, [7, 4] gives item 7 position 0 and item 4
    // position 1. A repeated id gets one row per occurrence.
    itemIds.forEachIndexed { i, id -> db.insert(table, userItem(profileId, id, type).apply { put("contextKey", key); put("position", i) }) }
}

class EpgDao(@JvmField val db: DatabaseBase)
class MetadataDao(@JvmField val db: DatabaseBase)
class TrendingDao(@JvmField val db: DatabaseBase)
class SubtitleDao(@JvmField val db: DatabaseBase)
class SourceDao(@JvmField val db: DatabaseBase)
class MovieDao(@JvmField val db: DatabaseBase)
class SeriesDao(@JvmField val db: DatabaseBase)
class PlaybackPrefsDao(@JvmField val db: DatabaseBase)
class SeriesSortOrderDao(@JvmField val db: DatabaseBase)
class TombstoneDao(@JvmField val db: DatabaseBase)
class TvProviderProgramDao(@JvmField val db: DatabaseBase)
class DownloadDao(@JvmField val db: DatabaseBase)
class RecordingDao(@JvmField val db: DatabaseBase)
