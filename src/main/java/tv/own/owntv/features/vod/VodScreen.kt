/*
 * Builds the Movies or Series tab for one media type. A VodViewModel is fetched once per type, and
 * its flows become composable state. That state feeds three parts: an opened series' back and
 * season buttons, a reorder bar that starts or steps through a title or category move, and a
 * VodDetailsContent browser in a constrained box.
 */
@file:Suppress("UNCHECKED_CAST")

package tv.own.owntv.features.vod

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import tv.own.owntv.R
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.features.customize.Owner
import unnamed.*

/** The Movies and Series tabs: the browser (VodDetailsContent in a box with constraints) over a VodViewModel of the media type. */
object VodScreen {
    private val MOVES = listOf(R.string.reorder_up, R.string.reorder_down, R.string.reorder_save, R.string.reorder_cancel)

    @JvmStatic
    fun Vod(type: MediaType, c: UiComposer, changed: Int) {
        c.startRestartGroup(-1406950000)
        // Remembered with type as its key. Switching between Movies and Series gets a new view
        // model through Koin and calls show with the new type; reruns with the same type reuse it.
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
        // Details for the focused title start as null and are produced again whenever the selected
        // value changes, since that value is the key.
        val enrichment = Effects.produceState(null, selected.value, StateUpdater(0) { vm.details(selected.value as VodItem?) } as Any as Function2<Any?, Any?, Any?>, c)
        // An index past the list's end, such as 0 over an empty list, gives null here. The label
        // then falls back to the empty string unless a series is open.
        val category = (categories.value as List<*>).getOrNull(index.value as Int) as SidebarCategory?
        val label = series?.name ?: category?.let { VodLayoutUtils.categoryTitle(it, R.string.vod_category_all, c, 0) }.orEmpty()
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
        // The manual reorder: the focused title or the selected category moves; meanwhile up, down, save and cancel.
        val move = flow(vm.itemMove).value as ReorderMoveState?
        val categoryMove = flow(vm.categoryMove).value as CategoryMoveState?
        // A move's buttons and the start buttons keep their remembered actions in groups of their own.
        c.startReplaceGroup(if (move != null || categoryMove != null) 4 else 3)
        Ui.row(c, null)
        if (move != null || categoryMove != null) {
            // The position is zero-based: for an item move at index 2 of 10, the label names
            // items[2] and reads 3 of 10.
            val (name, i, n) = if (move != null) Triple((move.items[move.index] as VodItem).name, move.index, move.items.size)
            else Triple(categoryMove!!.items[categoryMove.index].name.orEmpty(), categoryMove.index, categoryMove.items.size)
            Ui.text(c, Strings.format(R.string.reorder_moving, arrayOf(name, i + 1, n), c), null)
            // The four buttons pass codes 20–23 for a title move or 24–27 for a category move to
            // ActionFunctionAdapter, in MOVES order (up, down, save, cancel). Each button is
            // remembered per view model and code.
            val first = if (move != null) 20 else 24
            for ((k, res) in MOVES.withIndex()) button(c, Strings.string(res, c), c.remember(vm, first + k) { ActionFunctionAdapter(vm as Any, (first + k).toByte()) })
        } else if (series == null) {
            // Moving a title needs a focused title inside a category other than All. Moving a
            // category needs a category id of 0 or more.
            if (selected.value != null && category != null && category.id != SidebarCategory.ALL)
                button(c, Strings.string(R.string.reorder_move_item, c), c.remember(vm) { ActionFunctionAdapter(vm as ReorderViewModel, 0) })
            if (category != null && category.id >= 0) button(c, Strings.string(R.string.reorder_move_category, c), { vm.startCategoryMove() })
        }
        Ui.close(c)
        c.endReplaceGroup()
        // An opened series' first episode takes the focus (the series' card that had it is gone), which selects it.
        val gridFocus = focus()
        val listFocus = focus()
        // True only when an open series' first loaded item is an episode. This makes the focus
        // request wait until episodes have replaced the series' cards.
        val episodesIn = series != null && items.count() > 0 && (items[0] as VodItem?)?.episode == true
        // The effect is keyed on the pair of series and episodesIn, so it reruns when either
        // changes. Focus is requested on the grid target first, then the list target.
        Effects.launchedEffect(object : SuspendBody() {
            override suspend fun run(scope: Any?): Any? = if (episodesIn) { gridFocus.requestFocus(); listFocus.requestFocus() } else Unit
        }, c, series to episodesIn)
        val content = VodDetailsContent(
            VodLayoutSpec(1), season, categories, 5, vm, c.remember { GridState() }, focus(), items, selected, flow(vm.viewMode), Defaults.rememberStyle(c),
            c.remember { GridState() }, Effects.rememberCoroutineScope(c) as CoroutineScope, state(false), index, state(false), state(true), state(0), state(0),
            state(false), state(0), state(false), gridFocus, listFocus, label, flow(vm.favorites), flow(vm.watched), flow(vm.progress), flow(vm.count),
            flow(vm.search), flow(vm.sort), focus(), state(-1), state(-1), state(-1), enrichment, flow(vm.metadataMode), flow(vm.notices),
        )
        Ui.boxWithConstraints(c, SizeModifiers.FILL_MAX_SIZE, Lambdas.remember(-1406947000, content, c))
        Ui.close(c)
        c.endRestartGroup()?.updateScope({ cc: Any?, _: Any? -> Vod(type, cc as UiComposer, changed or 1) })
    }
}
