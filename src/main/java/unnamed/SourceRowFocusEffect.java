package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Effect block (byte 0): initial focus on the metadata screen's Source row.
 */
public final class SourceRowFocusEffect extends FocusOnStartEffect {
    public SourceRowFocusEffect(FocusTarget focus, Continuation<?> completion, byte variant) {
        super(focus, completion, variant);
    }
}
