/*
 * Restart lambda for the credentials dialog. It keeps the arguments of one call to
 * MetadataSettingsKt.LanguageSection and, when invoked with a composer, calls that function again
 * with the same key, URL, callbacks and change flags.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block (byte 0) of the credentials dialog (LanguageSection).
 */
public final class CredentialsDialogRestart implements Function2 {
    public final String key;
    public final String url;
    public final Function1 onKey;
    public final Function1 onUrl;
    public final Function0 onRemoteSetup;
    public final Function0 onClear;
    public final Function0 onSave;
    public final Function0 onCancel;
    /**
     * The caller's change flags, kept so the re-run can pass them back.
     */
    public final int changed;
    public final byte variant;

    public CredentialsDialogRestart(String key, String url, Function1 onKey, Function1 onUrl, Function0 onRemoteSetup, Function0 onClear, Function0 onSave, Function0 onCancel, int changed, byte variant) {
        this.key = key;
        this.url = url;
        this.onKey = onKey;
        this.onUrl = onUrl;
        this.onRemoteSetup = onRemoteSetup;
        this.onClear = onClear;
        this.onSave = onSave;
        this.onCancel = onCancel;
        this.changed = changed;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // The composer argument is cast to p12, the type LanguageSection takes, and 1 is ORed into
        // the stored flags. For example, flags of 6 become 7, while an odd value stays as it is.
        MetadataSettingsKt.LanguageSection(this.key, this.url, this.onKey, this.onUrl, this.onRemoteSetup, this.onClear, this.onSave, this.onCancel,
                (p12) composer, this.changed | 1);
        return kotlin.Unit.INSTANCE;
    }
}
