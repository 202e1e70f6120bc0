// Stand-in for Compose, Kotlin and coroutines helpers under the short names of the minified files (p12 = the composer,
// zn3 = Modifier, kw3/ca6 = state...); each is a thin name for what Runtime.kt, Ui.kt and Names.kt hold.
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER", "unused", "ClassName")

package unnamed

open class wn3 : Mod() { companion object { @JvmField val b = wn3() } }
class kq1 : FillModifier()
class dt2(weight: Float, fill: Boolean) : Mod(listOf(FloatFlagElement(weight, fill)))
class fh(space: Float, alignment: Function2<Any?, Any?, Any?>?) : SpacedArrangement(space, alignment)
class g42(size: Float) : GridCells(size)
class ca0(@JvmField val a: Long) : Color(a) {
    companion object {
        @JvmStatic fun c(color: Long, alpha: Float) = color
        @JvmStatic fun a(color: Long) = ca0(color)
    }
}
class ix1 { companion object { @JvmField val s = Any() } }
class tk0 { companion object { @JvmField val a = Any() } }
class be4(@JvmField val l: Any?, @JvmField val m: Any?)

object ls2 { @JvmField val e0: fs2 = NewNode }
object l6 {
    /** Koin's GlobalContext: the started container, null before the app starts it (Koin.kt). */
    @JvmField var Y: Koin? = null
    @JvmField val F = UiConstants.SET_MEASURE_POLICY
    @JvmField val D = UiConstants.SET_MODIFIER
    @JvmField val E = UiConstants.SET_LOCAL_MAP
    @JvmField val G = UiConstants.SET_KEY_HASH
    @JvmField val H: u1 = Reconcile
    @JvmField val y: xs = UiConstants.ALIGN_START
    @JvmField val v: ys = UiConstants.TOP
    @JvmField val w: ys = UiConstants.CENTER_VERTICALLY
    @JvmField val q: zs = UiConstants.TOP_START
    @JvmField val m: zs = UiConstants.CENTER
}
object ih { @JvmField val a: dh = Arrangements.START; @JvmField val c: ch = Arrangements.TOP }
object a16 {
    @JvmField val c = kq1()
    @JvmStatic fun c(m: zn3) = m as UiModifier
    @JvmStatic fun d(m: zn3) = m as UiModifier
    @JvmStatic fun e(m: zn3, f: Float) = m as UiModifier
    @JvmStatic fun f(m: zn3) = m as UiModifier
    @JvmStatic fun g(m: zn3, dp: Float) = m as UiModifier
    @JvmStatic fun o(m: zn3, dp: Float) = m as UiModifier
}
object b75 { @JvmStatic fun a(m: zn3?, w: Float) = Ui.weight(m, w) }
object b65 {
    @JvmStatic fun v(m: zn3?) = Ui.focusGroup(m)
    @JvmStatic fun J(type: kotlin.reflect.KClass<*>, store: androidx.lifecycle.ViewModelStore, extras: dn0, scope: InjectScope) =
        ComposeSupport.resolveViewModel(type, store, extras, scope)
}
object kg3 {
    @JvmStatic fun K(c: p12, m: zn3) = m as UiModifier
    @JvmStatic fun t(m: zn3?, handler: Function1<Any?, Any?>) = Ui.onKeyEvent(m, handler)
    @JvmStatic fun k(color: Long, m: zn3) = m as UiModifier
    @JvmStatic fun d(m: zn3?, state: Any?, padding: Any?, arrangement: Any?, align: Any?, fling: Any?, userScroll: Boolean,
                     overscroll: Any?, content: Function1<Any?, Any?>, c: p12, changed: Int, defaults: Int) = Ui.lazyList(c, m, false, content)
}
object tt0 {
    @JvmStatic fun b(cells: g42?, m: zn3?, state: Any?, padding: Any?, h: Any?, v: Any?, fling: Any?, userScroll: Boolean,
                     overscroll: Any?, content: Function1<Any?, Any?>, c: p12, changed: Int) = ModifierOps.lazyVerticalGrid(cells, m, state, padding, h, v, fling, userScroll, overscroll, content, c, changed)
    @JvmStatic fun h0(m: zn3) = m as UiModifier
}
object yf7 {
    @JvmStatic fun d(block: Function2<Any?, Any?, Any?>, c: p12, key: Any?) = Effects.launchedEffect(block, c, key)
    @JvmStatic fun e(k1: Any?, k2: Any?, block: Function2<Any?, Any?, Any?>, c: p12) = Effects.launchedEffect2(k1, k2, block, c)
    @JvmStatic fun a(key: Any?, effect: Function1<Any?, Any?>, c: p12) = Effects.disposableEffect(key, effect, c)
    @JvmStatic fun X(m: zn3, state: ScrollState, enabled: Boolean) = m as UiModifier
    @JvmStatic fun h0(m: zn3, state: ScrollState) = m as UiModifier
    @JvmStatic fun V(c: p12) = Effects.rememberScrollState(c)
    /** launch: null context and start take their defaults. */
    @JvmStatic fun L(scope: kotlinx.coroutines.CoroutineScope, context: kotlin.coroutines.CoroutineContext?, start: kotlinx.coroutines.CoroutineStart?,
                     block: kotlin.jvm.functions.Function2<*, *, *>, mask: Int) = CoroutineHelpers.launch(scope, context, start, block, mask)
}
object l64 {
    @JvmStatic fun t(a: String?, b: String?, c: String?, d: String?, e: String?): StringBuilder = StringBuilder().append(a).append(b).append(c).append(d).append(e)
    @JvmStatic fun f(c: p12) = ComposeHelpers.rememberFocusRequester(c)
    @JvmStatic fun u(hash: Int, c: p12, setter: ng, c2: p12, block: u1) = ComposeHelpers.setKeyHash(hash, c, setter, c2, block)
    @JvmStatic fun l(c: p12, key: Int, res: Int, c2: p12, node: Boolean) = ComposeHelpers.groupString(c, key, res, c2, node)
    @JvmStatic fun i(dp: Float, res: Int, c: p12, c2: p12, m: zn3) = ComposeHelpers.spacedString(dp, res, c, c2, m)
    @JvmStatic fun d(key: Int, c: p12, node: Boolean) = ComposeHelpers.unexpectedBranch(key, c, node)
}
object v3 {
    @JvmStatic fun h(c: p12, key: Int, res: Int, c2: p12) = ComposeInline.groupString(c, key, res, c2)
    @JvmStatic fun m(dp: Float, key: Int, c: p12, c2: p12, m: zn3) = ComposeInline.groupSpacer(dp, key, c, c2, m)
    @JvmStatic fun t(m: zn3, dp: Float, c: p12, node: Boolean) = ComposeInline.spacerThenEnd(m, dp, c, node)
    @JvmStatic fun i(c: p12, key: Int, res: Int, c2: p12, key2: Int) = ComposeInline.groupStringThenGroup(c, key, res, c2, key2)
}
object ya3 {
    @JvmStatic fun b(m: zn3, dp: Float, c: p12, state: ca6) = Spacing.spacedValue(m, dp, c, state)
    @JvmStatic fun d(a: String?, b: String?) = a + b
}
object cb0 { @JvmStatic fun a(a: ch?, h: xs?, c: p12, changed: Int) = ColumnPolicy() }
object z65 { @JvmStatic fun a(a: dh?, v: ys?, c: p12, changed: Int) = RowPolicy() }
object dv {
    @JvmStatic fun c(alignment: zs?, propagateMin: Boolean): xg3 = BOX
    @JvmStatic fun a(m: zn3?, c: p12, changed: Int) = Boxes.box(m, c, changed)
}
object n56 { @JvmStatic fun f(c: p12, m: zn3?) = Spacers.spacer(c, m) }
object q65 { @JvmStatic fun b(dp: Float) = CornerShape() }
object vp6 {
    @JvmStatic fun b(text: String?, m: zn3?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
                     align: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                     onTextLayout: Any?, style: TextStyleSpec?, c: p12, changed: Int, changed1: Int, defaults: Int) = Ui.text(c, text, m)
}
object uc6 {
    @JvmStatic fun j(id: Int, c: p12) = Strings.string(id, c)
    @JvmStatic fun k(id: Int, args: Array<Any?>, c: p12) = Strings.format(id, args, c)
    @JvmStatic fun h(id: Int, count: Int, args: Array<Any?>, c: p12) = Strings.plural(id, count, args, c)
}
object hx2 {
    @JvmStatic fun X(id: Int, c: p12) = Images.painterResource(id, c)
    @JvmStatic fun i(text: String, onClick: Function0<Any?>, m: zn3?, style: tv.own.owntv.ui.components.OwnTVButtonStyle?, icon: Any?, enabled: Boolean, b: Boolean,
                     x: Any?, y: Boolean, c: p12, changed: Int, defaults: Int) = Buttons.textButton(text, onClick, m, style, icon, enabled, b, x, y, c, changed, defaults)
}
object xs0 { @JvmStatic fun b(painter: Any?, description: String?, m: zn3?, a: Any?, s: Any?, alpha: Float, c: p12, changed: Int, defaults: Int) = Images.image(painter, description, m, a, s, alpha, c, changed, defaults) }
object n55 { @JvmStatic fun a(model: Any?, description: String?, m: zn3?, a: Any?, scale: Any?, c: p12, changed: Int, defaults: Int) = Images.asyncImage(model, description, m, a, scale, c, changed, defaults) }
object tu { @JvmStatic fun a(enabled: Boolean, onBack: Function0<Any?>, c: p12, changed: Int, defaults: Int) = BackHandlers.handleBack(enabled, onBack, c, changed, defaults) }
object z8 { @JvmField val b = AndroidLocals.CONTEXT }
object dn2 {
    @JvmStatic fun B(c: p12) = c.T
    @JvmStatic fun A(c: p12) = UiHelpers.palette(c)
}
object va6 { @JvmStatic fun e(a: Any?, b: Any?) = be4(a, b) }
object v90 { @JvmStatic fun T(i: Iterable<*>) = Iterables.collectionSize(i) }
object xc6 {
    @JvmStatic fun Q(s: CharSequence) = s.isBlank()
    @JvmStatic fun l0(s: CharSequence) = s.trim()
    @JvmStatic fun k0(n: Int, s: String) = s.takeLast(n)
}
object ed6 { @JvmStatic fun w(n: Int, s: String) = s.repeat(n) }
object sh { @JvmStatic fun z0(items: Array<Any?>) = ArrayList(items.filterNotNull()) }
object u90 {
    @JvmStatic fun p0(items: Iterable<*>, sep: CharSequence, a: Any?, b: Any?, c: Any?, mask: Int) = items.joinToString(sep)
    @JvmStatic fun A0(items: Iterable<*>, n: Int) = items.take(n)
}
object aq0 { @JvmStatic fun <T> F(list: List<*>) = list.firstOrNull() as T? }
