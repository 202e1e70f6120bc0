// Stand-in for Kotlin helpers: enumEntries (D) and Intrinsics.areEqual (i).
package unnamed;

public final class wa {
    private wa() {
    }

    public static <E extends Enum<E>> ld1<E> D(E[] values) {
        return new ld1<>(values);
    }

    public static boolean i(Object a, Object b) {
        return kotlin.jvm.internal.Intrinsics.areEqual(a, b);
    }
}
