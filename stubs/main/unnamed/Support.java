// Stand-in for Compose's Density(1f) (createDefault) and Koin's androidContext().
package unnamed;

public final class Support {
    private Support() {
    }

    public static DensityInfo createDefault() {
        return new DensityInfo(1f);
    }

    public static android.content.Context appContext(DependencyScope scope) {
        return (android.content.Context) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(android.content.Context.class), null);
    }
}
