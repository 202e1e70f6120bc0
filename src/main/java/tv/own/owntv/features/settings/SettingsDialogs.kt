@file:Suppress("UNUSED_PARAMETER")

package tv.own.owntv.features.settings

import tv.own.owntv.R
import unnamed.ActionDialog
import unnamed.ActionDialogBusy
import unnamed.OptionItem
import unnamed.Strings
import unnamed.Ui
import unnamed.UiComposer
import unnamed.dialog

/** The option dialog over (key, label) pairs. */
object PickerDialogs {
    @JvmStatic
    fun picker(title: String, options: List<*>, selectedKey: String?, onSelect: Function1<Any?, Any?>, onDismiss: Function0<Any?>, flag: Boolean, a: Any?,
               b: Any?, c: UiComposer, changed: Int, defaults: Int) =
        OptionDialogs.optionDialog(title, options.map { (it as Pair<*, *>).let { (k, l) -> OptionItem(k as String, l as String) } }, selectedKey, onSelect,
            onDismiss, flag, a, b, c, changed, defaults)
}

object SettingsDialogs {
    /** A yes/no question: [confirmLabel] runs [onConfirm], Cancel (or back) [onDismiss]. */
    @JvmStatic
    fun confirm(title: String, message: String, onConfirm: Function0<Any?>, onDismiss: Function0<Any?>, confirmLabel: Int, c: UiComposer, changed: Int,
                defaults: Int) = dialog(c, onDismiss, title, message, Strings.string(confirmLabel, c) to onConfirm)

    /** The state of a long action: busy while it runs. */
    @JvmStatic
    fun actionDialog(dialog: ActionDialog, onDismiss: Function0<Any?>, onConfirm: Function0<Any?>?, onResult: Function0<Any?>, c: UiComposer, changed: Int) =
        Ui.dialog(c, onDismiss) { _, _ -> if (dialog is ActionDialogBusy) Ui.text(c, Strings.string(R.string.setup_loading, c), null) }
}
