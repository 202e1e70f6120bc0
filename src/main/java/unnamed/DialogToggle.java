package unnamed;

/**
 * Opens or closes a dialog of the metadata screen: bytes 12-16 close (credentials, confirm, remote setup, mode picker,
 * language picker), 17-19 open (mode picker, language picker, credentials).
 */
public final class DialogToggle implements f02 {
    public final kw3 flag;
    public final byte variant;

    public DialogToggle(kw3 flag, byte variant) {
        this.flag = flag;
        this.variant = variant;
    }

    @Override
    public final Object a() {
        MetadataSettingsKt.setState(this.flag, this.variant >= 17);
        return kotlin.Unit.INSTANCE;
    }
}
