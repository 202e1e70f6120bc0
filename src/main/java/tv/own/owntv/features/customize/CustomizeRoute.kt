/*
 * Holds the customize screen's entry point and its small helpers: two enums for the list filter
 * and the PIN dialog, two click actions that prepare the PIN dialogs, thin dialog wrappers, and a
 * holder that ties a view model's life to the composition. Customize resolves CustomizeViewModel
 * through Koin once, keeps it in an Owner, collects the view model's flows into states and hands
 * them, with many remembered states and focus targets, to CustomizeScreen. The PIN actions share
 * the MutableValueState objects that CustomizeScreen reads. Writing pinEdit is what makes a dialog
 * appear, so each action sets it as its last step.
 */
@file:Suppress("UNUSED_PARAMETER")

package tv.own.owntv.features.customize

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import kotlinx.coroutines.flow.StateFlow
import tv.own.owntv.R
import unnamed.BackHandlers
import unnamed.CustomizeViewModel
import unnamed.Effects
import unnamed.EmptyModifier
import unnamed.FlowStates
import unnamed.FocusTarget
import unnamed.GridState
import unnamed.ItemSource
import unnamed.Koin
import unnamed.MutableValueState
import unnamed.PaletteLocals
import unnamed.RememberObserver
import unnamed.StateFactory
import unnamed.Strings
import unnamed.ThemeColors
import unnamed.UiComposer
import unnamed.UiModifier
import unnamed.button
import unnamed.dialog

/** Which items the customize list shows. */
enum class CustomizeVisibilityFilter { ALL, VISIBLE, HIDDEN }

/** The PIN dialog being shown. */
enum class PinEdit { SET, CHANGE, REMOVE }

/** Set (0) or change (1) the PIN: starts the two-step entry from the first step. */
class PinButtonAction(
    private val pinFocus: FocusTarget, private val lastFocus: MutableValueState, private val firstPin: MutableValueState,
    private val firstPinEntered: MutableValueState, private val confirming: MutableValueState, private val pinEdit: MutableValueState, private val id: Byte,
) : Function0<Any?> {
    /**
     * Records the pressed button as lastFocus so focus can return to it later. It then clears the
     * first entry and both step flags, so the two-step entry always starts again from step one,
     * even if an earlier entry was left half done.
     */
    override fun invoke(): Any? {
        lastFocus.value = pinFocus
        firstPin.value = null
        firstPinEntered.value = false
        confirming.value = false
        // Only id 0 gives SET. Any other value, such as 1 or 5, opens CHANGE.
        pinEdit.value = if (id.toInt() == 0) PinEdit.SET else PinEdit.CHANGE
        return Unit
    }
}

/** Remove PIN: asks to confirm. */
class RemovePinAction(private val focus: FocusTarget, private val lastFocus: MutableValueState, private val pinEdit: MutableValueState) : Function0<Any?> {
    /**
     * Unlike PinButtonAction, this leaves firstPin and the step flags as they are, because the
     * remove dialog only asks for confirmation.
     */
    override fun invoke(): Any? {
        lastFocus.value = focus
        pinEdit.value = PinEdit.REMOVE
        return Unit
    }
}

/**
 * Stateless wrappers over button and dialog. The changed and defaults parameters are accepted but
 * not read, which is why the file suppresses UNUSED_PARAMETER.
 */
object CustomizeDialogs {
    /** A media type tab; the selected one is marked. */
    @JvmStatic
    fun mediaTypeTab(label: String, selected: Boolean, modifier: UiModifier?, onClick: Function0<Any?>, c: UiComposer, changed: Int, defaults: Int) =
        button(c, label, onClick, selected = selected, m = modifier)

    /**
     * Passes a single confirm button pair. onDismiss is handed to dialog as the dismiss action.
     */
    @JvmStatic
    fun confirmDialog(title: String, message: String, confirmLabel: String, onConfirm: Function0<Any?>, onDismiss: Function0<Any?>, c: UiComposer, changed: Int) =
        dialog(c, onDismiss, title, message, confirmLabel to onConfirm)

    /** A group's actions: ungroup its [itemCount] items, or ungroup and hide them. */
    @JvmStatic
    fun deleteGroupDialog(itemCount: Int, ungroup: Function0<Any?>, ungroupAndHide: Function0<Any?>, onDismiss: Function0<Any?>, c: UiComposer, changed: Int) =
        dialog(c, onDismiss, Strings.string(R.string.customize_group_actions, c), Strings.plural(R.plurals.customize_group_items, itemCount, arrayOf(itemCount), c),
            Strings.string(R.string.customize_group_ungroup, c) to ungroup, Strings.string(R.string.customize_group_hide_items, c) to ungroupAndHide)
}

/** Keeps the view model while the screen stays; it is cleared when the screen leaves. */
internal class Owner<T : ViewModel>(val vm: T) : RememberObserver {
    /**
     * Each Owner gets its own ViewModelStore, and that store holds only this view model under the
     * key "screen". Clearing the store therefore clears just this view model.
     */
    private val store = ViewModelStore().apply { put("screen", vm) }
    override fun onRemembered() {}
    /**
     * Runs only when the Owner leaves the composition, which requires the Owner to be created
     * inside remember. onRemembered needs no work.
     */
    override fun onForgotten() = store.clear()
}

/** The customize screen's entry point, opened from the settings list; [onBack] leaves it. */
object CustomizeRoute {
    /**
     * Composable entry point, called from the settings list with openSettings as onBack.
     */
    @JvmStatic
    fun Customize(onBack: Function0<Any?>, composer: UiComposer, changed: Int) {
        val c = composer
        // Opens a restart group that is closed by endRestartGroup at the end. The scope registered
        // there lets the runtime re-run Customize alone.
        c.startRestartGroup(1840502631)
        // Remembering the Owner, not the bare view model, means the Koin lookup runs once and the
        // view model is cleared when this call leaves the composition.
        val vm = c.remember { Owner(Koin.scope().get(CustomizeViewModel::class, null) as CustomizeViewModel) }.vm
        // Each helper call remembers a fresh value in the next slot, in call order. The long
        // argument list below therefore creates a separate state or focus target for every
        // position.
        fun state(initial: Any?) = c.remember { StateFactory.mutableStateOf(initial) }
        fun focus() = c.remember { FocusTarget() }
        fun flow(f: StateFlow<*>) = FlowStates.collect(f, c)
        // Back handling is always enabled here and simply calls onBack.
        BackHandlers.handleBack(true, onBack, c, 0, 0)
        // Arguments are positional and follow CustomizeScreen's parameter order. The view model's
        // StateFlows are collected into states here, so CustomizeScreen reads current values and
        // recomposes when they change.
        CustomizeScreen(
            EmptyModifier, vm, Effects.rememberCoroutineScope(c) as ItemSource, c.remember { GridState() }, focus(), c.consume(PaletteLocals.LOCAL) as ThemeColors,
            state(null), 1, c.remember { HashMap<Any?, Any?>() }, flow(vm.items), flow(vm.mediaType), flow(vm.spanAnchor), flow(vm.spanMode),
            flow(vm.selectedIds), state(null), focus(), focus(), focus(), focus(), focus(), focus(), flow(vm.sortMode), state(false),
            flow(vm.filter), state(false), flow(vm.epgHidden), state(false), state(false), flow(vm.pinSettings), state(null), state(false),
            state(false), state(null), flow(vm.selectionAnchor), state(null), flow(vm.spanSelecting), flow(vm.spanStart), flow(vm.spanEnd),
            state(0), state(null), state(null), state(null), state(null),
        ).invoke(c, 0)
        // Re-invokes Customize with changed or 1 when the restart scope is invalidated.
        c.endRestartGroup()?.updateScope({ cc: Any?, _: Any? -> Customize(onBack, cc as UiComposer, changed or 1) })
    }
}
