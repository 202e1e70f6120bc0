package tv.own.owntv.features.shell.components

import unnamed.Ui
import unnamed.UiComposer

/** A page's header: title and value on one line, the subtitle below. */
fun pageHeader(title: String, subtitle: String?, value: String?, compact: Boolean, c: UiComposer, changed: Int) {
    Ui.row(c, null)
    Ui.text(c, title, null)
    Ui.text(c, value, null)
    Ui.close(c)
    Ui.text(c, subtitle, null)
}
