package unnamed;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Effect block (byte 2), keyed on whether the remote setup is shown: while it is, each key and URL posted from a phone
 * goes into the drafts, the credentials dialog comes back in its place, and the message host says so.
 */
public final class RemoteConfigReceivedEffect implements Function2, FlowCollector<Object> {
    public final MetadataSettingsViewModel viewModel;
    public final MutableValueState showRemoteSetup;
    public final MessageHostState messageHost;
    public final String message;
    public final MutableValueState keyDraft;
    public final MutableValueState urlDraft;
    public final MutableValueState showCredentials;
    public final byte variant;

    public RemoteConfigReceivedEffect(MetadataSettingsViewModel viewModel, MutableValueState showRemoteSetup, MessageHostState messageHost, String message, MutableValueState keyDraft, MutableValueState urlDraft,
            MutableValueState showCredentials, Continuation<?> completion, byte variant) {
        this.viewModel = viewModel;
        this.showRemoteSetup = showRemoteSetup;
        this.messageHost = messageHost;
        this.message = message;
        this.keyDraft = keyDraft;
        this.urlDraft = urlDraft;
        this.showCredentials = showCredentials;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        if (!(Boolean) this.showRemoteSetup.getValue()) {
            return kotlin.Unit.INSTANCE;
        }
        return this.viewModel.remoteConfig.received.collect(this, (Continuation) continuation);
    }

    @Override
    public final Object emit(Object value, Continuation<? super kotlin.Unit> continuation) {
        Pair<?, ?> config = (Pair<?, ?>) value;
        this.keyDraft.setValue(config.getFirst());
        this.urlDraft.setValue(config.getSecond());
        this.showRemoteSetup.setValue(Boolean.FALSE);
        this.showCredentials.setValue(Boolean.TRUE);
        this.messageHost.show(this.message);
        return kotlin.Unit.INSTANCE;
    }
}
