/*
 * Returns the channels for the given ids in the ids' order, skipping ids the dao finds nothing
 * for, and stops once limit channels are collected. It is a hand-written suspend state machine:
 * label 0 sets up a fresh list and iterator, label 1 takes the channel a suspended dao lookup
 * resumed with, and both then go on through the same loop.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;

/** Loads the channels of a list of ids in the list's order, skipping ids with no channel, up to limit channels. */
public final class ListLoader {
    public final ChannelDao dao;

    public ListLoader(ChannelDao dao) {
        this.dao = dao;
    }

    public final Object load(List ids, int limit, kotlin.coroutines.Continuation continuation) {
        ListContinuation frame;
        // A frame of this type whose label has the sign bit set is this call being resumed;
        // clearing the bit restores its step label.
        if (continuation instanceof ListContinuation && (((ListContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ListContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ListContinuation(this, continuation instanceof ContinuationFrame ? (ContinuationFrame) continuation : ContinuationFrame.of(continuation));
        }
        Object result = frame.state;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.items = new ArrayList();
                frame.pending = new PendingItem(ids.iterator(), limit);
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                // A null result means that id has no channel, so it is neither added nor counted
                // toward the limit.
                if (result != null) {
                    frame.items.add(result);
                    frame.pending.left--;
                }
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Example: ids 1,2,3 with limit 2 and no channel for 2 give channels 1 and 3. A limit of
        // zero or less returns an empty list.
        while (frame.pending.left > 0 && frame.pending.ids.hasNext()) {
            long id = ((Number) frame.pending.ids.next()).longValue();
            // The label is set before the call so that a suspended lookup resumes at case 1.
            frame.label = 1;
            result = dao.findById(id, frame);
            if (result == CoroutineState.COROUTINE_SUSPENDED) {
                return result;
            }
            if (result != null) {
                frame.items.add(result);
                frame.pending.left--;
            }
        }
        return frame.items;
    }
}
