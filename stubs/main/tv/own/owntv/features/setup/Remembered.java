// Stand-in for Compose's Composer.Empty under the name SetupScreenKt reads without an import.
package tv.own.owntv.features.setup;

import unnamed.ComposerConstants;
import unnamed.EmptyMarker;

public final class Remembered {
    public static final EmptyMarker EMPTY = ComposerConstants.EMPTY;

    private Remembered() {
    }
}
