// Stand-in for Kotlin's listOf(vararg).
package unnamed;

import java.util.List;

public final class vz3 {
    private vz3() {
    }

    public static <T> List<T> F(T[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
