package tv.own.owntv.features.shell.components

import tv.own.owntv.core.model.MediaType
import tv.own.owntv.features.shell.ShellTab
import unnamed.Koin
import unnamed.SourceRepository
import unnamed.SuspendBody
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

/** A tab opened: its kind (Live, Movies, Series), where a source left it for later, is imported now. */
class LaterImportEffect(private val tab: ShellTab) : SuspendBody() {
    override suspend fun run(scope: Any?): Any? = mapOf(ShellTab.LIVE to MediaType.LIVE, ShellTab.MOVIES to MediaType.MOVIE, ShellTab.SERIES to MediaType.SERIES)[tab]
        ?.let { (Koin.scope().get(SourceRepository::class, null) as SourceRepository).importLater(it) }
}
