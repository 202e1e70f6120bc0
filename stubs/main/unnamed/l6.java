// Stand-in for Koin's GlobalContext: Y holds the started container (null before the app starts it).
package unnamed;

public final class l6 {
    public static Koin Y;

    private l6() {
    }
}
