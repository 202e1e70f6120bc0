/*
 * A composable-style Function2 that renders a LabeledItem from the text, enabled flag, action and
 * content it captured. Its first argument is the composer. Its second is an Integer that is
 * unboxed but not otherwise used.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScopedInvoker implements Function2 {
    public final byte variant;
    public final String text;
    public final boolean enabled;
    public final Function0 action;
    public final Function2 content;
    public final int changed;

    public ScopedInvoker(String text, boolean enabled, Function0 action, Function2 content, int changed, byte variant) {
        this.variant = variant;
        this.text = text;
        this.enabled = enabled;
        this.action = action;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        int changed = this.changed;
        switch (variant) {
            case 0:
                ComposeContext composer = (ComposeContext) obj;
                ((Integer) obj2).intValue();
                // Sets the low bit of the captured changed mask before ChangedFlags.update turns
                // it into the flags passed to render; a null second argument throws when unboxed.
                int flags = ChangedFlags.update(changed | 1);
                LabeledItem.render(this.text, this.enabled, this.action, this.content, composer, flags);
                return unit;
            default:
                // Performs the same steps as case 0, so the variant does not change the output.
                ComposeContext composer2 = (ComposeContext) obj;
                ((Integer) obj2).intValue();
                int flags2 = ChangedFlags.update(changed | 1);
                LabeledItem.render(this.text, this.enabled, this.action, this.content, composer2, flags2);
                return unit;
        }
    }
}
