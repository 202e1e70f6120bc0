/*
 * A zero-argument action for a hex color field. It reads the text and error states it shares with
 * its creator and reports the result through the callback. Valid text is passed on normalized, and
 * invalid text only raises the error flag.
 */
package unnamed;

import java.util.Locale;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class HexColorAction implements Function0 {
    public final byte variant;
    public final Function1 callback;
    public final MutableValue textState;
    public final MutableValue errorState;

    public HexColorAction(Function1 callback, MutableValue textState, MutableValue errorState, byte variant) {
        this.variant = variant;
        this.callback = callback;
        this.textState = textState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // variant 0 applies the typed hex color, any other variant clears it
        switch (this.variant) {
            case 0:
                if (ColorParser.parse((String) this.textState.getValue()) != null) {
                    // Example: " #ff00aa " trims to "#ff00aa", loses its prefix to "ff00aa", and
                    // becomes "FF00AA"; the callback then gets "#FF00AA". Locale.ROOT keeps the
                    // case mapping independent of the device locale.
                    String hex = StringsKt.removePrefix(StringsKt.trim((String) this.textState.getValue()).toString(), "#")
                            .toUpperCase(Locale.ROOT);
                    this.callback.invoke("#".concat(hex));
                } else {
                    // On rejection the callback is not invoked and the text is left as typed.
                    this.errorState.setValue(Boolean.TRUE);
                }
                return unit;
            default:
                this.textState.setValue("");
                this.errorState.setValue(Boolean.FALSE);
                this.callback.invoke("");
                return unit;
        }
    }
}
