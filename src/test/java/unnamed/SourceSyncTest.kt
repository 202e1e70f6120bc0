package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.model.HlsSupport
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.model.SourceType
import tv.own.owntv.core.settings.SettingsRepository
import tv.own.owntv.core.settings.`SettingsRepository$SortMode`
import tv.own.owntv.OwnTVApp
import tv.own.owntv.startApp
import tv.own.owntv.stubs.StandInServers

@RunWith(RobolectricTestRunner::class)
class SourceSyncTest {
    private val servers = StandInServers(File("stubs/host/data"), 0, 0, 0)
    private val panel = StandInServers.url(servers.panel)
    /**
     * This is a getter, not a stored value, so the lookup happens while a test runs, after the
     * container exists.
     */
    private val repo get() = Koin.scope().get(SourceRepository::class, null) as SourceRepository
    private val db get() = Koin.scope().get(OwnTVDatabase::class, null) as OwnTVDatabase
    /**
     * Reused by several tests; the wrong-password case copies it with another password.
     */
    private val xtream = SourceDraft(type = SourceType.XTREAM, name = "Demo", url = panel, username = "demo", password = "demo123")

    @After
    fun stop() = servers.close()

    /**
     * Returns column 0 of the first row as a Long. This serves both COUNT(*) queries and single-id
     * lookups such as channel 101's id.
     */
    private fun count(sql: String, vararg args: Any?) = db.query(sql, ArgsBinder(args.toList())).use { it.moveToNext(); it.getLong(0) }

    @Test
    fun xtreamImportFillsTheCatalogueSkipsTheFailingPageAndRebuildsTheIndex() = runBlocking {
        val id = repo.save(xtream)
        // As SuspendWorker label 1 starts them: the refresh waits for the running import.
        val fetch = async(start = UNDISPATCHED) { FetchAction(repo, SourceOptions(id), null, 0).invoke(this) as List<*> }
        launch(start = UNDISPATCHED) { RefreshAction(repo, SyncOptions(), null, 17).invoke(this) }.join()
        // The refresh has returned while the import is still active, and it is left marked pending
        // instead of running.
        assertTrue(repo.refreshPending.value && repo.active.value != null)
        val report = fetch.await().single() as SyncReport
        // The pending refresh runs once the import ends. Waiting for it to finish keeps it from
        // overlapping the checks below.
        await("deferred refresh") { (repo.sources.value as? List<*>)?.size == 1 && !repo.refreshing.value }

        assertEquals(mapOf(MediaType.LIVE to 5, MediaType.MOVIE to 3, MediaType.SERIES to 1), report.counts)
        // One failing page is counted and skipped, while the rest of the catalogue still imports.
        assertEquals(1, report.failures)
        // Categories per media type come out as 4 live, 2 movie and 1 series.
        assertEquals(listOf(4L, 2L, 1L), listOf("LIVE", "MOVIE", "SERIES").map { count("SELECT COUNT(*) FROM categories WHERE mediaType = ?", it) })
        // The single series brings 5 episodes.
        assertEquals(listOf(5L, 3L, 1L, 5L), listOf("channels", "movies", "series", "episodes").map { count("SELECT COUNT(*) FROM $it") })
        assertEquals(report.programs.toLong(), count("SELECT COUNT(*) FROM epg_programs WHERE sourceId = ?", id))
        assertTrue(report.programs > 0)
        val news = count("SELECT id FROM channels WHERE remoteId = '101'")
        // Channel 101 sits in the category with remote id 1, keeps the panel's .ts URL and has a
        // 3-day archive.
        assertEquals(1L, count("SELECT COUNT(*) FROM channels c JOIN categories g ON g.id = c.categoryId WHERE c.id = ? AND g.remoteId = '1' " +
            "AND c.url = ? AND c.catchup = 1 AND c.catchupDays = 3", news, "$panel/live/demo/demo123/101.ts"))
        val series = count("SELECT id FROM series")
        val episodes = (Koin.scope().get(EpisodeRepository::class, null) as EpisodeRepository).episodesByProvider[series]!!
        // Episodes come back ordered by season and then episode: two in season 1 and three in
        // season 2.
        assertEquals(listOf(1 to 1, 1 to 2, 2 to 1, 2 to 2, 2 to 3), episodes.map { it.season to it.episode })

        // A second import updates the rows in place.
        assertEquals(5, repo.fetch(SourceOptions(id, setOf(MediaType.LIVE))).single().counts[MediaType.LIVE])
        // The row count stays 5 and channel 101 keeps its id, so the second import updated rows
        // rather than inserting new ones.
        assertEquals(listOf(5L, news), listOf(count("SELECT COUNT(*) FROM channels"), count("SELECT id FROM channels WHERE remoteId = '101'")))

        val indexer = Koin.scope().get(Indexer::class, null) as Indexer
        // The worker's log line signals that indexing finished. Only then is the daily entry
        // checked to hold channel 101 as LIVE:<id>.
        await("content index") { ShadowLog.getLogsForTag("ContentIndexWorker").any { "finished reason=import" in it.msg } }
        assertEquals(setOf("LIVE:$news"), indexer.entries["daily"])
    }

    @Test
    fun categoriesNewAtALaterImportHaveTheirItemsHiddenForAProfileThatHidesNewCategories() = runBlocking {
        val profile = get<ProfileDao>().insert("Anna")
        // The setting maps profile ids to a flag, and this profile has it set.
        get<SettingsRepository>().prefs.edit().putString("hide_new_categories", """{"$profile":true}""").commit()
        val id = repo.save(xtream, profile)
        repo.fetch(SourceOptions(id, setOf(MediaType.LIVE)))
        // As if the provider added category 1 since the first import.
        sql("DELETE FROM categories WHERE remoteId = '1'")
        repo.fetch(SourceOptions(id, setOf(MediaType.LIVE)))
        val items = get<CustomizeRepository>().rows(profile, MediaType.LIVE, `SettingsRepository$SortMode`.PLAYLIST).first().filterIsInstance<CustomizeItem>()
        // Only the items of the re-added category come back hidden for this profile.
        assertEquals(listOf("Daily News", "World Report"), items.filter { it.hidden }.map { it.name })
    }

    @Test
    fun sourcesSetToRefreshAtStartOrPastTheirHoursAreImportedAgainWhenTheAppStarts() = runBlocking {
        val list = SourceDraft(type = SourceType.M3U, name = "List", url = StandInServers.url(servers.files) + "/playlist.m3u", lastImport = System.currentTimeMillis())
        // All three sources count as imported just now, except the third, which was imported 4 ×
        // 3,600,000 ms earlier.
        val ids = listOf(list, list, list.copy(lastImport = list.lastImport - 4 * 3_600_000)).map { repo.save(it) }
        get<SettingsRepository>().prefs.edit().putString("playlist_auto_refresh",
            """{"${ids[0]}":{"mode":"STARTUP"},"${ids[1]}":{"mode":"HOURS_6"},"${ids[2]}":{"mode":"MANUAL","hours":3}}""").commit()
        startApp(RuntimeEnvironment.getApplication() as OwnTVApp)
        // Only the first and third sources end up with channels, so the second was not imported
        // again.
        await("the refresh") { rows("SELECT DISTINCT sourceId FROM channels ORDER BY sourceId") == listOf("${ids[0]}", "${ids[2]}") }
    }

    @Test
    fun playlistAndPortalSourcesImportTheirChannelsAndGuide() = runBlocking {
        val files = StandInServers.url(servers.files)
        val m3u = repo.saveAndImport(SourceDraft(type = SourceType.M3U, name = "List", url = "$files/playlist.m3u"))
        assertEquals(5, m3u.counts[MediaType.LIVE])
        // A playlist import reports guide programmes, no failed pages and no error.
        assertTrue(m3u.programs > 0 && m3u.failures == 0 && m3u.error == null)
        assertEquals(listOf("Kids", "Movies", "News", "Sports"), rows("SELECT name FROM categories WHERE sourceId = ? ORDER BY name", m3u.sourceId))
        // Two of the playlist's channels carry an archive.
        assertEquals(2L, count("SELECT COUNT(*) FROM channels WHERE sourceId = ? AND catchup = 1", m3u.sourceId))

        val portal = repo.saveAndImport(SourceDraft(type = SourceType.STALKER, name = "Box", url = StandInServers.url(servers.portal), mac = "00:1A:79:00:00:01"))
        assertEquals(5, portal.counts[MediaType.LIVE])
        // A portal channel resolves to a stream on the panel server, here channel 201.
        assertEquals(1L, count("SELECT COUNT(*) FROM channels WHERE sourceId = ? AND url = ?", portal.sourceId, "$panel/live/demo/demo123/201.ts"))
        val refused = repo.saveAndImport(SourceDraft(type = SourceType.STALKER, name = "Other", url = StandInServers.url(servers.portal), mac = "00:1A:79:00:00:09"))
        // A MAC that the portal does not accept throws no exception; it gives an import report
        // whose error is "HTTP 401".
        assertEquals("HTTP 401", refused.error)
    }

    @Test
    fun accountCheckGivesTheStatusOrTheErrorAndTheProbeFindsTheStreamLimit() = runBlocking {
        val api = Koin.scope().get(XtreamApi::class, null) as XtreamApi
        assertEquals(AccountStatus(1893456000000L, "2030-01-01", "Active", false, 0, 2, 0), api.checkAccount(xtream.login()))
        // A wrong password comes back as an AccountError carrying the panel's message, not as a
        // thrown error.
        assertEquals("Wrong username or password", (api.checkAccount(xtream.copy(password = "nope").login()) as AccountError).message)
        assertEquals(HlsSupport.SUPPORTED, (Koin.scope().get(StreamProbe::class, null) as StreamProbe).probe(api, xtream.login()))

        val id = repo.save(xtream)
        repo.fetch(SourceOptions(id, setOf(MediaType.LIVE)))
        val started = ArrayList<StreamStarted>()
        // The probe reports each stream start through the callback. Streams 1 and 2 start at the
        // first attempt and stream 3 is tried twice, and the limit found is 2.
        assertEquals(StreamsFound(2, false), repo.probe(id) { started += it })
        assertEquals(listOf(1 to 1, 2 to 1, 3 to 1, 3 to 2), started.map { it.stream to it.attempt })
        // await's condition is not suspending, hence runBlocking. The wait ends once the panel
        // reports no open connections, meaning the probe closed its streams.
        await("streams closed") { runBlocking { (api.checkAccount(xtream.login()) as AccountStatus).activeConnections } == 0 }
    }
}
