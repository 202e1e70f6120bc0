/*
 * Runs the movies, series and live screens of MainActivity under Robolectric and checks them as
 * text through the current UiHost. start seeds the database before the activity is built: it makes
 * a new profile active, imports a source from the panel server and marks one movie favourite. It
 * also points the metadata settings at the TMDB server, so the first screen already shows the
 * imported catalogue. Each step goes through act, which fails at once when a click or typed input
 * found no target and otherwise waits for the text that step should produce.
 */
package tv.own.owntv.features.vod

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.own.owntv.MainActivity
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.metadata.MetadataConfig
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.model.SourceType
import tv.own.owntv.core.settings.SettingsRepository
import tv.own.owntv.stubs.StandInServers
import tv.own.owntv.stubs.TmdbServer
import unnamed.Koin
import unnamed.SourceDraft
import unnamed.SourceRepository
import unnamed.UiHost
import unnamed.await

/** The movies and series browser through the shell: a catalogue imported from the stand-in panel, TMDB's data from its stand-in. */
@RunWith(RobolectricTestRunner::class)
class VodBrowserTest {
    /**
     * Both servers serve the files under stubs/host/data; the tests take their addresses only from
     * url(), never from the constructor arguments.
     */
    private val servers = StandInServers(File("stubs/host/data"), 0, 0, 0)
    private val tmdb = TmdbServer(File("stubs/host/data"), 0)
    /**
     * A getter, so the repository is looked up in the Koin scope on every use rather than once
     * when the test object is created.
     */
    private val settings get() = Koin.scope().get(SettingsRepository::class, null) as SettingsRepository
    private lateinit var host: UiHost

    @Before
    fun start() = runBlocking {
        val db = Koin.scope().get(OwnTVDatabase::class, null) as OwnTVDatabase
        val profile = db.profileDao().insert("Me")
        settings.prefs.edit().putLong("active_profile_id", profile).commit()
        settings.setText(MetadataConfig.BASE_URL, tmdb.url())
        // PROVIDER mode makes the first details view use the provider's data alone; the movies
        // test switches to TMDB_ONLY part way through.
        settings.setText(MetadataConfig.MODE, "PROVIDER")
        (Koin.scope().get(SourceRepository::class, null) as SourceRepository).saveAndImport(SourceDraft(type = SourceType.XTREAM, name = "Demo",
            url = StandInServers.url(servers.panel), username = "demo", password = "demo123"), profile)
        // The import chooses the row id, so the favourite is found by name; an empty result makes
        // getLong throw and the setup fail.
        val longRoad = db.query("SELECT id FROM movies WHERE name = 'The Long Road'", null).use { it.moveToFirst(); it.getLong(0) }
        db.favoriteDao().add(profile, longRoad, MediaType.MOVIE, 1)
        // Built only after the favourite exists, so the first screen already counts it in
        // [Favorites (1)].
        Robolectric.buildActivity(MainActivity::class.java).setup()
        host = UiHost.current!!
    }

    @After
    fun stop() {
        servers.close()
        tmdb.close()
    }

    private fun await(text: String) = host.await(text)

    /**
     * The expected text doubles as the assertion message, so a click or type that matched nothing
     * reports what the step was waiting for; the screen returned is the one await saw.
     */
    private fun act(done: Boolean, then: String) = assertTrue(then, done).let { await(then) }

    @Test
    fun moviesListCategoriesFilterSortSwitchLayoutAndShowDetails() {
        val start = await("3 titles in All")
        assertTrue(start, start.startsWith("[Live]   *[Movies]   [Series]   [Downloads]   [More]\n*[All (3)]\n[Favorites (1)]\n[Drama (2)]\n[Comedy (1)]\nAll\n"))
        assertTrue("Select a title to see its details." in start)
        act(host.click("Drama"), "2 titles in Drama\n")
        await("\n[The Long Road (favourite)]   [Quiet Harbour]\n")
        act(host.type("Search in Drama", "road"), "1 title in Drama\n")
        assertFalse(await("\n[The Long Road (favourite)]\n").contains("Quiet"))
        act(host.type("Search in Drama", "zzz"), "No results for \"zzz\".")
        act(host.type("Search in Drama", ""), "\n[The Long Road (favourite)]   [Quiet Harbour]\n")
        // The sort button shows the order now in force: after the click it reads A to Z and the
        // two dramas are sorted by name.
        act(host.click("Playlist order"), "[A to Z]   [List view]\n[Quiet Harbour]   [The Long Road (favourite)]\n")
        // The layout button names the other layout: in list view it offers Grid view and each
        // title takes its own line.
        act(host.click("List view"), "[Grid view]\n[Quiet Harbour]\n[The Long Road (favourite)]\n")
        // Provider data only; then TMDB's first (genres and cast come from TMDB alone); then a lookup that fails.
        val provider = act(host.click("Quiet Harbour"), "A lighthouse keeper takes in a stranger.")
        assertTrue(provider, provider.endsWith("Quiet Harbour\n2021 · Rating 6.8\nA lighthouse keeper takes in a stranger.\nPress OK to open.\n"))
        settings.setText(MetadataConfig.MODE, "TMDB_ONLY")
        val enriched = act(host.click("The Long Road"), "Cast")
        assertTrue(enriched, enriched.endsWith("The Long Road\n2019 · Rating 7.4\nDrama\nAfter their father's death, two estranged brothers drive him home " +
            "across the country.\nCast\nAna Reyes, Tom Hale\nPress OK to open.\n"))
        // With the server closed the next lookup fails, yet the details still show the provider's
        // year, rating and overview.
        tmdb.close()
        val failed = act(host.click("Quiet Harbour"), "TMDB details could not be loaded")
        assertTrue(failed, failed.contains("\nQuiet Harbour\n2021 · Rating 6.8\nA lighthouse keeper takes in a stranger.\n"))
    }

    @Test
    fun seriesShowSeasonsAndEpisodesAndLiveShowsTheChannels() {
        await("3 titles in All")
        act(host.click("Series"), "\n[Mystery (1)]\n")
        await("\n[Harbour Lights]\n")
        // The first episode's card is not the series' card (both are row 1): it takes the focus, which selects it.
        act(host.click("Harbour Lights"), "\n[Back]   *[Season 1]   [Season 2]   [Download]\nHarbour Lights\n2 titles in Harbour Lights\n")
        await("> *[1. Arrival]   [2. The Pier]\n1. Arrival\n")
        act(host.click("Season 2"), "3 titles in Harbour Lights")
        await("[1. Low Tide]   [2. Fog]   [3. Homecoming]\n")
        // Back from the episodes returns to the series list, where no Season buttons remain.
        assertTrue(host.back())
        assertFalse(await("*[All (1)]").contains("Season"))
        // Live lists its channels numbered in order, without the bracketed buttons of the other
        // tabs.
        act(host.click("Live"), "\n1 Daily News\n2 World Report\n3 Sports Live\n4 Motor TV\n5 Cartoon Club\n")
    }
}
