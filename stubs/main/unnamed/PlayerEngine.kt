// Stand-in for the player engines (ExoPlayer, libmpv), which are not rebuilt: one engine of either kind keeps the stream URL,
// the playing state, the position and (live) the live edge. Opening asks the stream's server for it, as the engine's first
// request would, and fails with the HTTP status (StreamRefused) or the IOException of an unreachable server.
package unnamed

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import tv.own.owntv.player.StreamEngine

class PlayerEngine(@JvmField val engine: StreamEngine) {
    @Volatile var url: String? = null
        private set
    @Volatile var playing = false
        private set
    @Volatile var liveEdgeMs = 0L
        private set
    val position = MutableStateFlow(0L)

    /** Plays [url] from [positionMs]; a live stream's edge is at [liveEdgeMs]. */
    suspend fun open(url: String, positionMs: Long, liveEdgeMs: Long = 0) = withContext(Dispatchers.IO) {
        playing = false
        this@PlayerEngine.liveEdgeMs = liveEdgeMs
        position.value = positionMs
        this@PlayerEngine.url = url
        val code = (URL(url).openConnection() as HttpURLConnection).run { try { connectTimeout = 5000; responseCode } finally { disconnect() } }
        if (code !in 200..299) throw StreamRefused(code)
        playing = true
    }

    fun release() {
        playing = false
    }
}

class StreamRefused(@JvmField val code: Int) : IOException("HTTP $code")
