// The live and VOD players behind ActionFunctionAdapter ids 11-19, over the engine stand-in (PlayerEngine).
@file:Suppress("UNUSED_PARAMETER")

package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tv.own.owntv.core.player.EnginePreference
import tv.own.owntv.core.settings.SettingsRepository
import tv.own.owntv.player.HudDialog
import tv.own.owntv.player.PlaybackErrorLog
import tv.own.owntv.player.`PlaybackErrorLog$Kind`
import tv.own.owntv.player.PlayerFailureReason
import tv.own.owntv.player.StreamEngine

/** A stream that failed: its reason (an HTTP status's own, else NETWORK), logged as an error with the reason's message. */
internal fun PlaybackErrorLog.report(context: Context, what: String, e: IOException): PlayerFailureReason {
    val reason = PlayerFailureReason.values().firstOrNull { it.name == "HTTP_${(e as? StreamRefused)?.code}" } ?: PlayerFailureReason.NETWORK
    append(`PlaybackErrorLog$Kind`.ERROR, "$what: ${context.getString(reason.messageRes)}")
    return reason
}

/** The player's settings: rewind and forward move [jumpSeconds] (setting `jump_seconds`, 30 when unset). */
class PlayerSettings(settings: SettingsRepository) {
    @JvmField val jumpSeconds = MutableStateFlow(settings.text("jump_seconds").toIntOrNull() ?: 30)
}

/** A HUD dialog: shown or not, and which (DialogKind names HudDialog's entries). */
class DialogState(@JvmField val visible: Boolean, @JvmField val kind: HudDialog)

object DialogKind {
    @JvmField val NONE = HudDialog.NONE
}

class DialogHost {
    @JvmField val state = States()

    class States : MutableStateFlow<DialogState> by MutableStateFlow(DialogState(false, HudDialog.NONE)) {
        fun update(s: DialogState) {
            value = s
        }
    }
}

/**
 * The live player: the channel playing ([currentChannel]) on ExoPlayer or, forced, on mpv ([usingExoPlayer]), at the live edge or
 * behind it within the catch-up window ([catchupController]); a failed stream is logged and kept in [error]. [engine] is the
 * engine playing; [dialog] the HUD's dialogs.
 */
class LivePlayerViewModel(private val context: Context, settings: SettingsRepository, private val errors: PlaybackErrorLog) : ViewModel() {
    @JvmField val settings = PlayerSettings(settings)
    @JvmField val currentChannel = MutableStateFlow<Channel?>(null)
    @JvmField val catchupController = CatchupController(this)
    @JvmField val isSwitching = MutableStateFlow(false)
    @JvmField val usingExoPlayer = MutableStateFlow<Any?>(true)
    @JvmField val dialog = DialogHost()
    val error = MutableStateFlow<PlayerFailureReason?>(null)
    var engine: PlayerEngine? = null
        private set

    fun playChannel(channel: Channel) {
        viewModelScope.launch { tune(channel) }
    }

    fun stopCatchup() = catchupController.stop()

    /** Plays [url] (the channel live) from [positionMs] (the live edge) on the engine [usingExoPlayer] names. */
    internal suspend fun tune(channel: Channel, url: String = channel.url!!, edgeMs: Long = System.currentTimeMillis(), positionMs: Long = edgeMs) {
        currentChannel.value = channel
        val kind = if (usingExoPlayer.value == true) StreamEngine.EXOPLAYER else StreamEngine.MPV
        val e = engine?.takeIf { it.engine == kind } ?: PlayerEngine(kind).also { engine?.release(); engine = it }
        error.value = try {
            e.open(url, positionMs, edgeMs)
            null
        } catch (x: IOException) {
            errors.report(context, channel.name, x)
        }
    }

    override fun onCleared() {
        engine?.release()
    }

    companion object {
        @JvmStatic fun log(message: String) {
            Log.i("LivePlayer", message)
        }
    }
}

/**
 * Time shift of the live channel: [offsetSec] behind the live edge the catch-up began at; [pendingSeek] is the offset being
 * opened. The archive is asked for with the channel's URL plus `utc` (start) and `lutc` (now), in seconds.
 */
class CatchupController(private val vm: LivePlayerViewModel) {
    @JvmField val pendingSeek = MutableStateFlow<Int?>(null)
    val offsetSec = MutableStateFlow(0)
    private var edgeMs = 0L

    /** Moves [seconds] back in time (forward when negative) within the channel's window; back at the edge it plays live. */
    fun jump(seconds: Int, channel: Channel) {
        val from = offsetSec.value
        val to = (from + seconds).coerceIn(0, if (channel.hasCatchup) catchupWindowSec(channel) else 0)
        if (to == from) return
        if (to == 0) return vm.run { stopCatchup(); playChannel(channel) }
        if (from == 0) edgeMs = vm.engine?.liveEdgeMs ?: System.currentTimeMillis()
        offsetSec.value = to
        pendingSeek.value = to
        val start = edgeMs - to * 1000L
        val url = channel.url!!.let { it + (if ('?' in it) "&" else "?") + "utc=${start / 1000}&lutc=${edgeMs / 1000}" }
        vm.viewModelScope.launch {
            vm.tune(channel, url, edgeMs, start)
            pendingSeek.compareAndSet(to, null)
        }
    }

    fun stop() {
        offsetSec.value = 0
        pendingSeek.value = null
    }

    companion object {
        private val JUMPS = listOf(10, 30, 60, 300, 600, 1800, 3600)

        /** The jumps (seconds) the channel's archive allows; none without catch-up. */
        @JvmStatic fun jumpOptions(channel: Channel) = JUMPS.filter { channel.hasCatchup && it <= catchupWindowSec(channel) }

        @JvmStatic fun catchupWindowSec(channel: Channel) = channel.catchupDays * 86_400
    }
}

/** Moves the live channel, at the same spot, to the other engine: mpv when [onExo], else ExoPlayer. */
class EngineToggleTask(private val channel: Channel, cont: Any?, private val vm: LivePlayerViewModel, private val onExo: Boolean) : Task() {
    override suspend fun run() {
        vm.isSwitching.value = true
        vm.usingExoPlayer.value = !onExo
        val e = vm.engine
        if (e?.url == null) vm.tune(channel) else vm.tune(channel, e.url!!, e.liveEdgeMs, e.position.value)
        vm.isSwitching.value = false
    }
}

class AudioTrackOption(@JvmField val id: Any?, @JvmField val index: Int, @JvmField val selected: Boolean)

class MpvTrack(@JvmField val id: Any?)

/** The audio choice carried across an engine switch. */
class TrackSelectionState {
    @JvmField var mpvTrack: MpvTrack? = null
    @JvmField var mpvTrackIndex: Int? = null
    @JvmField var exoTrack: MpvTrack? = null
    @JvmField var exoOverride: Any? = null
    @JvmField var exoEngine = true
    @JvmField var applied = false
    @JvmField var restoreAudio = false
}

class PlaybackState {
    @JvmField var prepared = false
    @JvmField var started = false
    @JvmField var ended = false
    @JvmField var resumePositionMs = 0L
    @JvmField var lastError: PlayerFailureReason? = null
}

/**
 * The VOD player: one source ([sourceUrl]) on ExoPlayer ([exoActive]) or mpv, which the HUD's engine toggle switches, carrying
 * the position over; a failed stream is logged and kept in [playerError] and [playbackState]. The engines are PlayerEngines.
 */
class VodPlayerController(private val context: Context, private val errors: PlaybackErrorLog) {
    @JvmField var released = false
    @JvmField var sourceUrl: String? = null
    @JvmField var exoActive = false
    @JvmField var exoPlayer: PlayerEngine? = null
    @JvmField var mpvPlayer: PlayerEngine? = null
    @JvmField var mpvSurface: Any? = null
    @JvmField var enginePreference = EnginePreference.EXO_FIRST
    @JvmField var generation = 0
    @JvmField var mpvTimeJob: Job? = null
    @JvmField var mpvTrackJob: Job? = null
    @JvmField val audioTracks = MutableStateFlow<List<AudioTrackOption>>(emptyList())
    @JvmField val mpvAudioTracks = ArrayList<MpvTrack>()
    @JvmField val trackSelection = TrackSelectionState()
    @JvmField val playbackState = PlaybackState()
    @JvmField val mpvPositionMs = MutableStateFlow(0L)
    @JvmField val switchingEngine = MutableStateFlow<Any?>(false)
    @JvmField val playerError = MutableStateFlow<Any?>(null)
    @JvmField val playerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Plays [url] from [positionMs] on the preferred engine. */
    fun play(url: String, positionMs: Long = 0) {
        sourceUrl = url
        playbackState.resumePositionMs = positionMs
        playerScope.launch { if (enginePreference == EnginePreference.EXO_FIRST) startExo(url, positionMs) else startMpv(url, positionMs) }
    }

    fun currentPositionMs() = exoPlayer?.position?.value ?: playbackState.resumePositionMs

    fun releaseExoPlayer() {
        exoPlayer?.release()
        exoPlayer = null
    }

    internal fun releaseMpv() {
        mpvTimeJob?.cancel(null)
        mpvPlayer?.release()
        mpvPlayer = null
    }

    fun runOnMain(action: Runnable) = Handler(Looper.getMainLooper()).post(action)

    internal suspend fun startExo(url: String, positionMs: Long) {
        exoActive = start(PlayerEngine(StreamEngine.EXOPLAYER).also { exoPlayer = it }, url, positionMs)
    }

    /** mpv's position is followed in [mpvPositionMs]. */
    internal suspend fun startMpv(url: String, positionMs: Long) {
        val e = PlayerEngine(StreamEngine.MPV).also { mpvPlayer = it }
        if (start(e, url, positionMs)) {
            exoActive = false
            mpvTimeJob = playerScope.launch { e.position.collect { mpvPositionMs.value = it } }
        }
    }

    private suspend fun start(e: PlayerEngine, url: String, positionMs: Long): Boolean = try {
        e.open(url, positionMs)
        playbackState.prepared = true
        playbackState.started = true
        true
    } catch (x: IOException) {
        playbackState.lastError = errors.report(context, url, x)
        playerError.value = playbackState.lastError
        false
    } finally {
        switchingEngine.value = false
    }
}

/** The engine being left lets the source go (0: ExoPlayer, 1: mpv) with its audio options; the new one lists its own. */
class PlayerSourceTask(private val p: VodPlayerController, private val url: String, cont: Any?, private val id: Byte) : Task() {
    override suspend fun run() {
        p.audioTracks.value = emptyList()
        if (id.toInt() == 1) p.releaseMpv() else p.releaseExoPlayer()
    }
}

/** 2: mpv starts the source at the saved position. */
class MpvStartTask(private val p: VodPlayerController, private val url: String, private val positionMs: Long, cont: Any?, private val id: Byte) : Task() {
    override suspend fun run() = p.startMpv(url, positionMs)
}

/** 1: ExoPlayer starts the source at the resume position, unless a later switch (a newer generation) took over. */
class PlayerAction(private val p: VodPlayerController, private val generation: Int, private val url: String, option: AudioTrackOption?, id: Byte) : Runnable {
    override fun run() {
        if (generation == p.generation) p.playerScope.launch { p.startExo(url, p.playbackState.resumePositionMs) }
    }
}
