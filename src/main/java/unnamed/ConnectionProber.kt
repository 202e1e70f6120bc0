package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.own.owntv.core.live.StreamOutcome

/**
 * Probes a server by opening streams one after another, each while every earlier one is still
 * open, to work out how many parallel streams the connection can sustain.
 */
class ConnectionProber(
    val host: StreamHost,
) {
    /**
     * Opens streams in turn until the tracker has a result, the channels run out or the time
     * budget is spent, announcing each attempt through [onStart]. Every stream opened here is
     * stopped before this returns, also when it fails.
     */
    suspend fun probeStreams(
        scope: CoroutineScope,
        cfg: ProbeConfig,
        streamId: String,
        gapMs: Int,
        onStart: (StreamStarted) -> Unit,
    ): Any {
        val tracker = ProbeTracker(gapMs)
        val good = ArrayList<ProbeStream>()
        // The deadline is checked only before each attempt, so one running attempt (up to about 22
        // s) can overshoot it.
        val deadline = System.currentTimeMillis() + 120_000L // hard stop so a stuck server can't hang the probe
        var index = 0
        try {
            while (true) {
                // The loop exits only through a return, either when the tracker has a result or
                // when channels or time run out.
                val done = tracker.result
                val step: Any = if (done != null) {
                    ProbeFinished(done)
                } else {
                    StreamAttempt(tracker.passed + 1, tracker.attempt)
                }
                if (step is ProbeFinished) {
                    return step.result
                }
                val attempt = step as StreamAttempt
                if (System.currentTimeMillis() >= deadline) {
                    Log.i("ConnectionProbe", "budget spent after ${good.count { it.isPlaying() }} stream(s)")
                    val playing = good.count { it.isPlaying() }
                    return if (playing <= 0) NoStreams else StreamsFound(playing, true)
                }
                // Each attempt is announced before the channel lookup, so the last announced
                // attempt may never open a stream.
                onStart(StreamStarted(attempt.stream, attempt.attempt, gapMs))
                val channel = channelAt(index, cfg.channels)
                if (channel == null) {
                    Log.i("ConnectionProbe", "out of channels at stream ${attempt.stream}")
                    val playing = good.count { it.isPlaying() }
                    return if (playing <= 0) NoStreams else StreamsFound(playing, true)
                }
                val probe = ProbeStream(scope, host, channel, streamId)
                probe.job = scope.launch(Dispatchers.IO) { probe.run() }
                // A snapshot is passed so that only streams already running count as earlier
                // streams.
                val outcome = awaitOutcome(probe, good.toList())
                Log.i("ConnectionProbe", "stream ${attempt.stream} attempt ${attempt.attempt} -> $outcome")
                if (outcome == StreamOutcome.FLOWING) {
                    good.add(probe)
                } else {
                    // A failed probe never joins good, so the finally block would not stop it; it
                    // is stopped here.
                    probe.stop()
                    // Streams that stopped playing alongside the failed one are stopped and dropped.
                    val dead = good.filter { !it.isPlaying() }
                    for (stream in dead) {
                        stream.stop()
                    }
                    good.removeAll { !it.isPlaying() }
                }
                tracker.record(outcome)
                // The index advances after every attempt, failed or not.
                index++
            }
        } finally {
            // All streams are told to stop before any is awaited, so their shutdowns overlap.
            good.forEach { it.stop() }
            for (stream in good) {
                stream.awaitStopped()
            }
        }
    }

    /**
     * Gives [probe] up to 12 s to start playing, then watches it for 10 s; fails as soon as any
     * of the [earlier] streams stops playing.
     */
    suspend fun awaitOutcome(probe: ProbeStream, earlier: List<ProbeStream>): StreamOutcome {
        val startWait = System.currentTimeMillis() + 12_000L
        while (System.currentTimeMillis() < startWait) {
            if (earlier.any { !it.isPlaying() }) return StreamOutcome.EARLIER_STREAM_DIED
            if (probe.isPlaying()) break
            // This check follows the isPlaying check, so a probe that is already playing counts as
            // started.
            if (probe.failed.get()) return StreamOutcome.NEVER_STARTED
            delay(250L)
        }
        // The wait can end on time alone, so playing is checked again here.
        if (!probe.isPlaying()) return StreamOutcome.NEVER_STARTED

        val watchUntil = System.currentTimeMillis() + 10_000L
        while (System.currentTimeMillis() < watchUntil) {
            if (earlier.any { !it.isPlaying() }) return StreamOutcome.EARLIER_STREAM_DIED
            if (!probe.isPlaying()) return StreamOutcome.EARLIER_STREAM_DIED
            delay(250L)
        }
        return StreamOutcome.FLOWING
    }
}
