@file:Suppress("UNUSED_PARAMETER")

package tv.own.owntv.features.settings

import tv.own.owntv.R
import unnamed.ActionDialog
import unnamed.ActionDialogBusy
import unnamed.Strings
import unnamed.Ui
import unnamed.UiComposer
import unnamed.button

/** A single-choice dialog over (key, label) pairs: the selected one marked; picking hands its key to [onSelect]. */
object PickerDialogs {
    @JvmStatic
    fun picker(title: String, options: List<*>, selectedKey: String?, onSelect: Function1<Any?, Any?>, onDismiss: Function0<Any?>, flag: Boolean, a: Any?,
               b: Any?, c: UiComposer, changed: Int, defaults: Int) = Ui.dialog(c, onDismiss) { _, _ ->
        Ui.text(c, title, null)
        for ((key, label) in options.map { it as Pair<*, *> }) button(c, label as String, { onSelect.invoke(key) }, selected = key == selectedKey)
    }
}

object SettingsDialogs {
    /** A yes/no question: [confirmLabel] runs [onConfirm], Cancel (or back) [onDismiss]. */
    @JvmStatic
    fun confirm(title: String, message: String, onConfirm: Function0<Any?>, onDismiss: Function0<Any?>, confirmLabel: Int, c: UiComposer, changed: Int,
                defaults: Int) = Ui.dialog(c, onDismiss) { _, _ ->
        Ui.text(c, title, null)
        Ui.text(c, message, null)
        button(c, Strings.string(confirmLabel, c), onConfirm)
        button(c, Strings.string(R.string.setup_cancel, c), onDismiss)
    }

    /** The state of a long action: busy while it runs. */
    @JvmStatic
    fun actionDialog(dialog: ActionDialog, onDismiss: Function0<Any?>, onConfirm: Function0<Any?>?, onResult: Function0<Any?>, c: UiComposer, changed: Int) =
        Ui.dialog(c, onDismiss) { _, _ -> if (dialog is ActionDialogBusy) Ui.text(c, Strings.string(R.string.setup_loading, c), null) }
}
