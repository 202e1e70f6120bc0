/*
 * Handles Clear in the credentials dialog. It always closes the dialog, and it opens the
 * confirmation only when a key or URL is currently held. If both fields are empty, nothing further
 * happens.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Clear in the credentials dialog (byte 9): closes it, and asks to confirm when a key or URL is saved.
 */
public final class CredentialsClearAction implements Function0 {
    public final MutableValueState showCredentials;
    public final MutableValueState apiKey;
    public final MutableValueState selfHostUrl;
    public final MutableValueState showConfirm;
    public final byte variant;

    public CredentialsClearAction(MutableValueState showCredentials, MutableValueState apiKey, MutableValueState selfHostUrl, MutableValueState showConfirm, byte variant) {
        this.showCredentials = showCredentials;
        this.apiKey = apiKey;
        this.selfHostUrl = selfHostUrl;
        this.showConfirm = showConfirm;
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // The dialog closes first in every case, whether or not a confirmation follows.
        this.showCredentials.setValue(Boolean.FALSE);
        // Both states must hold non-null Strings, since isEmpty is called on them directly. For
        // example, an empty key with a non-empty URL makes the second test true, so the
        // confirmation opens.
        if (!((String) this.apiKey.getValue()).isEmpty() || !((String) this.selfHostUrl.getValue()).isEmpty()) {
            this.showConfirm.setValue(Boolean.TRUE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
