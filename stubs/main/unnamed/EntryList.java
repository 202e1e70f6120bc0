// Stand-in: a second name of Kotlin's EnumEntries (see ld1).
package unnamed;

public class EntryList<E extends Enum<E>> extends ld1<E> {
    public EntryList(E[] entries) {
        super(entries);
    }
}
