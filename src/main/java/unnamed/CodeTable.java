package unnamed;

/**
 * Subclass that passes every constructor argument to CodeTableBase unchanged and only adds the
 * three static tables.
 */
public final class CodeTable extends CodeTableBase {
    /**
     * 32 packed ints of eight values each, 256 values in all; TableLayout.pack folds each group of
     * eight into one int.
     */
    public static final int[] primaryTable = {
        TableLayout.pack(1, 1, 1, 1, 1, 1, 1, 1), TableLayout.pack(1, 1, 1, 1, 1, 1, 0, 0),
        TableLayout.pack(1, 1, 1, 1, 1, 1, 1, 1), TableLayout.pack(1, 1, 1, 0, 1, 1, 1, 1),
        TableLayout.pack(1, 1, 1, 1, 1, 1, 1, 1), TableLayout.pack(1, 1, 1, 1, 1, 1, 1, 1),
        TableLayout.pack(1, 1, 1, 1, 1, 1, 1, 1), TableLayout.pack(1, 1, 1, 1, 1, 1, 1, 1),
        TableLayout.pack(2, 2, 2, 2, 2, 2, 2, 2), TableLayout.pack(2, 2, 2, 2, 2, 2, 2, 2),
        TableLayout.pack(2, 2, 2, 2, 2, 2, 2, 2), TableLayout.pack(2, 2, 2, 2, 2, 2, 2, 2),
        TableLayout.pack(2, 2, 2, 2, 2, 2, 2, 2), TableLayout.pack(2, 2, 2, 2, 2, 2, 2, 2),
        TableLayout.pack(2, 2, 2, 2, 2, 2, 2, 2), TableLayout.pack(2, 2, 2, 2, 2, 2, 2, 1),
        TableLayout.pack(4, 4, 4, 4, 4, 4, 4, 4), TableLayout.pack(4, 4, 4, 4, 4, 4, 4, 4),
        TableLayout.pack(4, 4, 4, 4, 4, 4, 4, 4), TableLayout.pack(4, 4, 4, 4, 4, 4, 4, 4),
        TableLayout.pack(4, 3, 3, 3, 3, 3, 3, 3), TableLayout.pack(3, 3, 3, 3, 3, 3, 3, 3),
        TableLayout.pack(3, 3, 3, 3, 3, 3, 3, 3), TableLayout.pack(3, 3, 3, 3, 3, 3, 3, 3),
        TableLayout.pack(3, 3, 3, 3, 3, 3, 3, 3), TableLayout.pack(3, 3, 3, 3, 3, 3, 3, 3),
        TableLayout.pack(3, 3, 3, 3, 3, 3, 3, 3), TableLayout.pack(3, 3, 3, 3, 3, 3, 3, 3),
        TableLayout.pack(3, 3, 3, 3, 3, 3, 3, 3), TableLayout.pack(3, 3, 3, 3, 3, 3, 3, 3),
        TableLayout.pack(3, 3, 3, 3, 3, 3, 3, 3), TableLayout.pack(3, 3, 3, 3, 3, 3, 3, 0)
    };
    /**
     * Three packed ints, 24 values in all.
     */
    public static final int[] secondaryTable = {
        TableLayout.pack(1, 0, 0, 3, 1, 1, 1, 1), TableLayout.pack(1, 1, 2, 2, 2, 2, 2, 1),
        TableLayout.pack(1, 0, 0, 0, 0, 0, 0, 0)
    };
    /**
     * Every entry is 0, 1 or 2, so each is a valid index into secondaryTable's three entries.
     */
    public static final int[] indexTable = {0, 1, 1, 2, 0};

    public CodeTable(TableLayout layout, int index, TableLayout otherLayout, int[] values, String name) {
        super(layout, index, otherLayout, values, name);
    }
}
