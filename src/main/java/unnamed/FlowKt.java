package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class FlowKt
{
	public static final int DEFAULT_CONCURRENCY;

	static {
		DEFAULT_CONCURRENCY = (int) u56.g("kotlinx.coroutines.flow.defaultConcurrency", 16L, 1L, 2147483647L);
	}

	/**
	 * Wraps the mapping function into a transform and builds the flow with {@link #transformFlow}.
	 */
	public static final k60 mapFlow(ur1 flow, Function2 mapper) {
		return transformFlow(flow, new ws1(mapper, null, (byte) 0));
	}

	/**
	 * Builds a buffered channel flow that suspends on overflow.
	 */
	public static final k60 transformFlow(ur1 flow, Function3 transform) {
		yw onBufferOverflow = yw.SUSPEND;
		ub1 context = ub1.l;
		// -2 with SUSPEND asks for the default buffered capacity. When the buffer is full, the
		// producer waits instead of values being dropped.
		return new k60(transform, flow, context, -2, onBufferOverflow);
	}
}
