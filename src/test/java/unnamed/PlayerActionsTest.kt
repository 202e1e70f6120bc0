package unnamed

import android.content.Context
import java.io.File
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.own.owntv.core.player.EnginePreference
import tv.own.owntv.player.HudDialog
import tv.own.owntv.player.PlaybackErrorLog
import tv.own.owntv.player.`PlaybackErrorLog$Kind`
import tv.own.owntv.player.PlayerFailureReason
import tv.own.owntv.player.StreamEngine
import tv.own.owntv.stubs.StandInServers

/** The players as the container builds them, driven through ActionFunctionAdapter. */
@RunWith(RobolectricTestRunner::class)
class PlayerActionsTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts its own servers and
     * stop closes them.
     */
    private val servers = StandInServers(File("stubs/host/data"), 0, 0, 0)


    @After
    fun stop() = servers.close()

    /**
     * For example, stream("live/demo/demo123/101") gives the panel's URL followed by
     * /live/demo/demo123/101.m3u8.
     */
    private fun stream(path: String) = "${StandInServers.url(servers.panel)}/$path.m3u8"

    /**
     * A channel has an archive only when days is above zero: days = 3 gives hasCatchup true and
     * catchupDays 3. The password slot lets a test ask for a stream that the panel refuses.
     */
    private fun channel(id: String, days: Int = 0, password: String = "demo123") =
        Channel(sourceId = 1, remoteId = id, categoryId = null, number = 1, name = "Channel $id", url = stream("live/demo/$password/$id"), hasCatchup = days > 0, catchupDays = days)

    @Test
    fun liveRewindForwardGoLiveJumpsEngineAndDialog() {
        val vm = get<LivePlayerViewModel>()
        fun act(id: Int) = ActionFunctionAdapter(vm, id.toByte()).invoke()
        // Settled means the engine plays, no catch-up seek is waiting and no engine switch is
        // running. Asserting before that would read the state mid-change.
        fun settled() = vm.engine?.playing == true && vm.catchupController.pendingSeek.value == null && !vm.isSwitching.value
        val news = channel("101", days = 3)
        vm.playChannel(news)
        await("live") { settled() }
        val edge = vm.engine!!.liveEdgeMs
        assertEquals(edge, vm.engine!!.position.value)
        // Id 14 returns the offered jump steps in seconds. Id 15 returns the archive window, here
        // 3 × 86,400 = 259,200 seconds for a three-day channel.
        assertEquals(listOf(10, 30, 60, 300, 600, 1800, 3600), act(14))
        assertEquals(3 * 86_400, act(15))
        // Rewind moves back in the archive; rewind, forward comes back to the same spot; go live plays the channel at its edge.
        act(11)
        await("rewound") { settled() }
        val back = vm.engine!!.position.value
        // One rewind lands 30,000 ms before the live edge, and the engine moves to the channel URL
        // with a utc query so that the archive plays.
        assertEquals(edge - 30_000, back)
        assertTrue(vm.engine!!.url!!.startsWith(news.url + "?utc="))
        act(11)
        // A second rewind reaches edge − 60,000, and one forward returns to edge − 30,000, the
        // first rewound spot.
        await("rewound again") { settled() && vm.engine!!.position.value == edge - 60_000 }
        act(12)
        await("forward") { settled() && vm.engine!!.position.value == back }
        act(13)
        await("live again") { settled() && vm.engine!!.url == news.url }
        assertEquals(vm.engine!!.liveEdgeMs, vm.engine!!.position.value)
        // Going live restores the plain channel URL and resets the catch-up offset to zero.
        assertEquals(0, vm.catchupController.offsetSec.value)
        // Force mpv and back.
        act(16)
        await("mpv") { settled() && vm.engine!!.engine == StreamEngine.MPV }
        // usingExoPlayer is read untyped, hence the cast; it turns false once mpv plays.
        assertFalse(vm.usingExoPlayer.value as Boolean)
        act(16)
        await("ExoPlayer") { settled() && vm.engine!!.engine == StreamEngine.EXOPLAYER }
        // A channel without an archive: no jumps, no window, rewind stays live.
        val plain = channel("102")
        vm.playChannel(plain)
        await("plain channel") { settled() && vm.engine!!.url == plain.url }
        assertEquals(emptyList<Int>(), act(14))
        assertEquals(0, act(15))
        act(11)
        // This is checked at once without awaiting, because a rewind on a channel without an
        // archive leaves the engine on the same URL.
        assertEquals(plain.url, vm.engine!!.url)
        // The HUD's dialog closes.
        vm.dialog.state.update(DialogState(true, HudDialog.JUMP_BACK))
        // The adapter gets the dialog host, its class and the close method's name and signature;
        // invoking it closes the dialog made visible just before.
        ActionFunctionAdapter(0, vm.dialog, DialogHost::class.java, "close", "close()V", 0, 18).invoke()
        assertFalse(vm.dialog.state.value.visible)
    }

    @Test
    fun refusedAndUnreachableStreamsAreLoggedWithTheirReason() {
        val log = get<PlaybackErrorLog>()
        // Reads the newest log entry. It must be an ERROR whose message is the label, a colon, and
        // the localized text of the reason's message resource.
        fun logged(reason: PlayerFailureReason, what: String) = log.entries.value.last().let {
            assertEquals(`PlaybackErrorLog$Kind`.ERROR, it.kind)
            assertEquals("$what: ${get<Context>().getString(reason.messageRes)}", it.message)
        }
        val vm = get<LivePlayerViewModel>()
        vm.playChannel(channel("101", password = "wrong"))
        await("refused") { vm.error.value != null }
        assertEquals(PlayerFailureReason.HTTP_401, vm.error.value)
        // Live failures are logged under the channel name, here "Channel 101" for the refused
        // password.
        logged(PlayerFailureReason.HTTP_401, "Channel 101")
        val player = get<VodPlayerController>()
        val unknown = stream("movie/demo/demo123/999999")
        player.play(unknown)
        await("not found") { player.playerError.value != null }
        assertEquals(PlayerFailureReason.HTTP_404, player.playbackState.lastError)
        assertFalse(player.exoActive)
        // VOD failures carry no channel name, so the entry is labelled with the stream URL itself;
        // the 404 also leaves ExoPlayer inactive.
        logged(PlayerFailureReason.HTTP_404, unknown)
        // ServerSocket(0) takes a free port and use closes it again, so the channel points at a
        // port where nothing listens and the failure is NETWORK.
        val port = ServerSocket(0).use { it.localPort }
        vm.playChannel(Channel(sourceId = 1, remoteId = "9", categoryId = null, number = 9, name = "Gone", url = "http://localhost:$port/live.m3u8"))
        await("unreachable") { vm.error.value == PlayerFailureReason.NETWORK }
        logged(PlayerFailureReason.NETWORK, "Gone")
    }

    @Test
    fun vodEngineToggleKeepsThePosition() {
        val player = get<VodPlayerController>()
        player.play(stream("movie/demo/demo123/1001"), 42_000)
        await("ExoPlayer") { player.exoActive }
        // The adapter built from the player alone toggles the VOD engine. Playback started at
        // 42,000 ms must carry over to mpv, and the ExoPlayer instance is released to null.
        ActionFunctionAdapter(player).invoke()
        await("mpv") { !player.exoActive && player.mpvPlayer?.playing == true }
        assertEquals(EnginePreference.MPV_FIRST, player.enginePreference)
        assertEquals(42_000L, player.mpvPositionMs.value)
        assertNull(player.exoPlayer)
        ActionFunctionAdapter(player).invoke()
        // switchingEngine is read untyped, hence the cast. Waiting for it to clear makes sure the
        // position below comes from the finished switch.
        await("ExoPlayer again") { player.exoActive && !(player.switchingEngine.value as Boolean) }
        assertEquals(42_000L, player.currentPositionMs())
        assertNull(player.mpvPlayer)
        assertEquals(EnginePreference.EXO_FIRST, player.enginePreference)
    }
}
