/*
 * Holds three static int tables for a juniversalchardet state-machine model, plus a constructor
 * that hands its five arguments straight to SMModel. The first two tables are built from
 * PkgInt.pack4bits groups of eight small values, and indexTable is a plain int array. The class
 * itself reads none of the tables, so a model only gets them if the caller passes them in through
 * the constructor.
 */
package unnamed;

import org.mozilla.universalchardet.prober.statemachine.PkgInt;
import org.mozilla.universalchardet.prober.statemachine.SMModel;

/**
 * Subclass that passes every constructor argument to SMModel unchanged and only adds the
 * three static tables.
 */
public final class CodeTable extends SMModel {
    /**
     * 32 packed ints of eight values each, 256 values in all; PkgInt.pack4bits folds each group of
     * eight into one int.
     */
    public static final int[] primaryTable = {
        PkgInt.pack4bits(1, 1, 1, 1, 1, 1, 1, 1), PkgInt.pack4bits(1, 1, 1, 1, 1, 1, 0, 0),
        PkgInt.pack4bits(1, 1, 1, 1, 1, 1, 1, 1), PkgInt.pack4bits(1, 1, 1, 0, 1, 1, 1, 1),
        PkgInt.pack4bits(1, 1, 1, 1, 1, 1, 1, 1), PkgInt.pack4bits(1, 1, 1, 1, 1, 1, 1, 1),
        PkgInt.pack4bits(1, 1, 1, 1, 1, 1, 1, 1), PkgInt.pack4bits(1, 1, 1, 1, 1, 1, 1, 1),
        PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2),
        PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2),
        PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2),
        PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 1),
        PkgInt.pack4bits(4, 4, 4, 4, 4, 4, 4, 4), PkgInt.pack4bits(4, 4, 4, 4, 4, 4, 4, 4),
        PkgInt.pack4bits(4, 4, 4, 4, 4, 4, 4, 4), PkgInt.pack4bits(4, 4, 4, 4, 4, 4, 4, 4),
        PkgInt.pack4bits(4, 3, 3, 3, 3, 3, 3, 3), PkgInt.pack4bits(3, 3, 3, 3, 3, 3, 3, 3),
        PkgInt.pack4bits(3, 3, 3, 3, 3, 3, 3, 3), PkgInt.pack4bits(3, 3, 3, 3, 3, 3, 3, 3),
        PkgInt.pack4bits(3, 3, 3, 3, 3, 3, 3, 3), PkgInt.pack4bits(3, 3, 3, 3, 3, 3, 3, 3),
        PkgInt.pack4bits(3, 3, 3, 3, 3, 3, 3, 3), PkgInt.pack4bits(3, 3, 3, 3, 3, 3, 3, 3),
        PkgInt.pack4bits(3, 3, 3, 3, 3, 3, 3, 3), PkgInt.pack4bits(3, 3, 3, 3, 3, 3, 3, 3),
        PkgInt.pack4bits(3, 3, 3, 3, 3, 3, 3, 3), PkgInt.pack4bits(3, 3, 3, 3, 3, 3, 3, 0)
    };
    /**
     * Three pack4bits groups give 24 four-bit values, so each entry must fit in 0 to 15; these
     * entries use only 0 to 3.
     */
    public static final int[] secondaryTable = {
        PkgInt.pack4bits(1, 0, 0, 3, 1, 1, 1, 1), PkgInt.pack4bits(1, 1, 2, 2, 2, 2, 2, 1),
        PkgInt.pack4bits(1, 0, 0, 0, 0, 0, 0, 0)
    };
    /**
     * Plain, unpacked array of five entries, read by index rather than through PkgInt; its length
     * matches the five distinct values, 0 to 4, that appear in primaryTable.
     */
    public static final int[] indexTable = {0, 1, 1, 2, 0};

    /**
     * Arguments reach SMModel in the same order, with no checks or copies here, so table sizes and
     * contents must already suit SMModel.
     */
    public CodeTable(PkgInt layout, int index, PkgInt otherLayout, int[] values, String name) {
        super(layout, index, otherLayout, values, name);
    }
}
