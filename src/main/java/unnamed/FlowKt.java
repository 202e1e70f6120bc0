package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.internal.SystemPropsKt;

public abstract class FlowKt
{
	public static final int DEFAULT_CONCURRENCY;

	static {
		DEFAULT_CONCURRENCY = (int) SystemPropsKt.systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16L, 1L, 2147483647L);
	}

	/**
	 * Wraps the mapping function into a transform and builds the flow with {@link #transformFlow}.
	 */
	public static final ChannelFlowTransformLatest mapFlow(Flow flow, Function2 mapper) {
		return transformFlow(flow, new MapLatestTransform(mapper, null, (byte) 0));
	}

	/**
	 * Builds a buffered channel flow that suspends on overflow.
	 */
	public static final ChannelFlowTransformLatest transformFlow(Flow flow, Function3 transform) {
		BufferOverflow onBufferOverflow = BufferOverflow.SUSPEND;
		EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
		// -2 with SUSPEND asks for the default buffered capacity. When the buffer is full, the
		// producer waits instead of values being dropped.
		return new ChannelFlowTransformLatest(transform, flow, context, -2, onBufferOverflow);
	}
}
