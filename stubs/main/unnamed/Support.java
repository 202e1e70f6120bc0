// Stand-in for Kotlin's Intrinsics.areEqual under a second readable name, and Compose's Density(1f) (createDefault).
package unnamed;

public final class Support {
    private Support() {
    }

    public static boolean areEqual(Object a, Object b) {
        return kotlin.jvm.internal.Intrinsics.areEqual(a, b);
    }

    public static DensityInfo createDefault() {
        return new DensityInfo(1f);
    }
}
