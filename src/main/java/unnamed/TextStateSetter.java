package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A text field's setter: writes the typed text into its state (byte 9: test query, 10: key draft, 11: URL draft).
 */
public final class TextStateSetter implements Function1 {
    public final MutableValueState state;
    public final byte variant;

    public TextStateSetter(MutableValueState state, byte variant) {
        this.state = state;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object text) {
        this.state.setValue(text);
        return kotlin.Unit.INSTANCE;
    }
}
