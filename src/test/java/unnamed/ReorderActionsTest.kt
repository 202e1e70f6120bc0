package unnamed

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.settings.SettingsRepository
import tv.own.owntv.core.settings.SettingsRepository.VodViewMode
import tv.own.owntv.core.settings.`SettingsRepository$SortMode`.ALPHA
import tv.own.owntv.core.settings.`SettingsRepository$SortMode`.PLAYLIST

/** Job 20: the browser's view model as the container builds it, moved through ActionFunctionAdapter (ids 0-8 and 20-29). */
@RunWith(RobolectricTestRunner::class)
class ReorderActionsTest {
    private inline fun <reified T : Any> get(): T = Koin.scope().get(T::class, null) as T

    private fun await(what: String, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!ok()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    private fun act(vm: VodViewModel, id: Int) = (if (id < 9) ActionFunctionAdapter(vm as ReorderViewModel, id.toByte()) else ActionFunctionAdapter(vm as Any, id.toByte())).a()

    private fun moving(vm: VodViewModel) = (vm.itemMove.value as ReorderMoveState?)?.items?.map { (it as VodItem).name }

    /** A browser on Drama's [focus] (Movies: Drama with Alpha, Bravo, Charlie; Comedy with Delta). */
    private fun browser(focus: String) = get<VodViewModel>().apply {
        show(MediaType.MOVIE)
        await("categories") { categories.value.size == 4 }
        selectCategory(2)
        select(VodItem(get<OwnTVDatabase>().count("SELECT id FROM movies WHERE name = '$focus'", null).toLong(), focus, null, null, null, null))
    }

    private fun startMove(vm: VodViewModel): List<String>? {
        act(vm, 0)
        await("a move") { vm.itemMove.value != null }
        return moving(vm)
    }

    @Test
    fun movesCommitToTheContentOrderOrCancelAndTheTogglesSwitch() {
        val db = get<OwnTVDatabase>()
        val settings = get<SettingsRepository>()
        runBlocking {
            settings.prefs.edit().putLong("active_profile_id", db.profileDao().insert("Me")).commit()
            get<CategoryDao>().insert(Category(10, 1, "d", MediaType.MOVIE, "Drama"))
            get<CategoryDao>().insert(Category(11, 1, "c", MediaType.MOVIE, "Comedy", 1))
        }
        listOf("Alpha" to 10, "Bravo" to 10, "Charlie" to 10, "Delta" to 11).forEachIndexed { i, (name, category) ->
            db.insert("movies", cv("sourceId" to 1, "remoteId" to "$i", "categoryId" to category, "name" to name, "sortOrder" to i))
        }
        settings.setSortMode(MediaType.MOVIE, ALPHA)
        val vm = browser("Bravo")
        await("the saved sort") { vm.sort.value == ALPHA }
        // Up (twice: nothing above the first), then cancel: the sort the move replaced comes back, the order is untouched.
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), startMove(vm))
        assertEquals(ALPHA, vm.previousSortMode)
        await("playlist order while moving") { vm.sort.value == PLAYLIST }
        act(vm, 1)
        act(vm, 20)
        assertEquals(listOf("Bravo", "Alpha", "Charlie"), moving(vm))
        act(vm, 4)
        await("the sort restored") { vm.sort.value == ALPHA }
        assertNull(vm.itemMove.value)
        // Down to the end and saved: a new view model reads the stored order; the sort stays in playlist order.
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), startMove(vm))
        repeat(2) { act(vm, 21) }
        act(vm, 2)
        assertEquals(listOf("Alpha", "Charlie", "Bravo"), moving(vm))
        act(vm, 22)
        await("the stored order") { db.count("SELECT COUNT(*) FROM content_order WHERE contextKey = 'cat:1:d' AND mediaType = 'MOVIE'", null) == 3 }
        assertNull(vm.previousSortMode)
        val again = browser("Alpha")
        assertEquals(listOf("Alpha", "Charlie", "Bravo"), startMove(again))
        act(again, 23)
        assertEquals(PLAYLIST, again.sort.value)
        // Categories: up from the top does nothing, down then cancel; down and save reorders the sidebar, Drama kept selected.
        vm.startCategoryMove()
        act(vm, 24)
        act(vm, 25)
        assertEquals(listOf("Comedy", "Drama"), (vm.categoryMove.value as CategoryMoveState).items.map { it.name })
        act(vm, 27)
        assertNull(vm.categoryMove.value)
        vm.startCategoryMove()
        act(vm, 6)
        act(vm, 7)
        await("the stored category order") { vm.categories.value.map { it.name }.drop(2) == listOf("Comedy", "Drama") }
        assertEquals(3, vm.category.value)
        // Sort and view toggles.
        act(vm, 28)
        act(vm, 29)
        await("toggled") { vm.sort.value == ALPHA && vm.viewMode.value == VodViewMode.LIST }
    }
}
