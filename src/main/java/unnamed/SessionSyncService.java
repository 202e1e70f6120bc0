/*
 * Returns the first value emitted by the DAO's countInSources flow for the given source ids.
 * update runs as a suspend state machine. At label 0 it starts first() and returns
 * COROUTINE_SUSPENDED if that suspends. When resumed at label 1, it rethrows a failed result or
 * returns the count.
 */
package unnamed;

import java.util.List;

import kotlin.ResultKt;

/** The current number of channels in the session's sources: update reads it again and returns it. */
public final class SessionSyncService {
    public final ChannelDao dao;

    public SessionSyncService(ChannelDao dao) {
        this.dao = dao;
    }

    public final Object update(List sourceIds, kotlin.coroutines.Continuation continuation) {
        StateUpdateContinuation frame;
        // A StateUpdateContinuation with the sign bit of its label set is this method's own frame
        // being resumed, so the bit is cleared and the label picks the case. Any other
        // continuation gets a fresh frame at label 0.
        if (continuation instanceof StateUpdateContinuation && (((StateUpdateContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (StateUpdateContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new StateUpdateContinuation(this, continuation);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.label = 1;
                result = kotlinx.coroutines.flow.FlowKt.first(dao.countInSources(sourceIds), frame);
                if (result == CoroutineState.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return result;
    }
}
