// Stand-in for Kotlin's enumEntries(values()) under a second name (see wa.D), and Compose's clip and padding modifiers.
package unnamed;

public final class Helpers {
    private Helpers() {
    }

    public static <E extends Enum<E>> EntryList<E> entriesOf(E[] values) {
        return new EntryList<>(values);
    }

    public static UiModifier clip(zn3 m, ClipShape shape) {
        return (UiModifier) m;
    }

    public static UiModifier padding(zn3 m, float horizontal, float vertical) {
        return (UiModifier) m;
    }
}
