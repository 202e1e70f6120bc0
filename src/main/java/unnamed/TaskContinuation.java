package unnamed;

import kotlin.coroutines.Continuation;

/** Frame of a suspended caller of a ChannelDao call; the caller's subclass holds its locals and re-enters it. */
public abstract class TaskContinuation extends ContinuationBase {
    protected TaskContinuation(Continuation<Object> completion) {
        super(completion);
    }
}
