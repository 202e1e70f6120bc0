// Stand-in for Compose UI and foundation: modifiers as data, the layout nodes the composer builds, the primitives
// (Ui: text, containers, clickable/focusable/key modifiers, text fields, dialogs, back handlers, lazy lists,
// box-with-constraints) and what the host shows and does (Screen, Focus). Nothing is measured or drawn.
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER", "unused")

package unnamed

import android.view.KeyEvent

// ---- modifiers ----
interface UiModifier {
    fun items(): List<Any?>
    fun then(other: UiModifier): UiModifier = Mod(items() + other.items())
}
open class Mod(private val list: List<Any?> = emptyList()) : UiModifier { override fun items() = list }
internal fun UiModifier?.with(item: Any?): UiModifier = Mod((this?.items() ?: emptyList()) + item)

/** ModifierNodeElement: one element of a modifier; its node is made when the layout node takes the modifier. */
abstract class NodeElement : UiModifier {
    override fun items(): List<Any?> = listOf(this)
    open fun create(): ElementNode = newInstance()
    open fun newInstance(): ElementNode = create()
    open fun update(node: ElementNode): Unit = applyTo(node)
    open fun applyTo(node: ElementNode): Unit = update(node)
}
open class ElementNode { @JvmField val delegates = ArrayList<ElementNode>(); fun delegate(node: ElementNode) { delegates.add(node) } }
class KeyedNode : ElementNode() { @JvmField var key: InteractionKey? = null; @JvmField var focused = false }
class ObserverNode : ElementNode() { @JvmField var callback: Any? = null }
class MarkerNode : ElementNode()
class WeightNode : ElementNode() { @JvmField var weight = 0f; @JvmField var fill = false }
class InteractionKey
/** The bound FocusableNode::onFocusStateChange (byte 2): (previous, current) focus state. */
class NodeCallback(private val node: Any?, private val id: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(previous: Any?, current: Any?): Any? { (node as KeyedNode).focused = (current as FocusState).isFocused; return kotlin.Unit }
}

internal class Click(val onClick: Function0<Any?>, val enabled: Boolean)
internal class FocusRef(val target: FocusTarget)
internal class OnKey(val handler: Function1<Any?, Any?>, val preview: Boolean)
internal class FocusChanged(val handler: Function1<Any?, Any?>)
internal class Selected(val selected: Boolean)
class FocusState(val isFocused: Boolean, val hasFocus: Boolean)

// ---- nodes ----
internal class Field(val value: String, val onValueChange: Function1<Any?, Any?>, val label: String)

class LayoutNode internal constructor(@JvmField val group: Group) {
    @JvmField val kids = ArrayList<LayoutNode>()
    @JvmField var modifier: Any? = null
    @JvmField var policy: Any? = null
    @JvmField var text: String? = null
    internal var field: Field? = null
    internal var dialog = false
    internal var elements: List<ElementNode> = emptyList()
    internal fun items() = (modifier as? UiModifier)?.items() ?: emptyList()
    internal inline fun <reified T> item() = items().lastOrNull { it is T } as T?
    internal val click get() = item<Click>()
    internal val focusable get() = field != null || click != null || elements.any { it is KeyedNode }
}

/** FocusRequester. */
open class FocusTarget {
    fun requestFocus() { val h = UiHost.current ?: return; Focus.find(h.tree) { n -> n.items().any { it is FocusRef && it.target === this } }?.let { Focus.move(h, it) } }
}

/** ComposeUiNode's setters, applied to the node being built. */
interface NodeSetter : Function2<Any?, Any?, Any?>
internal class Setter(private val id: Int) : NodeSetter {
    override fun invoke(node: Any?, value: Any?): Any? {
        val n = node as LayoutNode
        when (id) {
            0 -> n.policy = value
            1 -> { n.modifier = value; n.elements = n.items().filterIsInstance<NodeElement>().map { it.create() } }
        }
        return kotlin.Unit
    }
}
interface HashSetter : Function1<Any?, Any?>
interface NodeUpdater : HashSetter {
    companion object {
        /**
         * Calls the setter at once on every call, unlike Compose's Updater.set, which applies it
         * only while inserting or when the value differs from the remembered one.
         */
        @JvmStatic fun set(setter: NodeSetter, c: UiComposer, value: Any?) { setter.invoke(c.node, value) }
        @JvmStatic fun updateHash(c: UiComposer, block: HashSetter) {}
    }
}
internal object Reconcile : NodeUpdater { override fun invoke(node: Any?): Any? = kotlin.Unit }
interface NodeFactory : Function0<Any?>
interface NodeConstructor : NodeFactory
/**
 * Returns null, unlike ComposeUiNode.Constructor, which creates a new LayoutNode each time.
 */
internal object NewNode : NodeConstructor { override fun invoke(): Any? = null }

// ---- measure policies ----
open class MeasurePolicy(@JvmField val kind: Char)
open class ColumnMeasurePolicy : MeasurePolicy('c')
class ColumnPolicy : ColumnMeasurePolicy()
open class RowMeasurePolicy : MeasurePolicy('r')
class RowPolicy : RowMeasurePolicy()
internal val BOX = MeasurePolicy('b')

/** LayoutNode.NoIntrinsicsMeasurePolicy: measure is f(scope, measurables, constraints). */
abstract class is2(@JvmField val error: String) : MeasurePolicy('b') { abstract fun f(scope: zg3, measurables: List<*>, constraints: Long): yg3 }
/**
 * Layout direction is always Ltr here, whereas Compose's MeasureScope reports the direction of the
 * layout being measured.
 */
open class zg3 { fun getLayoutDirection() = Direction.Ltr; fun b() = 1f; fun o() = 1f; fun u() = false }
open class yg3
class vs2(result: yg3?, state: bt2?, index: Int, other: yg3?) : yg3()
class ws2(result: yg3?, state: bt2?, index: Int, other: yg3?) : yg3()
/** Constraints (value box): max width and height in dp, packed high/low. */
class aj0(@JvmField val a: Long)
class bt2 { @JvmField val s = us2(); @JvmField val l = RootNode(); @JvmField val t = us2(); @JvmField var p = 0; @JvmField var o = 0 }
class RootNode { @JvmField var t: Any? = null }
class us2 { @JvmField var l: Direction? = null; @JvmField var m = 0f; @JvmField var n = 0f }
/** BoxWithConstraintsScope. */
interface ConstraintsScope { fun maxWidth(): Float }
/**
 * Reads the high 32 bits straight as dp with no density step, while Compose's
 * BoxWithConstraintsScope holds pixel constraints and converts maxWidth to Dp through the density,
 * and also offers minimum and height bounds.
 */
internal class Constrained(private val c: aj0) : ConstraintsScope { override fun maxWidth() = (c.a ushr 32).toFloat(); }

// ---- lazy lists ----
/** LazyListScope / LazyGridScope: items are composed in order (all of them: nothing scrolls here). */
interface ScopeApi {
    fun collectPaged(count: Int, key: Function1<Any?, Any?>?, contentType: Function1<Any?, Any?>?, itemContent: Function4<Any?, Any?, Any?, Any?, Any?>)
    fun items(count: Int, key: Function1<Any?, Any?>?, contentType: Function1<Any?, Any?>?, itemContent: Function4<Any?, Any?, Any?, Any?, Any?>) = collectPaged(count, key, contentType, itemContent)
    fun item(key: Any?, contentType: Any?, content: Function3<Any?, Any?, Any?, Any?>)
}
internal class LazyScope : ScopeApi {
    val parts = ArrayList<(UiComposer) -> Unit>()
    override fun collectPaged(count: Int, key: Function1<Any?, Any?>?, contentType: Function1<Any?, Any?>?, itemContent: Function4<Any?, Any?, Any?, Any?, Any?>) {
        parts.add { c -> for (i in 0 until count) {
            c.startMovableGroup(-1, (key as Function1<Any?, Any?>?)?.invoke(i) ?: i)
            itemContent.invoke(this, i, c, 0); c.endReplaceGroup() } }
    }
    override fun item(key: Any?, contentType: Any?, content: Function3<Any?, Any?, Any?, Any?>) {
        parts.add { c -> c.startMovableGroup(-2, key); (content as Function3<Any?, Any?, Any?, Any?>).invoke(this, c, 0); c.endReplaceGroup() }
    }
}
/** LazyListState: nothing scrolls here, so scrolling to an item does nothing. */
class GridState { suspend fun scrollToItem(index: Int) {} }
/** LazyGridState (ListScrollState is its readable name; Defaults.rememberStyle remembers one). */
class ListScrollState(index: Int, offset: Int) { companion object { @JvmField val SAVER = StateSaver() } }

/** The primitives the app's own UI kit builds on. Content lambdas are (composer, changed) functions. */
object Ui {
    @JvmStatic fun text(c: UiComposer, text: String?, modifier: UiModifier?) { open(c, modifier, BOX).text = text; close(c) }
    @JvmStatic fun open(c: UiComposer, modifier: UiModifier?, policy: Any?): LayoutNode {
        c.startReusableNode(); c.useNode()
        NodeUpdater.set(UiDefaults.setMeasurePolicy, c, policy); NodeUpdater.set(UiDefaults.setModifier, c, modifier ?: Mod())
        return c.node
    }
    @JvmStatic fun close(c: UiComposer) = c.endNode()
    @JvmStatic fun column(c: UiComposer, modifier: UiModifier?) = open(c, modifier, ColumnPolicy())
    @JvmStatic fun row(c: UiComposer, modifier: UiModifier?) = open(c, modifier, RowPolicy())
    @JvmStatic fun box(c: UiComposer, modifier: UiModifier?) = open(c, modifier, BOX)

    @JvmStatic fun clickable(m: UiModifier?, enabled: Boolean, onClick: Function0<Any?>) = m.with(Click(onClick, enabled))
    @JvmStatic fun focusable(m: UiModifier?) = m.with(KeyedNodeFactory(InteractionKey()))
    @JvmStatic fun focusGroup(m: UiModifier?) = m.with(EmptyModifierElement.INSTANCE)
    @JvmStatic fun weight(m: UiModifier?, weight: Float) = m.with(FloatFlagElement(weight, true))
    @JvmStatic fun selected(m: UiModifier?, selected: Boolean) = m.with(Selected(selected))
    @JvmStatic fun focusRequester(m: UiModifier?, target: FocusTarget) = m.with(FocusRef(target))
    @JvmStatic fun onKeyEvent(m: UiModifier?, handler: Function1<Any?, Any?>) = m.with(OnKey(handler, false))
    @JvmStatic fun onPreviewKeyEvent(m: UiModifier?, handler: Function1<Any?, Any?>) = m.with(OnKey(handler, true))
    @JvmStatic fun onFocusChanged(m: UiModifier?, handler: Function1<Any?, Any?>) = m.with(FocusChanged(handler))

    /** A text field: shows label and value; type(label, text) calls onValueChange(text). */
    @JvmStatic fun textField(c: UiComposer, value: String, onValueChange: Function1<Any?, Any?>, label: String, modifier: UiModifier?) {
        open(c, modifier, BOX).field = Field(value, onValueChange, label); close(c)
    }
    /** A dialog drawn over the screen; back dismisses it. */
    @JvmStatic fun dialog(c: UiComposer, onDismiss: Function0<Any?>, content: Function2<Any?, Any?, Any?>) {
        backHandler(c, true, onDismiss)
        // The dialog becomes a child of the current node in the same tree, while Compose's Dialog
        // composes its content in a separate window.
        open(c, null, ColumnPolicy()).dialog = true
        (content as Function2<Any?, Any?, Any?>).invoke(c, 0)
        close(c)
    }
    @JvmStatic fun backHandler(c: UiComposer, enabled: Boolean, onBack: Function0<Any?>) { if (enabled) c.backs.add(onBack) }
    /** CompositionLocalProvider(keys[i] provides values[i]...) { content }. */
    @JvmStatic fun provide(c: UiComposer, keys: Array<CompositionLocalKey>, values: Array<Any?>, content: Function2<Any?, Any?, Any?>) {
        c.provide(keys.zip(values)) { (content as Function2<Any?, Any?, Any?>).invoke(c, 0) }
    }
    /** BoxWithConstraints on a 1920x1080 TV at density 2: content gets a ConstraintsScope of 960 x 540 dp. */
    @JvmStatic fun boxWithConstraints(c: UiComposer, modifier: UiModifier?, content: Function3<Any?, Any?, Any?, Any?>) {
        box(c, modifier)
        val measure = object : Function2<Any?, Any?, Any?> { override fun invoke(scope: Any?, constraints: Any?): Any? {
            content.invoke(Constrained(constraints as aj0), c, 0); return yg3() } }
        SubcomposeMeasurePolicy(bt2(), measure, "BoxWithConstraints").f(zg3(), emptyList<Any>(), (960L shl 32) or 540L)
        close(c)
    }
    @JvmStatic fun lazyList(c: UiComposer, modifier: UiModifier?, grid: Boolean, content: Function1<Any?, Any?>) {
        val scope = LazyScope()
        (content as Function1<Any?, Any?>).invoke(scope)
        // For a grid every item still goes into a single row node, while Compose's lazy grids
        // place items in lines of cells.
        open(c, modifier, if (grid) RowPolicy() else ColumnPolicy())
        scope.parts.forEach { it(c) }
        close(c)
    }
}

// ---- what the person sees and does ----
internal object Focus {
    fun find(n: LayoutNode, p: (LayoutNode) -> Boolean): LayoutNode? = if (p(n)) n else n.kids.firstNotNullOfOrNull { find(it, p) }
    fun all(n: LayoutNode, out: MutableList<LayoutNode> = ArrayList()): List<LayoutNode> { out.add(n); n.kids.forEach { all(it, out) }; return out }
    /** What can be reached: the top dialog if one is open, else the whole screen. */
    fun reachable(h: UiHost) = all(h.tree).lastOrNull { it.dialog } ?: h.tree

    fun move(h: UiHost, n: LayoutNode?) { h.focused = n?.group; settle(h) }

    /** Tells each node that listens for focus (onFocusChanged, a focusable's observer) when its focus changed. */
    fun settle(h: UiHost) {
        val nodes = all(h.tree)
        if (nodes.none { it.group === h.focused }) h.focused = null
        for (n in nodes.reversed()) {
            val handlers = n.items().filterIsInstance<FocusChanged>().map { it.handler } +
                n.elements.flatMap { it.delegates }.filterIsInstance<ObserverNode>().mapNotNull { it.callback as Function2<Any?, Any?, Any?>? }
            val state = FocusState(n.group === h.focused, find(n) { it.group === h.focused } != null)
            val code = (if (state.isFocused) 2 else 0) + (if (state.hasFocus) 1 else 0)
            if (handlers.isEmpty() || n.group.focus == code) continue
            val was = n.group.focus.coerceAtLeast(0)
            val previous = FocusState(was and 2 != 0, was and 1 != 0)
            n.group.focus = code
            handlers.forEach { if (it is Function2<*, *, *>) (it as Function2<Any?, Any?, Any?>).invoke(previous, state) else (it as Function1<Any?, Any?>).invoke(state) }
        }
    }

    private val names = mapOf("up" to "DPAD_UP", "down" to "DPAD_DOWN", "left" to "DPAD_LEFT", "right" to "DPAD_RIGHT",
        "ok" to "DPAD_CENTER", "center" to "DPAD_CENTER")

    fun key(h: UiHost, name: String): Boolean {
        val code = KeyEvent.keyCodeFromString("KEYCODE_" + (names[name.lowercase()] ?: name.uppercase()))
        if (code == KeyEvent.KEYCODE_UNKNOWN) return false
        // Only a key-down event is made, so handlers see each key once, while on a device Compose
        // also delivers the matching key-up event.
        val event = KeyEvent(KeyEvent.ACTION_DOWN, code)
        val path = ArrayList<LayoutNode>()
        fun walk(n: LayoutNode): Boolean { path.add(n); if (n.group === h.focused || n.kids.any { walk(it) }) return true; path.removeAt(path.size - 1); return false }
        walk(h.tree)
        val handlers = path.flatMap { n -> n.items().filterIsInstance<OnKey>().filter { it.preview } } +
            path.reversed().flatMap { n -> n.items().filterIsInstance<OnKey>().filter { !it.preview } }
        if (handlers.any { (it.handler as Function1<Any?, Any?>).invoke(event) == true }) return true
        val focusables = all(reachable(h)).filter { it.focusable }
        val at = focusables.indexOfFirst { it.group === h.focused }
        when (code) {
            KeyEvent.KEYCODE_BACK -> return Screen.back(h)
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> focusables.getOrNull(at)?.let { Screen.press(it) }
            // Up and left step back one focusable node in tree order, and down and right step
            // forward one, while Compose's default focus search chooses the next node by its
            // on-screen position in that direction.
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT -> move(h, focusables.getOrNull(if (at < 0) 0 else maxOf(at - 1, 0)))
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT -> move(h, focusables.getOrNull(minOf(at + 1, focusables.size - 1)))
            else -> return false
        }
        return true
    }
}

internal object Screen {
    private fun label(n: LayoutNode): String = n.text ?: n.kids.map { label(it) }.filter { it.isNotEmpty() }.joinToString(" ")

    /** The lines a person reads in [n]; dialogs other than [top] are left out (they are drawn on top). */
    private fun lines(h: UiHost, n: LayoutNode, top: LayoutNode?): List<String> {
        if (n.dialog && n !== top) return emptyList()
        val f = n.field
        val click = n.click
        val out = when {
            f != null -> listOf("${f.label}: [${f.value}]")
            click != null -> listOf("[" + label(n).ifEmpty { "?" } + "]" + if (click.enabled) "" else " (disabled)")
            n.text != null -> listOf(n.text!!)
            else -> {
                val parts = n.kids.map { lines(h, it, top) }.filter { it.isNotEmpty() }
                if (n.policy is RowMeasurePolicy && parts.all { it.size == 1 }) listOfNotNull(parts.joinToString("   ") { it[0] }.ifEmpty { null })
                else parts.flatten()
            }
        }
        val mark = (if (n.group === h.focused) "> " else "") + (if (n.item<Selected>()?.selected == true) "*" else "")
        return out.mapIndexed { i, s -> if (i == 0) mark + s else s }
    }

    /** The screen as text: open dialogs first (the top one first), then the screen behind them. */
    fun dump(h: UiHost): String {
        val sb = StringBuilder()
        for (d in Focus.all(h.tree).filter { it.dialog }.reversed()) {
            sb.append("+-- dialog --\n")
            lines(h, d, d).forEach { sb.append("| ").append(it).append('\n') }
            sb.append("+------------\n")
        }
        lines(h, h.tree, null).forEach { sb.append(it).append('\n') }
        return sb.toString()
    }

    private fun match(nodes: List<LayoutNode>, text: String, key: (LayoutNode) -> String) =
        nodes.firstOrNull { key(it) == text } ?: nodes.firstOrNull { key(it).contains(text, true) }

    fun press(n: LayoutNode) { val c = n.click ?: return; if (c.enabled) c.onClick.invoke() }

    fun click(h: UiHost, text: String): Boolean {
        val n = match(Focus.all(Focus.reachable(h)).filter { it.click != null }, text) { label(it) } ?: return false
        Focus.move(h, n); press(n); return true
    }

    fun type(h: UiHost, field: String, text: String): Boolean {
        val n = match(Focus.all(Focus.reachable(h)).filter { it.field != null }, field) { it.field!!.label } ?: return false
        Focus.move(h, n); (n.field!!.onValueChange as Function1<Any?, Any?>).invoke(text); return true
    }

    fun back(h: UiHost): Boolean { val b = h.backHandlers().lastOrNull() ?: return false; b.invoke(); return true }
}

/** LazyGridMeasureResult with nothing laid out (the grid state's first layout info). */
class LayoutSnapshot(firstVisibleLine: Any?, offset: Int, canScrollForward: Boolean, consumed: Float, result: BlankResult,
    scrollBack: Float, remeasure: Boolean, scope: ScopeHandle, density: DensityInfo, slotsPerLine: Int, prefetch: IndexedCallback,
    lineIndex: IndexedCallback, reverse: Int, visibleItems: List<*>, a: Int, b: Int, total: Int, orientation: LayoutAxis, before: Int, after: Int)
class BlankResult : yg3()
class DensityInfo(@JvmField val density: Float)
/** The grid's empty prefetch-info (22) and line-index (23) lambdas. */
class IndexedCallback(private val id: Byte) : Function1<Any?, Any?> { override fun invoke(index: Any?): Any? = if (id.toInt() == 22) emptyList<Any>() else -1 }
enum class LayoutAxis { Vertical, Horizontal }
