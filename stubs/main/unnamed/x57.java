// Stand-in for Media3's Util.intToStringMaxRadix.
package unnamed;

public final class x57 {
    private x57() {
    }

    public static String I(int i) {
        return Integer.toString(i, Character.MAX_RADIX);
    }
}
