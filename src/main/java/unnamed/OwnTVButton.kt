package unnamed

import tv.own.owntv.ui.components.OwnTVButtonStyle
import tv.own.owntv.ui.components.OwnTVIcon

/** The app's button: its label, pressed with OK or a click; defaults bit 5 leaves it enabled. */
fun OwnTVButton(text: String, onClick: f02, modifier: zn3?, style: OwnTVButtonStyle?, icon: OwnTVIcon?, enabled: Boolean, compact: Boolean,
                x: Any?, y: Boolean, c: p12, changed: Int, defaults: Int) =
    Ui.text(c, text, Ui.clickable(modifier, enabled || defaults and 32 != 0, onClick))
