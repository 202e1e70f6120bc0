// Stand-in: a second name of Kotlin's ContinuationImpl (see ContinuationBase).
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class ContinuationFrame extends ContinuationBase {
    protected ContinuationFrame(Continuation<Object> completion) {
        super(completion);
    }

    /** A frame that hands its result on to a plain continuation, so Kotlin code can start a frame-based call. */
    public static Adapter of(Continuation<Object> completion) {
        return new Adapter(completion);
    }

    public static final class Adapter extends ContinuationFrame {
        Adapter(Continuation<Object> completion) {
            super(completion);
        }

        @Override
        public Object invokeSuspend(Object result) {
            kotlin.ResultKt.throwOnFailure(result);
            return result;
        }
    }
}
