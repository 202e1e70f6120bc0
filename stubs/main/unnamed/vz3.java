// Stand-in for Kotlin's listOf(vararg) (F) and Compose's focusRequester modifier (s).
package unnamed;

import java.util.List;

public final class vz3 {
    private vz3() {
    }

    public static <T> List<T> F(T[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    public static UiModifier s(zn3 m, yu1 target) {
        return Ui.focusRequester(m, target);
    }
}
