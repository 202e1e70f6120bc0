// Stand-in for Media3's placeholder period uid (MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID).
package unnamed;

public final class cg3 {
    public static final Object e = new Object();

    private cg3() {
    }
}
