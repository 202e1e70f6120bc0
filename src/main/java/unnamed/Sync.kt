/*
 * Imports sources into the database and keeps the list of sources fresh. SourceRepository.fetch
 * runs one import at a time under a mutex and publishes progress through active. It hands each
 * source to SyncService.sync, then records what was imported and hides items of new categories
 * where asked, and finally asks for a refresh of the sources list. SyncService works by source
 * type. For Xtream it saves each kind's categories first, so that remote ids map to row ids, then
 * pages through every category with three loaders and writes the rows, reusing the known row ids.
 * For M3U and Stalker it saves live channels only. It loads the guide last.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import android.content.ContentValues
import android.content.Context
import android.util.Log
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.model.HlsSupport
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.model.SourceType
import tv.own.owntv.core.settings.PlaylistAutoRefresh

/** SyncPageLoader's mapper: one JSON item of a category's page → its row. */
typealias ThreeArgFunction = (PageApi, JSONObject, String) -> PageItem

/** The import running now: its source, the step ("LIVE", "MOVIE", "SERIES", "episodes", "guide"), items saved and failed pages so far. */
data class ActiveEntry(@JvmField val sourceId: Long, @JvmField val step: String, @JvmField val items: Int, @JvmField val failures: Int)

/**
 * The value a refresh loads; SourceRepository.refresh gives one that reads every stored source.
 */
fun interface RefreshTarget {
    suspend fun load(): Any?
}

/**
 * Hears a refresh's loaded value; RefreshStep implements it alongside Function0, so one class
 * serves as every refresh callback.
 */
fun interface ResultHandler {
    fun handle(result: Any?)
}

object RefreshActions {
    /** Loads the target into the state; the handlers hear the start, the result and the end. */
    suspend fun refresh(target: RefreshTarget, state: ValueHolder<Any?>, onStart: Function0<Any?>, onResult: ResultHandler, onSuccess: Function0<Any?>, onError: Function0<Any?>) {
        // onStart always runs first. When the load throws, only onError follows, and the state
        // keeps its old value.
        onStart()
        val value = try {
            target.load()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled caller is not reported as a failed
            // refresh.
            throw e
        } catch (e: Exception) {
            Log.w("SyncManager", "refresh failed", e)
            onError()
            return
        }
        // The state is set before the handlers run, so they already see the new value.
        state.value = value
        onResult.handle(value)
        onSuccess()
    }
}

/**
 * offset is the index of the page's first item, (page - 1) * PER_PAGE; for example page 3 gives
 * 200. since is one timestamp shared by all requests of a kind.
 */
class PageRequest(@JvmField val category: String, @JvmField val page: Int, @JvmField val since: Long, @JvmField val offset: Int)
class PageResponse(@JvmField val items: List<*>)

/** One imported row: its remote id, its category's remote id and its column values. */
class PageItem(@JvmField val remoteId: String, @JvmField val category: String, @JvmField val values: ContentValues)
/**
 * position orders the item within its category; pages() renumbers it across all categories.
 */
class SyncedItem(@JvmField val item: PageItem, @JvmField val since: Long, @JvmField val position: Int)

/** A paged Xtream list action (get_live_streams...) for one login. */
class PageApi(@JvmField val api: XtreamApi, @JvmField val login: XtreamLogin, private val action: String) {
    /**
     * The reply is cast to JSONArray, so a reply that is not an array fails with
     * ClassCastException.
     */
    suspend fun page(category: String, page: Int) =
        api.call(login, "$action&category_id=${enc(category)}&page=$page&per_page=$PER_PAGE") as JSONArray

    companion object {
        /**
         * Also the threshold in pages(): a category whose round brings back this many items is
         * asked for its next page.
         */
        const val PER_PAGE = 100
    }
}

/** Kind 1: fetches one page of a category and maps its items. */
class PageFetchCall(private val api: PageApi, private val mapper: ThreeArgFunction, private val category: String, private val page: Int,
                    completion: Any?, @JvmField val kind: Byte) : suspend () -> Any? {
    /**
     * Maps the page's items in order; if the mapper throws on one item (a missing stream_id, say),
     * the whole page fails.
     */
    override suspend fun invoke(): Any? = api.page(category, page).let { a -> PageResponse(List(a.length()) { mapper(api, a.getJSONObject(it), category) }) }
}

class RequestRunner {
    /**
     * Runs the call on the IO dispatcher after logging its label.
     */
    suspend fun execute(label: String, call: PageFetchCall): Any? = withContext(Dispatchers.IO) {
        Log.d("SyncManager", label)
        call()
    }
}

// ---- Sources ----
/** A source (a row of sources); the setup form edits one. */
data class SourceDraft(
    @JvmField val id: Long = 0, @JvmField val type: SourceType, @JvmField val name: String, @JvmField val url: String?,
    @JvmField val username: String? = null, @JvmField val password: String? = null, @JvmField val mac: String? = null,
    @JvmField val serial: String? = null, @JvmField val deviceId: String? = null, @JvmField val deviceId2: String? = null,
    @JvmField val signature: String? = null, @JvmField val epgUrl: String? = null, @JvmField val userAgent: String? = null,
    @JvmField val preferHls: Boolean = false, @JvmField val syncLive: Boolean = true, @JvmField val syncVod: Boolean = true,
    @JvmField val syncSeries: Boolean = true, @JvmField val hlsSupport: HlsSupport? = null,
    /** The kinds imported the first time their shell tab opens (until then they wait), and when the source was last imported. */
    @JvmField val later: Set<MediaType> = emptySet(), @JvmField val lastImport: Long = 0,
) {
    /**
     * url!! throws for a source stored without a URL; a missing username or password is sent as an
     * empty string.
     */
    fun login() = XtreamLogin(url!!, username ?: "", password ?: "", userAgent)

    /** Where its guide is: its EPG URL, else an Xtream panel's xmltv.php. */
    fun guideUrl() = epgUrl ?: if (type == SourceType.XTREAM) login().run { "${url.trimEnd('/')}/xmltv.php?username=${enc(username)}&password=${enc(password)}" } else null

    /**
     * id is put only when it is non-zero, so a draft with id 0 is stored as a new row; later is
     * kept as comma-joined names, e.g. "MOVIE,SERIES".
     */
    fun values() = cv("type" to type.name, "name" to name, "url" to url, "username" to username, "password" to password, "mac" to mac,
        "serial" to serial, "deviceId" to deviceId, "deviceId2" to deviceId2, "signature" to signature, "epgUrl" to epgUrl,
        "userAgent" to userAgent, "preferHls" to preferHls, "syncLive" to syncLive, "syncVod" to syncVod, "syncSeries" to syncSeries,
        "hlsSupport" to hlsSupport?.name, "later" to later.joinToString(","), "lastImport" to lastImport).apply { if (id != 0L) put("id", id) }

    companion object {
        /**
         * Booleans come back as true only when the column holds 1. An empty later column gives an
         * empty set, and a null lastImport gives 0. An unknown type name throws from valueOf.
         */
        fun of(row: SourceRow) = row.values.run {
            fun s(key: String) = getAsString(key)
            fun b(key: String) = getAsInteger(key) == 1
            SourceDraft(row.id, SourceType.valueOf(s("type")), s("name"), s("url"), s("username"), s("password"), s("mac"), s("serial"), s("deviceId"),
                s("deviceId2"), s("signature"), s("epgUrl"), s("userAgent"), b("preferHls"), b("syncLive"), b("syncVod"), b("syncSeries"),
                s("hlsSupport")?.let { HlsSupport.valueOf(it) }, s("later").orEmpty().split(',').filter { it.isNotEmpty() }.map { MediaType.valueOf(it) }.toSet(),
                getAsLong("lastImport") ?: 0)
        }
    }
}

/**
 * Keeps Boolean, Int, Long and Double typed; any other value is stored as its toString(), and null
 * is written as an explicit NULL.
 */
fun cv(vararg pairs: Pair<String, Any?>) = ContentValues().apply {
    for ((k, v) in pairs) when (v) {
        null -> putNull(k)
        is Boolean -> put(k, v)
        is Int -> put(k, v)
        is Long -> put(k, v)
        is Double -> put(k, v)
        else -> put(k, v.toString())
    }
}

/**
 * Gives the row id that db.insert returns for the source's values.
 */
suspend fun SourceDao.insert(source: SourceDraft): Long = performSuspending(db, false, true) { db.insert("sources", source.values()) } as Long

/** remoteId → row id of a source's rows (categories: of one media type). */
private fun DatabaseBase.rowIds(table: String, sourceId: Long, type: MediaType? = null): Map<String, Long> =
    query("SELECT remoteId, id FROM $table WHERE sourceId = ?" + (if (type != null) " AND mediaType = ?" else ""), ArgsBinder(listOfNotNull(sourceId, type)))
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) to c.getLong(1) else null }.toMap() }

/**
 * With no remote ids there is nothing to delete, so no statement runs.
 */
private fun DatabaseBase.deleteRows(table: String, sourceId: Long, remoteIds: Collection<String>, type: MediaType? = null) {
    if (remoteIds.isEmpty()) return
    val sql = SqlText.inClause(remoteIds.toList(), StringBuilder("DELETE FROM $table WHERE sourceId = ?" + (if (type != null) " AND mediaType = ?" else "") + " AND remoteId IN ("), ")")
    // The arguments are bound in the order the statement names them: sourceId, then the media type
    // when one is given, then the remote ids.
    execute(sql, ArgsBinder(listOfNotNull(sourceId, type) + remoteIds))
}

/**
 * The first column of each row, as a Long.
 */
private fun DatabaseBase.ids(sql: String, args: List<Any?>) = query(sql, ArgsBinder(args)).use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }

/**
 * A missing or empty JSON field becomes null, so the column is stored as NULL rather than "".
 */
private fun JSONObject.str(key: String) = optString(key).ifEmpty { null }

/** What one source's import did. */
data class SyncReport(val sourceId: Long, val counts: MutableMap<MediaType, Int> = sortedMapOf(), var episodes: Int = 0, var programs: Int = 0,
                      var failures: Int = 0, var error: String? = null)

/** Imports a source's categories, channels, movies, series, episodes and guide into the database. */
class SyncService(private val context: Context, private val db: OwnTVDatabase, private val services: ServiceContainer, private val xtream: XtreamApi,
                  private val http: HttpClients, private val portal: PortalClient, private val guide: GuideRepository, private val episodes: EpisodeRepository) {
    /**
     * The table each kind's items live in. saveRows, fetch's snapshot of known categories and
     * imported() all read it.
     */
    val tables = mapOf(MediaType.LIVE to "channels", MediaType.MOVIE to "movies", MediaType.SERIES to "series")

    suspend fun sync(source: SourceDraft, kinds: Set<MediaType>, progress: (ActiveEntry) -> Unit): SyncReport {
        val report = SyncReport(source.id)
        // A playlist or portal holds live channels only: nothing to import unless they are asked for and on.
        if (source.type != SourceType.XTREAM && (MediaType.LIVE !in kinds || !source.syncLive)) return report
        // Progress counts all items saved so far plus episodes; for example, after 250 channels
        // and 400 movies a step reports 650.
        val step = { name: String -> progress(ActiveEntry(source.id, name, report.counts.values.sum() + report.episodes, report.failures)) }
        // Starts from the source's EPG URL. Xtream may replace it with its xmltv.php address, and
        // M3U uses the playlist's own guide only when the source names none.
        var guideUrl = source.epgUrl
        try {
            when (source.type) {
                SourceType.XTREAM -> {
                    xtream(source, kinds, report, step)
                    guideUrl = source.guideUrl()
                }
                SourceType.M3U -> {
                    step(MediaType.LIVE.name)
                    val (playlistGuide, entries) = PlaylistStore.parseM3u(http.get(source.url!!, source.userAgent))
                    guideUrl = guideUrl ?: playlistGuide
                    // group-title serves as both the remote id and the name, and distinct keeps
                    // one category per group. Entries without a group share the "" category, which
                    // save() names "Other".
                    val categories = save(source.id, MediaType.LIVE, entries.map { (it.attrs["group-title"] ?: "") to (it.attrs["group-title"] ?: "") }.distinct())
                    // The stream URL is each entry's remote id, and numbers run from 1 in playlist
                    // order. complete is true, so channels gone from the playlist are deleted.
                    saveRows(source.id, MediaType.LIVE, entries.mapIndexed { i, e ->
                        SyncedItem(PageItem(e.url, e.attrs["group-title"] ?: "", cv("number" to i + 1, "name" to e.name, "logo" to e.attrs["tvg-logo"],
                            "url" to e.url, "epgChannelId" to e.attrs["tvg-id"], "catchup" to ("catchup" in e.attrs),
                            "catchupDays" to (e.attrs["catchup-days"]?.toIntOrNull() ?: 0))), 0, i)
                    }, categories, report, true)
                }
                SourceType.STALKER -> {
                    step(MediaType.LIVE.name)
                    val listing = portal.load(source)
                    val categories = save(source.id, MediaType.LIVE, listing.genres)
                    saveRows(source.id, MediaType.LIVE, listing.channels.mapIndexed { i, c ->
                        SyncedItem(PageItem(c.getString("id"), c.optString("tv_genre_id"), cv("number" to c.optInt("number", i + 1), "name" to c.getString("name"),
                            "logo" to c.str("logo"), "url" to c.getString("cmd").substringAfter(' '), "epgChannelId" to c.str("xmltv_id"),
                            "catchup" to (c.optInt("tv_archive") == 1), "catchupDays" to c.optInt("tv_archive_duration"))), 0, i)
                    }, categories, report, true)
                }
            }
            // A failed guide only adds a failure and leaves programs at 0. The report's error
            // stays null, so the items just imported are kept.
            if (guideUrl != null) {
                step("guide")
                report.programs = try { guide.load(source.id, guideUrl, source.userAgent) } catch (e: Exception) {
                    Log.w("SyncManager", "guide of source ${source.id} failed (${e.message})"); report.failures++; 0
                }
            }
        } catch (e: CancellationException) {
            // Cancellation ends the whole import. Any other error is kept in the report, which is
            // still returned, so fetch goes on to the next source.
            throw e
        } catch (e: Exception) {
            Log.w("SyncManager", "import of source ${source.id} failed", e)
            report.error = e.message ?: e.toString()
        }
        // Runs whether the import succeeded or failed; only cancellation skips it.
        enqueueContentIndex(context, "import")
        Log.i("SyncManager", "imported $report")
        return report
    }

    /**
     * The index pairs each kind with its sync flag and its list action: 0 is LIVE with
     * get_live_streams, 1 is MOVIE with get_vod_streams, 2 is SERIES with get_series.
     */
    private suspend fun xtream(source: SourceDraft, kinds: Set<MediaType>, report: SyncReport, step: (String) -> Unit) {
        val login = source.login()
        val wanted = listOf(source.syncLive, source.syncVod, source.syncSeries)
        for ((variant, kind) in listOf(MediaType.LIVE, MediaType.MOVIE, MediaType.SERIES).withIndex()) {
            if (kind !in kinds || !wanted[variant]) continue
            step(kind.name)
            // If any page of this kind fails, complete is false below, so rows missing only
            // because a page failed are not deleted.
            val failuresBefore = report.failures
            val list = CategoryCoroutine(variant.toByte(), services, login).invoke { json, _ -> XtreamApi.authorized(json) as JSONArray } as JSONArray
            // Each category object gives category_id and category_name; toMap keeps this server
            // order, which pages() later uses for sorting.
            val categories = save(source.id, kind, List(list.length()) { list.getJSONObject(it).run { getString("category_id") to getString("category_name") } })
            val action = listOf("get_live_streams", "get_vod_streams", "get_series")[variant]
            val items = pages(PageApi(xtream, login, action), kind, categories.keys, report) { api, j, category -> mapItem(kind, source, api, j, category) }
            saveRows(source.id, kind, items, categories, report, report.failures == failuresBefore)
        }
        // Episodes follow all kinds and read the series rows now stored, including ones from
        // earlier imports.
        if (MediaType.SERIES in kinds && source.syncSeries) {
            step("episodes")
            syncEpisodes(source, login, report)
        }
    }

    /** Every page of every category, in rounds: a category goes on to its next page while its pages come back full; positions run through all categories in order. */
    private suspend fun pages(api: PageApi, kind: MediaType, categories: Collection<String>, report: SyncReport, mapper: ThreeArgFunction): List<SyncedItem> {
        val items = ArrayList<SyncedItem>()
        // Shared by all loaders of all rounds; added to the report once every category is done.
        val failed = AtomicInteger()
        // One timestamp for the whole kind; saveRows uses it as addedAt for items that bring none.
        val since = System.currentTimeMillis()
        var open = categories.toList()
        var page = 1
        while (open.isNotEmpty()) {
            // Fresh channels each round. The requests are all queued and closed before the loaders
            // start, so each loader stops once the queue is drained.
            val requests = Channel<Any?>(Channel.UNLIMITED)
            val sink = Channel<Any?>(Channel.UNLIMITED)
            open.forEach { requests.send(PageRequest(it, page, since, (page - 1) * PageApi.PER_PAGE)) }
            requests.close()
            coroutineScope {
                // LOADERS loaders run at once, and coroutineScope returns only when all of them
                // have finished.
                repeat(LOADERS) {
                    launch { SyncPageLoader(requests, coroutineContext.job, RequestRunner(), kind.name, failed, AtomicInteger(), api, mapper, sink).run() }
                }
            }
            // Closing the sink after the loaders end lets toList finish with everything they sent.
            sink.close()
            val round = sink.toList() as List<SyncedItem>
            items += round
            // Only categories that brought back at least PER_PAGE items this round stay open. For
            // example, 100 items ask for page 2, while 37 items, or none, end that category.
            open = round.groupingBy { it.item.category }.eachCount().filterValues { it >= PageApi.PER_PAGE }.keys.toList()
            page++
        }
        report.failures += failed.get()
        val order = categories.withIndex().associate { (i, category) -> category to i }
        // Sorts by each category's place in the given order, then by position, and renumbers from
        // 0. For example, A's items 0 and 1 and B's item 0 become 0, 1 and 2.
        return items.sortedWith(compareBy({ order[it.item.category] }, { it.position })).mapIndexed { i, synced -> SyncedItem(synced.item, synced.since, i) }
    }

    private fun mapItem(kind: MediaType, source: SourceDraft, api: PageApi, j: JSONObject, category: String): PageItem {
        // A rating that is not a number is stored as null.
        val rating = "rating" to j.optString("rating").toDoubleOrNull()
        return when (kind) {
            // A live stream's URL ends in m3u8 when the source prefers HLS, else in ts.
            MediaType.LIVE -> PageItem(j.getString("stream_id"), category, cv("number" to j.optInt("num"), "name" to j.getString("name"),
                "logo" to j.str("stream_icon"), "url" to api.login.streamUrl("live", j.getString("stream_id"), if (source.preferHls) "m3u8" else "ts"),
                "epgChannelId" to j.str("epg_channel_id"), "catchup" to (j.optInt("tv_archive") == 1), "catchupDays" to j.optInt("tv_archive_duration")))
            // added is in seconds and is stored in milliseconds, so "1000" becomes 1000000.
            MediaType.MOVIE -> PageItem(j.getString("stream_id"), category, cv("name" to j.getString("name"), "poster" to j.str("stream_icon"),
                "year" to j.str("year"), rating, "genres" to j.str("genre"), "overview" to j.str("plot"), "cast" to j.str("cast"),
                "containerExt" to j.str("container_extension"), "addedAt" to j.str("added")?.toLongOrNull()?.times(1000)))
            else -> PageItem(j.getString("series_id"), category, cv("name" to j.getString("name"), "poster" to j.str("cover"), "year" to j.str("year"),
                rating, "genres" to j.str("genre"), "overview" to j.str("plot"), "cast" to j.str("cast"),
                "addedAt" to j.str("last_modified")?.toLongOrNull()?.times(1000)))
        }
    }

    /** Saves a kind's categories (remote id → name), keeping the row ids of known ones; gives remote id → row id. */
    private suspend fun save(sourceId: Long, kind: MediaType, categories: List<Pair<String, String>>): Map<String, Long> {
        // Row ids of this kind's categories as they stood before the import.
        val known = performSuspending(db, true, false) { db.rowIds("categories", sourceId, kind) } as Map<String, Long>
        val ids = categories.mapIndexed { i, (remoteId, name) ->
            remoteId to db.categoryDao().insert(Category(known[remoteId] ?: 0, sourceId, remoteId, kind, name.ifEmpty { "Other" }, i))
        }.toMap()
        // Categories the server no longer lists are deleted, even when pages of this kind failed.
        performSuspending(db, false, true) { db.deleteRows("categories", sourceId, known.keys - ids.keys, kind) }
        return ids
    }

    /** Writes the rows of one kind, keeping the row ids of known items; with [complete] the source's other rows go. */
    private suspend fun saveRows(sourceId: Long, kind: MediaType, items: List<SyncedItem>, categories: Map<String, Long>, report: SyncReport, complete: Boolean) {
        val table = tables.getValue(kind)
        performSuspending(db, false, true) {
            // Read inside the same call as the writes, for the whole table; tables are separate
            // per kind, so no media-type filter is needed.
            val known = db.rowIds(table, sourceId)
            for (synced in items) synced.item.values.run {
                // categoryId is null when the item's category was not saved; sortOrder is the
                // position that pages() assigned.
                put("sourceId", sourceId); put("remoteId", synced.item.remoteId); put("categoryId", categories[synced.item.category]); put("sortOrder", synced.position)
                known[synced.item.remoteId]?.let { put("id", it) }
                // Channels get no addedAt. Movies and series that bring none get the round's start
                // time.
                if (table != "channels" && get("addedAt") == null) put("addedAt", synced.since)
                db.insert(table, this)
            }
            // With complete, the source's rows whose remote ids were not in this import are
            // deleted.
            if (complete) db.deleteRows(table, sourceId, known.keys - items.map { it.item.remoteId }.toSet())
        }
        // Counts the items handed in, not the rows that changed.
        report.counts[kind] = items.size
    }

    private suspend fun syncEpisodes(source: SourceDraft, login: XtreamLogin, report: SyncReport) {
        val series = performSuspending(db, true, false) { db.rowIds("series", source.id) } as Map<String, Long>
        val known = performSuspending(db, true, false) { db.rowIds("episodes", source.id) } as Map<String, Long>
        val rows = ArrayList<Episode>()
        // One seriesInfo request per series, one after another.
        for ((remoteId, seriesId) in series) {
            // A series without an episodes object is skipped quietly. A failed request adds a
            // failure and moves on, so one series cannot stop the rest.
            val seasons = try { xtream.seriesInfo(login, remoteId).optJSONObject("episodes") ?: continue } catch (e: CancellationException) { throw e } catch (e: Exception) {
                Log.w("SyncManager", "series $remoteId failed (${e.message})"); report.failures++; continue
            }
            for (season in seasons.keys()) seasons.getJSONArray(season).let { a ->
                for (i in 0 until a.length()) a.getJSONObject(i).run {
                    val id = getString("id")
                    // Known episode ids keep their row ids, and the season comes from the
                    // episode's own field when it has one.
                    rows += Episode(known[id] ?: 0, seriesId, source.id, id, optInt("season", season.toInt()), optInt("episode_num"), str("title"), str("container_extension"))
                }
            }
        }
        (db.episodeDao() as EpisodeDaoImpl).insert(rows)
        report.episodes = rows.size
        // Passes the lowest and highest series row ids and a label naming the source; skipped when
        // there are no series, since min() would throw on an empty list.
        if (series.isNotEmpty()) episodes.refresh(series.values.min(), series.values.max(), "import:${source.id}")
    }

    private companion object {
        const val LOADERS = 3
    }
}

/**
 * A null sourceId means every source; null kinds means all kinds except those the source leaves
 * for later.
 */
class SourceOptions @JvmOverloads constructor(@JvmField val sourceId: Long? = null, @JvmField val kinds: Set<MediaType>? = null)
/**
 * immediate becomes 1, else 0, in the call that refresh() makes.
 */
class SyncOptions @JvmOverloads constructor(@JvmField val immediate: Boolean = false)

/** Kind 0 starts a refresh, 1 ends it, 2 hears its result. */
class RefreshStep(private val repository: SourceRepository, @JvmField val kind: Byte) : Function0<Any?>, ResultHandler {
    /**
     * Kind 0 sets refreshing; every other kind clears it.
     */
    override fun invoke() { repository.refreshing.value = kind.toInt() == 0 }
    override fun handle(result: Any?) {
        // The loaded value is the list of sources, so its size is logged.
        Log.i("SyncManager", "sources refreshed: ${(result as List<*>).size}")
    }
}

/**
 * The sources: save one, import sources ([fetch]; [active] shows the running import's progress; kinds left for later by
 * [importLater]; again by [autoRefresh]) and the deferred refresh of [sources], which waits while an import runs.
 */
class SourceRepository(private val db: OwnTVDatabase, private val sync: SyncService, private val http: HttpClients,
                       private val customize: CustomizeRepository) : SourceRepo {
    /**
     * Null while no import runs; an import of all sources starts with source id -1.
     */
    val active = MutableStateFlow<ActiveEntry?>(null)
    val refreshPending = MutableStateFlow(false)
    val sources = MutableStateFlow<Any?>(null)
    val refreshing = MutableStateFlow(false)
    /**
     * Holds imports to one at a time; a second fetch waits here.
     */
    private val importing = Mutex()
    /**
     * A SupervisorJob, so a failing background import does not cancel the auto refresh, nor the
     * reverse.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun loadSources(): List<SourceDraft> = db.sourceDao().getAll().map { SourceDraft.of(it) }

    /** Stores the source (a new one when its id is 0), linked to the profile if one is given; gives its id. */
    suspend fun save(source: SourceDraft, profileId: Long? = null): Long {
        // A source with id 0 becomes a new row; one with an id carries it in its values.
        val id = db.sourceDao().insert(source)
        if (profileId != null) performSuspending(db, false, true) { db.insert("profile_sources", cv("profileId" to profileId, "sourceId" to id)) }
        return id
    }

    /**
     * fetch for one id gives exactly one report when that source exists; single() throws
     * otherwise.
     */
    suspend fun saveAndImport(source: SourceDraft, profileId: Long? = null, kinds: Set<MediaType>? = null): SyncReport =
        fetch(SourceOptions(save(source, profileId), kinds)).single()

    /** Imports the chosen source (all when none is chosen; the kinds asked, else all but those left for later), then runs a refresh asked for meanwhile. */
    suspend fun fetch(options: SourceOptions): List<SyncReport> {
        // Set before waiting for the mutex, so progress shows "start" at once.
        active.value = ActiveEntry(options.sourceId ?: -1, "start", 0, 0)
        val reports = try {
            importing.withLock {
                loadSources().filter { options.sourceId == null || it.id == options.sourceId }.map { source ->
                    val kinds = options.kinds ?: (MediaType.values().toSet() - source.later)
                    // Category row ids per kind, taken before the import so that imported() can
                    // tell which are new.
                    val known = performSuspending(db, true, false) { sync.tables.keys.associateWith { db.rowIds("categories", source.id, it).values.toSet() } } as Map<MediaType, Set<Long>>
                    // Only an import without an error clears waiting kinds and hides new
                    // categories.
                    sync.sync(source, kinds) { active.value = it }.also { if (it.error == null) imported(source, kinds, known) }
                }
            }
        } finally {
            // Cleared even when the import fails or is cancelled.
            active.value = null
        }
        // Runs after the mutex is released, once every chosen source has been tried.
        refresh(SyncOptions())
        return reports
    }

    /**
     * After an import of [kinds]: they wait no longer, the time is kept, and where the source had categories of a kind before ([known]),
     * the items of its new ones are hidden for the source's profiles that hide new categories (settings `hide_new_categories`).
     */
    private suspend fun imported(source: SourceDraft, kinds: Set<MediaType>, known: Map<MediaType, Set<Long>>) = performSuspending(db, false, true) {
        // For example, with later "MOVIE,SERIES", an import of MOVIE leaves "SERIES".
        db.execute("UPDATE sources SET later = ?, lastImport = ? WHERE id = ?", ArgsBinder(listOf((source.later - kinds).joinToString(","), System.currentTimeMillis(), source.id)))
        // Only profiles linked to the source that have hiding new categories switched on.
        val profiles = db.ids("SELECT profileId FROM profile_sources WHERE sourceId = ?", listOf(source.id)).filter { customize.settings.hideNewCategories().optBoolean("$it") }
        for ((kind, before) in known) {
            val new = (db.rowIds("categories", source.id, kind).values - before).toList()
            // A kind that had no categories before, as in a first import, hides nothing; a kind
            // with no new categories has nothing to hide.
            if (before.isEmpty() || new.isEmpty()) continue
            val items = db.ids(SqlText.inClause(new, StringBuilder("SELECT id FROM ${sync.tables[kind]} WHERE categoryId IN ("), ")"), new)
            for (profile in profiles) customize.setHidden(profile, kind, items, true)
        }
    }

    /** A shell tab opened: the sources that import its [kind] later import it now (in the background: leaving the tab does not stop it). */
    fun importLater(kind: MediaType) = scope.launch { for (s in loadSources()) if (kind in s.later) fetch(SourceOptions(s.id, setOf(kind))) }

    /**
     * The playlist auto refresh (settings `playlist_auto_refresh`, per source), from the app's start: the sources set to refresh at start are
     * imported again then, those set to every N hours once N hours have passed since their last import (looked at every quarter hour).
     */
    fun autoRefresh() = scope.launch {
        var start = true
        while (true) {
            val plan = customize.settings.playlistAutoRefresh()
            for (s in loadSources()) plan.optJSONObject("${s.id}")?.let { r ->
                val hours = when (PlaylistAutoRefresh.valueOf(r.getString("mode"))) {
                    PlaylistAutoRefresh.OFF -> null
                    // 0 hours is due at once, but only on the first pass after the start; later
                    // passes skip it.
                    PlaylistAutoRefresh.STARTUP -> 0.takeIf { start }
                    PlaylistAutoRefresh.HOURS_6 -> 6
                    PlaylistAutoRefresh.HOURS_12 -> 12
                    // MANUAL takes its hour count from the source's entry.
                    PlaylistAutoRefresh.MANUAL -> r.getInt("hours")
                }
                // For example, HOURS_6 with the last import 7 h ago is due; a source never
                // imported (lastImport 0) is due at once.
                if (hours != null && System.currentTimeMillis() - s.lastImport >= hours * HOUR) fetch(SourceOptions(s.id))
            }
            start = false
            delay(CHECK)
        }
    }

    /**
     * The RefreshSteps are kinds 0, 2, 1 and 1: one that sets refreshing, one that logs the
     * result, and two that clear it.
     */
    suspend fun refresh(options: SyncOptions) = SyncPageLoader(active, refreshPending, RefreshTarget { loadSources() }, sources, RefreshStep(this, 0),
        RefreshStep(this, 2), RefreshStep(this, 1), RefreshStep(this, 1), if (options.immediate) 1 else 0).run()

    /** How many streams the source's server plays at once (StreamsFound or NoStreams); every stream opened is stopped. */
    suspend fun probe(sourceId: Long, onStart: (StreamStarted) -> Unit = {}): Any {
        // Throws NoSuchElementException when no source has this id.
        val source = loadSources().first { it.id == sourceId }
        val channels = ChannelSyncSession(db.channelDao(), sourceId).cursor().next()
        // Each stream is watched 10 s before the next one opens.
        return coroutineScope { ConnectionProber(StreamHost(http, source.userAgent)).probeStreams(this, ProbeConfig(channels), "source $sourceId", 10_000, onStart) }
    }

    private companion object {
        /**
         * One hour in milliseconds.
         */
        const val HOUR = 3_600_000L
        /**
         * A quarter hour, 900000 ms, between auto refresh passes.
         */
        const val CHECK = 15 * 60_000L
    }
}

/** SuspendWorker label 1's launch blocks: kind 0 fetches, 17 refreshes. */
class FetchAction(private val repository: SourceRepository, private val options: SourceOptions, completion: Any?, @JvmField val kind: Byte) : suspend (Any?) -> Any? {
    /**
     * Gives fetch's reports, one for each source imported.
     */
    override suspend fun invoke(scope: Any?): Any? = repository.fetch(options)
}

class RefreshAction(private val repository: SourceRepository, private val options: SyncOptions, completion: Any?, @JvmField val kind: Byte) : suspend (Any?) -> Any? {
    /**
     * Gives whatever refresh() returns for these options.
     */
    override suspend fun invoke(scope: Any?): Any? = repository.refresh(options)
}
