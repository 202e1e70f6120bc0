// Stand-in for Media3's unreachable-branch helper: always throws.
package unnamed;

public final class u55 {
    private u55() {
    }

    public static void f() {
        throw new IllegalStateException();
    }
}
