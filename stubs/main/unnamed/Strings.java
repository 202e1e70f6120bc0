// Stand-in for Kotlin's string helpers (StringsKt).
package unnamed;

public final class Strings {
    private Strings() {
    }

    public static boolean isBlank(String s) {
        return kotlin.text.StringsKt.isBlank(s);
    }
}
