package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A row a person can press: its label, then its content slot (a value, a switch...). Pressing it runs the action
 * while enabled.
 */
public final class LabeledItem {
    private LabeledItem() {
    }

    public static final void render(String text, boolean enabled, Function0 action, Function2 content, ComposeContext context,
            int changed) {
        UiComposer composer = (UiComposer) context;
        composer.startRestartGroup(-1745210352);
        if (composer.shouldExecute(changed & 1, true)) {
            Ui.row(composer, Ui.clickable(EmptyModifier.INSTANCE, enabled, action));
            Ui.text(composer, text, null);
            content.invoke(composer, 0);
            Ui.close(composer);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ScopedInvoker(text, enabled, action, content, changed, (byte) 0);
        }
    }
}
