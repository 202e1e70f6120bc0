// Stand-in for Compose's LayoutDirection.
package unnamed;

public enum ur2 {
    Ltr,
    Rtl
}
