@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package unnamed

import tv.own.owntv.core.theme.GlassSurface
import tv.own.owntv.ui.components.OwnTVButtonStyle

/** remember { init() } for the app's own composables. */
fun <T> UiComposer.keep(init: () -> T): T {
    val v = rememberedValue()
    if (v !== ComposerConstants.EMPTY) return v as T
    return init().also { updateRememberedValue(it) }
}

/** A button: its label, pressed with OK when enabled. */
fun button(c: UiComposer, label: String, onClick: Function0<Any?>, enabled: Boolean = true, selected: Boolean = false, m: zn3? = null) =
    Ui.text(c, label, Ui.selected(Ui.clickable(m, enabled, onClick), selected))

/** The app's TV button; defaults bit 5 leaves it enabled. */
object Buttons {
    @JvmStatic
    fun textButton(label: String, onClick: Function0<Any?>, modifier: zn3?, style: OwnTVButtonStyle?, icon: Any?, enabled: Boolean, a: Boolean,
                   b: Any?, d: Boolean, c: UiComposer, changed: Int, defaults: Int) = button(c, label, onClick, enabled || defaults and 32 != 0, m = modifier)

    @JvmStatic
    fun button(label: String, onClick: Function0<Any?>, modifier: zn3?, style: OwnTVButtonStyle?, icon: Any?, enabled: Boolean, a: Boolean,
               b: Any?, d: Boolean, c: UiComposer, changed: Int, defaults: Int) = textButton(label, onClick, modifier, style, icon, enabled, a, b, d, c, changed, defaults)
}

/** The app's glass card: clickable when it has an action, marked when selected, holding its content. */
object GlassCards {
    @JvmStatic
    fun glassCard(onClick: Function0<Any?>?, modifier: zn3?, selected: Boolean, a: Boolean, b: Any?, shape: Any?, container: Long, focused: Long,
                  border: Long, borderWidth: Float, elevation: Int, surface: GlassSurface?, d: Float, e: Float, f: Boolean, g: Boolean, h: Any?,
                  i: Boolean, alignment: BoxAlignment?, content: ContentLambda, c: UiComposer, changed: Int, changed1: Int, defaults: Int) {
        Ui.box(c, Ui.selected(if (onClick != null) Ui.clickable(modifier, true, onClick) else modifier, selected))
        content.h(ColumnScopeImpl, c, 0)
        Ui.close(c)
    }

    @JvmStatic fun keyHashOf(c: UiComposer) = c.compoundKeyHash
}

/** The app's text field (a password shows as dots). */
object TextFields {
    @JvmStatic
    fun textField(value: String, onChange: Function1<Any?, Any?>, label: String, modifier: zn3?, placeholder: String?, keyboard: Int, password: Boolean,
                  focus: yu1?, a: Any?, b: Float, c: UiComposer, changed: Int, defaults: Int) =
        Ui.textField(c, if (password) "•".repeat(value.length) else value, onChange, label, if (focus != null) Ui.focusRequester(modifier, focus) else modifier)
}

/** A dialog over the screen; back dismisses it. */
object Dialogs {
    @JvmStatic
    fun dialog(onDismiss: Function0<Any?>, a: Boolean, b: Boolean, width: Float, content: ContentLambda, c: UiComposer, changed: Int, defaults: Int) =
        Ui.dialog(c, onDismiss, content)
}

/** A dialog panel's look (size and padding change nothing here). */
object DialogPanels {
    @JvmStatic fun panel(width: Float, height: Float, padding: Float, a: Any?, b: Any?, c: UiComposer, changed: Int): UiModifier = BaseModifier
}
