/*
 * Moves titles and categories by hand and checks that saving stores the order while cancelling
 * restores the previous sort. This is done once through the rendered browser and once through
 * ReorderViewModel actions. seed runs before each test and gives both tests a known catalogue: an
 * active profile, two movie categories, four movies with playlist positions 0 to 3, A to Z sorting
 * and provider metadata. The browser test clicks labels and compares screen dumps; the view-model
 * test feeds action ids and reads the content_order table.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import tv.own.owntv.core.settings.SettingsRepository
import tv.own.owntv.core.settings.`SettingsRepository$SortMode`.ALPHA
import tv.own.owntv.core.settings.`SettingsRepository$SortMode`.PLAYLIST

/** Titles and categories moved by hand, in the browser (ids 0, 20-27) and on its ReorderViewModel (ids 1-8). */
@RunWith(RobolectricTestRunner::class)
class ReorderActionsTest {

    /** Movies sorted A to Z, no TMDB look-ups; Drama holds Charlie, Bravo, Alpha in playlist order, Comedy holds Delta. */
    @Before
    fun seed() = runBlocking {
        val db = get<OwnTVDatabase>()
        val settings = get<SettingsRepository>()
        // The new profile becomes the active one. commit writes synchronously, so the setting is
        // in place before anything reads it.
        settings.prefs.edit().putLong("active_profile_id", db.profileDao().insert("Me")).commit()
        // Drama's stored order is later read under the context key 'cat:1:d'.
        get<CategoryDao>().insert(Category(10, 1, "d", MediaType.MOVIE, "Drama"))
        get<CategoryDao>().insert(Category(11, 1, "c", MediaType.MOVIE, "Comedy", 1))
        // The index becomes both remoteId and sortOrder. Drama's playlist order is therefore
        // Charlie 0, Bravo 1, Alpha 2, and Delta sits alone in Comedy.
        listOf("Charlie" to 10, "Bravo" to 10, "Alpha" to 10, "Delta" to 11).forEachIndexed { i, (name, category) ->
            db.insert("movies", cv("sourceId" to 1, "remoteId" to "$i", "categoryId" to category, "name" to name, "sortOrder" to i))
        }
        // With ALPHA set, the browser first lists Alpha, Bravo, Charlie, so a move shows up as a
        // switch to playlist order.
        settings.setSortMode(MediaType.MOVIE, ALPHA)
        settings.setText(MetadataConfig.MODE, "PROVIDER")
    }

    @Test
    fun theBrowserMovesTitlesAndCategoriesSavesOrCancels() {
        // setup runs the activity through its start-up, so UiHost.current is set by the next line.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val host = UiHost.current!!
        /** Clicks, then waits for [then] on the screen, with a move's row only if [then] names it. */
        fun step(click: String, vararg then: String) {
            assertTrue(click, host.click(click))
            // The wait also requires "Moving" on screen exactly when an expected text contains it.
            // A step that ends a move therefore waits for the move row to disappear, not just for
            // text that was already there.
            host.until(then.toList()) { d -> then.all { it in d } && ("Moving" in d) == then.any { "Moving" in it } }
        }
        await("the sidebar") { "[Drama (3)]" in host.dump() }
        step("Drama", "[A to Z]   [List view]\n[Alpha]   [Bravo]   [Charlie]\n")
        // A move shows the playlist order; cancel brings the sort back and leaves the order.
        step("Bravo", "[Move title]")
        // Starting a move switches to playlist order, shows Bravo at its stored place (2 of 3) and
        // marks it with *.
        step("Move title", "Moving Bravo (2 of 3)", "[Playlist order]   [List view]\n[Charlie]   *[Bravo]   [Alpha]\n")
        step("Move up", "Moving Bravo (1 of 3)", "\n*[Bravo]   [Charlie]   [Alpha]\n")
        // Cancel restores A to Z, leaves Bravo selected and stores nothing.
        step("Cancel move", "[A to Z]   [List view]\n[Alpha]   *[Bravo]   [Charlie]\n")
        // Down and saved: the list reads the stored order, still in playlist order.
        step("Move title", "Moving Bravo (2 of 3)")
        step("Move down", "Moving Bravo (3 of 3)")
        // After one down, Bravo is third of three. Saving keeps playlist order, which now reads
        // Charlie, Alpha, Bravo.
        step("Save order", "[Playlist order]   [List view]\n[Charlie]   [Alpha]   *[Bravo]\n")
        // The selected category: down and cancelled, then down and saved (the sidebar keeps it selected).
        step("Move category", "Moving Drama (1 of 2)")
        step("Move down", "Moving Drama (2 of 2)")
        // Cancelling a category move puts Drama back above Comedy and keeps it selected.
        step("Cancel move", "[Move category]", "*[Drama (3)]\n[Comedy (1)]\n")
        step("Move category", "Moving Drama (1 of 2)")
        step("Move down", "Moving Drama (2 of 2)")
        step("Save order", "[Comedy (1)]\n*[Drama (3)]\n")
    }

    @Test
    fun reorderViewModelMovesWithinBoundsCommitsAndCancels() {
        val db = get<OwnTVDatabase>()
        // The container's ReorderViewModel is a VodViewModel; it is cast so that both its browse
        // and reorder members can be reached.
        val vm = get<ReorderViewModel>() as VodViewModel
        fun act(id: Int) = ActionFunctionAdapter(vm as ReorderViewModel, id.toByte()).invoke()
        fun moving() = (vm.itemMove.value as ReorderMoveState?)?.items?.map { (it as VodItem).name }
        vm.show(MediaType.MOVIE)
        // drop(2) at the end shows that the two seeded categories come after two other entries, so
        // four is the full list.
        await("categories") { vm.categories.value.size == 4 }
        vm.selectCategory(2)
        vm.select(VodItem(db.count("SELECT id FROM movies WHERE name = 'Bravo'", null).toLong(), "Bravo", null, null, null, null))
        act(0)
        await("a move") { vm.itemMove.value != null }
        // Id 0 starts the move and id 1 moves up. From Charlie, Bravo, Alpha, the first up puts
        // Bravo on top, and the second is stopped there by the bound.
        repeat(2) { act(1) }
        assertEquals(listOf("Bravo", "Charlie", "Alpha"), moving())
        // Id 4 cancels and clears the move at once, while the A to Z sort comes back
        // asynchronously.
        act(4)
        assertNull(vm.itemMove.value)
        await("the sort restored") { vm.sort.value == ALPHA }
        act(0)
        await("a move") { vm.itemMove.value != null }
        repeat(2) { act(2) }
        // With id 2, two downs take Bravo from first to last: Charlie, Alpha, Bravo.
        assertEquals(listOf("Charlie", "Alpha", "Bravo"), moving())
        // Id 3 commits. The rows are written asynchronously under Drama's context key, and the
        // sort switches to PLAYLIST.
        act(3)
        await("the stored order") {
            rows("SELECT m.name FROM content_order o JOIN movies m ON m.id = o.itemId WHERE o.contextKey = 'cat:1:d' ORDER BY o.position") == listOf("Charlie", "Alpha", "Bravo")
        }
        assertEquals(PLAYLIST, vm.sort.value)
        vm.startCategoryMove()
        act(5)
        act(6)
        // Starting from Drama, Comedy, id 5 leaves Drama on top and id 6 puts it below Comedy; id
        // 8 then drops the move.
        assertEquals(listOf("Comedy", "Drama"), (vm.categoryMove.value as CategoryMoveState).items.map { it.name })
        act(8)
        assertNull(vm.categoryMove.value)
        vm.startCategoryMove()
        act(6)
        act(7)
        // Ids 6 and 7 move and save, and the stored order shows up in the reloaded category list.
        await("the stored category order") { vm.categories.value.map { it.name }.drop(2) == listOf("Comedy", "Drama") }
    }
}
