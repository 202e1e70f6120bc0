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
import org.robolectric.shadows.ShadowLooper
import tv.own.owntv.MainActivity
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.model.SourceType
import tv.own.owntv.stubs.StandInServers
import unnamed.DownloadQueue
import unnamed.Koin
import unnamed.SourceDraft
import unnamed.SourceRepository
import unnamed.UiHost
import unnamed.cv

@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    private val servers = StandInServers(File("stubs/host/data"), 0, 0, 0)
    private val panel = StandInServers.url(servers.panel)
    private val db get() = Koin.scope().get(OwnTVDatabase::class, null) as OwnTVDatabase
    private val queue get() = Koin.scope().get(DownloadQueue::class, null) as DownloadQueue
    private val files get() = RuntimeEnvironment.getApplication().filesDir

    @After
    fun stop() = servers.close()

    /** Starts the app on its Downloads tab with an Xtream source of the stand-in panel; gives the host and the source id. */
    private fun start(): Pair<UiHost, Long> {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val host = UiHost.current!!
        host.click("Downloads")
        val repo = Koin.scope().get(SourceRepository::class, null) as SourceRepository
        return host to runBlocking { repo.save(SourceDraft(type = SourceType.XTREAM, name = "Demo", url = panel, username = "demo", password = "demo123")) }
    }

    private fun UiHost.await(vararg texts: String): String {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            ShadowLooper.idleMainLooper()
            val screen = dump()
            if (texts.all { it in screen }) return screen
            check(System.currentTimeMillis() < end) { "timed out waiting for ${texts.toList()} on\n$screen" }
            Thread.sleep(20)
        }
    }

    private fun stream(id: Int, size: Int) = ByteArray(size) { (id * 31 + it).toByte() }

    @Test
    fun queuedMoviesWaitThenDownloadInTurnToDiskAndAMissingStreamFails() {
        val (host, source) = start()
        repeat(3) { host.key("right") }
        host.key("ok")
        fun movie(remoteId: String, name: String) = db.insert("movies", cv("sourceId" to source, "remoteId" to remoteId, "name" to name, "containerExt" to "mp4"))
        val first = movie("1101", "Office Party")
        val second = movie("1001", "The Long Road")
        val missing = movie("9999", "Lost Reel")
        for (id in listOf(first, second, missing)) runBlocking { queue.enqueue(id, MediaType.MOVIE).join() }

        host.await("Active (1)\nOffice Party", "Waiting (2)\nThe Long Road")
        val notes = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals("Downloading", notes.allNotifications.single().extras.getString("android.title"))
        host.await("Active (1)\nThe Long Road")
        val done = host.await("Completed (2)\nOffice Party", "Failed (1)\nLost Reel")
        assertTrue(done, "The Long Road   256 of 256 KB   Completed" in done && "Lost Reel   0 KB   Failed: HTTP 404" in done)
        assertArrayEquals(stream(1001, 262144), File(files, "downloads/$second.mp4").readBytes())
    }

    @Test
    fun aRecordingWritesTheLiveStreamForTheTimeAsked() {
        val (host, source) = start()
        val channel = db.insert("channels", cv("sourceId" to source, "remoteId" to "101", "number" to 1, "name" to "Daily News",
            "url" to "$panel/live/demo/demo123/101.ts"))
        val start = System.currentTimeMillis() + 1000
        runBlocking { queue.record(channel, start, start + 3000).join() }
        host.await("Waiting (1)\nDaily News")
        host.await("Active (1)\nDaily News")
        host.await("Completed (1)\nDaily News")
        assertTrue(System.currentTimeMillis() >= start + 3000)
        val bytes = File(files, "recordings/1.ts").readBytes()
        // 64 KiB a second from the first byte (the connection takes its time) to the end, at most 3 s and a chunk.
        assertTrue("${bytes.size}", bytes.isNotEmpty() && bytes.size <= 3 * 65536 + 6553)
        assertArrayEquals(stream(101, bytes.size), bytes)
    }
}
