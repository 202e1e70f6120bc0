// Stand-in for Compose's focusRequester modifier (s) and the app kit's screen padding (K);
// x is the app kit's card colour (the palette's).
package unnamed;

public final class vz3 {
    private vz3() {
    }

    public static UiModifier s(zn3 m, yu1 target) {
        return Ui.focusRequester(m, target);
    }

    public static UiModifier K(zn3 m, Object insets, Object extra, p12 composer, int changed, int defaults) {
        return UiUtils.screenPadding(m, insets, extra, composer, changed, defaults);
    }

    public static long x(p12 composer) {
        return ((t74) composer.consume(PaletteLocals.LOCAL)).cardColor;
    }
}
