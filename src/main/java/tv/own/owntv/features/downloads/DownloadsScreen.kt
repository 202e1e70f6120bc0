/*
 * Renders the Downloads tab. A tab row is saved with rememberSaveable, and DownloadQueue's item
 * flow is collected into a list. For the media type of the chosen tab, the items are flattened
 * into headers and rows inside one lazy list. The list is rebuilt on each composition from the
 * collected items: group order comes from DownloadGroup, and each group's header is followed by
 * its items. item decides per entry whether it draws a header through groupHeader or a download
 * row.
 */
@file:Suppress("UNCHECKED_CAST")

package tv.own.owntv.features.downloads

import tv.own.owntv.R
import tv.own.owntv.core.model.MediaType
import unnamed.DatabaseFactory
import unnamed.DownloadItem
import unnamed.DownloadQueue
import unnamed.FlowStates
import unnamed.KeyedItem
import unnamed.Koin
import unnamed.Saveables
import unnamed.ScopeApi
import unnamed.SizeModifiers
import unnamed.Strings
import unnamed.Ui
import unnamed.UiComposer
import unnamed.WritableState
import unnamed.button

object DownloadsComponents {
    /** A group's header: its label and how many items it holds ([slot]). */
    @JvmStatic
    fun groupHeader(group: DownloadGroup, slot: Int, c: UiComposer, changed: Int) {
        // Opens a restart group whose restart block is set to a GroupClickAction holding the same
        // group, count and changed value.
        c.startRestartGroup(-1530370000)
        Ui.text(c, Strings.format(R.string.downloads_group_header, arrayOf(Strings.string(group.labelRes, c), slot), c), null)
        c.endRestartGroup()?.block = GroupClickAction(group, slot, changed)
    }
}

/** The Downloads tab: recordings (Live), movie and episode downloads under their tabs, grouped by state with a header each. */
object DownloadsScreen {
    @JvmStatic
    fun Downloads(c: UiComposer, changed: Int) {
        c.startRestartGroup(-1530371000)
        // The chosen tab survives configuration changes. Its first value comes from
        // DefaultTabSupplier.
        val tab = Saveables.rememberSaveable(arrayOf(), DefaultTabSupplier(), c, 0) as WritableState
        // Remembered so the items() flow is created once, not on every recomposition.
        val flow = c.remember { (Koin.scope().get(DownloadQueue::class, null) as DownloadQueue).items() }
        // Starts as an empty list until the queue's flow first emits.
        val items = FlowStates.collectWithInitial(flow, emptyList<DownloadItem>(), c, 0).value as List<DownloadItem>
        Ui.column(c, SizeModifiers.FILL_MAX_SIZE)
        Ui.row(c, null)
        for (t in DownloadsTab.values()) {
            // A replace group keyed by the tab's ordinal keeps each button's remembered
            // SelectTabAction in its own slot.
            c.startReplaceGroup(t.ordinal)
            button(c, Strings.string(t.labelRes, c), c.remember { SelectTabAction(t, tab) }, selected = tab.value == t)
            c.endReplaceGroup()
        }
        Ui.close(c)
        // LIVE maps to LIVE and MOVIES to MOVIE. Any other tab falls to EPISODE.
        val type = when (tab.value as DownloadsTab) { DownloadsTab.LIVE -> MediaType.LIVE; DownloadsTab.MOVIES -> MediaType.MOVIE; else -> MediaType.EPISODE }
        // Every group gets a header, even an empty one. With two matching items in the first group
        // and none in the second, the list is [header(first, 2), item, item, header(second, 0)].
        val list = DownloadGroup.values().flatMap { g -> items.filter { it.type == type && it.group == g }.let { listOf(DownloadHeader(g, it.size)) + it } }
        val key = DatabaseFactory(25)
        Ui.lazyList(c, null, false) { scope ->
            (scope as ScopeApi).items(list.size, { i -> key.invoke(i, list[i as Int]) }, null) { _, i, cc, _ -> item(list[i as Int], cc as UiComposer) }
        }
        Ui.close(c)
        c.endRestartGroup()?.updateScope({ cc: Any?, _: Any? -> Downloads(cc as UiComposer, changed or 1) })
    }

    private fun item(item: KeyedItem, c: UiComposer) {
        // Headers and download items share one list, so this check sends headers to groupHeader
        // and stops there.
        if (item is DownloadHeader) return DownloadsComponents.groupHeader(item.group, item.count, c, 0)
        item as DownloadItem
        Ui.row(c, null)
        Ui.text(c, item.name, null)
        // Byte counts are shown in KiB with integer division: done 3000 and total 10240 show as 2
        // and 10. When total is 0 or negative, only the done amount is shown.
        Ui.text(c, if (item.total > 0) Strings.format(R.string.downloads_progress, arrayOf(item.done / 1024, item.total / 1024), c)
            else Strings.format(R.string.downloads_size, arrayOf(item.done / 1024), c), null)
        // A non-null error is appended after ": ". With no error, only the state label appears.
        Ui.text(c, Strings.string(item.group.labelRes, c) + (item.error?.let { ": $it" } ?: ""), null)
        Ui.close(c)
    }
}
