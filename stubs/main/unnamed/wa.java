// Stand-in for Compose modifiers under short names:
// padding (W, X, Y, a0), onFocusChanged (S), clip (n), aspectRatio (j).
package unnamed;

import kotlin.jvm.functions.Function1;

public final class wa {
    private wa() {
    }

    public static UiModifier W(zn3 m, float all) {
        return (UiModifier) m;
    }

    public static UiModifier X(zn3 m, float horizontal, float vertical) {
        return (UiModifier) m;
    }

    public static UiModifier Y(float horizontal, float vertical, int mask, zn3 m) {
        return (UiModifier) m;
    }

    public static UiModifier a0(zn3 m, float start, float top, float end, float bottom, int mask) {
        return (UiModifier) m;
    }

    public static UiModifier S(zn3 m, Function1 onFocusChanged) {
        return Ui.onFocusChanged(m, onFocusChanged);
    }

    public static UiModifier n(zn3 m, Object shape) {
        return (UiModifier) m;
    }

    public static UiModifier j(zn3 m, float ratio) {
        return (UiModifier) m;
    }
}
