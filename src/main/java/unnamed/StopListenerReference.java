/*
 * Wraps one call: invoking it stops a MetadataSettingsViewModel's remote listener, so the call can
 * be passed where a Function0 is expected.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Bound reference (byte 28) to MetadataSettingsViewModel.stopRemoteListener().
 */
public final class StopListenerReference extends g12 implements Function0 {
    /**
     * Stored with the reference; invoke does not read it.
     */
    public final byte variant;

    public StopListenerReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        ((MetadataSettingsViewModel) this.m).stopRemoteListener();
        return Unit.INSTANCE;
    }
}
