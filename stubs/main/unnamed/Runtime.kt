// Stand-in for the Compose runtime under the names the app uses: one composer (groups with slots, remember/changed,
// restart scopes, replace/movable/node groups), snapshot-like state that re-runs the root when written, effects on the
// Android main looper, composition locals and the host (UiHost) that runs the root and acts for the person at the TV.
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER", "unused")

package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class EmptyMarker
object ComposerConstants { @JvmField val EMPTY = EmptyMarker() }
object ComposerSlots { @JvmField val EMPTY = ComposerConstants.EMPTY }

/** A value kept in a slot that must hear when it enters and leaves the composition (effects). */
interface RememberObserver { fun onRemembered(); fun onForgotten() }

class Group(@JvmField val key: Any?) {
    @JvmField val slots = ArrayList<Any?>()
    @JvmField var kids = ArrayList<Group>()
    @JvmField var scope: RestartScope? = null
    @JvmField var focus = -1
    fun forget() { slots.forEach { if (it is RememberObserver) it.onForgotten() }; kids.forEach { it.forget() } }
}

/** The restart block of a composable (ScopeUpdateScope); the host re-runs the root instead of calling it. */
class RestartScope {
    @JvmField var block: Any? = null
    fun updateScope(block: Any?) { this.block = block }
}

/** CompositionLocal: a key with its default. */
open class CompositionLocalKey(@JvmField val defaultValue: Any?)
open class LocalKey(defaultValue: Any?) : CompositionLocalKey(defaultValue)

interface LocalMap
interface LocalsMap
class CompositionLocalMap(@JvmField val values: Map<CompositionLocalKey, Any?>) : LocalMap, LocalsMap

class SlotReader { @JvmField var currentGroup = 0; @JvmField var currentEnd = 0; @JvmField var groups = IntArray(0)
    fun groupKeyObject(index: Int, groups: IntArray): Any? = null }

abstract class ComposeContext {
    abstract fun changed(value: Int): Boolean
    abstract fun rememberedValue(): Any?
    abstract fun updateRememberedValue(value: Any?)
}

/** The composer. The host runs the root through it; every composable reads and writes its slots here. */
open class UiComposer internal constructor(@JvmField val host: UiHost) : ComposeContext() {
    private class Frame(val group: Group, val old: MutableList<Group>, val ins: Boolean) {
        var slot = 0; val kids = ArrayList<Group>()
    }
    private val frames = ArrayList<Frame>()
    private val localsStack = ArrayList<CompositionLocalMap>()
    internal val remembered = ArrayList<RememberObserver>()
    internal val nodes = ArrayList<LayoutNode>()
    internal val backs = ArrayList<Function0<Any?>>()
    @JvmField var inserting = false
    @JvmField var compoundKeyHash = 0L
    @JvmField val reader = SlotReader()

    internal fun compose(root: Group, locals: CompositionLocalMap, node: LayoutNode, content: Function2<Any?, Any?, Any?>) {
        frames.clear(); localsStack.clear(); localsStack.add(locals); backs.clear(); nodes.clear(); nodes.add(node)
        frames.add(Frame(root, root.kids.toMutableList(), root.kids.isEmpty() && root.slots.isEmpty()))
        sync()
        content.invoke(this, 0)
        endGroup()
    }

    /**
     * compoundKeyHash is the current Group object's identity hash, so it changes between runs of
     * the app. Compose derives it from the keys of the enclosing groups, so it stays the same
     * across runs.
     */
    private fun sync() { inserting = frames.lastOrNull()?.ins ?: false; compoundKeyHash = frames.lastOrNull()?.group.hashCode().toLong() }
    private val top get() = frames.last()
    internal val currentGroup get() = top.group

    private fun startGroup(key: Any?) {
        val f = top
        val i = if (f.ins) -1 else f.old.indexOfFirst { it.key == key }
        val g = if (i >= 0) f.old.removeAt(i) else Group(key)
        f.kids.add(g)
        frames.add(Frame(g, g.kids.toMutableList(), i < 0))
        sync()
    }

    private fun endGroup() {
        val f = frames.removeAt(frames.size - 1)
        f.old.forEach { it.forget() }
        f.group.kids = f.kids
        val s = f.group.slots
        while (s.size > f.slot) { val v = s.removeAt(s.size - 1); if (v is RememberObserver) v.onForgotten() }
        if (frames.isNotEmpty()) sync()
    }

    fun startRestartGroup(key: Int) = startGroup(key)
    fun endRestartGroup(): RestartScope? { val g = top.group; endGroup(); return g.scope ?: RestartScope().also { g.scope = it } }
    fun startReplaceGroup(key: Int) = startGroup(key)
    fun endReplaceGroup() = endGroup()
    fun startMovableGroup(key: Int, dataKey: Any?) = startGroup(CompositeKey(key, dataKey))
    fun startDefaults() = startGroup(-127)
    fun endDefaults() = endGroup()
    fun isDefaultsInvalid() = false
    /**
     * isDefaultsInvalid is always false and this is always true, so no composable is ever skipped
     * and every pass runs each body in full. Compose skips calls whose parameters are unchanged.
     */
    fun shouldExecute(changed: Int, paramsChanged: Boolean) = true
    fun skipToGroupEnd() { val f = top; f.slot = f.group.slots.size; f.kids.addAll(f.old); f.old.clear() }

    fun startReusableNode() = startGroup(125)
    fun startNode() = startReusableNode()
    fun isInserting() = inserting
    fun createNode(factory: NodeFactory) = useNode()
    fun useNode() { val n = LayoutNode(top.group); nodes.last().kids.add(n); nodes.add(n) }
    internal val node get() = nodes.last()
    fun endNode() = DefaultRenderer.DEFAULT.apply(null, null, output, null, null)
    private val output = object : RenderOutput() { override fun finish() { nodes.removeAt(nodes.size - 1); endGroup() } }
    fun end(isNode: Boolean) = if (isNode) endNode() else endGroup()

    override fun rememberedValue(): Any? {
        val f = top; val s = f.group.slots
        if (f.slot == s.size) s.add(ComposerConstants.EMPTY)
        return s[f.slot++]
    }

    override fun updateRememberedValue(value: Any?) {
        val f = top; val s = f.group.slots
        val old = s[f.slot - 1]
        s[f.slot - 1] = value
        // onForgotten runs at once, during composition, while onRemembered waits until the whole
        // pass has finished. Compose dispatches both kinds of callback only after the pass's
        // changes are applied.
        if (old !== value) { if (old is RememberObserver) old.onForgotten(); if (value is RememberObserver) remembered.add(value) }
    }

    /** A remembered object (a coroutine scope) compared as a key: the key's slot neither remembers nor forgets it. */
    private class KeyRef(val value: Any?)
    private fun key(value: Any?) = if (value is RememberObserver) KeyRef(value) else value
    private fun keyValue() = rememberedValue().let { if (it is KeyRef) it.value else it }

    fun changed(value: Any?): Boolean {
        val old = keyValue()
        if (old === ComposerConstants.EMPTY || old != value) { updateRememberedValue(key(value)); return true }
        return false
    }
    fun changedInstance(value: Any?): Boolean {
        val old = keyValue()
        if (old !== value) { updateRememberedValue(key(value)); return true }
        return false
    }
    override fun changed(value: Int) = changed(value as Any?)
    fun changedInt(value: Int) = changed(value as Any?)
    fun changedBoolean(value: Boolean) = changed(value as Any?)
    fun changedFloat(value: Float) = changed(value as Any?)
    fun changedLong(value: Long) = changed(value as Any?)

    fun consume(key: CompositionLocalKey): Any? { val m = localsStack.last().values; return if (m.containsKey(key)) m[key] else key.defaultValue }
    fun currentLocals() = localsStack.last()
    fun localsMap() = currentLocals()
    internal fun <T> provide(values: List<Pair<CompositionLocalKey, Any?>>, body: () -> T): T {
        localsStack.add(CompositionLocalMap(localsStack.last().values + values))
        try { return body() } finally { localsStack.removeAt(localsStack.size - 1) }
    }

    /** remember { init() } keyed on [keys]. */
    internal fun <T> remember(vararg keys: Any?, init: () -> T): T {
        var changed = false
        for (k in keys) changed = changed(k) or changed
        val v = rememberedValue()
        if (!changed && v !== ComposerConstants.EMPTY) return v as T
        return init().also { updateRememberedValue(it) }
    }
}

/** The same composer under its short names. */
class p12 internal constructor(host: UiHost) : UiComposer(host) {
    fun a0(key: Int) = startReplaceGroup(key)
    fun s() = endReplaceGroup()
    fun p(isNode: Boolean) = end(isNode)
    fun r() = endNode()
    fun f(value: Any?) = changed(value)
    fun h(value: Any?) = changedInstance(value)
    fun d(value: Int) = changedInt(value)
    fun O() = rememberedValue()
    fun j0(value: Any?) = updateRememberedValue(value)
    fun R(changed: Int, paramsChanged: Boolean) = shouldExecute(changed, paramsChanged)
    fun C() = inserting
    fun d0() = startReusableNode()
    fun k(factory: NodeFactory) = createNode(factory)
    fun m0() = useNode()
}

/** JoinedKey: a data key joined from two parts. */
data class CompositeKey(val left: Any?, val right: Any?)
object KeyUtils { @JvmStatic fun reuseKey(existing: Any?, right: Any?): Any? = if (existing == CompositeKey("confirm", right)) existing else null }

// ---- state ----
interface ValueState { val value: Any? }
interface ReadableState : ValueState
interface ObservableState : ReadableState
interface MutableValueState : ObservableState { override var value: Any? }
interface WritableState : MutableValueState
interface MutableValue : WritableState
interface MutableNumberState : MutableValue

/** mutableStateOf: a write of a new value makes the host run the root again. */
class SnapshotState(initial: Any?) : MutableNumberState, androidx.compose.runtime.ProduceStateScope<Any?> {
    override var value: Any? = initial
        set(v) { if (field != v) { field = v; UiHost.invalidate() } }
}

object States { @JvmStatic fun mutableStateOf(value: Any?): Any = SnapshotState(value) }

/** Also the init lambda of rememberLazyGridState under the same name (byte 4). */
class StateFactory(private val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? = if (id.toInt() == 4) ListScrollState(0, 0) else null
    companion object { @JvmStatic fun mutableStateOf(value: Any?): SnapshotState = SnapshotState(value) }
}

// ---- effects ----
/** The main looper's dispatcher: effects and collected flows run there (Robolectric idles it). */
class MainLooperDispatcher : CoroutineDispatcher() {
    private val handler = Handler(Looper.getMainLooper())
    override fun dispatch(context: CoroutineContext, block: Runnable) { handler.post(block) }
}

/** Calls a Function2 that stands for a suspend (T) -> R. */
suspend fun callSuspend2(f: Function2<Any?, Any?, Any?>, value: Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { (f as Function2<Any?, Any?, Any?>).invoke(value, it) }

internal class LaunchedJob(private val body: suspend CoroutineScope.() -> Unit) : RememberObserver {
    private var job: Job? = null
    override fun onRemembered() { job = UiHost.scope().launch(block = body) }
    override fun onForgotten() { job?.cancel() }
}

/** DisposableEffect's scope and result: the effect returns a result whose dispose runs when it leaves. */
open class DisposableEffectScope {
    fun onDispose(action: Function0<Any?>) = object : DisposableEffectResult { override fun dispose() { action.invoke() } }
}
interface DisposableEffectResult { fun dispose() }

internal class DisposableJob(private val effect: Function1<Any?, Any?>) : RememberObserver {
    private var result: DisposableEffectResult? = null
    override fun onRemembered() { result = (effect as Function1<Any?, Any?>).invoke(DisposableEffectScope()) as? DisposableEffectResult }
    override fun onForgotten() { result?.dispose() }
}

internal class ScopeHolder : RememberObserver, ItemSource {
    override val coroutineContext = UiHost.scope().coroutineContext.let { it + SupervisorJob(it[Job]) }
    override fun onRemembered() {}
    override fun onForgotten() { cancel() }
}

interface TaskScope : CoroutineScope
interface ScopeHandle : TaskScope
/** rememberCoroutineScope's scope under the name the customize screen gives it. */
interface ItemSource : ScopeHandle

object Effects {
    @JvmStatic fun launchedEffect(block: Function2<Any?, Any?, Any?>, c: UiComposer, key: Any?) { c.remember(key) { job(block) } }
    @JvmStatic fun launchedEffect2(k1: Any?, k2: Any?, block: Function2<Any?, Any?, Any?>, c: UiComposer) { c.remember(k1, k2) { job(block) } }
    @JvmStatic fun launchedEffect3(k1: Any?, k2: Any?, k3: Any?, block: Function2<Any?, Any?, Any?>, c: UiComposer) { c.remember(k1, k2, k3) { job(block) } }
    private fun job(block: Function2<Any?, Any?, Any?>) = LaunchedJob { callSuspend2(block, this) }
    @JvmStatic fun disposableEffect(key: Any?, effect: Function1<Any?, Any?>, c: UiComposer) { c.remember(key) { DisposableJob(effect) } }
    @JvmStatic fun rememberCoroutineScope(c: UiComposer): Any = c.remember { ScopeHolder() }
    @JvmStatic fun rememberScrollState(c: UiComposer): ScrollState = c.remember { ScrollState() }
    /**
     * This returns the modifier unchanged and ignores the state and the enabled flag, so nothing
     * scrolls. Compose's verticalScroll adds scrolling tied to the state.
     */
    @JvmStatic fun verticalScroll(m: UiModifier, state: ScrollState, enabled: Boolean) = m
    @JvmStatic fun scrollModifier(m: UiModifier, state: ScrollState) = m
    /**
     * The block is never run, so layer properties set in it have no effect, unlike Compose, which
     * applies them to the layer.
     */
    @JvmStatic fun graphicsLayer(m: UiModifier, block: Function1<Any?, Any?>) = m
    /** produceState: [producer] is a suspend (ProduceStateScope) -> Unit, run while the caller stays. */
    @JvmStatic fun produceState(initial: Any?, key: Any?, producer: Function2<Any?, Any?, Any?>, c: UiComposer): SnapshotState {
        val state = c.remember { SnapshotState(initial) }
        c.remember(key) { LaunchedJob { callSuspend2(producer, state) } }
        return state
    }
}

/**
 * This is an empty class that keeps no scroll position, unlike Compose's ScrollState, which holds
 * the current value and the maximum value.
 */
class ScrollState

/** collectAsState: the state follows the flow while the caller stays in the composition. */
object FlowStates {
    @JvmStatic fun collect(flow: Any?, c: UiComposer): SnapshotState = collectWithInitial(flow, (flow as StateFlow<*>).value, c, 0)
    @JvmStatic fun collectWithInitial(flow: Any?, initial: Any?, c: UiComposer, changed: Int): SnapshotState {
        val state = c.remember { SnapshotState(initial) }
        c.remember(flow) { LaunchedJob { (flow as Flow<Any?>).collect { state.value = it } } }
        return state
    }
}

/** rememberSaveable: remembered while the screen stays (no process death here). */
object Saveables {
    @JvmStatic fun rememberSaveable(inputs: Array<Any?>, init: Function0<Any?>, c: UiComposer, changed: Int): Any? =
        c.remember(*inputs) { init.invoke() }
    @JvmStatic fun remember(inputs: Array<Any?>, saver: StateSaver?, init: Function0<Any?>, c: ComposeContext, changed: Int): Any? =
        rememberSaveable(inputs, init, c as UiComposer, changed)
}
class StateSaver

/** rememberComposableLambda: one lambda object per call site whose block is the latest one. */
open class ContentLambda(@JvmField var block: Any?) : Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(a: Any?, b: Any?): Any? = (block as Function2<Any?, Any?, Any?>).invoke(a, b)
    override fun invoke(a: Any?, b: Any?, c: Any?): Any? = (block as Function3<Any?, Any?, Any?, Any?>).invoke(a, b, c)
    override fun invoke(a: Any?, b: Any?, c: Any?, d: Any?): Any? = (block as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(a, b, c, d)
}
class LambdaWrapper(key: Int, tracked: Boolean, block: Any?) : ContentLambda(block)
object Lambdas {
    @JvmStatic fun remember(key: Int, block: Any?, c: UiComposer): ContentLambda =
        c.remember { ContentLambda(block) }.also { it.block = block }
}

object ChangedFlags { @JvmStatic fun update(flags: Int) = flags }

/**
 * The host: holds the root composable of an Activity, runs it again whenever a state was written, and offers what a
 * person at the TV does: dump() the screen, click(text), type(field, text), back(), key(name).
 */
class UiHost private constructor(@JvmField val activity: Activity, private val content: Function2<Any?, Any?, Any?>) {
    private val root = Group(0)
    private val handler = Handler(Looper.getMainLooper())
    internal val scope = CoroutineScope(SupervisorJob() + MainLooperDispatcher())
    private val composer = p12(this)
    private var dirty = true
    private var posted = false
    @JvmField var tree = LayoutNode(root)
    @JvmField val storeOwner = HostStoreOwner()
    internal var focused: Group? = null

    fun recompose() {
        while (dirty) {
            dirty = false
            val node = LayoutNode(root)
            composer.compose(root, CompositionLocalMap(mapOf(AndroidLocals.CONTEXT to activity, AndroidLocals.CONFIGURATION to activity.resources.configuration)), node, content)
            tree = node
            val r = ArrayList(composer.remembered); composer.remembered.clear(); r.forEach { it.onRemembered() }
            Focus.settle(this)
        }
    }

    internal fun backHandlers() = composer.backs

    fun dump() = Screen.dump(this)
    fun click(text: String) = Screen.click(this, text).also { recompose() }
    fun type(field: String, text: String) = Screen.type(this, field, text).also { recompose() }
    fun back() = Screen.back(this).also { recompose() }
    fun key(name: String) = Focus.key(this, name).also { recompose() }

    companion object {
        @JvmStatic var current: UiHost? = null; private set

        /** setContent: [content] is the root composable, a (composer, changed) function. */
        @JvmStatic fun setContent(activity: Activity, content: Function2<Any?, Any?, Any?>): UiHost {
            current?.scope?.cancel()
            return UiHost(activity, content as Function2<Any?, Any?, Any?>).also { current = it; it.recompose() }
        }
        internal fun scope() = current!!.scope
        internal fun invalidate() {
            val h = current ?: return
            h.dirty = true
            if (!h.posted) { h.posted = true; h.handler.post { h.posted = false; h.recompose() } }
        }
    }
}

/** The runtime's change-list operation (Operation): applied with the slot writer as its output. */
abstract class RenderPass(@JvmField val ints: Int, @JvmField val objects: Int, @JvmField val flags: Int) {
    abstract fun apply(memory: RenderMemory?, input: RenderInput?, output: RenderOutput, context: RenderContext?, reader: InputReader?)
}
abstract class RenderOutput { abstract fun finish() }
class RenderMemory
class RenderInput
class RenderContext
class InputReader
