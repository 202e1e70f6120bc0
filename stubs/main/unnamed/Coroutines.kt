// Stand-ins for kotlinx.coroutines internals that ThreadWaker names: AbstractCoroutine (CoroutineBase),
// CoroutineContext (CoroutineCtx) and EventLoop (LoopHandle).
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine

interface CoroutineCtx : CoroutineContext

open class LoopHandle

abstract class CoroutineBase(context: CoroutineCtx, active: Boolean) :
    AbstractCoroutine<Any?>(context, true, active) {
    abstract fun resume(state: Any?)

    override fun afterCompletion(state: Any?) = resume(state)
}
