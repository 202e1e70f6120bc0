/*
 * Drawing helpers for the More tab. Small extensions format strings and emit text lines. moreRow
 * builds one menu row from a chain of focus, click and selection modifiers. A set of page bodies
 * renders the settings entries, the favourite and history counts, the export status, the local
 * sync folder, the error log and the About text. pageTitle writes a title onto the hosting
 * Activity.
 */
package tv.own.owntv.features.more

import android.app.Activity
import android.content.Context
import android.text.format.Formatter
import java.text.DateFormat
import java.util.Date
import tv.own.owntv.R
import tv.own.owntv.player.PlaybackErrorLog
import tv.own.owntv.ui.components.OwnTVIcon
import unnamed.*

internal const val VERSION = "5.0.0"

/**
 * Spreads the varargs into a fresh array for Strings.format. With no arguments, an empty array is
 * passed.
 */
internal fun UiComposer.str(id: Int, vararg args: Any?): String = Strings.format(id, arrayOf(*args), this)
internal fun UiComposer.line(text: String?) = Ui.text(this, text, null)
/**
 * Medium date and short time, in the default locale's format.
 */
internal fun dateText(at: Long): String = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(at))

/** A menu row: icon, title, subtitle and value; marked when [selected] is [row]; gaining focus calls [onSelect], a click [onOpen]. */
fun moreRow(row: Any, icon: OwnTVIcon, title: String, subtitle: String, value: String?, selected: Any?, focus: FocusTarget, onSelect: Function1<Any?, Any?>,
            onOpen: Function0<Any?>, c: UiComposer, changed: Int) {
    // The clickable modifier is innermost, with the focus requester, the focus listener and
    // finally the selected flag wrapped around it. The row is marked only when selected equals
    // this row.
    Ui.row(c, Ui.selected(Ui.onFocusChanged(Ui.focusRequester(Ui.clickable(null, true, onOpen), focus), onSelect), selected == row))
    Spacers.spacer(c, Sizing.size(EmptyModifier, 24f, 24f))
    Ui.column(c, null)
    c.line(title)
    c.line(subtitle)
    Ui.close(c)
    c.line(value)
    Ui.close(c)
}

fun sectionLabel(changed: Int, c: UiComposer, label: String) = c.line(label)

fun listFooter(changed: Int, c: UiComposer) = Spacers.spacer(c, Sizing.height(EmptyModifier, 24f))

/** The settings list's entries. */
fun settingsPage(items: List<*>, c: UiComposer, changed: Int) = items.forEach { c.line(c.str((it as SettingsPage).title) + ": " + c.str(it.subtitle)) }

/** The three counts and the newest items. */
fun userDataPage(counts: CountSummary, items: List<*>, c: UiComposer, changed: Int) {
    c.line(c.str(R.string.more_counts, counts.first, counts.second, counts.third))
    if (items.isEmpty()) c.line(c.str(R.string.more_nothing_yet))
    // Shows at most the first five items. An empty list shows only the nothing-yet line.
    items.take(5).forEach { c.line((it as UserItem).name) }
}

/** The recorded export: time, size, encryption and path. */
fun backupPage(status: BackupStatus, c: UiComposer, changed: Int) {
    // A null path means no export has been recorded, so only that notice is shown.
    if (status.path == null) return c.line(c.str(R.string.more_no_export))
    // Formats the byte size for display with the Context taken from the composition locals.
    val size = Formatter.formatShortFileSize(c.consume(AndroidLocals.CONTEXT) as Context, status.size)
    c.line(c.str(R.string.more_last_export, dateText(status.at), size, c.str(if (status.encrypted) R.string.more_encrypted else R.string.more_not_encrypted)))
    c.line(status.path)
}

fun localSyncPage(status: LocalSyncStatus, c: UiComposer, changed: Int) {
    c.line(c.str(R.string.more_sync_folder, status.path))
    // Zero files gives the empty notice. Otherwise the file count and the last change time are
    // shown.
    c.line(if (status.files == 0) c.str(R.string.more_sync_empty) else c.str(R.string.more_sync_files, status.files, dateText(status.lastChange)))
}

/** The logged playback errors, newest first. */
fun errorLogPage(logs: List<*>?, c: UiComposer, changed: Int) {
    // Both a null list and an empty list show the no-errors line.
    if (logs.isNullOrEmpty()) c.line(c.str(R.string.more_no_errors))
    // The list is walked in reverse, so entries [a, b, c] print as c, b, a.
    logs?.asReversed()?.forEach { val e = it as PlaybackErrorLog.Entry; c.line("${e.kind} · ${dateText(e.at)} · ${e.message}") }
}

fun aboutPage(changed: Int, c: UiComposer) {
    // The version shown is the VERSION constant above.
    c.line(c.str(R.string.more_version, VERSION))
    c.line(c.str(R.string.more_about_text))
}

/** The window's title follows the page shown. */
fun pageTitle(changed: Int, c: UiComposer, title: String) {
    (c.consume(AndroidLocals.CONTEXT) as Activity).title = title
}
