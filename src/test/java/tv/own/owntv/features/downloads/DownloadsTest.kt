/*
 * Drives the app's downloads and recordings end to end under Robolectric, against the panel and
 * file servers started from StandInServers. Each test builds its data through the Koin-resolved
 * database, settings and source repository, then either drives the UI through UiHost or calls
 * DownloadQueue directly. It then checks the screen text, the downloads table and the bytes
 * written to disk. Written files are compared with stream(), which has to produce the same byte
 * pattern the servers send for a given id.
 */
package tv.own.owntv.features.downloads

import android.app.NotificationManager
import android.content.Context
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.own.owntv.MainActivity
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.metadata.MetadataConfig
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.model.SourceType
import tv.own.owntv.core.settings.SettingsRepository
import tv.own.owntv.stubs.StandInServers
import unnamed.ArgsBinder
import unnamed.DownloadQueue
import unnamed.Koin
import unnamed.SourceDraft
import unnamed.SourceRepository
import unnamed.UiHost
import unnamed.await
import unnamed.cv

@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own servers; stop closes
     * them after the test.
     */
    private val servers = StandInServers(File("stubs/host/data"), 0, 0, 0)
    private val panel = StandInServers.url(servers.panel)
    /**
     * These are getters, not stored values, so each use looks the object up in the current Koin
     * scope.
     */
    private val db get() = Koin.scope().get(OwnTVDatabase::class, null) as OwnTVDatabase
    private val queue get() = Koin.scope().get(DownloadQueue::class, null) as DownloadQueue

    @After
    fun stop() = servers.close()

    /** A profile (so the shell opens) and an Xtream source of the stand-in panel (its id). */
    private fun source() = runBlocking {
        // The metadata mode is written before the source is saved, and the value of save becomes
        // the result of source(), which the tests use as the source id.
        db.profileDao().insert("Me")
        (Koin.scope().get(SettingsRepository::class, null) as SettingsRepository).setText(MetadataConfig.MODE, "PROVIDER")
        (Koin.scope().get(SourceRepository::class, null) as SourceRepository).save(SourceDraft(type = SourceType.XTREAM, name = "Demo", url = panel,
            username = "demo", password = "demo123"))
    }

    /**
     * setup() takes the activity through its start-up; the UiHost it leaves in UiHost.current is
     * asserted non-null, so a missing host fails here.
     */
    private fun open() = Robolectric.buildActivity(MainActivity::class.java).setup().let { UiHost.current!! }

    /**
     * Assumes the row exists; if moveToFirst finds nothing, getString on the empty cursor fails,
     * so callers pass ids they know were written.
     */
    private fun path(table: String, id: Long) = db.query("SELECT path FROM $table WHERE id = ?", ArgsBinder(listOf(id))).use { it.moveToFirst(); File(it.getString(0)) }

    /** The download row's status, title, bytes and error once [done] holds for them. */
    private fun row(id: Long, done: (String, Long) -> Boolean): List<String?> {
        var r: List<String?>? = null
        // The first lambda renders the last row read, for await's message; the block runs the
        // query again on every poll.
        await({ "$r" }) {
            r = db.query("SELECT status, downloadedBytes, title, error FROM downloads WHERE id = ?", ArgsBinder(listOf(id))).use {
                if (it.moveToFirst()) listOf(it.getString(0), it.getString(1), it.getString(2), it.getString(3)) else null }
            // A missing row leaves r null, so the check is false and polling goes on; status and
            // downloadedBytes are asserted non-null once a row exists.
            r?.let { done(it[0]!!, it[1]!!.toLong()) } == true
        }
        return r!!
    }

    /**
     * Each byte is (id * 31 + index) truncated to a byte, so for id 1001 the file starts 55, 56,
     * 57 and the pattern repeats every 256 bytes.
     */
    private fun stream(id: Int, size: Int) = ByteArray(size) { (id * 31 + it).toByte() }

    @Test
    fun moviesQueuedFromTheDetailsPanelWaitThenDownloadInTurnToDiskAndAMissingStreamFails() {
        val source = source()
        val names = listOf("1001" to "The Long Road", "1101" to "Office Party", "9999" to "Lost Reel")
        for ((remoteId, name) in names) db.insert("movies", cv("sourceId" to source, "remoteId" to remoteId, "name" to name, "containerExt" to "mp4"))
        val host = open()
        for ((_, name) in names) {
            // Each title is opened on its details panel and queued in list order, so The Long Road
            // is queued first.
            host.await("[$name]")
            host.click(name)
            host.await("\n$name\n", "[Download]")
            host.click("Download")
        }
        host.click("Downloads")
        // Three steps right and then ok select a tab; the awaits after it expect the Active and
        // Waiting groups on it.
        repeat(3) { host.key("right") }
        host.key("ok")

        // One active and two waiting shows that queued downloads run one at a time, in the order
        // they were queued.
        host.await("Active (1)\nThe Long Road", "Waiting (2)\nOffice Party")
        val notes = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // single() also checks that exactly one notification is posted while a download runs.
        assertEquals("Downloading", notes.allNotifications.single().extras.getString("android.title"))
        host.await("Active (1)\nOffice Party")
        val done = host.await("Completed (2)\nThe Long Road", "Failed (1)\nLost Reel")
        // Remote id 9999 gets an HTTP 404, so Lost Reel fails at 0 KB while the others complete.
        assertTrue(done, "The Long Road   256 of 256 KB   Completed" in done && "Lost Reel   0 KB   Failed: HTTP 404" in done)
        // Row 1 is The Long Road (remote id 1001); 262144 bytes is the 256 KB shown on screen.
        assertArrayEquals(stream(1001, 262144), path("downloads", 1).readBytes())
    }

    @Test
    fun overlappingRecordingsEachWriteTheirLiveStreamForTheTimeAskedAndOneWhoseTimePassedFails() {
        val source = source()
        val host = open()
        host.click("Downloads")
        val channels = listOf(101 to "Daily News", 102 to "World Report").map { (remoteId, name) ->
            db.insert("channels", cv("sourceId" to source, "remoteId" to "$remoteId", "number" to 1, "name" to name, "url" to "$panel/live/demo/demo123/$remoteId.ts"))
        }
        // The first window, from start - 3000 to start - 2000, ends about a second before now, so
        // it fails. The other two share the window from start to start + 3000, so they overlap and
        // run side by side.
        val start = System.currentTimeMillis() + 1000
        runBlocking {
            queue.record(channels[0], start - 3000, start - 2000).join()
            for (channel in channels) queue.record(channel, start, start + 3000).join()
        }
        host.await("Failed (1)\nDaily News   0 KB   Failed: The time asked passed before any byte was written")
        host.await("Waiting (2)\nDaily News")
        host.await("Active (2)\nDaily News")
        host.await("Completed (2)\nDaily News")
        // The wall clock must have passed the window's end, so the recordings did not finish
        // before their time.
        assertTrue(System.currentTimeMillis() >= start + 3000)
        // Id 1 is the failed recording, so the two written files are ids 2 and 3.
        for ((id, remoteId) in listOf(2L to 101, 3L to 102)) {
            val bytes = path("recordings", id).readBytes()
            // 64 KiB a second from the first byte (the connection takes its time) to the end, at most 3 s and a chunk.
            assertTrue("${bytes.size}", bytes.isNotEmpty() && bytes.size <= 3 * 65536 + 6553)
            // The bytes must match the channel's pattern from index 0, so the file starts at the
            // first byte the stream sent.
            assertArrayEquals(stream(remoteId, bytes.size), bytes)
        }
    }

    @Test
    fun anEpisodeCutOffBeforeItsLengthFails() {
        val source = source()
        val series = db.insert("series", cv("sourceId" to source, "remoteId" to "5001", "name" to "Harbour Lights"))
        val episode = db.insert("episodes", cv("providerId" to series, "sourceId" to source, "remoteId" to "50012", "season" to 1, "episode" to 2,
            "title" to "The Pier", "containerExt" to "mp4"))
        runBlocking { queue.enqueue(episode, MediaType.EPISODE).join() }
        // Waits until bytes have been written, so closing the servers next cuts the download
        // partway through.
        row(1) { status, bytes -> status == "ACTIVE" && bytes > 0 }
        // This close happens mid-test; @After calls close again at the end.
        servers.close()
        // bytes is the string from downloadedBytes, so the expected error uses the exact count
        // written before the cut.
        val (_, bytes, title, error) = row(1) { status, _ -> status == "FAILED" }
        // The title is built from the series name plus the season and episode numbers, as S1E2.
        assertEquals("Harbour Lights S1E2", title)
        assertEquals("Stream ended after $bytes of 131072 bytes", error)
    }
}
