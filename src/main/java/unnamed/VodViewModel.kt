package unnamed

import android.database.Cursor
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.metadata.MetadataConfig
import tv.own.owntv.core.metadata.MetadataMode
import tv.own.owntv.core.metadata.TmdbClient
import tv.own.owntv.core.metadata.TmdbException
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.settings.SettingsRepository
import tv.own.owntv.core.settings.SettingsRepository.VodViewMode
import tv.own.owntv.core.settings.`SettingsRepository$SortMode`

/**
 * The movies and series browser ([type], set by [show]): the categories with All and Favorites, the selected one, the search
 * text, sort and view mode (settings per media type), the matching items paged from the database with the active profile's
 * favourites, watched items and progress, the focused item with TMDB's data when the metadata mode enriches, and for an
 * opened series its seasons and episodes. Items hidden in Customize for the profile and media type leave every list and count.
 * Items and categories move by hand (ReorderViewModel): a category's items keep their order under its content-order key
 * (`cat:<sourceId>:<remoteId>`, Favorites' `favorites`), the categories theirs under `categories`.
 */
@OptIn(ExperimentalCoroutinesApi::class)
open class BrowseViewModel(private val db: OwnTVDatabase, private val settings: SettingsRepository, private val episodes: EpisodeRepository,
                           private val tmdb: TmdbClient, customize: CustomizeRepository) : ReorderViewModel() {
    val type = MutableStateFlow(MediaType.MOVIE)
    val category = MutableStateFlow(0)
    val search = MutableStateFlow("")
    val focused = MutableStateFlow<VodItem?>(null)
    val series = MutableStateFlow<VodItem?>(null)
    val seasons = MutableStateFlow<List<Season>>(emptyList())
    val season = MutableStateFlow<Season?>(null)
    val notices = MutableStateFlow<List<DetailsNotice>>(emptyList())
    val metadataMode = MutableStateFlow(MetadataMode.PROVIDER)
    private val profileId get() = settings.prefs.getLong("active_profile_id", -1L)

    private fun <T> keep(flow: Flow<T>, initial: T) = flow.stateIn(viewModelScope, SharingStarted.Eagerly, initial)

    /** [load] now and again after each write to one of [tables]. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> watch(vararg tables: String, load: () -> T) = CoroutineHelpers.createFlow(db, false, arrayOf(*tables)) { load() } as Flow<T>

    private fun <T> rows(sql: String, args: List<Any?>, read: (Cursor) -> T) =
        db.query(sql, ArgsBinder(args)).use { c -> generateSequence { if (c.moveToNext()) read(c) else null }.toList() }

    /** The media type with the ids of its items hidden in Customize (Customize's rows): "id,id,...", bound to [VISIBLE]. */
    private val hidden = keep(type.flatMapLatest { t -> customize.rows(profileId, t, `SettingsRepository$SortMode`.PLAYLIST)
        .map { rows -> t to rows.filterIsInstance<CustomizeItem>().filter { it.hidden }.joinToString(",") { "${it.id}" } } }.distinctUntilChanged(), type.value to "")

    val categories = keep(hidden.flatMapLatest { (t, ids) ->
        val table = tableOf(t)
        watch("categories", table, "favorites", "content_order") {
            listOf(SidebarCategory(SidebarCategory.ALL, null, null, db.count("SELECT COUNT(*) FROM $table m WHERE $VISIBLE", ArgsBinder(listOf(ids)))),
                SidebarCategory(SidebarCategory.FAVORITES, null, FavoritesSource, db.count("SELECT COUNT(*) FROM favorites f JOIN $table m " +
                    "ON m.id = f.itemId WHERE f.profileId = ? AND f.mediaType = ? AND $VISIBLE", ArgsBinder(listOf(profileId, t.name, ids))))) +
                rows("SELECT c.id, c.name, COUNT(m.id) FROM categories c LEFT JOIN $table m ON m.categoryId = c.id AND $VISIBLE LEFT JOIN content_order o " +
                    "ON o.itemId = c.id AND o.profileId = ? AND o.mediaType = c.mediaType AND o.contextKey = '$CATEGORIES' WHERE c.mediaType = ? " +
                    "GROUP BY c.id ORDER BY (o.position IS NULL), o.position, c.sourceId, c.sortOrder", listOf(ids, profileId, t.name)) { SidebarCategory(it.getLong(0), it.getString(1), null, it.getInt(2)) }
        }
    }, emptyList())

    val sort = keep(type.flatMapLatest { settings.sortMode(it) }, `SettingsRepository$SortMode`.PLAYLIST)
    val viewMode = keep(type.flatMapLatest { settings.vodViewMode(it) }, VodViewMode.GRID)

    /** The rows the sidebar's selection and the search text pick: "FROM table WHERE ..." and its arguments. */
    private data class Query(val table: String, val from: String, val args: List<Any?>)

    /** Playlist order puts the list's committed content order first (none for All). */
    private fun queryOf(t: MediaType, hiddenIds: String, list: List<SidebarCategory>, index: Int, text: String): Query {
        val cat = list.getOrNull(index)
        val (where, args) = when {
            cat?.source is FavoritesSource -> "m.id IN (SELECT itemId FROM favorites WHERE profileId = ? AND mediaType = ?)" to listOf(profileId, t.name)
            cat != null && cat.id >= 0 -> "m.categoryId = ?" to listOf(cat.id)
            else -> "1" to emptyList()
        }
        val key = if (cat?.source is FavoritesSource) "'favorites'" else if (cat != null && cat.id >= 0) "'cat:' || k.sourceId || ':' || k.remoteId" else "NULL"
        return Query(tableOf(t), "FROM ${tableOf(t)} m LEFT JOIN categories k ON k.id = m.categoryId LEFT JOIN content_order o ON o.itemId = m.id " +
            "AND o.profileId = ? AND o.mediaType = ? AND o.contextKey = $key WHERE $where AND instr(lower(m.name), lower(?)) > 0 AND $VISIBLE",
            listOf(profileId, t.name) + args + text.trim() + hiddenIds)
    }

    private val query = combine(hidden, categories, category, search) { (t, ids), list, i, text -> queryOf(t, ids, list, i, text) }.distinctUntilChanged()

    private fun select(q: Query, order: `SettingsRepository$SortMode`) = "SELECT m.id, m.name, m.overview, m.year, m.rating, m.poster ${q.from} ORDER BY " +
        if (order == `SettingsRepository$SortMode`.PLAYLIST) "(o.position IS NULL), o.position, m.sortOrder, m.id" else "m.name COLLATE NOCASE, m.id"

    /** The items shown: an item move's list, the open season's episodes that match the search, or the query's rows in the sort's order. */
    @Suppress("UNCHECKED_CAST")
    val items: Flow<PagingData<Any>> = combine(season, itemMove, ::Pair).flatMapLatest { (s, move) ->
        if (move != null) flowOf(PagingData.from((move as ReorderMoveState).items as List<Any>))
        else if (s != null) search.map { text -> PagingData.from(s.episodes.filter { it.matches(text) } as List<Any>) }
        else combine(query, sort, ::Pair).flatMapLatest { (q, order) ->
            val sql = select(q, order)
            Pager(PagingConfig(30)) {
                object : QueryPagingSource(SqlQuery(sql, ArgsBinder(q.args)), db, q.table, "favorites", "content_order", "categories") {
                    override fun convertRow(cursor: Cursor): Any = VodItem.of(cursor)
                }
            }.flow
        }
    }.cachedIn(viewModelScope)

    val count = keep(season.flatMapLatest { s ->
        if (s != null) search.map { text -> s.episodes.count { it.matches(text) } }
        else query.flatMapLatest { q -> watch(q.table, "favorites") { db.count("SELECT COUNT(*) ${q.from}", ArgsBinder(q.args)) } }
    }, 0)

    /** The item ids of the shown media type (an open season's: episodes) in a profile table. */
    private fun marked(table: String) = combine(type, season) { t, s -> if (s == null) t else MediaType.EPISODE }.distinctUntilChanged().flatMapLatest { t ->
        watch(table) { rows("SELECT itemId FROM $table WHERE profileId = ? AND mediaType = ?", listOf(profileId, t.name)) { it.getLong(0) }.toSet() }
    }

    val favorites = keep(marked("favorites"), emptySet())
    val watched = keep(marked("watch_history"), emptySet())
    val progress = keep(watch("progress") {}.map { ProgressMapLoader(db.progressDao(), 0).invoke(profileId) }, emptyMap<Any?, Any?>())

    fun show(t: MediaType) {
        type.value = t
    }

    fun setSearchQuery(text: String) {
        search.value = text
    }

    fun selectCategory(index: Int) {
        category.value = index
    }

    fun select(item: VodItem) {
        focused.value = item
    }

    fun toggleSort() = settings.setSortMode(type.value,
        if (sort.value == `SettingsRepository$SortMode`.PLAYLIST) `SettingsRepository$SortMode`.ALPHA else `SettingsRepository$SortMode`.PLAYLIST)

    fun toggleViewMode() = settings.setVodViewMode(type.value, if (viewMode.value == VodViewMode.GRID) VodViewMode.LIST else VodViewMode.GRID)

    /** OK on an item: a series opens on its first season, its episodes read through the episode store (EpisodeSyncer). */
    fun open(item: VodItem) {
        if (type.value != MediaType.SERIES || series.value != null) return
        viewModelScope.launch {
            val list = episodes.store.loadGrouped(item.id, item.id)[item.id].orEmpty().groupBy { it.season }
                .map { (n, eps) -> Season(n, eps.map { VodItem(it.id, "${it.episode}. ${it.title.orEmpty()}", null, null, null, null, episode = true) }) }
            series.value = item
            seasons.value = list
            selectSeason(list.firstOrNull())
        }
    }

    fun selectSeason(s: Season?) {
        season.value = s
        focused.value = null
    }

    fun closeSeries() {
        focused.value = series.value
        series.value = null
        seasons.value = emptyList()
        season.value = null
    }

    /**
     * TMDB's data for [item] (StateUpdater kind 0) when the metadata mode enriches: the best match of its title and kind (the
     * same year first) with its details; none for episodes or without a match. A failed lookup leaves a notice and fails.
     */
    suspend fun details(item: VodItem?): TmdbEnrichment? {
        val mode = MetadataConfig.of(settings).mode.also { metadataMode.value = it }
        notices.value = emptyList()
        if (item == null || !mode.enrich || season.value != null) return null
        val kind = if (type.value == MediaType.SERIES) "tv" else "movie"
        return try {
            withContext(Dispatchers.IO) {
                val found = tmdb.search(item.name).filter { it.optString("media_type") == kind }
                val hit = found.firstOrNull { year(it) == item.year } ?: found.firstOrNull() ?: return@withContext null
                val d = tmdb.details(kind, hit.getLong("id"))
                fun names(a: JSONArray?) = List(a?.length() ?: 0) { a!!.getJSONObject(it).optString("name") }
                TmdbEnrichment(item.id, TmdbInfo(d.optString("backdrop_path").takeIf { !d.isNull("backdrop_path") },
                    d.optString("poster_path").takeIf { !d.isNull("poster_path") }, d.optString("overview"), year(d),
                    d.optDouble("vote_average").takeUnless { it.isNaN() }, names(d.optJSONArray("genres")), names(d.optJSONObject("credits")?.optJSONArray("cast"))))
            }
        } catch (e: TmdbException) {
            notices.value = listOf(DetailsNotice(e.message.orEmpty()))
            throw e
        }
    }

    private fun year(j: JSONObject) = j.optString("release_date").ifEmpty { j.optString("first_air_date") }.take(4).toIntOrNull()

    private fun tableOf(t: MediaType) = if (t == MediaType.SERIES) "series" else "movies"

    /** The focused item of a category or Favorites moves through the whole list (the search aside). */
    override suspend fun startMove() {
        val item = focused.value ?: return
        val cat = categories.value.getOrNull(category.value)?.takeIf { season.value == null } ?: return
        val list = withContext(Dispatchers.IO) {
            val key = if (cat.source is FavoritesSource) "favorites"
            else rows("SELECT 'cat:' || sourceId || ':' || remoteId FROM categories WHERE id = ?", listOf(cat.id)) { it.getString(0) }.firstOrNull()
            val q = queryOf(type.value, hidden.value.second, categories.value, category.value, "")
            key?.let { it to rows(select(q, `SettingsRepository$SortMode`.PLAYLIST), q.args) { VodItem.of(it) } }
        } ?: return
        val index = list.second.indexOfFirst { it.id == item.id }.takeIf { it >= 0 } ?: return
        previousSortMode = sort.value
        if (sort.value != `SettingsRepository$SortMode`.PLAYLIST) restoreSort(`SettingsRepository$SortMode`.PLAYLIST)
        itemMove.value = BrowseMoveState(list.second, index, type.value, list.first)
    }

    /** The selected category moves among the categories. */
    fun startCategoryMove() {
        val list = categories.value.drop(2)
        if (category.value - 2 in list.indices) categoryMove.value = CategoryMoveState(list, category.value - 2, type.value)
    }

    override suspend fun commit(move: Any) = withContext(Dispatchers.IO) {
        if (move is ReorderMoveState) db.contentOrderDao().setOrder(profileId, move.type, move.key, move.items.map { (it as VodItem).id })
        else (move as CategoryMoveState).let {
            db.contentOrderDao().setOrder(profileId, it.type, CATEGORIES, it.items.map { c -> c.id })
            category.value = it.index + 2
        }
    }

    override fun restoreSort(mode: `SettingsRepository$SortMode`) = settings.setSortMode(type.value, mode)

    private companion object {
        const val CATEGORIES = "categories"

        /** An item (m) not among the hidden ids bound here. */
        const val VISIBLE = "instr(',' || ? || ',', ',' || m.id || ',') = 0"
    }
}

/** The movies and series browser's name for BrowseViewModel. */
class VodViewModel(db: OwnTVDatabase, settings: SettingsRepository, episodes: EpisodeRepository, tmdb: TmdbClient, customize: CustomizeRepository) :
    BrowseViewModel(db, settings, episodes, tmdb, customize)
