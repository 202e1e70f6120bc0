/*
 * Carries the locals of ChannelSyncRepository.sync across a suspension, along with a label that
 * records where to resume. On resume it calls sync again, passing itself, so sync can read its
 * saved id, handler, session, cursor and index back from these fields.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelSyncContinuation extends ContinuationBase {
    public long savedId;
    public FlowCollector savedHandler;
    public ChannelSyncSession savedSession;
    public SyncCursor savedFlow;
    public int savedIndex;
    public Object result;
    public int label;
    public final ChannelSyncRepository owner;

    public ChannelSyncContinuation(ChannelSyncRepository owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.sync(0L, null, this);
    }
}
