// Stand-in for Compose's Composer.Empty under the name SetupScreenKt reads without an import.
package tv.own.owntv.features.setup;

import unnamed.ComposerConstants;
import unnamed.s17;

public final class Remembered {
    public static final s17 EMPTY = ComposerConstants.EMPTY;

    private Remembered() {
    }
}
