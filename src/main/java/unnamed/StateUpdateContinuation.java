/*
 * Keeps the result and resume label of SessionSyncService.update across a suspension. On resume it
 * calls update again with null as the first argument and itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class StateUpdateContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final SessionSyncService owner;

    public StateUpdateContinuation(SessionSyncService owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.update(null, this);
    }
}
