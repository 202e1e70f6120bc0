package unnamed

import tv.own.owntv.ui.components.OwnTVButtonStyle
import tv.own.owntv.ui.components.OwnTVIcon

/** The app's button (the UI kit's Buttons.textButton). */
fun OwnTVButton(text: String, onClick: Function0<Any?>, modifier: UiModifier?, style: OwnTVButtonStyle?, icon: OwnTVIcon?, enabled: Boolean, compact: Boolean,
                x: Any?, y: Boolean, c: UiComposer, changed: Int, defaults: Int) =
    Buttons.textButton(text, onClick, modifier, style, icon, enabled, compact, x, y, c, changed, defaults)
