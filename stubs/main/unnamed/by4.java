// Stand-in for Compose's Color(Long): packs a 0xAARRGGBB value into the high 32 bits of the colour value; L reads
// the typography local; A gives a view-model store owner's default CreationExtras (none here).
package unnamed;

public final class by4 {
    private by4() {
    }

    public static long c(long argb) {
        return (argb & 0xffffffffL) << 32;
    }

    public static n17 L(UiComposer composer) {
        return (n17) composer.consume(TypographyLocals.LOCAL);
    }

    public static dn0 A(ma7 owner) {
        return new dn0();
    }
}
