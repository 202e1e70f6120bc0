/*
 * Turns the credentials dialog off and then the remote setup on. RemoteConfigReceivedEffect
 * reverses this swap once a phone's key and URL arrive.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Set up from phone (byte 6): the credentials dialog gives way to the remote setup.
 */
public final class RemoteSetupOpenAction implements Function0 {
    public final MutableValueState showCredentials;
    public final MutableValueState showRemoteSetup;
    public final byte variant;

    public RemoteSetupOpenAction(MutableValueState showCredentials, MutableValueState showRemoteSetup, byte variant) {
        this.showCredentials = showCredentials;
        this.showRemoteSetup = showRemoteSetup;
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        this.showCredentials.setValue(Boolean.FALSE);
        this.showRemoteSetup.setValue(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
