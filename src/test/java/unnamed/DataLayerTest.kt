/*
 * Checks the data layer against the app's database under Robolectric, with every DAO, view model
 * and repository taken from get<T>(). fill seeds two profiles, six channels in three sources, two
 * categories, favourites, watch history, manual orders and a custom category, and returns the
 * first profile. The channel test reads one page from the paging source of each tab, sort and
 * search term. Other tests check that a write re-runs observed counts and invalidates an open
 * paging source, and that the sync, loading, trailer, progress and episode helpers give the
 * expected rows. They also check that settings edits reach the file and the cached values, and how
 * often a failing flush is retried.
 */
package unnamed

import androidx.paging.PagingSource
import java.io.File
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.settings.`SettingsRepository$SortMode`.ALPHA
import tv.own.owntv.core.settings.`SettingsRepository$SortMode`.PLAYLIST

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    /**
     * Loads one refresh page of up to 50 rows from the start; the cast to Page fails the test if
     * the source returned an error instead.
     */
    private fun names(source: PagingSource<Int, Any>) = runBlocking {
        (source.load(PagingSource.LoadParams.Refresh(null, 50, false)) as PagingSource.LoadResult.Page).data.map { (it as Channel).name }
    }

    /** Two profiles; sources 1 and 2 selected, 3 not; categories 10 and 20 (20 manually ordered). */
    private fun fill(): Long = runBlocking {
        val profile = get<ProfileDao>().insert("Me")
        val other = get<ProfileDao>().insert("Other")
        val channels = get<ChannelDao>()
        // Alpha Two is the only row of source 3, which no scope below selects, so it appears in no
        // result.
        channels.rowMapper.insert(channels.database, listOf(
            Channel(1, 1, "g", 10, 1, "Gamma", hasCatchup = true, sortOrder = 1),
            Channel(2, 1, "a", 10, 2, "Alpha", sortOrder = 2),
            Channel(3, 1, "d", 20, 3, "Delta", hasCatchup = true, sortOrder = 3),
            Channel(4, 2, "b", 20, 4, "Beta", sortOrder = 1),
            Channel(5, 3, "a2", 30, 5, "Alpha Two"),
            Channel(6, 2, "e", 20, 6, "Epsilon", sortOrder = 0),
        ))
        get<CategoryDao>().insert(Category(10, 1, "10", MediaType.LIVE, "News"))
        get<CategoryDao>().insert(Category(20, 1, "20", MediaType.LIVE, "Sports"))
        // The last argument orders favourites that have no manual place: Epsilon (300) comes
        // before Beta (200) in FavoritesTab, both after Alpha, which the favourites order below
        // puts first.
        get<FavoriteDao>().add(profile, 2, MediaType.LIVE, 100)
        get<FavoriteDao>().add(profile, 4, MediaType.LIVE, 200)
        get<FavoriteDao>().add(profile, 6, MediaType.LIVE, 300)
        // History is ordered by the last argument too: Gamma (300) before Delta (100). The other
        // profile's entry for Alpha never shows in this profile's tab.
        get<HistoryDao>().record(profile, 3, MediaType.LIVE, 100)
        get<HistoryDao>().record(profile, 1, MediaType.LIVE, 300)
        get<HistoryDao>().record(other, 2, MediaType.LIVE, 400)
        get<ContentOrderDao>().setOrder(profile, MediaType.LIVE, FAVORITES_CONTEXT_KEY, listOf(2L))
        // Pins Delta first in category 20 of source 1: CategoryTab(20) gives Delta, Epsilon, Beta
        // in playlist order and keeps Delta first even under ALPHA.
        get<ContentOrderDao>().setOrder(profile, MediaType.LIVE, "cat:1:20", listOf(3L))
        // Kids holds Gamma and Delta in that order, which the custom tab returns in playlist
        // order.
        get<CustomCategoryDao>().setMembers(profile, MediaType.LIVE, "Kids", listOf(1L, 3L))
        profile
    }

    @Test
    fun channelTabsPageTheRowsTheirQueriesSelect() {
        assertTrue(File(RuntimeEnvironment.getApplication().getDatabasePath("owntv.db").path).exists())
        val profile = fill()
        val vm = get<ChannelsViewModel>()
        // pagingSource builds its queries from these context keys, which the view model loads
        // asynchronously. The test therefore waits until both categories and the pinned key are
        // known.
        await("context keys") { vm.categoryContextKeys.state.value.size == 2 && "cat:1:20" in vm.orderedContextKeys.state.value }
        val scope = ProfileScope(profile, listOf(1L, 2L))
        fun tab(tab: ChannelTab, sort: Any = PLAYLIST, search: String = "") =
            names(vm.pagingSource(tab, scope, search, sort as tv.own.owntv.core.settings.`SettingsRepository$SortMode`))

        // The playlist order matches source 1's rows by sortOrder (Gamma 1, Alpha 2, Delta 3),
        // followed by source 2's (Epsilon 0, Beta 1).
        assertEquals(listOf("Gamma", "Alpha", "Delta", "Epsilon", "Beta"), tab(AllTab))
        assertEquals(listOf("Alpha", "Beta", "Delta", "Epsilon", "Gamma"), tab(AllTab, ALPHA))
        assertEquals(listOf("Gamma", "Delta"), tab(CatchupTab))
        assertEquals(listOf("Delta", "Gamma"), tab(CatchupTab, ALPHA))
        assertEquals(listOf("Alpha", "Epsilon", "Beta"), tab(FavoritesTab))
        assertEquals(listOf("Gamma", "Delta"), tab(HistoryTab))
        assertEquals(listOf("Gamma", "Delta"), tab(CustomCategoryTab("Kids")))
        assertEquals(listOf("Delta", "Gamma"), tab(CustomCategoryTab("Kids"), ALPHA))
        assertEquals(listOf("Gamma", "Alpha"), tab(CategoryTab(10)))
        assertEquals(listOf("Alpha", "Gamma"), tab(CategoryTab(10), ALPHA))
        assertEquals(listOf("Delta", "Epsilon", "Beta"), tab(CategoryTab(20)))
        assertEquals(listOf("Delta", "Beta", "Epsilon"), tab(CategoryTab(20), ALPHA))

        // Matching ignores case ("EL" finds Delta), and a search can reorder a tab:
        // CategoryTab(20) under ALPHA gives Delta, Beta, Epsilon with no term but Epsilon, Beta,
        // Delta with "e".
        assertEquals(listOf("Beta", "Delta"), tab(AllTab, search = "ta"))
        assertEquals(listOf("Delta"), tab(CatchupTab, search = "EL"))
        assertEquals(listOf("Epsilon", "Alpha"), tab(FavoritesTab, search = "l"))
        assertEquals(listOf("Gamma"), tab(HistoryTab, search = "ga"))
        assertEquals(listOf("Gamma", "Delta"), tab(CustomCategoryTab("Kids"), search = "a"))
        assertEquals(listOf("Epsilon", "Beta", "Delta"), tab(CategoryTab(20), ALPHA, "e"))

        // No source selected: the IN list gets -1 and the query stays valid, with no rows.
        assertEquals(emptyList<String>(), names(vm.pagingSource(AllTab, ProfileScope(profile, emptyList()), "", PLAYLIST)))
    }

    @Test
    fun writesReRunObservedQueriesAndInvalidatePagingSources() = runBlocking {
        val profile = fill()
        val dao = get<ChannelDao>()
        val source = get<ChannelsViewModel>().pagingSource(AllTab, ProfileScope(profile, listOf(2L)), "", PLAYLIST)
        val counts = ArrayList<Any?>()
        // take(2) ends the collection after the initial count and the one re-run that the insert
        // below should cause.
        val collecting = launch { dao.countInSources(listOf(2L)).take(2).toList(counts) }
        // The insert must come after the first emission, or it could be folded into the initial
        // count.
        while (counts.isEmpty()) delay(10)
        // Alpha, Beta and Epsilon are the profile's favourites, all in sources 1 and 2; the two
        // watched source-1 channels are Gamma and Delta.
        assertEquals(3, dao.countFavorites(profile, listOf(1L, 2L)).first())
        assertEquals(2, dao.countWatchHistory(profile, listOf(1L)).first())
        assertTrue(!source.invalid)
        // A write to the channels table, which must re-run the source-2 count from 2 to 3 and
        // invalidate the paging source built before it.
        dao.rowMapper.insert(dao.database, listOf(Channel(0, 2, "z", 20, 9, "Zeta")))
        collecting.join()
        assertEquals(listOf(2, 3), counts)
        assertTrue(source.invalid)
    }

    @Test
    fun framesResumeTheirOwnersAfterEachSuspension() = runBlocking {
        val profile = fill()
        val dao = get<ChannelDao>()
        val pages = ArrayList<Any?>()
        val collector = object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                pages.add(value)
            }
        }
        // Source 1 has three channels, and the collector receives them as a single page in
        // playlist order.
        assertEquals(3, ChannelSyncRepository(dao).sync(1, collector))
        assertEquals(listOf(listOf("Gamma", "Alpha", "Delta")), pages.map { (it as List<*>).map { c -> (c as Channel).name } })
        // Ids come back in the order asked for, the unknown 99 is skipped, and the second argument
        // caps the result at two rows.
        val loaded = ListLoader(dao).load(listOf(3L, 99L, 1L, 2L), 2) as List<*>
        assertEquals(listOf("Delta", "Gamma"), loaded.map { (it as Channel).name })
        assertEquals(2, CallHost(dao).call(listOf(2L, 1L)))
        val history = SuspendingCall(dao).execute(profile, "Gamma", "", 50, listOf(1L), 10) as List<*>
        assertEquals(listOf("Delta"), history.map { (it as Channel).name })
        // Five channels belong to sources 1 and 2, with Alpha Two of source 3 left out.
        assertEquals(5, SessionSyncService(dao).update(listOf(1L, 2L)))
    }

    @Test
    fun trailerStepPublishesAKnownKeyAndLoadsAMissingOne() {
        // Inserted by raw SQL so that movie 5 has a stored trailer key for the missing-key case
        // below.
        get<OwnTVDatabase>().execute("INSERT INTO movies (id, sourceId, name, trailer) VALUES (?, ?, ?, ?)", ArgsBinder(listOf(5L, 1L, "Film", "yt-5")))
        val vm = get<MediaViewModel>()
        val states = ArrayList<Any?>()
        val holder = object : StateHolder {
            override fun setValue(value: Any?) {
                states.add(value)
            }
        }
        val reported = ArrayList<Any?>()
        val collector = object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                reported.add(value)
            }
        }
        val known = TrailerState(5, MediaType.MOVIE, "given")
        ChannelFlowFactory(known, vm, holder, holder, collector, 1).invoke()
        // A state that already carries a key is published as it is, after false.
        assertEquals(listOf(false, known), states)
        ChannelFlowFactory(TrailerState(5, MediaType.MOVIE, null), vm, holder, holder, collector, 1).invoke()
        // The missing key is loaded asynchronously and reported through the collector, hence the
        // wait.
        await("trailer load") { reported.isNotEmpty() }
        assertEquals(TrailerState(5, MediaType.MOVIE, "yt-5"), reported.single())
    }

    @Test
    fun progressAndEpisodesAreReadPerProfileAndSeries() = runBlocking {
        val profile = fill()
        val progress = get<ProgressDao>() as ProgressDaoImpl
        progress.save(profile, 11, MediaType.MOVIE, 500, 1000, 2)
        progress.save(profile, 12, MediaType.EPISODE, 70, 900, 5)
        // Mode 0 maps each item to the fourth argument given to save. Mode 1 returns a single
        // entry: item 12, the one saved with the larger last argument (5 against 2).
        assertEquals(mapOf(11L to 500L, 12L to 70L), ProgressMapLoader(progress, 0).invoke(profile))
        assertEquals(12L, (ProgressMapLoader(progress, 1).invoke(profile) as ProgressEntry).itemId)

        val episodes = get<OwnTVDatabase>().episodeDao() as EpisodeDaoImpl
        episodes.insert(listOf(Episode(1, 7, 1, "e1", 2, 1), Episode(2, 7, 1, "e2", 1, 2), Episode(3, 7, 1, "e3", 1, 1), Episode(4, 9, 1, "e4", 1, 1)))
        val repository = get<EpisodeRepository>()
        // Only series 7's episodes are loaded, sorted by the constructor's fifth then sixth
        // values: e3 (1,1), e2 (1,2), e1 (2,1).
        repository.refresh(7, 8, "Series 7")
        assertEquals(listOf(3L, 2L, 1L), repository.episodesByProvider[7]!!.map { it.id })
        assertEquals(setOf(7L), repository.episodesByProvider.keys)
        assertEquals(1, repository.updateCount.value)
        get<SettingsStore>().load()
        assertEquals("Series 7", get<SettingsStore>().data.value["episode_sync_label"])
        // The position saved is refresh's first argument, 7, not its second.
        assertEquals(7L, get<SettingsStore>().data.value["episode_sync_position"])
    }

    @Test
    fun settingsChangesAreWrittenFlushedAndReloaded() = runBlocking {
        val holder = get<SettingsStateHolder>()
        val settings = holder.settingsRepository
        val file = File(RuntimeEnvironment.getApplication().dataDir, "shared_prefs/settings.xml")
        settings.setSortMode(MediaType.LIVE, ALPHA)
        assertEquals(ALPHA, settings.sortMode(MediaType.LIVE).first())
        // The repository returns the new mode at once while the file is written later, so the test
        // polls the XML file.
        await("flushed sort mode") { file.exists() && "ALPHA" in file.readText() }

        holder.settingsStore.edit { (it as PrefsEditor).put(PrefKey("sort_mode_LIVE"), "PLAYLIST") }
        // A direct edit of the store is not seen by sortMode until CacheFlushJob with mode 1 has
        // run.
        assertEquals(ALPHA, settings.sortMode(MediaType.LIVE).first())
        CacheFlushJob(holder, 1).run()
        assertEquals(PLAYLIST, settings.sortMode(MediaType.LIVE).first())

        holder.settingsStore.edit(EpisodeSyncer(3, 9, true, "Season 1"))
        // Mode 0 writes the edited values to the settings file. Mode 2 then publishes
        // episode_sync_end_position, here the second EpisodeSyncer argument.
        CacheFlushJob(holder, 0).run()
        assertTrue("Season 1" in file.readText())
        CacheFlushJob(holder, 2).run()
        assertEquals(9L, holder.settingsStore.data.value["episode_sync_end_position"])
    }

    @Test
    fun retriedFlushStopsAtTheFirstSuccessAndThrowsTheSixthFailure() = runBlocking {
        var tries = 0
        // One failure, then a success: the task stops after its second try.
        RetryFlushTask { if (++tries < 2) throw IOException("busy") }()
        assertEquals(2, tries)
        tries = 0
        // A task that always fails is tried six times, and the last IOException escapes with its
        // message unchanged.
        val error = runCatching { RetryFlushTask { tries++; throw IOException("disk full") }() }.exceptionOrNull()
        assertEquals("disk full", error?.message)
        assertEquals(6, tries)
    }
}
