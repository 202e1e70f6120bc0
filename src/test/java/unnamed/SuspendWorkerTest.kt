package unnamed

import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.player.VodEnginePin
import tv.own.owntv.stubs.OpenSubtitlesServer
import tv.own.owntv.ui.components.BrowseMode

@RunWith(RobolectricTestRunner::class)
class SuspendWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each read sees what the bodies just committed.
     */
    private val prefs get() = app.getSharedPreferences("settings", 0)
    /**
     * suspendCoroutineUninterceptedOrReturn returns the block's value directly, unless it is
     * COROUTINE_SUSPENDED; in that case the caller waits until the continuation is resumed.
     */
    private suspend fun run(w: SuspendWorker, receiver: Any?) = suspendCoroutineUninterceptedOrReturn<Any?> { w.invoke(receiver, ContinuationFrame.of(it)) }
    private fun edit(w: SuspendWorker) = runBlocking { get<SettingsStore>().edit { run(w, it) } }
    /**
     * Wraps a lambda as an explicit Function1 object for the bodies that take one.
     */
    private fun fn(f: (Any?) -> Any?) = object : Function1<Any?, Any?> { override fun invoke(p: Any?) = f(p) }

    @Test
    fun prefsBodiesMergeRenameJoinPinAndRemap() {
        val favourites = SetKeys(PrefKey("fav_local"), PrefKey("fav_merged"))
        edit(SuspendWorker(favourites, setOf("a"), setOf("b"), null, 5))
        edit(SuspendWorker(favourites, "a", "c", null, 6))
        // Label 5 puts "a" in the local set and "b" in the merged one. Renaming "a" to "c" with
        // label 6 touches only the local set.
        assertEquals(setOf("c") to setOf("b"), prefs.getStringSet("fav_local", null) to prefs.getStringSet("fav_merged", null))
        val pins = PlaybackKeys(PrefKey("compat_vod_mpv"), PrefKey("compat_vod_exo"))
        edit(SuspendWorker(pins, setOf("1:x"), emptySet<String>(), null, 13))
        edit(SuspendWorker(pins, "1:x", "1:y", null, 14))
        assertEquals(setOf("1:y"), prefs.getStringSet("compat_vod_mpv", null))
        edit(SuspendWorker(pins, VodEnginePin.EXO, "1:y", null, 15))
        // Pinning "1:y" to ExoPlayer moves it out of the mpv set and into the ExoPlayer set.
        assertEquals(emptySet<String>() to setOf("1:y"), prefs.getStringSet("compat_vod_mpv", null) to prefs.getStringSet("compat_vod_exo", null))
        edit(SuspendWorker(get<SettingsStore>(), "main", listOf("a", "b"), null, 10))
        // The list is stored comma-joined under a key built from the menu name.
        assertEquals("a,b", prefs.getString("settings_menu_order_main", null))

        prefs.edit().putString("playlists", """[{"id":5,"name":"Old","address":" http://a ","details":"d1"}]""").commit()
        val ids = HashMap<Long, Long>()
        // Entry 10 matches stored playlist 5 by address, although the stored address is padded
        // with spaces; entry 11 matches nothing.
        edit(SuspendWorker(PlaylistStore(), listOf(PlaylistEntry(10, "New", "http://a", null, null, null), PlaylistEntry(11, "B", "http://b", "d2", null, null)), ids, null, 4))
        assertEquals(mapOf(10L to 5L, 11L to -1L), ids)
        // The matched playlist takes the new name but keeps its padded address and details d1, and
        // the new one gets id -1. org.json escapes each slash as \/.
        assertEquals("""[{"id":5,"name":"New","address":" http:\/\/a ","details":"d1"},{"id":-1,"name":"B","address":"http:\/\/b","details":"d2"}]""",
            prefs.getString("playlists", null))
        // New ids count down, so the next free id after -1 is -2.
        assertEquals(-2L, prefs.getLong("playlist_next_id", 0))

        val saved = JSONObject().put("5", JSONObject().put("sourceId", 1).put("remoteId", "101").put("name", "News")).put("6", JSONObject().put("sourceId", 2).put("name", "X"))
        edit(SuspendWorker(saved, setOf(5L, 6L), mapOf(1L to 7L), null, 9))
        // Saved channel 5's source 1 is remapped to 7 through the map, and itemId -1 is added.
        assertEquals("""{"sourceId":7,"remoteId":"101","name":"News","itemId":-1}""", prefs.getString("startup_channel_5", null))
        // Channel 6's source 2 has no mapping, so its stored startup channel is removed.
        assertTrue(!prefs.contains("startup_channel_6"))
    }

    @Test
    fun listingCleanupCatalogAndSubtitleBodies(): Unit = runBlocking {
        val dir = File(app.filesDir, "browse").apply { File(this, "sub").mkdirs() }
        listOf("b.M3U8", "a.m3u", "c.txt").forEach { File(dir, it).writeText("x") }
        val listing = run(SuspendWorker(BrowseMode.FILE, dir, setOf("m3u", "m3u8"), null), null) as FileListing
        // In FILE mode, extensions match whatever their case, directories and files are listed
        // apart, and names come sorted; c.txt is left out.
        assertEquals(listOf("sub") to listOf("a.m3u", "b.M3U8"), listing.directories.map { (it as File).name } to listing.files.map { (it as File).name })
        // FOLDER mode lists no files at all.
        assertEquals(emptyList<Any>(), (run(SuspendWorker(BrowseMode.FOLDER, dir, null, null), null) as FileListing).files)

        var ran = false
        run(SuspendWorker(app, "browse", object : Function1<Any?, Any?> { override fun invoke(p: Any?) = Unit.also { ran = true } }, SnapshotState(true), null, 12), null)
        // The cleanup body runs the callback and deletes the browse directory along with its
        // contents.
        assertTrue(ran && !dir.exists())

        val snapshot = CatalogSnapshot(mapOf("1:101" to "My News"), mapOf("1:101" to true))
        assertEquals(ResolvedItem("1:101", 3, "News", "My News", true, true),
            run(SuspendWorker(object : CatalogSource {}, MediaRef(MediaType.LIVE), snapshot, null, 2), LiveItem(3, 1, "News", "101")))
        // With an EPISODE reference and no remote id, the same body resolves nothing.
        assertNull(run(SuspendWorker(object : CatalogSource {}, MediaRef(MediaType.EPISODE), snapshot, null, 2), LiveItem(3, 1, "News", null)))
        assertEquals(listOf(1.0, 2.0), run(SuspendWorker(listOf(4, 7), "5", fn { (it as String).toInt() }, fn { it }, null, 3), null))

        OpenSubtitlesServer(File("stubs/host/data"), 0).use { server ->
            prefs.edit().putString(OpenSubtitlesApi.BASE_URL, server.url()).commit()
            val api = get<OpenSubtitlesApi>()
            val token = api.request("POST", "/login", "demo-key", null, JSONObject().put("username", "demo").put("password", "demo123")).getString("token")
            val user = run(SuspendWorker(api, "demo-key", token, "demo", null, 8), null) as OpenSubtitlesUser
            assertEquals("demo" to 17, user.username to user.info!!.getInt("remaining_downloads"))
            // Label 7 ends the session, so the same user lookup then fails with HTTP 401.
            run(SuspendWorker(api, "demo-key", token, null, 7), null)
            assertEquals(401, runCatching { run(SuspendWorker(api, "demo-key", token, "demo", null, 8), null) }.exceptionOrNull().let { (it as HttpError).code })
            // Calling label 7 again on the ended session does not throw.
            run(SuspendWorker(api, "demo-key", token, null, 7), null)
        }
    }
}
