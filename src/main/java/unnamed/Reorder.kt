// The manual reorder (ActionFunctionAdapter ids 0-8, 20-27) and the blocks the adapter launches in a view model's scope.
@file:Suppress("UNUSED_PARAMETER")

package unnamed

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableStateFlow
import tv.own.owntv.core.customize.MoveKind
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.settings.`SettingsRepository$SortMode`

/**
 * A list whose items and categories are moved by hand: the moves under way ([itemMove]: a [ReorderMoveState], [categoryMove]: a
 * [CategoryMoveState]) and the sort mode an item move replaced (restored on cancel). The browser is one.
 */
abstract class ReorderViewModel : ViewModel() {
    @JvmField val itemMove = MutableStateFlow<Any?>(null)
    @JvmField val categoryMove = MutableStateFlow<Any?>(null)
    @JvmField var previousSortMode: `SettingsRepository$SortMode`? = null

    /** Starts moving the focused item through its list, shown in playlist order meanwhile. */
    abstract suspend fun startMove()

    /** Stores a committed move's order in the content order. */
    abstract suspend fun commit(move: Any)

    abstract fun restoreSort(mode: `SettingsRepository$SortMode`)
}

/** An item move: the list in its new order, the moving item's index, the list's media type and content-order key. */
open class ReorderMoveState(@JvmField val items: List<*>, @JvmField val index: Int, @JvmField val type: MediaType, @JvmField val key: String) {
    companion object {
        @JvmStatic fun copy(s: ReorderMoveState, items: List<*>, index: Int) = BrowseMoveState(items, index, s.type, s.key)
    }
}

class BrowseMoveState(items: List<*>, index: Int, type: MediaType, key: String) : ReorderMoveState(items, index, type, key)

/** A category move: the categories in their new order and the moving one's index. */
class CategoryMoveState(@JvmField val items: List<SidebarCategory>, @JvmField val index: Int, @JvmField val type: MediaType) {
    /** One place up or down; null at the end it would leave. */
    fun moved(kind: MoveKind): CategoryMoveState? {
        val to = if (kind == MoveKind.UP) index - 1 else index + 1
        return if (to in items.indices) CategoryMoveState(items.toMutableList().apply { add(to, removeAt(index)) }, to, type) else null
    }
}

/** A block launched in a scope (the suspend lambdas the adapter builds): invoked with the scope and its continuation. */
abstract class Task : Function2<Any?, Any?, Any?> {
    abstract suspend fun run()

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, cont: Any?): Any? = this::run.startCoroutineUninterceptedOrReturn(cont as Continuation<Unit>)
}

/** 1: starts the item move. */
class ReorderViewModelTask(private val id: Byte, cont: Any?, private val vm: ReorderViewModel) : Task() {
    override suspend fun run() = vm.startMove()
}

/** 0: toggles the sort, 1: the view mode. */
class BrowseViewModelTask(private val id: Byte, cont: Any?, private val vm: BrowseViewModel) : Task() {
    override suspend fun run() = if (id.toInt() == 0) vm.toggleSort() else vm.toggleViewMode()
}

/** 19, 25: stores a committed item order; 18, 24: a category order. */
class ViewModelTask(private val vm: Any, private val move: Any, cont: Any?, private val id: Byte) : Task() {
    override suspend fun run() = (vm as ReorderViewModel).commit(move)
}

/** 12, 29: restores the sort mode a cancelled move replaced. */
class SortModeTask(private val vm: Any, private val mode: `SettingsRepository$SortMode`, cont: Any?, private val id: Byte) : Task() {
    override suspend fun run() = (vm as ReorderViewModel).restoreSort(mode)
}
