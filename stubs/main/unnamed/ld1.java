// Stand-in for Kotlin's EnumEntries (kotlin.enums): the immutable list of an enum's constants.
package unnamed;

import java.util.AbstractList;

import kotlin.enums.EnumEntries;

public class ld1<E extends Enum<E>> extends AbstractList<E> implements EnumEntries<E>, java.io.Serializable {
    private final E[] entries;

    public ld1(E[] entries) {
        this.entries = entries.clone();
    }

    @Override
    public E get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }
}
