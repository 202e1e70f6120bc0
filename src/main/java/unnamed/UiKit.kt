@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package unnamed

import android.view.KeyEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import tv.own.owntv.R
import tv.own.owntv.core.theme.GlassSurface
import tv.own.owntv.ui.components.OwnTVButtonStyle

/** A button: its label, pressed with OK when enabled. */
fun button(c: UiComposer, label: String, onClick: Function0<Any?>, enabled: Boolean = true, selected: Boolean = false, m: UiModifier? = null) =
    Ui.text(c, label, Ui.selected(Ui.clickable(m, enabled, onClick), selected))

/** A dialog: title, message, [body], then its buttons (a null action: disabled) and Cancel, which dismisses it. */
fun dialog(c: UiComposer, onDismiss: Function0<Any?>, title: String, message: String?, vararg buttons: Pair<String, Function0<Any?>?>, body: () -> Unit = {}) =
    Ui.dialog(c, onDismiss) { _, _ ->
        Ui.text(c, title, null)
        if (message != null) Ui.text(c, message, null)
        body()
        Ui.row(c, null)
        for ((label, action) in buttons) button(c, label, action ?: {}, action != null)
        button(c, Strings.string(R.string.customize_cancel, c), onDismiss)
        Ui.close(c)
    }

/** One entry of an option dialog: the key handed back when picked, and its label. */
class OptionItem(@JvmField val key: String, @JvmField val label: String)

/** The app's TV button; defaults bit 5 leaves it enabled. */
object Buttons {
    @JvmStatic
    fun textButton(label: String, onClick: Function0<Any?>, modifier: UiModifier?, style: OwnTVButtonStyle?, icon: Any?, enabled: Boolean, a: Boolean,
                   b: Any?, d: Boolean, c: UiComposer, changed: Int, defaults: Int) = button(c, label, onClick, enabled || defaults and 32 != 0, m = modifier)

    @JvmStatic
    fun button(label: String, onClick: Function0<Any?>, modifier: UiModifier?, style: OwnTVButtonStyle?, icon: Any?, enabled: Boolean, a: Boolean,
               b: Any?, d: Boolean, c: UiComposer, changed: Int, defaults: Int) = textButton(label, onClick, modifier, style, icon, enabled, a, b, d, c, changed, defaults)
}

/** The app's glass card: clickable when it has an action, marked when selected, holding its content. */
object GlassCards {
    @JvmStatic
    fun glassCard(onClick: Function0<Any?>?, modifier: UiModifier?, selected: Boolean, a: Boolean, b: Any?, shape: Any?, container: Long, focused: Long,
                  border: Long, borderWidth: Float, elevation: Int, surface: GlassSurface?, d: Float, e: Float, f: Boolean, g: Boolean, h: Any?,
                  i: Boolean, alignment: BoxAlignment?, content: ContentLambda, c: UiComposer, changed: Int, changed1: Int, defaults: Int) {
        Ui.box(c, Ui.selected(if (onClick != null) Ui.clickable(modifier, true, onClick) else modifier, selected))
        content.invoke(ColumnScopeImpl, c, 0)
        Ui.close(c)
    }

    @JvmStatic fun keyHashOf(c: UiComposer) = c.compoundKeyHash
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

/** A text entry dialog; the field shows unless withField is passed false (defaults bit 8 keeps it), and confirm hands on its text. */
object InputDialogs {
    @JvmStatic
    fun textInputDialog(title: String, initial: String?, onConfirm: Function1<Any?, Any?>, onDismiss: Function0<Any?>, label: String?,
                        confirmLabel: String?, message: String?, extra: Function0<Any?>?, withField: Boolean, c: UiComposer, changed: Int, defaults: Int) {
        val text = c.remember { StateFactory.mutableStateOf(initial ?: "") }
        val buttons = listOfNotNull(
            (confirmLabel ?: Strings.string(R.string.customize_ok, c)) to { onConfirm.invoke(text.value) },
            extra?.let { Strings.string(R.string.customize_group_ungroup, c) to it },
        )
        dialog(c, onDismiss, title, message, *buttons.toTypedArray()) {
            if (withField || defaults and 256 != 0) Ui.textField(c, text.value as String, { text.value = it; kotlin.Unit }, label ?: Strings.string(R.string.customize_name, c), null)
        }
    }
}

/** A PIN entry dialog: four or more digits (shown as dots when masked), handed on with OK. */
object PinDialogs {
    @JvmStatic
    fun pinEntryDialog(title: String, onPin: Function1<Any?, Any?>, onDismiss: Function0<Any?>, masked: Boolean, c: UiComposer, changed: Int, defaults: Int) {
        val pin = c.remember { StateFactory.mutableStateOf("") }
        val value = pin.value as String
        val ok: Function0<Any?>? = if (value.length >= 4 && value.all(Char::isDigit)) ({ onPin.invoke(value) }) else null
        dialog(c, onDismiss, title, null, Strings.string(R.string.customize_ok, c) to ok) {
            Ui.textField(c, if (masked) "•".repeat(value.length) else value, { pin.value = it; kotlin.Unit }, Strings.string(R.string.customize_pin, c), null)
        }
    }
}

/** Shows each message (a string id) the flow sends for a few seconds and hands focus back to [restoreFocus]. */
object MessageHost {
    @JvmStatic
    fun host(messages: Flow<*>, restoreFocus: FocusTarget?, c: UiComposer, changed: Int) {
        val shown = c.remember { StateFactory.mutableStateOf(null) }
        val show: suspend CoroutineScope.() -> Unit = {
            messages.collectLatest { shown.value = it; restoreFocus?.requestFocus(); delay(4000); shown.value = null }
        }
        Effects.launchedEffect(show as Function2<Any?, Any?, Any?>, c, messages)
        (shown.value as Int?)?.let { Ui.text(c, Strings.string(it, c), null) }
    }

    /** The remembered state of a message host. */
    @JvmStatic
    fun rememberState(c: UiComposer) = c.remember { MessageHostState() }

    /** Draws the message [state] holds, if any. */
    @JvmStatic
    fun host(state: MessageHostState, c: UiComposer, changed: Int) {
        c.startReplaceGroup(-1); (state.text.value as String?)?.let { Ui.text(c, it, null) }; c.endReplaceGroup()
    }
}

/** Span selection over the item grid: while a span is chosen, up and down hand [onSelect] the index its end moves to. */
object SpanSelection {
    @JvmStatic
    fun spanSelectable(m: UiModifier, selecting: Boolean, start: Int, end: Int, bounds: Function0<Any?>, metrics: Function0<Any?>,
                       scroll: Function0<Any?>, onSelect: Function1<Any?, Any?>): UiModifier = if (!selecting) m else Ui.onKeyEvent(m) {
        when ((it as KeyEvent).keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> onSelect.invoke(end + 1)
            KeyEvent.KEYCODE_DPAD_UP -> onSelect.invoke(maxOf(end - 1, 0))
        }
        false
    }
}
