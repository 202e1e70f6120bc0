package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Opens or closes a dialog of the metadata screen: bytes 12-16 close (credentials, confirm, remote setup, mode picker,
 * language picker), 17-19 open (mode picker, language picker, credentials).
 */
public final class DialogToggle implements Function0 {
    public final MutableValueState flag;
    public final byte variant;

    public DialogToggle(MutableValueState flag, byte variant) {
        this.flag = flag;
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        MetadataSettingsKt.setState(this.flag, this.variant >= 17);
        return kotlin.Unit.INSTANCE;
    }
}
