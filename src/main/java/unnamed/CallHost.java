/*
 * Suspends on the DAO's count of catch-up channels in the given sources and hands back that
 * result, as a two-state machine resumed through its own frame.
 */
package unnamed;

import java.util.List;

import kotlin.ResultKt;

/** Counts the catch-up channels of the sources. */
public final class CallHost {
    public final ChannelDao dao;

    public CallHost(ChannelDao dao) {
        this.dao = dao;
    }

    public final Object call(List sourceIds, kotlin.coroutines.Continuation continuation) {
        ResumableCall frame;
        // A frame whose label has the sign bit set is this call being resumed; clearing the bit
        // restores its state, otherwise a new frame wraps the caller's continuation.
        if (continuation instanceof ResumableCall && (((ResumableCall) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ResumableCall) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ResumableCall(this, continuation);
        }
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                // The label moves to 1 before the DAO call so a resume lands in the case that
                // returns the count; a suspension marker from the DAO passes straight up.
                frame.label = 1;
                return dao.countCatchupInSources(sourceIds, frame);
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
