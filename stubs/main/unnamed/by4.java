// Stand-in for Compose's Color(Long): packs a 0xAARRGGBB value into the high 32 bits of the colour value.
package unnamed;

public final class by4 {
    private by4() {
    }

    public static long c(long argb) {
        return (argb & 0xffffffffL) << 32;
    }
}
