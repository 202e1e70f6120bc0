package unnamed

import android.view.KeyEvent
import kotlinx.coroutines.CoroutineScope
import tv.own.owntv.R
import tv.own.owntv.core.settings.SettingsRepository.VodViewMode

/** onFocusChanged of a browser pane (20 the sidebar, 21 the content column): the state keeps whether the pane has focus. */
class PaneFocusCallback(private val state: MutableValueState, id: Byte) : Function1<Any?, Any?> {
    override fun invoke(focus: Any?): Any? {
        state.value = (focus as FocusState).hasFocus
        return kotlin.Unit
    }
}

/** The value of a state (24 overview, 26 sidebar focus, 27 categories, 28 selected category, 29 content focus). */
class StateValueAction(private val state: MutableValueState, id: Byte) : Function0<Any?> {
    override fun invoke(): Any? = state.value
}

/** 1: the span count. */
class SpanCountValue(private val value: Int, id: Byte) : Function0<Any?> {
    override fun invoke(): Any? = value
}

/** 3: the number of items. */
class ItemCountAction(private val items: SourceHandle, id: Byte) : Function0<Any?> {
    override fun invoke(): Any? = items.count()
}

/** 1: the sidebar's page step, handed a number of rows: selects the category that far on (within the list); 2: a picked category. */
class CategorySelectHandler(private val id: Byte, private val categories: MutableValueState, private val vm: VodViewModel) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        if (id.toInt() == 2) {
            vm.selectCategory(arg as Int)
            return kotlin.Unit
        }
        vm.selectCategory((vm.category.value + arg as Int).coerceIn(0, maxOf(0, (categories.value as List<*>).size - 1)))
        return true
    }
}

/** 7: a focused sidebar row: the sidebar counts as expanded and scrolls to keep that row (one of the categories) in view. */
class SidebarRowFocusHandler(private val categories: MutableValueState, private val expanded: MutableValueState, private val scroll: MutableValueState, id: Byte) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? {
        expanded.value = true
        scroll.value = minOf(index as Int, (categories.value as List<*>).size - 1)
        return kotlin.Unit
    }
}

/** 1: the index of the selected item among the loaded ones (-1: not loaded or none). */
class SelectedIndexAction(private val items: SourceHandle, grid: ListScrollState, list: GridState, private val selected: ValueState, viewMode: MutableValueState, id: Byte) : Function0<Any?> {
    override fun invoke(): Any? = (0 until items.count()).firstOrNull { (items.peek(it) as VodItem?)?.id == (selected.value as VodItem?)?.id } ?: -1
}

/** 1: the content's keys: home moves focus to the first item of the list or the grid. */
class ContentHomeKeyHandler(scope: CoroutineScope, items: SourceHandle, vm: VodViewModel, private val viewMode: MutableValueState, grid: ListScrollState, list: GridState, private val gridFocus: FocusTarget,
          private val listFocus: FocusTarget, id: Byte) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        if ((event as KeyEvent).keyCode != KeyEvent.KEYCODE_MOVE_HOME || event.action != KeyEvent.ACTION_DOWN) return false
        (if (viewMode.value == VodViewMode.LIST) listFocus else gridFocus).requestFocus()
        return true
    }
}

/** 8: the menu key in the content column takes focus to the items (the grid's or the list's first). */
class ContentMenuKeyHandler(private val gridFocus: FocusTarget, private val listFocus: FocusTarget, id: Byte) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        if ((event as KeyEvent).keyCode != KeyEvent.KEYCODE_MENU || event.action != KeyEvent.ACTION_DOWN) return false
        gridFocus.requestFocus()
        listFocus.requestFocus()
        return true
    }
}

/** The bound references viewModel::toggleSort (28) and viewModel::toggleViewMode (29). */
class ToolbarToggleReference(vm: VodViewModel, id: Byte) : ActionFunctionAdapter(vm, id)

/** The key of a paged item: 12 a channel's id, 13 a browser item's id (an episode's apart from the movies' and series' ids). */
class ProcessorFactory(private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = if (id.toInt() == 12) (item as Channel).id else (item as VodItem).let { if (it.episode) "episode ${it.id}" else it.id }
}

/**
 * The browser's items: 0 the list's content, 1 the grid's: an item each (keyed by id), showing its name and marks (favourite,
 * watched, in progress), selected when it is the details panel's item. Focus makes it that item, OK opens it (a series: its
 * seasons); the first item takes the list's or the grid's focus requester, the last focused one the items'.
 */
class BrowserItems(private val items: SourceHandle, private val itemFocus: FocusTarget, private val gridFocus: FocusTarget, private val listFocus: FocusTarget, private val vm: VodViewModel,
          private val favorites: ValueState, private val watched: ValueState, private val progress: ValueState, private val focused: MutableValueState, private val selected: ValueState,
          private val lastFocused: MutableValueState, private val scrollTarget: MutableValueState, private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        (scope as ScopeApi).items(items.count(), Hook(ProcessorFactory(13), items, 1), Hook(null, items, 0), LambdaWrapper(-1150012233, true, Card()))
        return kotlin.Unit
    }

    private inner class Card : Function4<Any?, Any?, Any?, Any?, Any?> {
        override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
            val c = composer as UiComposer
            val i = index as Int
            val item = items[i] as VodItem? ?: return kotlin.Unit
            var m = Ui.onFocusChanged(Ui.clickable(null, true) { vm.open(item) }) {
                if ((it as FocusState).isFocused) {
                    vm.select(item)
                    lastFocused.value = i
                    scrollTarget.value = i
                }
                focused.value = if (it.isFocused) i else -1
                kotlin.Unit
            }
            if (i == 0) m = Ui.focusRequester(m, if (id.toInt() == 0) listFocus else gridFocus)
            if (i == lastFocused.value) m = Ui.focusRequester(m, itemFocus)
            val marks = listOfNotNull(R.string.vod_mark_favorite.takeIf { item.id in favorites.value as Set<*> },
                R.string.vod_mark_watched.takeIf { item.id in watched.value as Set<*> },
                R.string.vod_mark_progress.takeIf { ((progress.value as Map<*, *>)[item.id] as Long? ?: 0L) > 0 })
            val label = marks.fold(item.name) { text, mark -> text + " " + Strings.string(mark, c) }
            Ui.text(c, label, Ui.selected(m, item.id == (selected.value as VodItem?)?.id))
            return kotlin.Unit
        }
    }
}
