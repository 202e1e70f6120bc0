package tv.own.owntv;

import kotlin.Unit;
import tv.own.owntv.features.shell.ShellScreen;
import unnamed.Func2;
import unnamed.PaletteLocals;
import unnamed.TypographyLocals;
import unnamed.Ui;
import unnamed.UiComposer;
import unnamed.ia1;
import unnamed.n17;
import unnamed.t74;

/**
 * The root composable (variant 0): provides the app's palette and typography, then (variant 1) shows the shell.
 */
public final class AppRoot implements Func2 {
    public static final t74 PALETTE = new t74();
    public static final n17 TYPOGRAPHY = new n17();

    public final byte variant;

    public AppRoot(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        switch (this.variant) {
            case 0:
                Ui.provide(composer, new ia1[]{PaletteLocals.LOCAL, TypographyLocals.LOCAL}, new Object[]{PALETTE, TYPOGRAPHY},
                        new AppRoot((byte) 1));
                return Unit.INSTANCE;
            default:
                ShellScreen.Shell(composer, 0);
                return Unit.INSTANCE;
        }
    }
}
