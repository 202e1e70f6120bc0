/*
 * Pages through one source's channels with a SyncCursor and emits each non-empty page to the
 * collector, suspending wherever the cursor or collector does. The loop alternates label 1 (fetch
 * a page) and label 2 (after emit), and an empty page ends it with the total emitted.
 */
package unnamed;

import kotlin.ResultKt;
import kotlinx.coroutines.flow.FlowCollector;

/** Hands the channels of a source to a collector a page at a time; sync returns how many it handed on. */
public final class ChannelSyncRepository {
    public final ChannelDao dao;

    public ChannelSyncRepository(ChannelDao dao) {
        this.dao = dao;
    }

    public final Object sync(long sourceId, FlowCollector handler, kotlin.coroutines.Continuation continuation) {
        ChannelSyncContinuation frame;
        if (continuation instanceof ChannelSyncContinuation && (((ChannelSyncContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ChannelSyncContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            // A new frame keeps the caller's continuation, wrapped unless it is already a
            // ContinuationBase.
            frame = new ChannelSyncContinuation(this, continuation instanceof ContinuationBase ? (ContinuationBase) continuation : ContinuationFrame.of(continuation));
        }
        Object result = frame.result;
        Object suspended = CoroutineState.COROUTINE_SUSPENDED;
        while (true) {
            switch (frame.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    // Session and cursor live in the frame, so the cursor's last-read id survives
                    // each suspension; savedIndex counts the channels emitted.
                    frame.savedId = sourceId;
                    frame.savedHandler = handler;
                    frame.savedSession = new ChannelSyncSession(dao, sourceId);
                    frame.savedFlow = frame.savedSession.cursor();
                    frame.savedIndex = 0;
                    break;
                case 1: {
                    ResultKt.throwOnFailure(result);
                    java.util.List page = (java.util.List) result;
                    if (page.isEmpty()) {
                        // Example: pages of 500, 500 and 120 channels, then an empty page, return
                        // 1120.
                        return Integer.valueOf(frame.savedIndex);
                    }
                    frame.savedIndex += page.size();
                    // Label 2 is set before emit so a resume after the collector suspends goes
                    // straight on to fetch the next page.
                    frame.label = 2;
                    if (frame.savedHandler.emit(page, frame) == suspended) {
                        return suspended;
                    }
                    break;
                }
                case 2:
                    ResultKt.throwOnFailure(result);
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            // Each path that does not return ends here to request the next page; a page returned
            // without suspending loops back into case 1.
            frame.label = 1;
            result = frame.savedFlow.next(frame);
            if (result == suspended) {
                return suspended;
            }
        }
    }
}
