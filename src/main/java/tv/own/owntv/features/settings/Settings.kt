@file:Suppress("UNUSED_PARAMETER", "FunctionName")

package tv.own.owntv.features.settings

import tv.own.owntv.R
import unnamed.Strings
import unnamed.Ui
import unnamed.be4
import unnamed.f02
import unnamed.h02
import unnamed.hx2
import unnamed.p12

/** The settings screens' header, section labels and choice dialog. */
object SettingsComponents {
    /** The screen's title behind a Back button. */
    @JvmStatic
    fun ScreenHeader(title: String, onBack: f02, c: p12, changed: Int) {
        Ui.row(c, null)
        hx2.i(Strings.string(R.string.settings_back, c), onBack, null, null, null, true, false, null, false, c, 0, 0)
        Ui.text(c, title, null)
        Ui.close(c)
    }

    @JvmStatic
    fun SectionLabel(changed: Int, c: p12, text: String) = Ui.text(c, text, null)

    /** A dialog listing [options] (key to label pairs), the [selected] one marked; a choice calls [onSelect] with its key. */
    @JvmStatic
    fun ChoiceDialog(title: String, options: List<*>, selected: String?, onSelect: h02, onDismiss: f02, tall: Boolean, a: Any?, b: Any?,
                     c: p12, changed: Int, defaults: Int) = Ui.dialog(c, onDismiss) { _, _ ->
        Ui.text(c, title, null)
        for (option in options) {
            val key = (option as be4).l
            Ui.text(c, option.m as String, Ui.selected(Ui.clickable(null, true) { onSelect.invoke(key) }, key == selected))
        }
    }
}

object SettingsDialogs {
    /** Asks to confirm: [onConfirm] under the confirm label (defaults bit 4: the plain one), else [onDismiss]. */
    @JvmStatic
    fun ConfirmDialog(title: String, message: String, onConfirm: f02, onDismiss: f02, confirmLabelRes: Int, c: p12, changed: Int, defaults: Int) =
        Ui.dialog(c, onDismiss) { _, _ ->
            Ui.text(c, title, null)
            Ui.text(c, message, null)
            Ui.row(c, null)
            hx2.i(Strings.string(if (defaults and 16 != 0) R.string.settings_confirm else confirmLabelRes, c), onConfirm, null, null, null, true, false, null, false, c, 0, 0)
            hx2.i(Strings.string(R.string.settings_cancel, c), onDismiss, null, null, null, true, false, null, false, c, 0, 0)
            Ui.close(c)
        }
}
