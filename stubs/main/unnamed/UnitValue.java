// Stand-in for Kotlin's Unit under the name some Java callers use (kotlin.Unit is final, so this is its own value).
package unnamed;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
