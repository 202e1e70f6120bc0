@file:Suppress("UNCHECKED_CAST")

package tv.own.owntv.features.vod

import kotlinx.coroutines.flow.StateFlow
import tv.own.owntv.R
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.features.customize.Owner
import unnamed.*

/** The Movies and Series tabs: the browser (VodDetailsContent in a box with constraints) over a VodViewModel of the media type. */
object VodScreen {
    @JvmStatic
    fun Vod(type: MediaType, c: UiComposer, changed: Int) {
        c.startRestartGroup(-1406950000)
        val vm = c.remember(type) { Owner(Koin.scope().get(VodViewModel::class, null) as VodViewModel).also { it.vm.show(type) } }.vm
        fun state(initial: Any?) = c.remember { StateFactory.mutableStateOf(initial) }
        fun focus() = c.remember { FocusTarget() }
        fun flow(f: StateFlow<*>) = FlowStates.collect(f, c)
        val categories = flow(vm.categories)
        val index = flow(vm.category)
        val selected = flow(vm.focused)
        val series = flow(vm.series).value as VodItem?
        val seasons = flow(vm.seasons).value as List<*>
        val season = flow(vm.season).value as Season?
        val items = PagingItems.collect(vm.items, c)
        val enrichment = Effects.produceState(null, selected.value, StateUpdater(0) { vm.details(selected.value as VodItem?) } as Any as Function2<Any?, Any?, Any?>, c)
        val category = (categories.value as List<*>).getOrNull(index.value as Int) as SidebarCategory?
        val label = series?.name ?: category?.let { VodLayoutUtils.categoryTitle(it, R.string.vod_category_all, c as p12, 0) }.orEmpty()
        Ui.column(c, SizeModifiers.FILL_MAX_SIZE)
        if (series != null) {
            // An opened series: back closes it; its seasons above the season's episodes.
            c.startReplaceGroup(1)
            BackHandlers.handleBack(true, { vm.closeSeries() }, c, 0, 0)
            Ui.row(c, null)
            button(c, Strings.string(R.string.vod_back, c), { vm.closeSeries() })
            for (s in seasons as List<Season>) {
                c.startReplaceGroup(s.number)
                button(c, Strings.format(R.string.vod_season, arrayOf(s.number), c), { vm.selectSeason(s) }, selected = s === season)
                c.endReplaceGroup()
            }
            DownloadAction.button(vm, selected.value as VodItem?, c)
            Ui.close(c)
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(2)
            DownloadAction.button(vm, selected.value as VodItem?, c)
            c.endReplaceGroup()
        }
        val content = VodDetailsContent(
            VodLayoutSpec(1), season, categories, 5, vm, c.remember { GridState() }, focus(), items, selected, flow(vm.viewMode), Defaults.rememberStyle(c),
            c.remember { GridState() }, Effects.rememberCoroutineScope(c) as tm0, state(false), index, state(false), state(true), state(0), state(0),
            state(false), state(0), state(false), focus(), focus(), label, flow(vm.favorites), flow(vm.watched), flow(vm.progress), flow(vm.count),
            flow(vm.search), flow(vm.sort), focus(), state(-1), state(-1), state(-1), enrichment, flow(vm.metadataMode), flow(vm.notices),
        )
        Ui.boxWithConstraints(c, SizeModifiers.FILL_MAX_SIZE, Lambdas.remember(-1406947000, content, c))
        Ui.close(c)
        c.endRestartGroup()?.updateScope({ cc: Any?, _: Any? -> Vod(type, cc as UiComposer, changed or 1) })
    }
}
