/*
 * Loads the channels a profile watched recently. It suspends for the first list that ChannelDao's
 * recently-watched flow emits for the profile and sources, then filters that list in memory by
 * time, name and filter text. The method is a resumable state machine, so the values the filter
 * needs are kept in its continuation frame across the suspension.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Pair;

/**
 * The channels a profile watched since a time, newest first: at most limit of the recent history, names
 * containing filter (any case), without the channel called name (the one playing).
 */
public final class SuspendingCall {
    public final ChannelDao dao;

    public SuspendingCall(ChannelDao dao) {
        this.dao = dao;
    }

    public final Object execute(long profileId, String name, String filter, long since, List sourceIds, long limit, kotlin.coroutines.Continuation continuation) {
        SuspendingCallContinuation frame;
        // A frame whose label has its sign bit set is this method's own, being resumed: the bit is
        // cleared and the frame reused. Any other continuation is wrapped in a new frame.
        if (continuation instanceof SuspendingCallContinuation && (((SuspendingCallContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (SuspendingCallContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendingCallContinuation(this, continuation instanceof ContinuationBase ? (ContinuationBase) continuation : ContinuationFrame.of(continuation));
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.savedId = profileId;
                frame.savedName = name;
                frame.savedFilter = filter;
                frame.savedTimestamp = since;
                frame.savedLimit = limit;
                frame.label = 1;
                // The limit is narrowed to int for the query. On suspension the marker goes back
                // to the caller, and the method later re-enters with label 1 and the list in
                // result.
                result = kotlinx.coroutines.flow.FlowKt.first(dao.observeRecentlyWatched(profileId, sourceIds, (int) limit), frame);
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
        List channels = new ArrayList();
        for (Object row : (List) result) {
            Channel channel = (Channel) ((Pair) row).getFirst();
            // since is inclusive and the name must match exactly; the filter ignores case, so an
            // empty filter keeps every channel.
            if ((Long) ((Pair) row).getSecond() >= frame.savedTimestamp && !channel.name.equals(frame.savedName)
                    && kotlin.text.StringsKt.contains(channel.name, frame.savedFilter, true)) {
                channels.add(channel);
            }
        }
        return channels;
    }
}
