/*
 * Renders the Live tab. The ChannelsViewModel is kept by an Owner, and a channel paging flow is
 * built once from it, with a lambda that reads every source id from the database. The tab row
 * collects vm.tabs and vm.selected, and pressing a tab writes vm.tab. The paged channels are
 * collected and drawn in a lazy list through ScopedCollector.
 */
@file:Suppress("UNCHECKED_CAST")

package tv.own.owntv.features.live

import tv.own.owntv.R
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.features.customize.Owner
import unnamed.*

/**
 * The Live tab: ChannelsViewModel's tabs (All, Favorites, History, Catch-up, a Customize group each) above the chosen tab's
 * channels of every source, a row each (ScopedCollector).
 */
object LiveScreen {
    // Labels for the fixed tabs. getValue throws for any tab missing here, so each tab that is not
    // a CustomCategoryTab needs an entry.
    private val LABELS = mapOf(AllTab to R.string.vod_category_all, FavoritesTab to R.string.vod_favorites, HistoryTab to R.string.more_history,
        CatchupTab to R.string.live_tab_catchup)

    @JvmStatic
    fun Live(c: UiComposer, changed: Int) {
        c.startRestartGroup(-1406960000)
        val vm = c.remember { Owner(Koin.scope().get(ChannelsViewModel::class, null) as ChannelsViewModel) }.vm
        val flow = c.remember {
            val db = Koin.scope().get(OwnTVDatabase::class, null) as OwnTVDatabase
            // The lambda steps the cursor until moveToNext fails, collecting column 0 as a Long,
            // and use closes the cursor afterwards.
            vm.channels { db.query("SELECT id FROM sources", null).use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() } }
        }
        val selected = FlowStates.collect(vm.selected.state, c).value
        Ui.row(c, null)
        for (tab in FlowStates.collect(vm.tabs.state, c).value as List<ChannelTab>)
            // Custom category tabs show their own name. The button is marked when it equals the
            // view model's selected tab.
            button(c, if (tab is CustomCategoryTab) tab.name else Strings.string(LABELS.getValue(tab), c), { vm.tab.value = tab }, selected = tab == selected)
        Ui.close(c)
        val items = PagingItems.collect(flow, c)
        // Remembered so that the same on and off state objects are passed to ScopedCollector on
        // every recomposition.
        val on = c.remember { StateFactory.mutableStateOf(true) }
        val off = c.remember { StateFactory.mutableStateOf(false) }
        Ui.lazyList(c, SizeModifiers.FILL_MAX_SIZE, false, ScopedCollector(items, true, null, null, on, emptyMap<Any, Any>(), null, null, null, on, null, off, off))
        c.endRestartGroup()?.updateScope({ cc: Any?, _: Any? -> Live(cc as UiComposer, changed or 1) })
    }
}
