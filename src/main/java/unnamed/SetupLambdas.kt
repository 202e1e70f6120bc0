// The setup wizard's lambda classes (what SetupScreenKt builds with a tag byte): actions, effects, content bodies and restart
// blocks; and the outer screens the steps call: profile creation, the source chooser, the remote steps, the EPG prompt and the
// file browser.
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package unnamed

import android.os.Environment
import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.own.owntv.R
import tv.own.owntv.core.settings.PlaylistAutoRefresh
import tv.own.owntv.core.sync.SyncScopeChoice
import tv.own.owntv.features.setup.SetupScreenKt
import tv.own.owntv.features.setup.SourceKind
import tv.own.owntv.features.setup.Step
import tv.own.owntv.ui.components.BrowseMode
import tv.own.owntv.ui.components.OwnTVButtonStyle
import tv.own.owntv.ui.components.OwnTVIcon

/** A suspend block in the (scope, continuation) form the effects call. */
abstract class SuspendBody : Function2<Any?, Any?, Any?> {
    /**
     * Subclasses put the block's body here. invoke starts it directly on the caller's
     * continuation, so it runs in that coroutine and yields COROUTINE_SUSPENDED if it suspends.
     */
    abstract suspend fun run(scope: Any?): Any?
    override fun invoke(scope: Any?, continuation: Any?): Any? = suspend { run(scope) }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}

/** A content lambda: (scope, composer, changed) → [draw]. */
abstract class SetupBody : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Receives only the composer. The scope and changed arguments of invoke never reach it, and
     * invoke returns Unit whatever draw does.
     */
    abstract fun draw(c: UiComposer)
    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any? {
        draw(c as UiComposer)
        return Unit
    }
}

/** A restart block: the composable again, with the caller's flags and bit 0 set. */
open class SetupRestart(private val body: (UiComposer) -> Unit) : Function2<Any?, Any?, Any?> {
    /**
     * Only the composer is passed on; each subclass's lambda already holds the changed flags it
     * was built with.
     */
    override fun invoke(c: Any?, changed: Any?): Any? = body(c as UiComposer)
}

// ---- small composables the bodies share ----
private fun text(c: UiComposer, s: String) = Ui.text(c, s, null)
/**
 * With no args the resource is read as is, otherwise it is formatted with args. So str(c, id) and
 * str(c, id, x) reach different Strings calls.
 */
private fun str(c: UiComposer, id: Int, vararg args: Any?) = if (args.isEmpty()) Strings.string(id, c) else Strings.format(id, arrayOf(*args), c)
/**
 * No focus target gives a null modifier, so btn passes no modifier at all.
 */
private fun focusOn(focus: FocusTarget?): UiModifier? = focus?.let { UiOps.focusRequester(BaseModifier, it) }
/**
 * Every button here uses the PRIMARY style. focus and enabled default to none and true, so most
 * calls pass only a label and an action.
 */
private fun btn(c: UiComposer, label: String, onClick: Function0<Any?>, focus: FocusTarget? = null, enabled: Boolean = true) =
    Buttons.button(label, onClick, focusOn(focus), OwnTVButtonStyle.PRIMARY, null, enabled, false, null, false, c, 0, 0)
/**
 * Title and subtitle are resolved through str. BaseModifier stands in when there is no focus,
 * because SetupIconCard always gets a modifier here.
 */
private fun card(c: UiComposer, title: Int, subtitle: Int, icon: OwnTVIcon, onClick: Function0<Any?>, focus: FocusTarget? = null) =
    SetupScreenKt.SetupIconCard(0, 0, onClick, c, focusOn(focus) ?: BaseModifier, str(c, title), str(c, subtitle), icon)
/**
 * Opens a row, runs body inside it and closes it. Being inline, body can call composables with the
 * same composer.
 */
private inline fun row(c: UiComposer, body: () -> Unit) { Ui.row(c, null); body(); Ui.close(c) }
/** [body] when [shown], in its own group so what follows keeps its place. */
private inline fun shownIf(c: UiComposer, shown: Boolean, body: () -> Unit) { c.startReplaceGroup(if (shown) 1 else 0); if (shown) body(); c.endReplaceGroup() }
/**
 * Wraps a Kotlin lambda as the Function0 that the UI calls expect, returning whatever the action
 * returns.
 */
private fun fn0(action: () -> Unit) = object : Function0<Any?> { override fun invoke(): Any? = action() }

// ---- actions ----
/** Focus to the target when the effect starts (its tag says which screen). */
open class RequestFocusEffect(private val target: FocusTarget, completion: Any?, private val id: Byte) : Function2<Any?, Any?, Any?> {
    /**
     * Nothing here suspends, so focus is requested as soon as the effect starts, and
     * requestFocus's return value becomes the effect's result.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? = target.requestFocus()
}
class FocusEffect(target: FocusTarget, completion: Any?, id: Byte) : RequestFocusEffect(target, completion, id)

/** 21: a new import state puts focus on the step's main button. */
class ImportStateEffect(state: ImportState, focus: FocusTarget, completion: Any?, id: Byte) : RequestFocusEffect(focus, completion, id)

class BackAction(private val onBack: Function0<Any?>, private val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? = onBack.invoke()
}

class NoOp(private val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? = Unit
}

/** The wizard ends (0 import done, 1 import skipped, 2 from the EPG prompt, 3 finish later): the shell takes over. */
class FinishAction(private val vm: SetupViewModel, private val onComplete: Function1<Any?, Any?>, private val id: Byte) : Function0<Any?> {
    /**
     * finish runs first, and its return value is what onComplete receives.
     */
    override fun invoke(): Any? = onComplete.invoke(vm.finish())
}

/** 1: the remote source listener starts; 2: the remote backup listener. */
class ViewModelConsumer(private val vm: SetupViewModel, private val id: Byte) : Function1<Any?, Any?> {
    /**
     * The argument must be a RemoteEvents. Both tags make the same call, so the events object
     * passed in decides which listener starts.
     */
    override fun invoke(events: Any?): Any? = vm.remote.listen(events as RemoteEvents)
}

/** 5: the profile named (the default name when left blank) is stored; on to the hub. */
class ProfileCreatedAction(private val vm: SetupViewModel, private val defaultName: String, private val step: MutableValueState, private val id: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(name: Any?, existing: Any?): Any? {
        // trim runs before the emptiness check, so a null, empty or all-blank name falls back to
        // defaultName. For example, "  " becomes "" and then defaultName, while " Kids " is stored
        // as "Kids".
        vm.createProfile((name as String?)?.trim().takeUnless { it.isNullOrEmpty() } ?: defaultName)
        // The step moves on only after createProfile returns, so if it throws, the wizard stays on
        // the profile step.
        step.value = Step.ADD_CONTENT
        return Unit
    }
}

/** 3: the picked backup file is read. */
class BackupPickedAction(private val vm: SetupViewModel, private val onComplete: Function1<Any?, Any?>, private val id: Byte) : Function1<Any?, Any?> {
    /**
     * The argument must be a File. Whatever loadBackup returns is the result of this action.
     */
    override fun invoke(file: Any?): Any? = vm.loadBackup(file as File)
}

/** 2: the backup read is restored (in the view model's scope: the step it starts from leaves meanwhile); once what it reported shows, the wizard completes. */
class RestoreAction(private val vm: SetupViewModel, private val onComplete: Function1<Any?, Any?>, private val id: Byte) : SuspendBody() {
    /**
     * The state is checked on each run. While it is not ImportRestored, restoreBackup starts. Once
     * it is ImportRestored, finish runs and its result goes to onComplete.
     */
    override suspend fun run(scope: Any?): Any? = withContext(vm.viewModelScope.coroutineContext) {
        if (vm.importState.value is ImportRestored) onComplete.invoke(vm.finish()) else vm.restoreBackup()
    }
}

/** `vm::syncPendingEpg` (2), `vm::dismissPendingEpg` (3). */
class MethodRefAction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val id: Byte) :
    FunctionRef(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any? {
        val vm = boundReceiver as SetupViewModel
        // Tag 2 syncs, and any other tag, 3 among them, dismisses. The receiver bound in
        // FunctionRef must be the SetupViewModel.
        if (id.toInt() == 2) vm.syncPendingEpg() else vm.dismissPendingEpg()
        return Unit
    }
}

/** The setup column's scale (graphicsLayer). */
class ScaleLayer(private val scale: Float) : Function1<Any?, Any?> {
    override fun invoke(layer: Any?): Any? = Unit
}

/** 8: the pulsing background dot (nothing is drawn here). */
class PulseDrawer(private val color: Long, private val pulse: AnimatedFloat, private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? = Unit
}

class CycleChoiceAction(private val choices: List<*>, private val choice: SyncScopeChoice, private val onChange: Function1<Any?, Any?>, private val id: Byte) : Function0<Any?> {
    /**
     * Always moves one choice forward; CycleKeyHandler calls the same cycleChoice with -1 or 1.
     */
    override fun invoke(): Any? = SetupScreenKt.cycleChoice(choices, choice, onChange, 1)
}

/** Left and right cycle the choice (mirrored right to left); other keys pass. */
class CycleKeyHandler(private val direction: Direction, private val choices: List<*>, private val choice: SyncScopeChoice, private val onChange: Function1<Any?, Any?>,
                      private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        val e = event as KeyEvent
        // Only D-pad left and right are handled; any other key returns false and passes on. Both
        // the down and the up event of left or right return true, so both are consumed, but only
        // the down event cycles.
        val step = when (e.keyCode) { KeyEvent.KEYCODE_DPAD_LEFT -> -1; KeyEvent.KEYCODE_DPAD_RIGHT -> 1; else -> return false }
        // In right-to-left layouts the step is negated, so DPAD_RIGHT moves back one choice and
        // DPAD_LEFT moves forward.
        if (e.action == KeyEvent.ACTION_DOWN) SetupScreenKt.cycleChoice(choices, choice, onChange, if (direction == Direction.Rtl) -step else step)
        return true
    }
}

class ToggleClick(private val id: Byte, private val onToggle: Function1<Any?, Any?>, private val checked: Boolean) : Function0<Any?> {
    /**
     * Passes the negation of the checked value captured at construction. An instance built from an
     * older state therefore flips that snapshot, not the current value.
     */
    override fun invoke(): Any? = onToggle.invoke(!checked)
}

/** A field's state takes what it is given (text, a toggle, a sync choice). */
class TextSetter(private val state: MutableValueState, private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        state.value = value
        return Unit
    }
}

/** Opens (0, 7, 8, 9), closes (1-5) or clears (6) the state of a picker or dialog. */
class StateToggle(private val state: MutableValueState, private val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        // The tag decides the value: 0, 7, 8 and 9 set true, 6 sets null, and every other tag, 1
        // to 5 among them, sets false.
        state.value = when (id.toInt()) { 0, 7, 8, 9 -> true; 6 -> null; else -> false }
        return Unit
    }
}

/** 0: a picked M3U file (the name from it when blank); 1: an auto-refresh mode (MANUAL asks for its hours). */
class PickerResult(private val open: MutableValueState, private val a: MutableValueState, private val b: MutableValueState, private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // The picker closes first, whatever the tag.
        open.value = false
        if (id.toInt() == 0) {
            // Tag 0 stores the absolute path in a and fills the name b only when it is blank. For
            // example, /sdcard/tv/list.m3u sets the path to /sdcard/tv/list.m3u and a blank name
            // to list.
            a.value = (value as File).absolutePath
            if ((b.value as String).isBlank()) b.value = value.nameWithoutExtension
        } else {
            // Tag 1 parses the mode from its enum name. MANUAL only sets a to true and leaves b
            // unchanged. Any other mode replaces b with that mode and b's current hours, so the
            // hours survive switching modes.
            val mode = PlaylistAutoRefresh.valueOf(value as String)
            if (mode == PlaylistAutoRefresh.MANUAL) a.value = true else b.value = AutoRefreshSetting(mode, (b.value as AutoRefreshSetting).hours)
        }
        return Unit
    }
}

/** 0: a user-agent preset (by its label id); 1: the hours of the MANUAL auto refresh. */
class PickerSelect(private val target: MutableValueState, private val open: MutableValueState, private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Tag 0 compares the value with each preset's labelRes written as text and stores that
        // preset's value; first throws when no label matches. Tag 1 needs an Int and stores it as
        // MANUAL hours.
        target.value = if (id.toInt() == 0) SetupStrings.PRESETS.first { "${it.labelRes}" == value }.value
        else AutoRefreshSetting(PlaylistAutoRefresh.MANUAL, value as Int)
        // The picker closes only after the target is set, so a failed preset lookup leaves it
        // open.
        open.value = false
        return Unit
    }
}

/** 0: new credentials: the test result and the HLS probe are dropped. */
class ResetTestEffect(private val test: MutableValueState, private val hls: MutableValueState, completion: Any?, private val id: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // Both are reset together, so an old result or probe never shows next to the new fields.
        test.value = TestIdle
        hls.value = null
        return Unit
    }
}

/** The id the form's flag is kept under (see SourceFlagsRepo). */
class LoadSourceIdEffect(private val flags: SourceFlagsRepo, sources: SourceRepo, private val id: MutableValueState, completion: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // The id is stored once, when the effect starts. FlagToggleAction later writes the flag
        // under this id.
        id.value = flags.currentId()
        return Unit
    }
}

/** 0: the flag toggled, stored under the loaded id. */
class FlagToggleAction(private val scope: TaskScope, private val flags: SourceFlagsRepo, private val id: ValueState, private val tag: Byte) : Function1<Any?, Any?> {
    /**
     * The write runs in a launched coroutine that reads the id only when it runs, and the id must
     * be a Number by then. The Job from launch is returned.
     */
    override fun invoke(on: Any?): Any? = scope.launch { flags.set((id.value as Number).toLong(), on as Boolean) }
}

/**
 * A source a phone sent fills the form: its kind (not while editing), fields and sync scopes (which per-kind defaults then leave);
 * then [s] 2 (onImported) runs and the focus goes to Save. [s]: events, editing, onImported, name, user agent, EPG url, option,
 * auto refresh, sync defaults, M3U path, kind, portal url, MAC, serial, device id, device id 2, signature, live, VOD, series sync,
 * Xtream url, user, password, save focus.
 */
class SourceEventsEffect(private vararg val s: Any?) : SuspendBody() {
    /**
     * A null event flow collects nothing and returns null. Otherwise collecting goes on until the
     * flow ends or the effect is cancelled, so each draft a phone sends refills the form.
     */
    override suspend fun run(scope: Any?): Any? = (s[0] as EventFlow?)?.collect { d ->
        d as SourceDraft
        // Every field goes through set, which turns a null draft value into an empty string. A
        // draft without a MAC, for example, clears that field rather than keeping what was typed.
        fun set(i: Int, v: Any?) { (s[i] as MutableValueState).value = v ?: "" }
        // The draft's type maps to SourceKind by ordinal, so both enums must list the same kinds
        // in the same order.
        val kind = SourceKind.entries[d.type.ordinal]
        // Slot 1 is editing: the kind is written unless it is exactly true. The next line then
        // puts the URL into slot 20 for Xtream, 9 for M3U and 11 for any other kind.
        if (s[1] != true) set(10, kind)
        set(when (kind) { SourceKind.XTREAM -> 20; SourceKind.M3U -> 9; else -> 11 }, d.url)
        // These fields are written whatever the kind, so fields that belong to another kind are
        // overwritten too, with empty strings where the draft has none.
        listOf(3 to d.name, 4 to d.userAgent, 5 to d.epgUrl, 21 to d.username, 22 to d.password, 12 to d.mac, 13 to d.serial, 14 to d.deviceId,
            15 to d.deviceId2, 16 to d.signature).forEach { (i, v) -> set(i, v) }
        // A true scope flag becomes Now and false becomes Off; a draft from a phone never yields
        // Later.
        listOf(17 to d.syncLive, 18 to d.syncVod, 19 to d.syncSeries).forEach { (i, on) -> set(i, if (on) SyncScopeChoice.Now else SyncScopeChoice.Off) }
        set(8, true)
        (s[2] as Function0<Any?>).invoke()
        (s[23] as FocusTarget).requestFocus()
    }
}

/**
 * Tests the Xtream login typed: the account (status, expiry, connections) or why it failed, the HLS probe, and for a stored source
 * how many streams its server plays at once (SourceRepository.probe).
 */
class TestConnectionAction(private val test: MutableValueState, private val scope: TaskScope, private val existing: SourceDraft?, http: HttpClients,
                           private val api: XtreamApi, private val probe: StreamProbe, name: MutableValueState, private val url: MutableValueState,
                           private val user: MutableValueState, private val password: MutableValueState, private val userAgent: MutableValueState,
                           private val hls: MutableValueState) : Function0<Any?> {
    override fun invoke(): Any? {
        // TestRunning is set before the coroutine launches, so the UI changes at once.
        test.value = TestRunning
        // URL and user are trimmed, but the password is kept exactly as typed. The user agent goes
        // through SetupScreenKt.trimToNull.
        val login = XtreamLogin((url.value as String).trim(), (user.value as String).trim(), password.value as String, SetupScreenKt.trimToNull(userAgent.value as String))
        return scope.launch {
            // Every run ends in TestDone or TestFailed. Any Exception, from the account check, the
            // HLS probe or the source probe, becomes TestFailed with its message or, when that is
            // null, its toString.
            test.value = try {
                when (val account = api.checkAccount(login)) {
                    is AccountStatus -> {
                        // The HLS probe runs only after a successful account check, and its result
                        // is stored before TestDone is built.
                        hls.value = probe.probe(api, login)
                        // The stream count is probed only for an existing draft with a nonzero id;
                        // a new source or id 0 gives null. The repository is looked up from Koin
                        // on each test.
                        TestDone(TestResult(account, existing?.id?.takeIf { it != 0L }?.let { (Koin.scope().get(SourceRepository::class, null) as SourceRepository).probe(it) }))
                    }
                    else -> TestFailed((account as AccountError).message)
                }
            } catch (e: Exception) {
                TestFailed(e.message ?: "$e")
            }
        }
    }
}

/** Apply: the guide loaded is stored for the source edited. */
class ConfirmAction(private val confirm: MutableValueState, private val existing: SourceDraft?, private val scope: TaskScope, name: MutableValueState,
                    private val pending: MutableValueState, catalog: CatalogStore, private val guide: GuideRepository, channels: ChannelRepository,
                    playlists: PlaylistStore, sync: SyncService,
                    private val dialog: MutableValueState) : Function0<Any?> {
    override fun invoke(): Any? {
        confirm.value = false
        // Past closing the confirm dialog, nothing happens unless a GuideLoaded is pending and a
        // source is being edited. pending is cleared only once both hold.
        val loaded = pending.value as? GuideLoaded ?: return Unit
        val source = existing ?: return Unit
        pending.value = null
        // The busy dialog stays up while the load runs and is replaced by a GuideLoaded carrying
        // either the program count or the error.
        dialog.value = ActionDialogBusy()
        return scope.launch {
            dialog.value = try {
                // The pending url and channel count are carried into the result. A null url makes
                // !! throw, and the catch turns that into an error result.
                GuideLoaded(loaded.url, guide.load(source.id, loaded.url!!, source.userAgent), loaded.channels, null, true)
            } catch (e: Exception) {
                // On failure both counts are 0 and the message is the exception's, or its toString
                // when it has none.
                GuideLoaded(loaded.url, 0, 0, e.message ?: "$e", true)
            }
        }
    }
}

/** 0: the action dialog's result is kept (for Apply) and the dialog closes. */
class DialogResult(private val pending: MutableValueState, private val dialog: MutableValueState, private val tag: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        // A null dialog, or a dialog whose result is null, clears pending.
        pending.value = (dialog.value as ActionDialog?)?.result
        dialog.value = null
        return Unit
    }
}

/** 3: the confirmed small scale is applied. */
class ApplyScaleAction(private val vm: DisplaySizeViewModel, private val scale: Int, private val lowScale: MutableValueState, private val pending: MutableValueState,
                       private val focus: FocusTarget, private val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        // The scale is applied and lowScale is set, so later steps below the threshold in
        // StepBody.displaySize go straight to setScale without asking again.
        vm.setScale(scale)
        lowScale.value = true
        pending.value = null
        return focus.requestFocus()
    }
}

/** 3: the small-scale question is dismissed. */
class DismissAction(private val id: Byte, private val focus: FocusTarget, private val pending: MutableValueState) : Function0<Any?> {
    override fun invoke(): Any? {
        pending.value = null
        return focus.requestFocus()
    }
}

/** 19: the D-pad stays on the question's button. */
class KeyFilter(private val id: Byte) : Function1<Any?, Any?> {
    /**
     * Returns true, consuming the key, for keycodes DPAD_UP through DPAD_RIGHT, which Android
     * numbers 19 to 22 for up, down, left and right. Both key-down and key-up events are consumed.
     */
    override fun invoke(event: Any?): Any? = (event as KeyEvent).keyCode in KeyEvent.KEYCODE_DPAD_UP..KeyEvent.KEYCODE_DPAD_RIGHT
}

class SelectionConfirm(private val onSelect: Function1<Any?, Any?>, private val selection: MutableValueState, private val id: Byte) : Function0<Any?> {
    /**
     * The selection is read at click time and handed as it stands to onSelect.
     */
    override fun invoke(): Any? = onSelect.invoke(selection.value)
}

// ---- content bodies ----
class WelcomeContent(private val onStart: Function0<Any?>, private val id: Byte) : SetupBody() {
    override fun draw(c: UiComposer) {
        text(c, str(c, R.string.setup_welcome_title))
        text(c, str(c, R.string.setup_welcome_text))
        btn(c, str(c, R.string.setup_welcome_start), onStart)
    }
}

/** The setup choice (add a source or restore a backup) and the disclaimer (accept or back). */
class ChoiceBody private constructor(private val focus: FocusTarget, private val first: Function0<Any?>, private val second: Function0<Any?>, private val disclaimer: Boolean) : SetupBody() {
    /**
     * Parameter order picks the layout. With focus first the choice is drawn, with focus last the
     * disclaimer; in both, the first callback belongs to the left-hand control.
     */
    constructor(palette: Palette, focus: FocusTarget, onAddSource: Function0<Any?>, onImportBackup: Function0<Any?>) : this(focus, onAddSource, onImportBackup, false)
    constructor(palette: Palette, onBack: Function0<Any?>, onAccept: Function0<Any?>, focus: FocusTarget) : this(focus, onBack, onAccept, true)

    override fun draw(c: UiComposer) {
        if (disclaimer) {
            text(c, str(c, R.string.setup_disclaimer_title))
            text(c, str(c, R.string.setup_disclaimer_text))
            row(c) {
                // In the disclaimer, first is the back action and second is accept, and the focus
                // goes to accept.
                btn(c, str(c, 2131820586), first)
                btn(c, str(c, R.string.setup_disclaimer_accept), second, focus)
            }
        } else {
            text(c, str(c, R.string.setup_choice_title))
            row(c) {
                // In the choice, the focus goes to the add-source card.
                card(c, R.string.setup_add_source, R.string.setup_add_source_hint, OwnTVIcon.ADD, first, focus)
                card(c, R.string.setup_restore_backup, R.string.setup_restore_backup_hint, OwnTVIcon.BACKUP, second)
            }
        }
    }
}

class AddContentBody(private val palette: Palette, private val onFinishLater: Function0<Any?>, private val focus: FocusTarget, private val onAddSource: Function0<Any?>,
                     private val hasSources: Boolean, private val onUseExisting: Function0<Any?>, private val onImportBackup: Function0<Any?>) : SetupBody() {
    override fun draw(c: UiComposer) {
        text(c, str(c, R.string.setup_content_title))
        text(c, str(c, R.string.setup_content_text))
        row(c) {
            card(c, R.string.setup_add_source, R.string.setup_add_source_hint, OwnTVIcon.ADD, onAddSource, focus)
            // The use-existing card sits between add and restore and is drawn only when hasSources
            // is true.
            shownIf(c, hasSources) { card(c, R.string.setup_use_existing, R.string.setup_use_existing_hint, OwnTVIcon.LIST, onUseExisting) }
            card(c, R.string.setup_restore_backup, R.string.setup_restore_backup_hint, OwnTVIcon.BACKUP, onImportBackup)
        }
        btn(c, str(c, R.string.setup_finish_later), onFinishLater)
    }
}

class BackupChooserBody(private val palette: Palette, private val onBack: Function0<Any?>, private val focus: FocusTarget, private val onLocal: Function0<Any?>,
                        private val onRemote: Function0<Any?>, private val id: Byte) : SetupBody() {
    override fun draw(c: UiComposer) {
        text(c, str(c, R.string.setup_restore_backup))
        row(c) {
            // The focus target goes to the local backup card.
            card(c, R.string.setup_backup_local, R.string.setup_backup_local_hint, OwnTVIcon.FOLDER, onLocal, focus)
            card(c, R.string.setup_remote, R.string.setup_remote_hint, OwnTVIcon.PHONE, onRemote)
        }
        btn(c, str(c, 2131820586), onBack)
    }
}

/** The import step (import state, progress and its four actions) or the display-size step (scale stepper). */
class StepBody private constructor(private val a: Array<Any?>, private val display: Boolean) : SetupBody() {
    constructor(state: ImportState, progress: ImportProgress?, palette: Palette, focus: FocusTarget, onDone: Function0<Any?>, retryFocus: FocusTarget, onSkip: Function0<Any?>,
                onBack: Function0<Any?>, onRetry: Function0<Any?>) : this(arrayOf(state, progress, focus, onDone, retryFocus, onSkip, onBack, onRetry), false)
    constructor(palette: Palette, focus: FocusTarget, scale: MutableValueState, vm: DisplaySizeViewModel, defaultScale: MutableValueState,
                lowScale: MutableValueState, pending: MutableValueState, onBack: Function0<Any?>, onContinue: Function0<Any?>) :
        this(arrayOf(focus, scale, vm, defaultScale, lowScale, pending, onBack, onContinue), true)

    /**
     * The constructor decides the array layout. importing reads state, progress, focus, onDone,
     * retryFocus, onSkip, onBack and onRetry at indexes 0 to 7. displaySize reads focus, scale,
     * vm, defaultScale, lowScale, pending, onBack and onContinue at indexes 0 to 7.
     */
    override fun draw(c: UiComposer) = if (display) displaySize(c) else importing(c)

    private fun importing(c: UiComposer) {
        val state = a[0] as ImportState
        val progress = a[1] as ImportProgress?
        c.startReplaceGroup(state.javaClass.hashCode())
        when (state) {
            is ImportDone -> {
                SetupScreenKt.StatusText(str(c, R.string.setup_import_done), true, c, 0)
                // The item count both picks the plural form and fills the format argument.
                text(c, Strings.plural(R.plurals.setup_import_items, state.items, arrayOf(state.items), c))
                btn(c, str(c, R.string.setup_done), a[3] as Function0<Any?>, a[2] as FocusTarget)
            }
            is ImportError -> {
                SetupScreenKt.StatusText(str(c, R.string.setup_import_failed), false, c, 0)
                text(c, state.message)
                row(c) {
                    btn(c, str(c, 2131820586), a[6] as Function0<Any?>)
                    // In the error branch retryFocus goes to Retry; in the running branch the same
                    // target goes to Skip.
                    btn(c, str(c, R.string.setup_retry), a[7] as Function0<Any?>, a[4] as FocusTarget)
                    btn(c, str(c, R.string.setup_skip), a[5] as Function0<Any?>)
                }
            }
            else -> {
                SetupScreenKt.LoadingIndicator(0, c)
                SetupScreenKt.StatusText(str(c, R.string.setup_importing), true, c, 0)
                // Progress shows its step and item count only once a value has been reported.
                shownIf(c, progress != null) { text(c, str(c, R.string.setup_import_progress, progress!!.step, progress.items)) }
                btn(c, str(c, R.string.setup_skip), a[5] as Function0<Any?>, a[4] as FocusTarget)
            }
        }
        c.endReplaceGroup()
    }

    private fun displaySize(c: UiComposer) {
        val scale = (a[1] as MutableValueState).value as Int
        val vm = a[2] as DisplaySizeViewModel
        val low = a[4] as MutableValueState
        text(c, str(c, R.string.setup_display_title))
        text(c, str(c, R.string.setup_display_text, (a[3] as MutableValueState).value))
        val down = scale - DisplaySizeViewModel.STEP
        // Down is enabled while scale is above MIN and up while it is below MAX. Neither action
        // clamps the value, so these flags keep it in range. On down, a scale under CONFIRM_BELOW
        // that is not yet confirmed goes to pending to ask first, otherwise it is applied.
        SetupScreenKt.StepperRow(str(c, R.string.setup_display_size), scale, scale > DisplaySizeViewModel.MIN, scale < DisplaySizeViewModel.MAX, a[0] as FocusTarget,
            fn0 { if (down < DisplaySizeViewModel.CONFIRM_BELOW && low.value != true) (a[5] as MutableValueState).value = down else vm.setScale(down) },
            fn0 { vm.setScale(scale + DisplaySizeViewModel.STEP) }, c, 0)
        row(c) {
            btn(c, str(c, 2131820586), a[6] as Function0<Any?>)
            btn(c, str(c, R.string.setup_continue), a[7] as Function0<Any?>)
        }
    }
}

class CardContent(private val selected: Boolean, private val palette: Palette, private val label: String, private val id: Byte) : SetupBody() {
    override fun draw(c: UiComposer) = text(c, label)
}

class IconCardContent(private val palette: Palette, private val title: String, private val subtitle: String, private val icon: OwnTVIcon?, private val id: Byte) : SetupBody() {
    override fun draw(c: UiComposer) {
        text(c, title)
        text(c, subtitle)
    }
}

class SyncScopeContent(private val choice: SyncScopeChoice, private val palette: Palette, private val title: String, private val subtitle: String,
                       private val editing: Boolean) : SetupBody() {
    override fun draw(c: UiComposer) {
        text(c, title)
        text(c, subtitle)
        // The choice's ordinal indexes the Now, Later and Off strings, so SyncScopeChoice must
        // keep that order and have at most three entries.
        text(c, "‹ " + str(c, arrayOf(R.string.setup_sync_now, R.string.setup_sync_later, R.string.setup_sync_off)[choice.ordinal]) + " ›")
    }
}

class ToggleContent(private val checked: Boolean, private val palette: Palette, private val title: String, private val subtitle: String, private val id: Byte) : SetupBody() {
    override fun draw(c: UiComposer) {
        text(c, title)
        text(c, subtitle)
        text(c, str(c, if (checked) R.string.setup_on else R.string.setup_off))
    }
}

class AutoRefreshContent(private val setting: AutoRefreshSetting, private val palette: Palette, private val id: Byte) : SetupBody() {
    override fun draw(c: UiComposer) {
        text(c, str(c, R.string.setup_auto_refresh))
        text(c, SetupScreenKt.autoRefreshSummary(setting, c))
    }
}

/** A backup read: its sections, its password when it needs one, Back and Restore. */
class ImportReadyContent(private val state: ImportState, private val onBack: Function0<Any?>, private val onRestore: Function2<Any?, Any?, Any?>, private val id: Byte) : SetupBody() {
    override fun draw(c: UiComposer) {
        val ready = state as ImportReady
        // The scope comes from the composition and is used only to launch the Restore action
        // below.
        val scope = Effects.rememberCoroutineScope(c) as CoroutineScope
        text(c, str(c, R.string.setup_backup_ready))
        val plan = ready.plan
        // Each section's enum name is shown in sentence form: a name such as SOME_PART shows as
        // "Some part".
        shownIf(c, plan != null) { text(c, plan!!.sections.joinToString(", ") { it.name.lowercase().replace('_', ' ').replaceFirstChar(Char::uppercase) }) }
        // The password field shows when there is no plan or the plan has crypto; a plan without
        // crypto hides it.
        shownIf(c, plan == null || plan.hasCrypto) {
            TextFields.textField(ready.password.value as String, TextSetter(ready.password, 0), str(c, R.string.setup_password), null, null, 0, true, null, null, 0f, c, 0, 0)
        }
        row(c) {
            btn(c, str(c, 2131820586), onBack)
            // Restore launches onRestore as a suspend call, and callSuspend2 receives the launched
            // coroutine's scope as its argument.
            btn(c, str(c, R.string.setup_restore), fn0 { scope.launch { callSuspend2(onRestore, this) } })
        }
    }
}

/** A backup restored: what its import reported (as the backup page says it) and how its new sources' import ended; Done goes on. */
class ImportRestoredContent(private val state: ImportState, private val onDone: Function2<Any?, Any?, Any?>, private val id: Byte) : SetupBody() {
    override fun draw(c: UiComposer) {
        val restored = state as ImportRestored
        val imported = restored.imported
        val scope = Effects.rememberCoroutineScope(c) as CoroutineScope
        // The result's description is built with the resources of the Context taken from the
        // composition local.
        text(c, restored.result.describe((c.consume(AndroidLocals.CONTEXT) as android.content.Context).resources))
        shownIf(c, imported is ImportError) { text(c, str(c, R.string.setup_import_failed)); text(c, (imported as ImportError).message) }
        // The item count shows only for an ImportDone that added at least one source.
        shownIf(c, imported is ImportDone && imported.sources > 0) { text(c, Strings.plural(R.plurals.setup_import_items, (imported as ImportDone).items, arrayOf(imported.items), c)) }
        btn(c, str(c, R.string.setup_done), fn0 { scope.launch { callSuspend2(onDone, this) } })
    }
}

class ImportErrorContent(private val state: ImportState, private val onBack: Function0<Any?>, private val id: Byte) : SetupBody() {
    override fun draw(c: UiComposer) {
        text(c, str(c, R.string.setup_backup_failed))
        // The raw message is passed through SetupViewModel.describe with the resources before it
        // is shown.
        text(c, SetupViewModel.describe((state as ImportError).message, (c.consume(AndroidLocals.CONTEXT) as android.content.Context).resources))
        btn(c, str(c, 2131820586), onBack)
    }
}

/** 18: the existing sources, each a toggle in the selection; the first takes the focus. */
class SourceListContent(private val sources: List<*>, private val focus: FocusTarget, private val palette: Palette, private val selection: MutableValueState,
                        private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        (scope as ScopeApi).items(sources.size, null, null) { _, i, cc, _ ->
            val c = cc as UiComposer
            // Membership uses the set's equality, so a draft shows as checked whenever an equal
            // SourceDraft is in the selection.
            val s = sources[i as Int] as SourceDraft
            val chosen = selection.value as Set<Any?>
            val checked = s in chosen
            // A click swaps in a new set, with the draft removed or added, based on the set read
            // while composing; the old set is not changed. Only index 0 gets the focus modifier.
            GlassCards.glassCard(fn0 { selection.value = if (checked) chosen - s else chosen + s }, if (i == 0) focusOn(focus) else null, checked, false, null, null,
                0, 0, 0, 0f, 0, null, 0f, 0f, false, false, null, false, null,
                Lambdas.remember(i, ToggleContent(checked, palette, s.name, "${s.type} · ${s.url ?: ""}", 0), c), c, 0, 0, 0)
        }
        return Unit
    }
}

/** The hours dialog: its content (onDismiss, hours, onSelect), or its restart block (hours, onSelect, onDismiss, changed, 1). */
class RefreshHoursDialogParts private constructor(private val hours: Int, private val onSelect: Function1<Any?, Any?>, private val onDismiss: Function0<Any?>, private val changed: Int,
                                                  private val restart: Boolean) : Function2<Any?, Any?, Any?> {
    /**
     * The constructors differ by parameter order: onDismiss first builds the content, hours first
     * builds the restart block.
     */
    constructor(onDismiss: Function0<Any?>, hours: Int, onSelect: Function1<Any?, Any?>) : this(hours, onSelect, onDismiss, 0, false)
    constructor(hours: Int, onSelect: Function1<Any?, Any?>, onDismiss: Function0<Any?>, changed: Int, id: Byte) : this(hours, onSelect, onDismiss, changed, true)

    override fun invoke(cc: Any?, f: Any?): Any? {
        val c = cc as UiComposer
        // The restart form enters RefreshHoursDialog again with bit 0 set and returns its result;
        // the content form draws the choices.
        if (restart) return SetupScreenKt.RefreshHoursDialog(hours, onSelect, onDismiss, c, changed or 1)
        text(c, str(c, R.string.setup_refresh_hours))
        // There are seven fixed choices, and the one equal to the current hours is marked
        // selected. Each click hands its own number to onSelect; the fourth button, for example,
        // hands 6.
        for (h in intArrayOf(1, 2, 3, 6, 12, 24, 48)) button(c, Strings.plural(2131689523, h, arrayOf(h), c), { onSelect.invoke(h) }, selected = h == hours)
        return btn(c, str(c, 2131820586), onDismiss)
    }
}

// ---- restart blocks ----
class ImportingStepRestart(s: ImportState, p: ImportProgress?, a: Function0<Any?>, b: Function0<Any?>, d: Function0<Any?>, e: Function0<Any?>, changed: Int) :
    SetupRestart({ SetupScreenKt.ImportingStep(s, p, a, b, d, e, it, changed or 1) })
/**
 * SourceKindChip takes its arguments in a different order from this constructor: changed, onClick,
 * the composer, the modifier, the label, then selected.
 */
class ChipRestart(label: String, selected: Boolean, m: UiModifier, onClick: Function0<Any?>, changed: Int, id: Byte) :
    SetupRestart({ SetupScreenKt.SourceKindChip(changed or 1, onClick, it, m, label, selected) })
class ColumnRestart(scale: Float, content: ContentLambda, changed: Int, defaults: Int, id: Byte) :
    SetupRestart({ SetupScreenKt.SetupColumn(scale, content, it, changed or 1, defaults) })
class SetupContentRestart(firstRun: Boolean, onComplete: Function1<Any?, Any?>, onClose: Function0<Any?>, m: UiModifier, changed: Int) :
    SetupRestart({ SetupScreenKt.SetupContent(firstRun, onComplete, onClose, m, it, changed or 1) })
/** 10: the loading bar; 11: the pulsing dot. */
class SimpleRestart(changed: Int, id: Byte) :
    SetupRestart({ if (id.toInt() == 10) SetupScreenKt.LoadingIndicator(changed or 1, it) else SetupScreenKt.PulsingDot(changed or 1, it) })
/** 3: the setup choice; 2: the backup chooser. */
class ThreeActionRestart(a: Function0<Any?>, b: Function0<Any?>, d: Function0<Any?>, changed: Int, id: Byte) :
    SetupRestart({ if (id.toInt() == 3) SetupScreenKt.SetupChoiceStep(a, b, d, it, changed or 1) else SetupScreenKt.ImportBackupChooserStep(a, b, d, it, changed or 1) })
/** 4: the disclaimer; 5: the display size. */
class TwoActionRestart(a: Function0<Any?>, b: Function0<Any?>, changed: Int, id: Byte) :
    SetupRestart({ if (id.toInt() == 4) SetupScreenKt.DisclaimerStep(a, b, it, changed or 1) else SetupScreenKt.DisplaySizeStep(a, b, it, changed or 1) })
class OptionCardRestart(title: String, selected: Boolean, m: UiModifier?, onClick: Function0<Any?>, changed: Int, defaults: Int, id: Byte) :
    SetupRestart({ SetupScreenKt.OptionCard(title, selected, m, onClick, it, changed or 1, defaults) })
class StatusTextRestart(message: String, positive: Boolean, changed: Int, id: Byte) :
    SetupRestart({ SetupScreenKt.StatusText(message, positive, it, changed or 1) })
class SyncScopeRowRestart(title: String, subtitle: String, choice: SyncScopeChoice, editing: Boolean, onChange: Function1<Any?, Any?>, changed: Int) :
    SetupRestart({ SetupScreenKt.SyncScopeRow(title, subtitle, choice, editing, onChange, it, changed or 1) })
class ToggleRowRestart(title: String, subtitle: String, checked: Boolean, onToggle: Function1<Any?, Any?>, changed: Int, id: Byte) :
    SetupRestart({ SetupScreenKt.ToggleRow(title, subtitle, checked, onToggle, it, changed or 1) })
class WelcomeRestart(onStart: Function0<Any?>, changed: Int, id: Byte) : SetupRestart({ SetupScreenKt.WelcomeStep(onStart, it, changed or 1) })
class AddContentStepRestart(has: Boolean, a: Function0<Any?>, b: Function0<Any?>, d: Function0<Any?>, e: Function0<Any?>, changed: Int, id: Byte) :
    SetupRestart({ SetupScreenKt.AddContentStep(has, a, b, d, e, it, changed or 1) })
class AddSourceFormRestart(a: SourceHandler, b: SourceEditHandler, events: EventFlow?, onImported: Function0<Any?>?, onBack: Function0<Any?>, m: UiModifier?, existing: SourceDraft?,
                           refresh: AutoRefreshSetting?, option: Boolean, show: Boolean, portal: PortalHandler?, changed: Int, defaults: Int) :
    SetupRestart({ SetupScreenKt.AddSourceForm(a, b, events, onImported, onBack, m, existing, refresh, option, show, portal, it, changed or 1, defaults) })
class AutoRefreshRestart(setting: AutoRefreshSetting, onClick: Function0<Any?>, changed: Int, id: Byte) :
    SetupRestart({ SetupScreenKt.AutoRefreshPicker(setting, onClick, it, changed or 1) })
class ScrollColumnRestart(content: ContentLambda, changed: Int, id: Byte) : SetupRestart({ SetupScreenKt.ScrollColumn(content, it, changed or 1) })
/**
 * SetupIconCard takes changed and defaults first, then onClick, the composer, the modifier and the
 * texts.
 */
class IconCardRestart(changed: Int, defaults: Int, onClick: Function0<Any?>, m: UiModifier?, title: String, subtitle: String, icon: OwnTVIcon?) :
    SetupRestart({ SetupScreenKt.SetupIconCard(changed or 1, defaults, onClick, it, m, title, subtitle, icon) })
class StepperRestart(label: String, value: Int, down: Boolean, up: Boolean, focus: FocusTarget?, onDown: Function0<Any?>, onUp: Function0<Any?>, changed: Int) :
    SetupRestart({ SetupScreenKt.StepperRow(label, value, down, up, focus, onDown, onUp, it, changed or 1) })
class ListStepRestart(sources: List<*>, onSelect: Function1<Any?, Any?>, onBack: Function0<Any?>, changed: Int, id: Byte) :
    SetupRestart({ SetupScreenKt.ExistingSourcesStep(sources, onSelect, onBack, it, changed or 1) })
class ImportBackupRestart(state: ImportState, onPicked: Function1<Any?, Any?>, onRestore: Function2<Any?, Any?, Any?>, onBack: Function0<Any?>, changed: Int, id: Byte) :
    SetupRestart({ SetupScreenKt.ImportBackupStep(state, onPicked, onRestore, onBack, it, changed or 1) })

// ---- the outer screens ----
/** A step in the setup column: focus to [focus] on entry, back to [onBack], then [body]. */
private fun step(c: UiComposer, key: Int, focus: FocusTarget?, onBack: Function0<Any?>, scroll: Boolean = false, body: (UiComposer) -> Unit) {
    // The effect is remembered and keyed on Unit, so focus is requested once when the step enters
    // the composition, not on each recomposition.
    if (focus != null) Effects.launchedEffect(c.remember { RequestFocusEffect(focus, null, 0) }, c, Unit)
    // Back is enabled for as long as the step shows and routes to onBack.
    BackHandlers.handleBack(true, onBack, c, 0, 0)
    val content = Lambdas.remember(key, object : SetupBody() { override fun draw(c: UiComposer) = body(c) }, c)
    // Scrolling steps use ScrollColumn; the others use SetupColumn with scale 0f and fixed flags.
    if (scroll) SetupScreenKt.ScrollColumn(content, c, 6) else SetupScreenKt.SetupColumn(0f, content, c, 48, 1)
}

object ProfileScreens {
    /** The new profile's name; Create hands it (and [existing]) to [onCreated], Cancel or back goes to [onDone]. */
    @JvmStatic
    fun createProfile(existing: Any?, onCreated: Function2<Any?, Any?, Any?>, onDone: Function0<Any?>, modifier: UiModifier?, c: UiComposer, changed: Int, defaults: Int) {
        // Name and focus are remembered, so typed text survives recomposition.
        val name = c.remember { StateFactory.mutableStateOf("") }
        val focus = c.remember { FocusTarget() }
        step(c, 1089451023, focus, onDone) {
            text(it, str(it, R.string.setup_profile_title))
            text(it, str(it, R.string.setup_profile_text))
            TextFields.textField(name.value as String, TextSetter(name, 0), str(it, R.string.setup_profile_name), null, null, 0, false, focus, null, 0f, it, 0, 0)
            row(it) {
                btn(it, str(it, R.string.setup_cancel), onDone)
                // The name is read at click time and handed on untrimmed, with existing as the
                // second argument.
                btn(it, str(it, R.string.setup_create), fn0 { onCreated.invoke(name.value, existing) })
            }
        }
    }
}

object SourceScreens {
    /** Where the source comes from: typed on this TV, or sent from a phone. */
    @JvmStatic
    fun chooser(onLocal: Function0<Any?>, onRemote: Function0<Any?>, onBack: Function0<Any?>, modifier: UiModifier?, c: UiComposer, changed: Int, defaults: Int) {
        val focus = c.remember { FocusTarget() }
        step(c, -598112370, focus, onBack) {
            text(it, str(it, R.string.setup_add_source))
            row(it) {
                // The focus target goes to the local source card.
                card(it, R.string.setup_source_local, R.string.setup_source_local_hint, OwnTVIcon.ADD, onLocal, focus)
                card(it, R.string.setup_remote, R.string.setup_remote_hint, OwnTVIcon.PHONE, onRemote)
            }
            btn(it, str(it, 2131820586), onBack)
        }
    }

    /** Waits for a backup a phone sends (see RemoteSession). */
    @JvmStatic
    fun remoteBackupStep(connection: ConnectionState?, events: RemoteEvents, onConnect: Function1<Any?, Any?>, onDisconnect: Function0<Any?>, onReceived: Function1<Any?, Any?>, onBack: Function0<Any?>,
                         modifier: UiModifier?, c: UiComposer, changed: Int) =
        RemoteScreens.remoteStep(c, R.string.setup_remote_backup, connection, events, onConnect, onDisconnect, onReceived, onBack)
}

object RemoteScreens {
    @JvmField val LOADING_CONTENT = ContentLambda(object : SetupBody() {
        // One ContentLambda is built once in this object and shared by every caller that shows it.
        override fun draw(c: UiComposer) {
            SetupScreenKt.LoadingIndicator(0, c)
            text(c, str(c, R.string.setup_loading))
        }
    })

    /** Waits for a source a phone sends (see RemoteSession). */
    @JvmStatic
    fun remoteSourceStep(connection: ConnectionState?, events: RemoteEvents, onConnect: Function1<Any?, Any?>, onDisconnect: Function0<Any?>, onReceived: Function1<Any?, Any?>, onBack: Function0<Any?>,
                         modifier: UiModifier?, c: UiComposer, changed: Int, defaults: Int) =
        remoteStep(c, R.string.setup_remote_source, connection, events, onConnect, onDisconnect, onReceived, onBack)

    /** The listener runs while the step shows ([onConnect] on entry, [onDisconnect] when it leaves); what arrives goes to [onReceived]. */
    internal fun remoteStep(c: UiComposer, title: Int, connection: ConnectionState?, events: RemoteEvents, onConnect: Function1<Any?, Any?>, onDisconnect: Function0<Any?>, onReceived: Function1<Any?, Any?>,
                            onBack: Function0<Any?>) {
        // Keyed on events: onConnect runs on entry and onDisconnect when the step leaves. A
        // different events object therefore disconnects the old listener before connecting the new
        // one.
        Effects.disposableEffect(events, { scope -> onConnect.invoke(events); (scope as DisposableEffectScope).onDispose { onDisconnect.invoke() } }, c)
        Effects.launchedEffect(object : SuspendBody() {
            // Collection also restarts with a new events object, and each received value goes
            // straight to onReceived on the collecting coroutine.
            override suspend fun run(scope: Any?): Any? = events.received.collect { onReceived.invoke(it) }
        }, c, events)
        // No focus target is given, so no focus is requested on entry, and the step scrolls.
        step(c, 1380154372, null, onBack, true) {
            text(it, str(it, title))
            text(it, str(it, R.string.setup_remote_open))
            // The loading text stands in until the connection reports an address.
            text(it, connection?.address ?: str(it, R.string.setup_loading))
            btn(it, str(it, 2131820586), onBack)
        }
    }
}

/** The prompt about guides an import left out: load them now, not now, and when loaded, finish the setup. */
object EpgPrompt {
    @JvmStatic
    fun show(state: EpgUpdateState?, onSync: Function0<Any?>, onDismiss: Function0<Any?>, onFinish: Function0<Any?>, c: UiComposer, changed: Int, defaults: Int) {
        // The group key switches between 0 and 1, so opening or closing the dialog does not shift
        // the slots of what follows.
        c.startReplaceGroup(if (state == null) 0 else 1)
        if (state != null) Ui.dialog(c, onDismiss) { _, _ ->
            when {
                // Running is checked before done, so only the loading text shows while a load
                // runs. Dismissing the dialog calls onDismiss in every state.
                state.running -> text(c, str(c, R.string.setup_epg_loading))
                state.done -> {
                    // The loaded program count is the format argument.
                    text(c, str(c, R.string.setup_epg_loaded, state.programs))
                    row(c) { btn(c, str(c, R.string.setup_finish), onFinish); btn(c, str(c, R.string.setup_close), onDismiss) }
                }
                else -> {
                    // The count is the number of source ids whose guides are pending.
                    text(c, str(c, R.string.setup_epg_pending, state.sourceIds.size))
                    row(c) { btn(c, str(c, R.string.setup_epg_load), onSync); btn(c, str(c, R.string.setup_epg_later), onDismiss) }
                }
            }
        }
        c.endReplaceGroup()
    }
}

/** A file browser over the device's storage: folders to open, and in FILE mode the files with one of [extensions] to pick. */
object FileBrowser {
    @JvmStatic
    fun show(title: String, mode: BrowseMode, onPicked: Function1<Any?, Any?>, onDismiss: Function0<Any?>, extensions: Set<*>?, c: UiComposer, changed: Int, defaults: Int) {
        // The browser starts at the external storage root. Folder and listing are remembered, so
        // they survive recomposition.
        val dir = c.remember { StateFactory.mutableStateOf(Environment.getExternalStorageDirectory()) }
        val listing = c.remember { StateFactory.mutableStateOf(null) }
        val current = dir.value as File
        // Keyed on the current folder: each change starts a new listing, which is stored once
        // SuspendWorker completes. Until then the previous listing stays shown.
        Effects.launchedEffect(object : SuspendBody() {
            override suspend fun run(scope: Any?): Any? = suspendCoroutineUninterceptedOrReturn<Any?> {
                SuspendWorker(mode, current, extensions, null).invoke(scope, ContinuationFrame.of(it))
            }.also { listing.value = it }
        }, c, current)
        Ui.dialog(c, onDismiss) { _, _ ->
            text(c, title)
            text(c, current.path)
            // parentFile is null at the filesystem root, so ".." is hidden there.
            val up = current.parentFile
            shownIf(c, up != null) { button(c, "..", { dir.value = up }) }
            val l = listing.value as FileListing?
            shownIf(c, l != null) {
                // Folders open in place by replacing dir, and files go to onPicked; SuspendWorker
                // decides from mode and extensions which files are listed.
                for (d in l!!.directories as List<File>) button(c, d.name + "/", { dir.value = d })
                for (f in l.files as List<File>) button(c, f.name, { onPicked.invoke(f) })
                // The empty text shows only when the listing has neither folders nor files.
                shownIf(c, l.directories.isEmpty() && l.files.isEmpty()) { text(c, str(c, R.string.setup_files_empty)) }
            }
            btn(c, str(c, 2131820586), onDismiss)
        }
    }
}
