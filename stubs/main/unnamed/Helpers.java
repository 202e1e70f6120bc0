// Stand-in for Compose's clip and padding modifiers.
package unnamed;

public final class Helpers {
    private Helpers() {
    }

    public static UiModifier clip(UiModifier m, ClipShape shape) {
        return m;
    }

    public static UiModifier padding(UiModifier m, float horizontal, float vertical) {
        return m;
    }
}
