// Stand-in for Media3's Assertions.checkIndex(index, 0, limit) (x) and the app kit's dialog (e).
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

    /** The app's dialog: drawn over the screen; back dismisses it. */
    public static void e(kotlin.jvm.functions.Function0<Object> onDismiss, boolean a, boolean b, float width, kotlin.jvm.functions.Function2<Object, Object, Object> content, p12 composer,
            int changed, int defaults) {
        Ui.dialog(composer, onDismiss, content);
    }
}
