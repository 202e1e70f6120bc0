package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The screen column's focus block (byte 15), which points focus entering the column at the Source row. The stand-in
 * runs it as a key handler, where it takes no key: the initial focus is set by SourceRowFocusEffect.
 */
public final class SourceEnterFocus implements Function1 {
    public final FocusTarget sourceFocus;
    public final byte variant;

    public SourceEnterFocus(FocusTarget sourceFocus, byte variant) {
        this.sourceFocus = sourceFocus;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object event) {
        return Boolean.FALSE;
    }
}
