// Stand-ins for kotlinx.coroutines internals that ThreadWaker names: AbstractCoroutine (CoroutineBase),
// CoroutineContext (CoroutineCtx) and EventLoop (LoopHandle); and the names SyncPageLoader uses for Channel (PageChannel,
// PageChannelIterator), Job (WorkHandle, WorkChecks.ensureActive), delay (Delays.pause) and MutableState (ValueHolder); and
// SuspendWorker's: CoroutineScope (LaunchScope), CoroutineStart (StartMode) and launch.
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow

interface CoroutineCtx : CoroutineContext

open class LoopHandle

abstract class CoroutineBase(context: CoroutineCtx, active: Boolean) :
    AbstractCoroutine<Any?>(context, true, active) {
    abstract fun resume(state: Any?)

    override fun afterCompletion(state: Any?) = resume(state)
}

typealias ValueHolder<T> = MutableStateFlow<T>
typealias PageChannel = Channel<Any?>
typealias WorkHandle = Job

fun PageChannelIterator(channel: PageChannel) = channel.iterator()

object WorkChecks {
    fun ensureActive(job: Job) = job.ensureActive()
}

object Delays {
    suspend fun pause(ms: Long) = delay(ms)
}

interface LaunchScope : CoroutineScope

enum class StartMode(@JvmField val start: CoroutineStart) { DEFAULT(CoroutineStart.DEFAULT), UNDISPATCHED(CoroutineStart.UNDISPATCHED) }

object CoroutineLauncher {
    @JvmStatic @JvmName("launch\$default")
    fun launchDefault(scope: CoroutineScope, context: CoroutineContext?, start: StartMode, block: kotlin.jvm.functions.Function2<*, *, *>, mask: Int) =
        CoroutineHelpers.launch(scope, context, start.start, block, mask)
}
