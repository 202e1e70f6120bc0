/*
 * Draws the remote setup dialog's content or, for variant 7, re-runs RemoteConfigSection as its
 * restart block. The two public constructors fill different fields. The content one sets colors
 * and focus, passes null callbacks and changed 0, and uses variant 0. The restart one sets
 * onStart, onStop, changed and the variant, and leaves colors and focus null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import tv.own.owntv.R;
import tv.own.owntv.ui.components.OwnTVButtonStyle;

/**
 * The remote setup dialog: its content (the title, where the phone goes or why the listener failed, and Done), and
 * (byte 7) the restart block of RemoteConfigSection.
 */
public final class RemoteSetupDialog implements Function2 {
    public final int titleRes;
    public final Palette colors;
    public final RemoteConfigState state;
    public final FocusTarget focus;
    public final Function1 onStart;
    public final Function0 onStop;
    public final Function0 onDone;
    public final int changed;
    public final byte variant;

    public RemoteSetupDialog(int titleRes, Palette colors, RemoteConfigState state, FocusTarget focus, Function0 onDone) {
        this(titleRes, colors, state, focus, null, null, onDone, 0, (byte) 0);
    }

    public RemoteSetupDialog(int titleRes, RemoteConfigState state, Function1 onStart, Function0 onStop, Function0 onDone, int changed, byte variant) {
        this(titleRes, null, state, null, onStart, onStop, onDone, changed, variant);
    }

    private RemoteSetupDialog(int titleRes, Palette colors, RemoteConfigState state, FocusTarget focus, Function1 onStart, Function0 onStop, Function0 onDone, int changed, byte variant) {
        this.titleRes = titleRes;
        this.colors = colors;
        this.state = state;
        this.focus = focus;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onDone = onDone;
        this.changed = changed;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p12 composer = (p12) composerArg;
        switch (this.variant) {
            case 7:
                // Only this branch reads onStart and onStop. Bit 0 is set on the caller's flags
                // before RemoteConfigSection is entered again.
                MetadataSettingsKt.RemoteConfigSection(this.titleRes, this.state, this.onStart, this.onStop, this.onDone, composer, this.changed | 1);
                return kotlin.Unit.INSTANCE;
            default:
                Ui.text(composer, Strings.string(this.titleRes, composer), null);
                String text;
                // The second line follows the state. Listening formats its URL into the listening
                // text, Failed formats its message, and any other state shows the starting text.
                if (this.state instanceof RemoteConfigState.Listening) {
                    text = Strings.format(R.string.metadata_remote_listening, new Object[]{((RemoteConfigState.Listening) this.state).url}, composer);
                } else if (this.state instanceof RemoteConfigState.Failed) {
                    text = Strings.format(R.string.metadata_remote_failed, new Object[]{((RemoteConfigState.Failed) this.state).message}, composer);
                } else {
                    text = Strings.string(R.string.metadata_remote_starting, composer);
                }
                Ui.text(composer, text, null);
                // Done carries the focus requester for this.focus, so a focus request on that
                // target lands on this button; a click calls onDone.
                Buttons.textButton(Strings.string(R.string.metadata_done, composer), this.onDone, UiOps.focusRequester(BaseModifier.INSTANCE, this.focus), OwnTVButtonStyle.PRIMARY, null, false, false, null,
                        false, composer, 0, 496);
                return kotlin.Unit.INSTANCE;
        }
    }
}
