/*
 * Resumes a suspended ListLoader.load: invokeSuspend stores the resumed value in state, sets the
 * sign bit of label and calls load again with null, 0 and this frame, so load can detect re-entry.
 */
package unnamed;

import java.util.ArrayList;

public final class ListContinuation extends ContinuationFrame {
    public PendingItem pending;
    public ArrayList items;
    public Object state;
    public int label;
    public final ListLoader owner;

    public ListContinuation(ListLoader owner, ContinuationFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.state = obj;
        // flag the re-entry for the suspended call
        label |= Integer.MIN_VALUE;
        return this.owner.load(null, 0, this);
    }
}
