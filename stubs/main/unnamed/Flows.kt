// Stand-ins for the kotlinx.coroutines flow internals that FlowKt names: ChannelFlowTransformLatest and mapLatest's
// transform (MapLatestTransform).
@file:OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

class ChannelFlowTransformLatest(transform: Function3<Any?, Any?, Any?, Any?>, flow: Flow<Any?>, context: CoroutineContext, capacity: Int,
                                 onBufferOverflow: BufferOverflow) : Flow<Any?> {
    private val flow: Flow<Any?> = flow
        .transformLatest<Any?, Any?> { value -> callSuspend(transform, this, value) }
        .buffer(capacity, onBufferOverflow)
        .flowOn(context)

    override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect(collector)
}

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class MapLatestTransform(private val mapper: Function2<Any?, Any?, Any?>, completion: Continuation<*>?, kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(collector: Any?, value: Any?, continuation: Any?): Any? {
        val body: suspend () -> Unit = { (collector as FlowCollector<Any?>).emit(callSuspend(mapper, value)) }
        return body.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}

/** Calls a Function2 that stands for a suspend (T) -> R. */
suspend fun callSuspend(f: Function2<Any?, Any?, Any?>, value: Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { f.invoke(value, it) }

/** Calls a Function3 that stands for a suspend (A, B) -> R. */
suspend fun callSuspend(f: Function3<Any?, Any?, Any?, Any?>, a: Any?, b: Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { f.invoke(a, b, it) }
