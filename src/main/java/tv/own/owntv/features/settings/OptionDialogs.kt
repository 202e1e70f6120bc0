@file:Suppress("UNUSED_PARAMETER")

package tv.own.owntv.features.settings

import unnamed.OptionItem
import unnamed.UiComposer
import unnamed.button
import unnamed.dialog

/** A single-choice dialog: each option a button (the selected one marked); picking hands its key to [onSelect]. */
object OptionDialogs {
    @JvmStatic
    fun optionDialog(title: String, options: List<*>, selectedKey: String?, onSelect: Function1<Any?, Any?>, onDismiss: Function0<Any?>,
                     flag: Boolean, a: Any?, b: Any?, c: UiComposer, changed: Int, defaults: Int) = dialog(c, onDismiss, title, null) {
        for (o in options.map { it as OptionItem }) button(c, o.label, { onSelect.invoke(o.key) }, selected = o.key == selectedKey)
    }
}
