// Stand-in for Compose's clip and padding modifiers.
package unnamed;

public final class Helpers {
    private Helpers() {
    }

    public static UiModifier clip(zn3 m, ClipShape shape) {
        return (UiModifier) m;
    }

    public static UiModifier padding(zn3 m, float horizontal, float vertical) {
        return (UiModifier) m;
    }
}
