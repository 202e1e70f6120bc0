package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Effect block (byte 1): focus back on the Language row once the language picker closes.
 */
public final class LanguageFocusReturnEffect extends DialogFocusReturnEffect {
    public LanguageFocusReturnEffect(MutableValueState shown, MutableValueState opened, FocusTarget rowFocus, Continuation<?> completion, byte variant) {
        super(shown, opened, null, rowFocus, completion, variant);
    }
}
