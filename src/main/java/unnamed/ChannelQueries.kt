package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteProgram

/** Binds its values to parameters 1..n, in order. */
open class ArgsBinder(private val args: List<Any?>) : (Any?) -> Any? {
    override fun invoke(statement: Any?): Any? {
        args.forEachIndexed { i, v -> bindValue(statement as SQLiteProgram, i + 1, v) }
        return Unit
    }
}

/** Content-order key of the Favorites list. */
const val FAVORITES_CONTEXT_KEY = "favorites"

class SourceIdsBinder(ids: List<*>, @JvmField val kind: Byte) : ArgsBinder(ids)

/** Kind 0 (Favorites): profile, the favourites order key, profile, source ids. Kind 1 (History): profile, source ids. */
class ProfileSourcesBinder(profileId: Long, ids: List<*>, @JvmField val kind: Byte) :
    ArgsBinder(if (kind.toInt() == 0) listOf(profileId, FAVORITES_CONTEXT_KEY, profileId) + ids else listOf(profileId) + ids)

/** Source ids at 1..count, then the search text. */
class SourceSearchBinder(ids: List<*>, count: Int, query: String, @JvmField val kind: Byte) : ArgsBinder(ids.take(count) + query)

class ProfileSearchBinder(profileId: Long, ids: List<*>, count: Int, query: String, @JvmField val kind: Byte) :
    ArgsBinder(listOf(profileId) + ids.take(count) + query)

class CustomCategorySearchBinder(profileId: Long, name: String, ids: List<*>, count: Int, query: String, @JvmField val kind: Byte) :
    ArgsBinder(listOf(profileId, name) + ids.take(count) + query)

class CategorySearchBinder(categoryId: Long, query: String, @JvmField val kind: Byte) : ArgsBinder(listOf(categoryId, query))

class CategoryOrderBinder(profileId: Long, contextKey: String, categoryId: Long, @JvmField val kind: Byte) :
    ArgsBinder(listOf(profileId, contextKey, categoryId))

/**
 * Kinds 2 and 3: count (favourites / watch history) with the profile then the ids; kind 0: the delete by source and
 * remote ids; kind 6: binder of a custom category query (m.profileId, m.contextKey, o.profileId, o.contextKey, ids).
 */
class ProfileListBinder private constructor(private val sql: String?, private val args: List<Any?>, @JvmField val kind: Byte) : ArgsBinder(args) {
    constructor(sql: String, id: Long, list: List<*>, kind: Byte) : this(sql, listOf(id) + list, kind)
    constructor(profileId: Long, name: String, ids: List<*>, kind: Byte) : this(null, listOf(profileId, name, profileId, name) + ids, kind)

    override fun invoke(statement: Any?): Any? = when (kind.toInt()) {
        2, 3 -> (statement as DatabaseBase).count(sql!!, ArgsBinder(args))
        0 -> (statement as DatabaseBase).execute(sql!!, ArgsBinder(args))
        else -> super.invoke(statement)
    }
}

/** Kind 8: the channel with the id (or null); kinds 6 and 9: binder of `categoryId = ?`. */
class LongBinder(private val value: Long, @JvmField val kind: Byte) : ArgsBinder(listOf(value)) {
    override fun invoke(statement: Any?): Any? = if (kind.toInt() == 8) {
        Channel.readAll((statement as DatabaseBase).query("SELECT * FROM channels WHERE id = ?", ArgsBinder(listOf(value)))).firstOrNull()
    } else super.invoke(statement)
}

/** COUNT(*) with the ids bound at 1..n (kind 2: in sources; kind 0: catch-up channels in sources). */
open class SourceCountQuery(private val sql: String, private val ids: List<*>, @JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(db: Any?): Any? = (db as DatabaseBase).count(sql, ArgsBinder(ids))
}

class CatchupCountQuery(sql: String, ids: List<*>, kind: Byte) : SourceCountQuery(sql, ids, kind)

/** The first channel with the number in the sources (ids, then the number at count + 1). */
class NumberLookupQuery(private val sql: String, private val ids: List<*>, private val count: Int, private val number: Int) : (Any?) -> Any? {
    override fun invoke(db: Any?): Any? = Channel.readAll((db as DatabaseBase).query(sql, ArgsBinder(ids.take(count) + number))).firstOrNull()
}

/** The profile's most recently watched channels, newest first. */
class RecentChannelsQuery(private val limit: Int, private val profileId: Long) : (Any?) -> Any? {
    override fun invoke(db: Any?): Any? = Channel.readAll((db as DatabaseBase).query(
        "SELECT c.* FROM channels c INNER JOIN watch_history h ON h.itemId = c.id AND h.mediaType = 'LIVE' WHERE h.profileId = ? ORDER BY h.watchedAt DESC LIMIT ?",
        ArgsBinder(listOf(profileId, limit))))
}

/** (channel, watchedAt) pairs: profile, ids, then the limit at size + 2. */
class RecentHistoryQuery(private val sql: String, private val profileId: Long, private val ids: List<*>, private val size: Int, private val limit: Int) : (Any?) -> Any? {
    override fun invoke(db: Any?): Any? = (db as DatabaseBase).query(sql, ArgsBinder(listOf(profileId) + ids.take(size) + limit)).use { c ->
        generateSequence { if (c.moveToNext()) Channel.read(c) to c.long("watchedAt") else null }.toList()
    }
}

/** One page of a category in playlist order, manually ordered channels first (query is the content-order key). */
class CategoryPageQuery(private val limit: Int, private val profileId: Long, private val categoryId: Long, private val query: String) : (Any?) -> Any? {
    override fun invoke(db: Any?): Any? = Channel.readAll((db as DatabaseBase).query(
        "SELECT c.* FROM channels c LEFT JOIN content_order o ON o.itemId = c.id AND o.profileId = ? AND o.mediaType = 'LIVE' AND o.contextKey = ? WHERE c.categoryId = ? ORDER BY (CASE WHEN o.position IS NULL THEN 1 ELSE 0 END), o.position, c.sortOrder, c.name LIMIT ?",
        ArgsBinder(listOf(profileId, query, categoryId, limit))))
}

/** Favourites page: o.profileId, o.contextKey (token), f.profileId, ids, then the limit at size + 4. */
class FavoritesPageQuery(private val sql: String, private val profileId: Long, private val token: String, private val ids: List<*>,
                         private val size: Int, private val limit: Int, @JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(db: Any?): Any? =
        Channel.readAll((db as DatabaseBase).query(sql, ArgsBinder(listOf(profileId, token, profileId) + ids.take(size) + limit)))
}

/** Paging source of a channel query; the kind names the tab query it pages (0-14, see ChannelFlowFactory). */
class ChannelQuerySource(query: SqlQuery, @JvmField val dao: ChannelDao, db: DatabaseBase, tables: Array<String>, @JvmField val kind: Byte) :
    QueryPagingSource(query, db, *tables) {
    override fun convertRow(cursor: Cursor): Any = Channel.read(cursor)
}

/** Paging source of a custom category: kind 0 playlist order, 1 by name, 4 search. */
class CustomCategoryQuerySource(query: SqlQuery, @JvmField val dao: CustomCategoryDao, db: DatabaseBase, tables: Array<String>, @JvmField val kind: Byte) :
    QueryPagingSource(query, db, *tables) {
    override fun convertRow(cursor: Cursor): Any = Channel.read(cursor)
}
