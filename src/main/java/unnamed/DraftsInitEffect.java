package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Effect block (byte 2), keyed on the saved key and URL: copies them into the dialog's drafts, on first composition and
 * after each save or clear.
 */
public final class DraftsInitEffect implements Function2 {
    public final MutableValueState initialized;
    public final MutableValueState apiKey;
    public final MutableValueState keyDraft;
    public final MutableValueState selfHostUrl;
    public final MutableValueState urlDraft;
    public final byte variant;

    public DraftsInitEffect(MutableValueState initialized, MutableValueState apiKey, MutableValueState keyDraft, MutableValueState selfHostUrl, MutableValueState urlDraft, Continuation<?> completion, byte variant) {
        this.initialized = initialized;
        this.apiKey = apiKey;
        this.keyDraft = keyDraft;
        this.selfHostUrl = selfHostUrl;
        this.urlDraft = urlDraft;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        this.keyDraft.setValue(this.apiKey.getValue());
        this.urlDraft.setValue(this.selfHostUrl.getValue());
        this.initialized.setValue(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
