@file:Suppress("UNUSED_PARAMETER", "FunctionName")

package tv.own.owntv.features.settings

import android.content.Context
import tv.own.owntv.R
import unnamed.ActionDialog
import unnamed.ActionDialogBusy
import unnamed.AndroidLocals
import unnamed.OptionItem
import unnamed.Strings
import unnamed.Ui
import unnamed.UiComposer
import unnamed.button
import unnamed.dialog

/** The settings screens' header, section labels and choice dialog. */
object SettingsComponents {
    /** The screen's title behind a Back button. */
    @JvmStatic
    fun ScreenHeader(title: String, onBack: Function0<Any?>, c: UiComposer, changed: Int) {
        Ui.row(c, null)
        button(c, Strings.string(R.string.settings_back, c), onBack)
        Ui.text(c, title, null)
        Ui.close(c)
    }

    @JvmStatic
    fun SectionLabel(changed: Int, c: UiComposer, text: String) = Ui.text(c, text, null)

    /** OptionDialogs.optionDialog over (key, label) pairs. */
    @JvmStatic
    fun ChoiceDialog(title: String, options: List<*>, selected: String?, onSelect: Function1<Any?, Any?>, onDismiss: Function0<Any?>, flag: Boolean, a: Any?, b: Any?,
                     c: UiComposer, changed: Int, defaults: Int) = OptionDialogs.optionDialog(title,
        options.map { (it as Pair<*, *>).let { pair -> OptionItem(pair.first as String, pair.second as String) } }, selected, onSelect, onDismiss, flag, a, b, c, changed, defaults)
}

object SettingsDialogs {
    /** Asks to confirm: [onConfirm] under the confirm label (defaults bit 4: the plain one), or Cancel. */
    @JvmStatic
    fun ConfirmDialog(title: String, message: String, onConfirm: Function0<Any?>, onDismiss: Function0<Any?>, confirmLabelRes: Int, c: UiComposer, changed: Int, defaults: Int) =
        dialog(c, onDismiss, title, message, Strings.string(if (defaults and 16 != 0) R.string.settings_confirm else confirmLabelRes, c) to onConfirm)

    /** The setup form's confirm: the same, under its confirm label. */
    @JvmStatic
    fun confirm(title: String, message: String, onConfirm: Function0<Any?>, onDismiss: Function0<Any?>, confirmLabel: Int, c: UiComposer, changed: Int,
                defaults: Int) = dialog(c, onDismiss, title, message, Strings.string(confirmLabel, c) to onConfirm)

    /** A long action: busy while it runs, then its outcome with OK ([onResult]) and, when [onConfirm] is given, Apply (the result kept, then confirmed). */
    @JvmStatic
    fun actionDialog(dialog: ActionDialog, onDismiss: Function0<Any?>, onConfirm: Function0<Any?>?, onResult: Function0<Any?>, c: UiComposer, changed: Int) =
        dialog(c, onDismiss, dialog.text((c.consume(AndroidLocals.CONTEXT) as Context).resources), null,
            *listOfNotNull((Strings.string(R.string.setup_form_confirm_apply, c) to { onResult(); onConfirm?.invoke() }).takeIf { onConfirm != null && dialog.result != null },
                (Strings.string(R.string.setup_ok, c) to onResult).takeIf { dialog !is ActionDialogBusy }).toTypedArray())
}

/** The option dialog over (key, label) pairs. */
object PickerDialogs {
    @JvmStatic
    fun picker(title: String, options: List<*>, selectedKey: String?, onSelect: Function1<Any?, Any?>, onDismiss: Function0<Any?>, flag: Boolean, a: Any?,
               b: Any?, c: UiComposer, changed: Int, defaults: Int) =
        OptionDialogs.optionDialog(title, options.map { (it as Pair<*, *>).let { (k, l) -> OptionItem(k as String, l as String) } }, selectedKey, onSelect,
            onDismiss, flag, a, b, c, changed, defaults)
}
