/*
 * Holds shared defaults for a scrolling layout. The static initializer builds DEFAULT_STYLE once,
 * at class load, from an empty item list and a vertical axis. rememberStyle restores or creates a
 * saveable ListScrollState through the composer's remembered slot.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class Defaults {
    public static final LayoutSnapshot DEFAULT_STYLE;
    public static final java.util.List ITEMS = EmptyItems.INSTANCE;

    static {
        BlankResult result = new BlankResult();
        DensityInfo density = Support.createDefault();
        ScopeHandle scope = Scopes.create(EmptyContext.INSTANCE);
        DEFAULT_STYLE = new LayoutSnapshot(null, 0, false, 0.0F, result, 0.0F, false, scope, density, 0,
                new IndexedCallback((byte) 22), new IndexedCallback((byte) 23), 0, EmptyItems.INSTANCE,
                0, 0, 0, LayoutAxis.Vertical, 0, 0);
    }

    public static final ListScrollState rememberStyle(ComposeContext composer) {
        Object[] inputs = new Object[0];
        StateSaver saver = ListScrollState.SAVER;
        // The | operator, unlike ||, always evaluates both changed calls.
        boolean invalid = composer.changed(0) | composer.changed(0);
        Object factory = composer.rememberedValue();
        // create and remember the factory on first use or after a change
        if (invalid || factory == ComposerSlots.EMPTY) {
            factory = new StateFactory((byte) 4);
            composer.updateRememberedValue(factory);
        }
        // The empty inputs array means the saved state is never reset by key changes, only
        // restored through SAVER.
        return (ListScrollState) Saveables.remember(inputs, saver, (Function0) factory, composer, 0);
    }
}
