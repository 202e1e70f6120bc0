/*
 * Reads the key and URL drafts when clicked, casts each to String and hands them to
 * saveCredentials. Only after that call returns does it set showCredentials to false. If
 * saveCredentials throws, the dialog stays open and the drafts keep what was typed.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Save in the credentials dialog (byte 0): saves the key and URL drafts, then closes the dialog.
 */
public final class SaveCredentialsAction implements Function0 {
    public final MetadataSettingsViewModel viewModel;
    public final MutableValueState keyDraft;
    public final MutableValueState urlDraft;
    public final MutableValueState showCredentials;
    public final byte variant;

    public SaveCredentialsAction(MetadataSettingsViewModel viewModel, MutableValueState keyDraft, MutableValueState urlDraft, MutableValueState showCredentials, byte variant) {
        this.viewModel = viewModel;
        this.keyDraft = keyDraft;
        this.urlDraft = urlDraft;
        this.showCredentials = showCredentials;
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        this.viewModel.saveCredentials((String) this.keyDraft.getValue(), (String) this.urlDraft.getValue());
        this.showCredentials.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
