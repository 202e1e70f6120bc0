// Stand-in for the hash steps the Kotlin compiler writes into data classes' hashCode, and its outlined StringBuilder.
package unnamed;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static int hashBoolean(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    public static int hashInt(int value, int acc, int multiplier) {
        return (acc + Integer.hashCode(value)) * multiplier;
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
