/*
 * A coroutine completion that wakes a blocked waiter thread when it is resumed. The resumed value
 * is ignored, and scope is only stored.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadWaker extends CoroutineBase {
    public final Thread waiter;
    public final LoopHandle scope;

    public ThreadWaker(CoroutineCtx context, Thread thread, LoopHandle loopHandle) {
        super(context, true);
        this.waiter = thread;
        this.scope = loopHandle;
    }

    @Override
    public final void resume(Object obj) {
        // wake the waiting thread unless this runs on it
        if (!Intrinsics.areEqual(Thread.currentThread(), this.waiter)) {
            // LockSupport.unpark on a thread not yet parked makes its next park return at once, so
            // a resume that arrives early is not lost.
            LockSupport.unpark(this.waiter);
        }
    }
}
