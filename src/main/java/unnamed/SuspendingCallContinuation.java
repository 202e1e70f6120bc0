/*
 * Stores the saved id, timestamp, limit, name and filter of SuspendingCall.execute, together with
 * the resume label. On resume it calls execute again with zero and null arguments and itself as
 * the continuation.
 */
package unnamed;

public final class SuspendingCallContinuation extends ContinuationBase {
    public long savedId;
    public long savedTimestamp;
    public long savedLimit;
    public String savedName;
    public String savedFilter;
    public Object result;
    public int label;
    public final SuspendingCall owner;

    public SuspendingCallContinuation(SuspendingCall owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(0L, null, null, 0L, null, 0L, this);
    }
}
