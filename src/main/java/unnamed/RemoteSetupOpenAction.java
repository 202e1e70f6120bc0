package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Set up from phone (byte 6): the credentials dialog gives way to the remote setup.
 */
public final class RemoteSetupOpenAction implements Function0 {
    public final kw3 showCredentials;
    public final kw3 showRemoteSetup;
    public final byte variant;

    public RemoteSetupOpenAction(kw3 showCredentials, kw3 showRemoteSetup, byte variant) {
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
