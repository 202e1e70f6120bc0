package unnamed

import android.util.Log
import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import tv.own.owntv.core.live.StreamOutcome

/** Opens the probe's streams over HTTP with the source's user agent. */
class StreamHost(private val http: HttpClients, private val userAgent: String?) {
    fun open(url: String): HttpURLConnection = http.open(url, userAgent)
}

class ProbeConfig(@JvmField val channels: List<Channel>)

fun channelAt(index: Int, channels: List<Channel>): Channel? = channels.getOrNull(index)

data class StreamStarted(val stream: Int, val attempt: Int, val gapMs: Int)
data class StreamAttempt(val stream: Int, val attempt: Int)
data class ProbeFinished(val result: Any)
object NoStreams { override fun toString() = "NoStreams" }

/** How many streams played at once; [more] when the channels or the time ran out before the limit showed. */
data class StreamsFound(val playing: Int, val more: Boolean)

/** Counts the streams that flowed; the answer comes when one kills an earlier stream or a stream fails its attempts. */
class ProbeTracker(gapMs: Int) {
    var result: Any? = null
    var passed = 0
    var attempt = 1

    fun record(outcome: StreamOutcome) {
        when (outcome) {
            StreamOutcome.FLOWING -> { passed++; attempt = 1; return }
            StreamOutcome.NEVER_STARTED -> if (++attempt <= MAX_ATTEMPTS) return
            StreamOutcome.EARLIER_STREAM_DIED -> {}
        }
        result = if (passed == 0) NoStreams else StreamsFound(passed, false)
    }

    private companion object {
        const val MAX_ATTEMPTS = 2
    }
}

/** One test stream: reads the channel's stream; playing while bytes keep coming. */
class ProbeStream(scope: CoroutineScope, private val host: StreamHost, private val channel: Channel, private val streamId: String) {
    lateinit var job: Job
    val failed = AtomicBoolean()
    @Volatile private var lastBytesAt = 0L
    @Volatile private var connection: HttpURLConnection? = null
    @Volatile private var stopped = false

    fun run() {
        try {
            val c = host.open(channel.url!!)
            connection = c
            if (stopped) c.disconnect()
            val buffer = ByteArray(8192)
            c.inputStream.use { while (it.read(buffer) >= 0) lastBytesAt = System.currentTimeMillis() }
        } catch (e: Exception) {
            if (!stopped) Log.i("ConnectionProbe", "$streamId: ${channel.name} failed (${e.message})")
        } finally {
            connection?.disconnect()
            if (!stopped) failed.set(true)
        }
    }

    fun isPlaying() = !failed.get() && System.currentTimeMillis() - lastBytesAt < 2000

    fun stop() {
        stopped = true
        job.cancel()
        connection?.disconnect()
    }

    suspend fun awaitStopped() = job.join()
}
