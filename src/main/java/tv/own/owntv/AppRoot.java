/*
 * Root content of the activity, split by the variant byte. Variant 0 provides the shared palette
 * and typography and nests an AppRoot(1) as its content. Any other variant remembers a state
 * seeded from SetupViewModel.hasProfile and shows the shell when that state holds true, else the
 * setup wizard. Completed sets the state to true so the next composition swaps in the shell, and
 * Closed finishes the hosting activity.
 */
package tv.own.owntv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import tv.own.owntv.features.setup.SetupScreenKt;
import tv.own.owntv.features.shell.ShellScreen;
import unnamed.BaseModifier;
import unnamed.ComposerConstants;
import unnamed.CompositionLocalKey;
import unnamed.MutableValueState;
import unnamed.PaletteLocals;
import unnamed.SetupViewModel;
import unnamed.StateFactory;
import unnamed.TypographyLocals;
import unnamed.Ui;
import unnamed.UiComposer;
import unnamed.UiHost;
import unnamed.Typography;
import unnamed.Palette;

/**
 * The root composable (variant 0): provides the app's palette and typography, then (variant 1) shows the setup wizard while the
 * database holds no profile, else the shell.
 */
public final class AppRoot implements Function2 {
    /**
     * Created once per process, so every AppRoot of variant 0 provides these same palette and
     * typography objects.
     */
    public static final Palette PALETTE = new Palette();
    public static final Typography TYPOGRAPHY = new Typography();

    public final byte variant;

    public AppRoot(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        switch (this.variant) {
            case 0:
                Ui.provide(composer, new CompositionLocalKey[]{PaletteLocals.LOCAL, TypographyLocals.LOCAL}, new Object[]{PALETTE, TYPOGRAPHY},
                        new AppRoot((byte) 1));
                return Unit.INSTANCE;
            default:
                // On the first composition the slot holds EMPTY, so hasProfile is asked once and
                // the state is stored. Later recompositions reuse it, and the state is handed only
                // to Completed.
                Object state = composer.rememberedValue();
                if (state == ComposerConstants.EMPTY) {
                    state = StateFactory.mutableStateOf(SetupViewModel.hasProfile());
                    composer.updateRememberedValue(state);
                }
                MutableValueState shown = (MutableValueState) state;
                // Keys 1 and 0 give the shell and the wizard separate groups, so switching
                // branches replaces the old branch's content instead of reusing its slots.
                composer.startReplaceGroup(Boolean.TRUE.equals(shown.getValue()) ? 1 : 0);
                if (Boolean.TRUE.equals(shown.getValue())) {
                    ShellScreen.Shell(composer, 0);
                } else {
                    SetupScreenKt.SetupContent(true, new Completed(shown), new Closed(), BaseModifier.INSTANCE, composer, 0);
                }
                composer.endReplaceGroup();
                return Unit.INSTANCE;
        }
    }

    /** The wizard completed: the shell shows. */
    private static final class Completed implements Function1 {
        private final MutableValueState shown;

        Completed(MutableValueState shown) {
            this.shown = shown;
        }

        @Override
        public Object invoke(Object result) {
            // The wizard's result is ignored; setting the remembered state is what switches the
            // root to the shell.
            shown.setValue(true);
            return Unit.INSTANCE;
        }
    }

    /** The wizard closed without a profile: the app closes. */
    private static final class Closed implements Function0 {
        @Override
        public Object invoke() {
            // Finishes the activity that hosts the current UI, leaving the app without a profile.
            UiHost.getCurrent().activity.finish();
            return Unit.INSTANCE;
        }
    }

}
