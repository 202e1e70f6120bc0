// The customize screen's lambda classes (what CustomizeScreen builds with a tag byte) and its grid content.
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package unnamed

import android.view.KeyEvent
import kotlinx.coroutines.launch
import tv.own.owntv.R
import tv.own.owntv.core.customize.`SpanSelector$Mode`
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.settings.`SettingsRepository$SortMode`
import tv.own.owntv.features.customize.CustomizeVisibilityFilter

/** 3: the screen's key handler: the menu key sends focus to the Live tab. */
class FocusCallback(private val target: FocusTarget, private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? = ((event as KeyEvent).keyCode == KeyEvent.KEYCODE_MENU).also { if (it) target.requestFocus() }
}

/**
 * Customize: 0 LIVE, 1 MOVIE, 3 SERIES: switch the media type; 2: leave the span selection.
 * Setup: 0, 2: the remote listener stops; 1: the form's remote source was taken over (the form opens empty next time).
 */
class ViewModelAction(private val vm: Any, private val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        if (vm is SetupViewModel) {
            if (id.toInt() != 1) ActionFunctionAdapter(vm.remote).invoke() else vm.remote.sourceEvents.resetReplayCache()
            return Unit
        }
        vm as CustomizeViewModel
        when (id.toInt()) {
            0 -> vm.select(MediaType.LIVE)
            1 -> vm.select(MediaType.MOVIE)
            3 -> vm.select(MediaType.SERIES)
            else -> vm.exitSpan()
        }
        return Unit
    }
}

/** 3 sort, 4 filter, 5 EPG, 6 reset: the button becomes the last focus and opens its dialog. */
class FocusAction(private val focus: FocusTarget, private val lastFocus: MutableValueState, private val flag: MutableValueState, private val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        lastFocus.value = focus
        flag.value = true
        return Unit
    }
}

/** 26: keeps the grid's placement. */
class StateCallback(private val state: MutableValueState, private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        state.value = value
        return Unit
    }
}

/** 16, 17: the state's value (grid bounds, grid metrics); 7-9, 12: a dialog closes; 10, 11, 13-15: a group or PIN dialog closes. */
class StateAction(private val state: MutableValueState, private val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        when (id.toInt()) {
            16, 17 -> return state.value
            7, 8, 9, 12 -> state.value = false
            else -> state.value = null
        }
        return Unit
    }
}

/** 1: the scroll offset's value. */
class NumberStateAction(private val state: MutableNumberState, private val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? = state.value
}

/** 2: keeps the span's end in view: the list scrolls to the end item's line. */
class GridSelectionCallback(private val scope: ItemSource, private val list: GridState, private val columns: Int, private val metrics: MutableValueState,
                            private val positions: Map<Any?, Any?>, private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? {
        scope.launch { list.scrollToItem((index as Int) / maxOf(columns, 1)) }
        return Unit
    }
}

/** A pick in a dialog, which then closes: 0 the sort mode, 1 reset (no text), 2 the EPG ("HIDE" hides it). */
class ViewModelStateCallback(private val vm: CustomizeViewModel, private val flag: MutableValueState, private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(key: Any?): Any? {
        when (id.toInt()) {
            0 -> vm.setSort(`SettingsRepository$SortMode`.valueOf(key as String))
            1 -> vm.reset()
            else -> vm.setEpgHidden(key == "HIDE")
        }
        flag.value = false
        return Unit
    }
}

/**
 * 5 (a = item scope, b = list): the filter pick; the dialog closes and the list goes back to the top.
 * 6 (a = first PIN, b = PIN edit): the PIN's second entry: saved when it matches the first, else asked for again.
 */
class ViewModelMultiCallback(private val vm: CustomizeViewModel, private val a: Any?, private val b: Any?, private val state: MutableValueState, private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        if (id.toInt() == 5) {
            vm.setFilter(CustomizeVisibilityFilter.valueOf(value as String))
            state.value = false
            (a as ItemSource).launch { (b as GridState).scrollToItem(0) }
        } else if (value == (a as MutableValueState).value) {
            vm.savePin(value as String)
            (b as MutableValueState).value = null
        } else {
            state.value = !(state.value as Boolean)
        }
        return Unit
    }
}

/** 3: the PIN's first entry: kept, then the confirm step. */
class PinStepCallback(private val firstPin: MutableValueState, private val entered: MutableValueState, private val confirming: MutableValueState, private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(pin: Any?): Any? {
        firstPin.value = pin
        entered.value = true
        confirming.value = true
        return Unit
    }
}

/** 1: the delete confirmation: the group goes (its items stay) and the group dialogs close. */
class GroupConfirmAction(private val vm: CustomizeViewModel, private val group: CustomGroup, private val deleteGroup: MutableValueState,
                         private val renameGroup: MutableValueState, private val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        vm.deleteGroup(group, false)
        deleteGroup.value = null
        renameGroup.value = null
        return Unit
    }
}

/** 4: the naming dialog's extra action for a new group: its items leave their groups, after a confirmation. */
class GroupStateAction(private val group: CustomGroup, private val deleteGroup: MutableValueState, private val renameGroup: MutableValueState, private val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        renameGroup.value = null
        deleteGroup.value = group
        return Unit
    }
}

/** 6: the name entered for a group is saved and the dialog closes. */
class GroupCallback(private val vm: CustomizeViewModel, private val group: CustomGroup, private val renameGroup: MutableValueState, private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(name: Any?): Any? {
        vm.saveGroup(group, name as String)
        renameGroup.value = null
        return Unit
    }
}

/** The group actions: 0 ungroups the items, 1 ungroups and hides them; the dialog closes. */
class GroupViewModelAction(private val vm: CustomizeViewModel, private val group: CustomGroup, private val groupActions: MutableValueState, private val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        vm.deleteGroup(group, id.toInt() == 1)
        groupActions.value = null
        return Unit
    }
}

/** 0: the group actions close; 1: the PIN is removed. */
class ViewModelStateAction(private val vm: CustomizeViewModel, private val state: MutableValueState, private val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        if (id.toInt() == 1) vm.removePin()
        state.value = null
        return Unit
    }
}

/**
 * The customize list: the span tools, the groups (actions, rename, delete) and the items, marked when hidden, grouped or in
 * the span. An item click picks a span's end while one is chosen, else hides or shows the item.
 */
class GridContent(
    private val items: MutableValueState, colors: ThemeColors, mediaType: MutableValueState, private val vm: CustomizeViewModel,
    tabFocus: FocusTarget, metrics: MutableValueState, lastFocus: MutableValueState, private val positions: MutableMap<Any?, Any?>,
    private val spanAnchor: ReadableState, spanMode: ReadableState, private val selectedIds: ReadableState, private val renameGroup: MutableValueState,
    private val deleteGroup: MutableValueState, scrollOffset: MutableNumberState, private val groupActions: MutableValueState, itemMenu: MutableValueState,
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        val rows = items.value as List<Any>
        val api = scope as ScopeApi
        api.item("tools", null) { _, composer, _ ->
            val c = composer as UiComposer
            if (spanAnchor.value == null) {
                Ui.row(c, null)
                button(c, Strings.string(R.string.customize_span_hide, c), { vm.startSpan(`SpanSelector$Mode`.HIDE) })
                button(c, Strings.string(R.string.customize_span_group, c), { vm.startSpan(`SpanSelector$Mode`.RENAME) })
                Ui.close(c)
            }
            if (rows.none { it is CustomizeItem }) Ui.text(c, Strings.string(R.string.customize_empty, c), null)
            Unit
        }
        api.items(rows.size, { i -> rows[i as Int].let { if (it is CustomGroup) "group:" + it.id else (it as CustomizeItem).id } }, null) { _, i, composer, _ ->
            val c = composer as UiComposer
            when (val row = rows[i as Int]) {
                is CustomGroup -> {
                    Ui.row(c, null)
                    button(c, Strings.format(R.string.customize_group_row, arrayOf(row.name, row.itemIds.size), c), { groupActions.value = row })
                    button(c, Strings.string(R.string.customize_group_rename, c), { renameGroup.value = row })
                    button(c, Strings.string(R.string.customize_delete, c), { deleteGroup.value = row })
                    Ui.close(c)
                }
                is CustomizeItem -> {
                    positions[row.id.toString()] = i
                    var label = row.name
                    if (row.groups.isNotEmpty()) label = Strings.format(R.string.customize_item_grouped, arrayOf(label, row.groups.joinToString()), c)
                    if (row.hidden) label = Strings.format(R.string.customize_item_hidden, arrayOf(label), c)
                    button(c, label, {
                        if (spanAnchor.value == null) vm.setHidden(listOf(row.id), !row.hidden) else vm.pick(row)?.let { renameGroup.value = it }
                    }, selected = row.id in (selectedIds.value as Set<*>))
                }
            }
            Unit
        }
        return Unit
    }
}
