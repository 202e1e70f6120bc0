// Stand-in name for juniversalchardet's PkgInt (packed 4-bit tables).
package unnamed;

import org.mozilla.universalchardet.prober.statemachine.PkgInt;

public class TableLayout extends PkgInt {
    public TableLayout(int indexShift, int shiftMask, int bitShift, int unitMask, int[] data) {
        super(indexShift, shiftMask, bitShift, unitMask, data);
    }

    public static int pack(int a, int b, int c, int d, int e, int f, int g, int h) {
        return PkgInt.pack4bits(a, b, c, d, e, f, g, h);
    }
}
