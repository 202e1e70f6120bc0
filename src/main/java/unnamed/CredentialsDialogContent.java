/*
 * Emits the body of the credentials dialog when invoked with a composer. It draws a title, then
 * two input fields showing the current key and URL, which report edits through onKey and onUrl. A
 * row of four text buttons follows, each calling one of the stored callbacks. The values and
 * callbacks all come from the constructor, so each invocation redraws from whatever the caller
 * captured.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import tv.own.owntv.R;
import tv.own.owntv.ui.components.OwnTVButtonStyle;

/**
 * Content (byte 1) of the credentials dialog: the API key field (focused first), the self-host URL field, and the
 * buttons Set up from phone, Clear, Save and Cancel.
 */
public final class CredentialsDialogContent implements Function2 {
    public final Palette colors;
    public final FocusTarget focus;
    public final Function0 onRemoteSetup;
    public final String key;
    public final Function1 onKey;
    public final String url;
    public final Function1 onUrl;
    public final Function0 onClear;
    public final Function0 onCancel;
    public final Function0 onSave;
    public final byte variant;

    public CredentialsDialogContent(Palette colors, FocusTarget focus, Function0 onRemoteSetup, String key, Function1 onKey, String url, Function1 onUrl, Function0 onClear, Function0 onCancel, Function0 onSave,
            byte variant) {
        this.colors = colors;
        this.focus = focus;
        this.onRemoteSetup = onRemoteSetup;
        this.key = key;
        this.onKey = onKey;
        this.url = url;
        this.onUrl = onUrl;
        this.onClear = onClear;
        this.onCancel = onCancel;
        this.onSave = onSave;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument is cast to the composer that every Ui, TextFields and Buttons call
        // below receives. The second argument's change flags are not read.
        UiComposer composer = (UiComposer) composerArg;
        Ui.text(composer, Strings.string(R.string.metadata_credentials, composer), null);
        // Only the key field gets the FocusTarget, so a focus request on it lands in this field.
        // The URL field passes null there.
        TextFields.InputField(this.key, this.onKey, Strings.string(R.string.metadata_api_key, composer), BaseModifier.INSTANCE, null, 0, false, this.focus, null, 0.0F,
                composer, 0, 0);
        TextFields.InputField(this.url, this.onUrl, Strings.string(R.string.metadata_self_host_url, composer), BaseModifier.INSTANCE, null, 5, false, null, null, 0.0F,
                composer, 0, 0);
        // Ui.row opens a row that the Ui.close call below ends. The four buttons emitted in
        // between belong to it, in the order remote setup, clear, save, cancel.
        Ui.row(composer, null);
        Buttons.textButton(Strings.string(R.string.metadata_remote_setup, composer), this.onRemoteSetup, null, OwnTVButtonStyle.SECONDARY, null, false, false, null, false,
                composer, 0, 500);
        Buttons.textButton(Strings.string(R.string.metadata_clear, composer), this.onClear, null, OwnTVButtonStyle.SECONDARY, null, false, false, null, false, composer, 0, 500);
        // Save is the only button with the PRIMARY style. The other three use SECONDARY.
        Buttons.textButton(Strings.string(R.string.metadata_save, composer), this.onSave, null, OwnTVButtonStyle.PRIMARY, null, false, false, null, false, composer, 0, 500);
        Buttons.textButton(Strings.string(R.string.customize_cancel, composer), this.onCancel, null, OwnTVButtonStyle.SECONDARY, null, false, false, null, false, composer, 0, 500);
        // Must pair with the Ui.row call above, or the row stays open for whatever is emitted
        // next.
        Ui.close(composer);
        return kotlin.Unit.INSTANCE;
    }
}
