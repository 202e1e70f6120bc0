// Stand-in for Kotlin's enumEntries(values()) under a second name (see wa.D).
package unnamed;

public final class Helpers {
    private Helpers() {
    }

    public static <E extends Enum<E>> EntryList<E> entriesOf(E[] values) {
        return new EntryList<>(values);
    }
}
