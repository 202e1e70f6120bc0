// Stand-in for Media3's Assertions.checkIndex(index, 0, limit) (x).
package unnamed;

public final class u64 {
    private u64() {
    }

    public static int x(int index, int limit) {
        if (index < 0 || index >= limit) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }
}
