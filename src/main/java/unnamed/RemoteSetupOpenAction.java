package unnamed;

/**
 * Set up from phone (byte 6): the credentials dialog gives way to the remote setup.
 */
public final class RemoteSetupOpenAction implements f02 {
    public final kw3 showCredentials;
    public final kw3 showRemoteSetup;
    public final byte variant;

    public RemoteSetupOpenAction(kw3 showCredentials, kw3 showRemoteSetup, byte variant) {
        this.showCredentials = showCredentials;
        this.showRemoteSetup = showRemoteSetup;
        this.variant = variant;
    }

    @Override
    public final Object a() {
        this.showCredentials.setValue(Boolean.FALSE);
        this.showRemoteSetup.setValue(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
