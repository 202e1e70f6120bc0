/*
 * Resumes a suspended CallHost.call: invokeSuspend keeps the resumed value in result, sets the
 * sign bit of label and calls call again with null and this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ResumableCall extends ContinuationFrame {
    public Object result;
    public int label;
    public final CallHost owner;

    public ResumableCall(CallHost owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the re-entry for the suspended call
        label |= Integer.MIN_VALUE;
        return this.owner.call(null, this);
    }
}
