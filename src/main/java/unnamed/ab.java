package unnamed;

/**
 * Bound reference (byte 11) to MetadataSettingsViewModel.startRemoteTmdbConfigListener(port).
 */
public final class ab extends g12 implements h02 {
    public final byte variant;

    public ab(int arity, Object receiver, Class owner, String name, String signature, int flags, byte variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object port) {
        ((MetadataSettingsViewModel) this.m).startRemoteTmdbConfigListener(((Number) port).intValue());
        return j27.a;
    }
}
