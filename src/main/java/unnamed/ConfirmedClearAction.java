/*
 * Runs the confirmed clear of the metadata credentials. The view model drops the stored key and
 * URL, both text drafts are emptied, and both dialog flags go false, so neither dialog stays open
 * afterwards.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The confirmed clear (byte 13): removes the saved key and URL, empties the drafts and closes both dialogs.
 */
public final class ConfirmedClearAction implements Function0 {
    public final MetadataSettingsViewModel viewModel;
    public final MutableValueState keyDraft;
    public final MutableValueState urlDraft;
    public final MutableValueState showCredentials;
    public final MutableValueState showConfirm;
    public final byte variant;

    public ConfirmedClearAction(MetadataSettingsViewModel viewModel, MutableValueState keyDraft, MutableValueState urlDraft, MutableValueState showCredentials, MutableValueState showConfirm, byte variant) {
        this.viewModel = viewModel;
        this.keyDraft = keyDraft;
        this.urlDraft = urlDraft;
        this.showCredentials = showCredentials;
        this.showConfirm = showConfirm;
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // The stored credentials are cleared first. The four setValue calls after it only reset
        // the state holders given to the constructor.
        this.viewModel.clearCredentials();
        this.keyDraft.setValue("");
        this.urlDraft.setValue("");
        // Closing both the credentials dialog and its confirmation here means one press ends the
        // whole clear flow.
        this.showCredentials.setValue(Boolean.FALSE);
        this.showConfirm.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
