// Stand-in for Media3's AdPlaybackState: only the NONE state.
package unnamed;

public final class y3 {
    public static final y3 c = new y3();

    private y3() {
    }
}
