@file:Suppress("UNUSED_PARAMETER", "FunctionName")

package unnamed

import tv.own.owntv.R
import tv.own.owntv.ui.components.OwnTVIcon

/** The settings screens' rows: the tier card and the rows that open a picker or dialog. */
object SettingsRows {
    /** The service tier with its detail; the quota figures (remaining of limit per window) and the last request time when given. */
    @JvmStatic
    fun TierCard(title: String, tierName: String, tierDetail: String?, shortRemaining: Int?, shortLimit: Int?, mediumRemaining: Int?, mediumLimit: Int?,
                 longRemaining: Int?, longLimit: Int?, updatedAt: String?, c: UiComposer, changed: Int) {
        Ui.column(c, null)
        Ui.text(c, title, null)
        Ui.text(c, tierName, null)
        Ui.text(c, tierDetail, null)
        if (shortRemaining != null) {
            Ui.text(c, Strings.format(R.string.metadata_quota, arrayOf(shortRemaining, shortLimit, mediumRemaining, mediumLimit, longRemaining, longLimit), c), null)
        }
        if (updatedAt != null) Ui.text(c, Strings.format(R.string.metadata_quota_updated, arrayOf(updatedAt), c), null)
        Ui.close(c)
    }

    /** A focusable row: title and description, the current value; [active] marks it (selected). */
    @JvmStatic
    fun IconRow(icon: OwnTVIcon, title: String, description: String, value: String?, active: Boolean, enabled: Boolean, m: UiModifier?, onClick: Function0<Any?>,
                c: UiComposer, changed: Int, defaults: Int) {
        Ui.row(c, Ui.selected(Ui.clickable(m, enabled, onClick), active && defaults and 16 == 0))
        Ui.column(c, null)
        Ui.text(c, title, null)
        Ui.text(c, description, null)
        Ui.close(c)
        Ui.text(c, value, null)
        Ui.close(c)
    }
}

object TextFields {
    /** The settings screens' name for [textField]. */
    @JvmStatic
    fun InputField(value: String, onChange: Function1<Any?, Any?>, label: String, m: UiModifier?, placeholder: String?, keyboard: Int, secret: Boolean, focus: FocusTarget?, a: Any?,
                   b: Float, c: UiComposer, changed: Int, defaults: Int) = textField(value, onChange, label, m, placeholder, keyboard, secret, focus, a, b, c, changed, defaults)

    /** A labelled text field ([focus] can move focus to it), a password shown as dots. */
    @JvmStatic
    fun textField(value: String, onChange: Function1<Any?, Any?>, label: String, m: UiModifier?, placeholder: String?, keyboard: Int, password: Boolean, focus: FocusTarget?,
                  a: Any?, b: Float, c: UiComposer, changed: Int, defaults: Int) =
        Ui.textField(c, if (password) "•".repeat(value.length) else value, onChange, label, if (focus != null) Ui.focusRequester(m, focus) else m)
}
