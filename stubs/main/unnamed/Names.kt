// Stand-in for Compose, Kotlin and coroutines helpers under the readable names the screens use; each is a thin name
// for the composer (Runtime.kt) or a primitive (Ui.kt).
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER", "unused")

package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

// ---- Kotlin function references and helpers ----
open class FunctionRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags)
/** A bound function reference (Kotlin's CallableReference with its [receiver]). Not a FunctionReferenceImpl: Java
 *  subclasses that also implement Function0/Function1 could not inherit its raw kotlin.Function. */
open class BoundReference(arity: Int, @JvmField val receiver: Any?, owner: Class<*>, val name: String, val signature: String, flags: Int)
/** A bound function reference under its short name; the receiver is also [m]. */
open class g12(arity: Int, @JvmField val m: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    BoundReference(arity, m, owner, name, signature, flags)

/** Log helpers; an instance (byte 0) is also the start alignment lambda of Arrangement.spacedBy. */
open class Logger(private val id: Byte) : Function2<Any?, Any?, Any?> {
    /**
     * Returns 0 for every size and direction, where Compose's spacedBy start alignment gives 0
     * only left to right and the full size right to left.
     */
    override fun invoke(size: Any?, direction: Any?): Any? = 0
    companion object {
        @JvmStatic fun log(message: String) { android.util.Log.d("OwnTV", message) }
        @JvmStatic fun logUnknown() = log("unknown media type")
    }
}
class CommonFunctions(id: Byte) : Logger(id)
class AlignmentFunction(id: Byte) : Logger(id)
object EmptyList { @JvmField val INSTANCE: List<Any?> = emptyList() }
object EmptyLists { @JvmField val EMPTY: List<Any?> = emptyList() }
object EmptyItems { @JvmField val INSTANCE: List<Any?> = emptyList() }
object EmptySet { @JvmField val INSTANCE: Set<Any?> = emptySet() }
object EmptySets { @JvmField val EMPTY: Set<Any?> = emptySet() }
object Iterables { @JvmStatic fun collectionSize(i: Iterable<*>) = if (i is Collection<*>) i.size else 10 }
object Pairs { @JvmStatic fun pair(a: Any?, b: Any?) = Pair(a, b) }
object SetOps {
    @JvmStatic fun setOf(items: Array<Any?>) = items.toSet()
    @JvmStatic fun union(set: Set<Any?>, other: Iterable<Any?>) = set union other
    @JvmStatic fun plus(set: Set<Any?>, item: Any?) = set + item
    @JvmStatic fun minus(set: Set<Any?>, item: Any?) = set - item
}
object ListOps {
    /**
     * Only the separator is used: prefix, postfix and truncated are ignored, where Kotlin's
     * joinToString writes the given prefix and postfix around the items.
     */
    @JvmStatic fun joinToString(list: Iterable<*>, separator: String, prefix: CharSequence?, postfix: CharSequence?, truncated: CharSequence?, mask: Int) = list.joinToString(separator)
    @JvmStatic fun sortedWith(items: Collection<Any?>, comparator: Comparator<Any?>) = items.sortedWith(comparator)
}
object ArrayOps { @JvmStatic fun toList(items: Array<Any?>) = items.toList() }
object ListUtils { @JvmStatic fun sizeOf(items: Iterable<*>) = Iterables.collectionSize(items) }
object MapUtils { @JvmStatic fun getValue(key: Any?, map: Map<Any?, Any?>) = map.getValue(key) }
interface EventFlow : SharedFlow<Any?>
class MutableEventFlow(flow: MutableSharedFlow<Any?> = MutableSharedFlow(extraBufferCapacity = 16)) : EventFlow, MutableSharedFlow<Any?> by flow
interface FlowSource : Flow<Any?>
object EmptyContext { @JvmField val INSTANCE: kotlin.coroutines.CoroutineContext = kotlin.coroutines.EmptyCoroutineContext }
/**
 * Keeps the context as given, where kotlinx's CoroutineScope(context) adds a Job when the context
 * has none.
 */
object Scopes { @JvmStatic fun create(context: kotlin.coroutines.CoroutineContext): ScopeHandle = object : ScopeHandle { override val coroutineContext = context } }

// ---- layout and modifier values ----
object BaseModifier : Mod()
object EmptyModifier : Mod()
open class FillModifier : Mod()
/** LazyVerticalGrid's GridCells: the grid's cell size. */
open class GridCells(@JvmField val size: Float)
/** Compose's Color: the packed colour [value]; copy with another alpha keeps it (alpha is not drawn here). */
open class Color(@JvmField val value: Long) {
    companion object { @JvmStatic fun copy(color: Long, alpha: Float) = color }
}
class DpValue(@JvmField val value: Float) : Comparable<DpValue> { override fun compareTo(other: DpValue) = value.compareTo(other.value) }
interface BoxAlignment
interface HorizontalAlignment
interface VerticalAlignment
interface VerticalArrangement
interface HorizontalArrangement
open class SpacedArrangement(@JvmField val space: Float, alignment: Function2<Any?, Any?, Any?>?) : VerticalArrangement, HorizontalArrangement
private class Align : BoxAlignment, VerticalAlignment
object ColumnScopeImpl
object Arrangements {
    @JvmField val TOP: VerticalArrangement = SpacedArrangement(0f, null)
    @JvmField val top = TOP
    @JvmField val START: HorizontalArrangement = SpacedArrangement(0f, null)
}
object UiConstants {
    @JvmField val CENTER: BoxAlignment = Align()
    @JvmField val TOP_START: BoxAlignment = Align()
    @JvmField val CENTER_START: BoxAlignment = Align()
    @JvmField val ALIGN_START: HorizontalAlignment = HorizontalBias(-1f)
    @JvmField val CENTER_HORIZONTALLY: HorizontalAlignment = HorizontalBias(0f)
    @JvmField val TOP: VerticalAlignment = Align()
    @JvmField val CENTER_VERTICALLY: VerticalAlignment = Align()
    @JvmField val SET_MEASURE_POLICY: NodeSetter = Setter(0)
    @JvmField val SET_MODIFIER: NodeSetter = Setter(1)
    @JvmField val SET_LOCAL_MAP: NodeSetter = Setter(2)
    @JvmField val SET_LOCALS = SET_LOCAL_MAP
    @JvmField val SET_KEY_HASH: NodeSetter = Setter(3)
    @JvmField val ON_ATTACH: NodeUpdater = Reconcile
    @JvmField val APPLY_KEY_HASH: NodeUpdater = Reconcile
}
object UiDefaults {
    @JvmField val setMeasurePolicy = UiConstants.SET_MEASURE_POLICY
    @JvmField val setModifier = UiConstants.SET_MODIFIER
    @JvmField val setLocals = UiConstants.SET_LOCAL_MAP
    @JvmField val setCompositeKeyHash = UiConstants.SET_KEY_HASH
    @JvmField val keyHashUpdater = UiConstants.ON_ATTACH
    @JvmField val rowAlignment = UiConstants.TOP
    @JvmField val columnAlignment = UiConstants.ALIGN_START
}
object LayoutNodes { @JvmField val CONSTRUCTOR: NodeConstructor = NewNode; @JvmField val factory: NodeConstructor = NewNode }
object NodeFactories { @JvmField val CONSTRUCTOR: NodeConstructor = NewNode }
object NodeFactoryHolder { @JvmField val COMPANION = Any() }
object NodeUpdates {
    @JvmStatic fun set(setter: NodeSetter, c: UiComposer, value: Any?) = NodeUpdater.set(setter, c, value)
    @JvmStatic fun update(c: UiComposer, block: HashSetter) = NodeUpdater.updateHash(c, block)
}
object Boxes {
    /**
     * Gives one policy whatever the alignment and propagateMin, where Compose's box measure policy
     * places children by the alignment.
     */
    @JvmStatic fun boxPolicy(alignment: BoxAlignment?, propagateMin: Boolean) = BOX
    @JvmStatic fun box(m: UiModifier?, c: UiComposer, changed: Int) { Ui.box(c, m); Ui.close(c) }
}
/**
 * Arrangement and alignment are ignored here and in the row policies below, where Compose's Column
 * and Row space and align their children by them.
 */
object Columns { @JvmStatic fun columnPolicy(a: VerticalArrangement?, h: HorizontalAlignment?, c: UiComposer, changed: Int) = ColumnPolicy() }
object ColumnLayout { @JvmStatic fun columnMeasurePolicy(a: VerticalArrangement?, h: HorizontalAlignment?, c: UiComposer, changed: Int) = ColumnPolicy() }
object ColumnLayouts { @JvmStatic fun columnPolicy(a: VerticalArrangement?, h: HorizontalAlignment?, c: UiComposer, changed: Int) = ColumnPolicy() }
object Rows { @JvmStatic fun rowPolicy(a: HorizontalArrangement?, v: VerticalAlignment?, c: UiComposer, changed: Int) = RowPolicy() }
object RowLayout { @JvmStatic fun rowMeasurePolicy(a: HorizontalArrangement?, v: VerticalAlignment?, c: UiComposer, changed: Int) = RowPolicy() }
object RowLayouts { @JvmStatic fun rowPolicy(a: HorizontalArrangement?, v: VerticalAlignment?, c: UiComposer, changed: Int) = RowPolicy() }
object Spacers { @JvmStatic fun spacer(c: UiComposer, m: UiModifier?) { Ui.box(c, m); Ui.close(c) } }

/** Size, padding, clip, border, background and scroll change nothing a person can read here: they return the chain. */
object Sizing {
    @JvmField val FILL_SIZE = FillModifier()
    @JvmStatic fun fillMaxSize(m: UiModifier) = m
    @JvmStatic fun fillMaxWidth(m: UiModifier) = m
    @JvmStatic fun fillWidthFraction(m: UiModifier, f: Float) = m
    @JvmStatic fun width(m: UiModifier, dp: Float) = m
    @JvmStatic fun height(m: UiModifier, dp: Float) = m
    @JvmStatic fun minHeight(m: UiModifier, dp: Float) = m
    @JvmStatic fun size(m: UiModifier, w: Float, h: Float) = m
    @JvmStatic fun widthIn(min: Float, max: Float, mask: Int, m: UiModifier) = m
    @JvmStatic fun heightIn(min: Float, max: Float, mask: Int, m: UiModifier) = m
}
object SizeModifiers {
    @JvmField val FILL_MAX_SIZE = Sizing.FILL_SIZE
    @JvmField val fillElement = Sizing.FILL_SIZE
    @JvmStatic fun width(m: UiModifier, dp: Float) = m
    @JvmStatic fun height(m: UiModifier, dp: Float) = m
    @JvmStatic fun fillMaxWidth(m: UiModifier, f: Float) = m
    @JvmStatic fun fillMaxHeight(m: UiModifier, f: Float) = m
}
object RowScopeOps { @JvmStatic fun weight(m: UiModifier?, w: Float) = Ui.weight(m, w) }
object RowScopeModifiers { @JvmStatic fun weight(m: UiModifier?, w: Float) = Ui.weight(m, w) }
object ModifierChains { @JvmStatic fun fromElement(m: UiModifier) = m }
object ModifierMaterializer { @JvmStatic fun materialize(c: UiComposer, m: UiModifier) = m }
object ModifierExtras { @JvmStatic fun decorate(m: UiModifier) = m }
object ModifierDecorations { @JvmField val RECTANGLE = ClipShape(); @JvmStatic fun asGroup(m: UiModifier?) = Ui.focusGroup(m) }
object ModifierExtensions {
    @JvmStatic fun padding(m: UiModifier, h: Float, v: Float) = m
    @JvmStatic fun clip(m: UiModifier, shape: Any?) = m
    @JvmStatic fun aspectRatio(m: UiModifier, ratio: Float) = m
    @JvmStatic fun onPositioned(m: UiModifier, callback: Function1<Any?, Any?>) = m
}
object ModifierOps {
    @JvmStatic fun materialize(c: UiComposer, m: UiModifier) = m
    @JvmStatic fun background(m: UiModifier, color: Long, shape: Any?) = m
    @JvmStatic fun onPreviewKey(m: UiModifier?, handler: Function1<Any?, Any?>) = Ui.onPreviewKeyEvent(m, handler)
    /**
     * State, content padding, arrangement and alignment are ignored: only the modifier and the
     * item content reach Ui.lazyList.
     */
    @JvmStatic fun lazyColumn(m: UiModifier?, state: Any?, padding: Any?, arrangement: Any?, align: Any?, fling: Any?, userScroll: Boolean,
                              overscroll: Any?, content: Function1<Any?, Any?>, c: UiComposer, changed: Int, defaults: Int) = Ui.lazyList(c, m, false, content)
    /**
     * The cells are ignored and Ui.lazyList gets only a grid flag, where LazyVerticalGrid sizes
     * its columns from GridCells.
     */
    @JvmStatic fun lazyVerticalGrid(cells: GridCells?, m: UiModifier?, state: Any?, padding: Any?, h: Any?, v: Any?, fling: Any?, userScroll: Boolean,
                                    overscroll: Any?, content: Function1<Any?, Any?>, c: UiComposer, changed: Int) = Ui.lazyList(c, m, true, content)
}
object LayoutModifiers {
    @JvmStatic fun materialize(c: UiComposer, m: UiModifier) = m
    @JvmStatic fun background(m: UiModifier, color: Long, shape: Any?) = m
    @JvmStatic fun withKeyHandler(m: UiModifier?, handler: Function1<Any?, Any?>) = Ui.onKeyEvent(m, handler)
    @JvmStatic fun lazyList(m: UiModifier?, state: Any?, padding: Any?, arrangement: Any?, align: Any?, fling: Any?, userScroll: Boolean,
                            overscroll: Any?, content: Function1<Any?, Any?>, c: UiComposer, changed: Int, defaults: Int) = Ui.lazyList(c, m, false, content)
}
object CommonOps {
    @JvmStatic fun padding(m: UiModifier, dp: Float) = m
    @JvmStatic fun padding(m: UiModifier, start: Float, top: Float, end: Float, bottom: Float) = m
    @JvmStatic fun paddingHV(m: UiModifier, h: Float, v: Float) = m
    @JvmStatic fun onKeyEvent(m: UiModifier?, handler: Function1<Any?, Any?>) = Ui.onKeyEvent(m, handler)
    /**
     * Returns only the duration and drops the easing, where Compose's tween gives a TweenSpec.
     */
    @JvmStatic fun tween(millis: Int, mask: Int, easing: Easing?): Any = millis
    /**
     * Returns the spec unchanged, with no repetition, where Compose's infiniteRepeatable wraps it
     * to run forever.
     */
    @JvmStatic fun infiniteRepeatable(spec: Any?, offset: Long, mask: Int): Any? = spec
    @JvmStatic fun coerceIn(v: DpValue, min: DpValue, max: DpValue): Any = v.coerceIn(min, max)
}
object Scrolling {
    @JvmStatic fun verticalScroll(m: UiModifier, state: ScrollState, enabled: Boolean) = m
    @JvmStatic fun rememberScrollState(c: UiComposer) = Effects.rememberScrollState(c)
}
object ComposeUtils {
    @JvmStatic fun updateChangedFlags(flags: Int) = ChangedFlags.update(flags)
    @JvmStatic fun border(m: UiModifier, width: Float, color: Long, shape: ClipShape?) = m
}
object UiUtils {
    @JvmStatic fun toList(items: Array<Any?>) = items.asList()
    @JvmStatic fun focusRequester(m: UiModifier?, target: FocusTarget) = Ui.focusRequester(m, target)
    /** The screen-edge padding: nothing is measured here, so the chain is kept. */
    @JvmStatic fun screenPadding(m: UiModifier, a: Any?, b: Any?, c: UiComposer, changed: Int, defaults: Int) = m
}
class Easing
object Easings { @JvmField val LINEAR = Easing() }
class AnimatedFloat(v: Float) : ValueState { override val value: Any? = v }
object UiOps {
    @JvmStatic fun listOf(items: Array<Any?>) = items.asList()
    @JvmStatic fun focusRequester(m: UiModifier?, target: FocusTarget) = Ui.focusRequester(m, target)
    /**
     * Ignores the insets, where Compose's windowInsetsPadding pads by them.
     */
    @JvmStatic fun insetsPadding(m: UiModifier, a: Any?, b: Any?, c: UiComposer, changed: Int, defaults: Int) = m
    @JvmStatic fun infiniteTransition(defaults: Int, c: UiComposer, label: String?): Any = ColumnScopeImpl
    /**
     * Holds from for good and never moves toward to, where Compose's animateFloat animates between
     * the two.
     */
    @JvmStatic fun animateFloat(t: Any?, from: Float, to: Float, spec: Any?, label: String?, c: UiComposer, changed: Int, defaults: Int) = AnimatedFloat(from)
}
open class ClipShape
open class CornerShape : ClipShape()
object Shapes { @JvmStatic fun rounded(dp: Float) = CornerShape(); @JvmStatic fun roundedPercent(p: Int) = CornerShape() }
object ComposeSupport {
    @JvmField val RECTANGLE = ClipShape()
    /**
     * onDraw is never called, so the canvas only takes its space, where Compose's Canvas runs it
     * to draw.
     */
    @JvmStatic fun canvas(m: UiModifier?, onDraw: Function1<Any?, Any?>, c: UiComposer, changed: Int) = Spacers.spacer(c, m)
    /** Koin's resolveViewModel: the store's instance of [type], made by the container on first use. */
    @JvmStatic fun resolveViewModel(type: kotlin.reflect.KClass<*>, store: androidx.lifecycle.ViewModelStore, extras: Any?, scope: InjectScope): androidx.lifecycle.ViewModel =
        androidx.lifecycle.ViewModelProvider.create(store, object : androidx.lifecycle.ViewModelProvider.Factory {
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: kotlin.reflect.KClass<T>, extras: androidx.lifecycle.viewmodel.CreationExtras) =
                (scope as DependencyScope).get(modelClass, null) as T
        }, androidx.lifecycle.viewmodel.CreationExtras.Empty)[type as kotlin.reflect.KClass<androidx.lifecycle.ViewModel>]
}

/** The lifecycle and Koin bridges under the setup's names: the store owner (the host's is Bridges.kt's HostStoreOwner), its extras, the root scope. */
interface StoreOwner : ViewModelStoreOwner
interface StoreOwnerBase : StoreOwner { fun getStore(): ViewModelStore = viewModelStore }
/** LocalViewModelStoreOwner.current: the host's owner. */
object LocalStoreOwner { @JvmStatic fun current(c: UiComposer): StoreOwner? = c.host.storeOwner }
/** The owner's default CreationExtras: none here. */
class Extras
/** currentKoinScope(): the container's root scope. */
object ScopeLocals { @JvmStatic fun current(c: UiComposer): InjectScope = Koin.scope() }
class TextAlignment(@JvmField val value: Int)
open class TextStyleSpec(@JvmField val fontSize: Float)
open class TypeStyle(fontSize: Float) : TextStyleSpec(fontSize)

/** Material Text: a line of text a person reads. */
object Texts {
    /**
     * Only the text and modifier reach Ui.text: colour, size, style, maxLines and overflow are
     * ignored, so nothing is cut or styled as Compose's Text would do.
     */
    @JvmStatic fun text(text: String?, m: UiModifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
                        align: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                        onTextLayout: Any?, style: TextStyleSpec?, c: UiComposer, changed: Int, changed1: Int, defaults: Int) = Ui.text(c, text, m)
}
object TextLabels {
    @JvmStatic fun text(text: String?, m: UiModifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
                        align: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                        onTextLayout: Any?, style: TextStyleSpec?, c: UiComposer, changed: Int, changed1: Int, defaults: Int) = Ui.text(c, text, m)
}

/** stringResource / pluralStringResource, read through LocalContext. */
object Strings {
    private fun res(c: UiComposer) = (c.consume(AndroidLocals.CONTEXT) as Context).resources
    @JvmStatic fun string(id: Int, c: UiComposer): String = res(c).getString(id)
    @JvmStatic fun format(id: Int, args: Array<Any?>, c: UiComposer): String = res(c).getString(id, *args)
    @JvmStatic fun plural(id: Int, count: Int, args: Array<Any?>, c: UiComposer): String = res(c).getQuantityString(id, count, *args)
}
object StringResources {
    @JvmStatic fun string(id: Int, c: UiComposer) = Strings.string(id, c)
    @JvmStatic fun stringResource(id: Int, c: UiComposer) = Strings.string(id, c)
    @JvmStatic fun format(id: Int, args: Array<Any?>, c: UiComposer) = Strings.format(id, args, c)
    @JvmStatic fun plural(id: Int, count: Int, args: Array<Any?>, c: UiComposer) = Strings.plural(id, count, args, c)
    @JvmStatic fun pluralResource(id: Int, count: Int, args: Array<Any?>, c: UiComposer) = Strings.plural(id, count, args, c)
}

enum class Direction { Ltr, Rtl }
object AndroidLocals { @JvmField val CONTEXT = LocalKey(null); @JvmField val CONFIGURATION = LocalKey(null) }
object CompositionLocals { @JvmField val LAYOUT_DIRECTION = LocalKey(Direction.Ltr) }

/** Image, AsyncImage and painterResource: a picture says nothing a person can read here; only its space in the layout is kept. */
object Images {
    /**
     * Returns the resource id itself, not a Painter as Compose's painterResource does.
     */
    @JvmStatic fun painterResource(id: Int, c: UiComposer): Any = id
    @JvmStatic fun image(painter: Any?, description: String?, m: UiModifier?, a: Any?, s: Any?, alpha: Float, c: UiComposer, changed: Int, defaults: Int) = Spacers.spacer(c, m)
    @JvmStatic fun asyncImage(model: Any?, description: String?, m: UiModifier?, a: Any?, scale: Any?, c: UiComposer, changed: Int, defaults: Int) = Spacers.spacer(c, m)
}

/** activity-compose BackHandler: the last one composed and enabled gets back. defaults bit 0: enabled. */
object BackHandlers {
    @JvmStatic fun handleBack(enabled: Boolean, onBack: Function0<Any?>, c: UiComposer, changed: Int, defaults: Int) =
        Ui.backHandler(c, enabled || defaults and 1 != 0, onBack)
}

// ---- outlined helpers (R8 moved these sequences out of the composables) ----
object ComposeHelpers {
    /**
     * Makes and stores a new FocusTarget on each call without reading the remembered value, where
     * Compose's remember hands back the stored one on recomposition.
     */
    @JvmStatic fun rememberFocusRequester(c: UiComposer): FocusTarget = FocusTarget().also { c.updateRememberedValue(it) }
    @JvmStatic fun setKeyHash(hash: Int, c: UiComposer, setter: NodeSetter, c2: UiComposer, block: HashSetter) { NodeUpdater.set(setter, c, hash); NodeUpdater.updateHash(c, block) }
    @JvmStatic fun updateKeyHash(hash: Int, c: UiComposer, setter: NodeSetter, c2: UiComposer, block: HashSetter) = setKeyHash(hash, c, setter, c2, block)
    @JvmStatic fun unexpectedBranch(key: Int, c: UiComposer, node: Boolean): RuntimeException { c.startReplaceGroup(key); c.end(node); return NoWhenBranchMatchedException() }
    @JvmStatic fun spacedString(dp: Float, res: Int, c: UiComposer, c2: UiComposer, m: UiModifier): String { Spacers.spacer(c, m); return Strings.string(res, c) }
    @JvmStatic fun groupString(c: UiComposer, key: Int, res: Int, c2: UiComposer, node: Boolean): String { c.startReplaceGroup(key); return Strings.string(res, c).also { c.end(node) } }
    @JvmStatic fun endNodes(c: UiComposer, a: Boolean, b: Boolean, d: Boolean) { c.end(a); c.end(b); c.end(d) }
}
object ComposeInline {
    /** koinInject: the container's instance of [type]. */
    @JvmStatic fun inject(type: Class<*>, scope: InjectScope, c: UiComposer): Any? = ScopeLookup.get(scope as DependencyScope, null, type, null)
    @JvmStatic fun overlayModifier(m: UiModifier, c: UiComposer, changed: Int) = m
    @JvmStatic fun setCompositeHash(hash: Int, c: UiComposer, setter: NodeSetter, c2: UiComposer, block: HashSetter) = ComposeHelpers.setKeyHash(hash, c, setter, c2, block)
    @JvmStatic fun groupedString(c: UiComposer, key: Int, res: Int, c2: UiComposer, node: Boolean) = ComposeHelpers.groupString(c, key, res, c2, node)
    @JvmStatic fun groupString(c: UiComposer, key: Int, res: Int, c2: UiComposer) = ComposeHelpers.groupString(c, key, res, c2, false)
    @JvmStatic fun groupStringThenGroup(c: UiComposer, key: Int, res: Int, c2: UiComposer, key2: Int): String {
        c.startReplaceGroup(key); return Strings.string(res, c).also { c.startReplaceGroup(key2) }
    }
    @JvmStatic fun groupSpacer(dp: Float, key: Int, c: UiComposer, c2: UiComposer, m: UiModifier) { c.startReplaceGroup(key); Spacers.spacer(c, m) }
    /** A spacer, then the group's end (LayoutHelpers.endNodeAndSpace is the other order). */
    @JvmStatic fun spacerThenEnd(m: UiModifier, dp: Float, c: UiComposer, node: Boolean) { Spacers.spacer(c, m); c.end(node) }
    @JvmStatic fun noBranch(key: Int, c: UiComposer, node: Boolean) = ComposeHelpers.unexpectedBranch(key, c, node)
}
object Spacing { @JvmStatic fun spacedValue(m: UiModifier, dp: Float, c: UiComposer, state: ValueState): Any? { Spacers.spacer(c, m); return state.value } }
object LayoutHelpers { @JvmStatic fun endNodeAndSpace(c: UiComposer, node: Boolean, m: UiModifier, dp: Float, c2: UiComposer) { c.end(node); Spacers.spacer(c, m) } }
object UiHelpers {
    @JvmStatic fun color(argb: Long) = by4.c(argb)
    @JvmStatic fun typography(c: UiComposer) = c.consume(TypographyLocals.LOCAL) as Typography
    @JvmStatic fun palette(c: UiComposer) = c.consume(PaletteLocals.LOCAL) as Palette
    @JvmStatic fun extrasOf(owner: StoreOwner) = Extras()
}
