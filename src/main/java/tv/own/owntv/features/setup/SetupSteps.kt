// The setup wizard's own step machine: its steps and the actions SetupContent builds with a tag byte.
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package tv.own.owntv.features.setup

import tv.own.owntv.core.model.SourceType
import tv.own.owntv.core.sync.SyncScopeChoice
import tv.own.owntv.features.setup.Step.*
import unnamed.*

enum class Step {
    WELCOME, DISPLAY_SIZE, DISCLAIMER, SETUP_CHOICE, CREATE_PROFILE, ADD_CONTENT, ADD_SOURCE_CHOOSER, ADD_SOURCE_REMOTE, ADD_SOURCE,
    IMPORTING, EXISTING, IMPORT_BACKUP_CHOOSER, IMPORT_BACKUP_REMOTE, IMPORT_BACKUP,
}

/** The kind of source the add-source form edits. */
enum class SourceKind { XTREAM, M3U, STALKER }

/** The saved step's first value: the welcome on a first run, else profile creation. */
class InitialStep(private val firstRun: Boolean) : Fn0 {
    override fun invoke(): Any? = StateFactory.mutableStateOf(if (firstRun) Step.WELCOME else Step.CREATE_PROFILE)
}

/** On each step: the sources the database holds, for the hub's "use existing" and the existing-sources list. */
class StepEffect(private val step: MutableValueState, private val vm: SetupViewModel, private val existing: MutableValueState, completion: Any?) : SuspendBody() {
    override suspend fun run(scope: Any?): Any? {
        existing.value = vm.loadSources()
        return Unit
    }
}

/** Moves to the step its tag names. */
class StepTransition(private val step: MutableValueState, private val id: Byte) : Fn0 {
    override fun invoke(): Any? {
        step.value = TARGETS[id.toInt()]
        return Unit
    }

    private companion object {
        val TARGETS = arrayOf(ADD_CONTENT, DISPLAY_SIZE, ADD_SOURCE_CHOOSER, DISCLAIMER, ADD_CONTENT, IMPORT_BACKUP, IMPORT_BACKUP_REMOTE, WELCOME,
            SETUP_CHOICE, DISPLAY_SIZE, CREATE_PROFILE, DISCLAIMER, ADD_SOURCE_CHOOSER, EXISTING, ADD_SOURCE, ADD_SOURCE_REMOTE)
    }
}

/** 0: back to where the backup path started; 1, 2: the backup chooser, coming back to the setup choice (1) or the hub (2). */
class ReturnStep(private val contentReturn: MutableValueState, private val step: MutableValueState, private val id: Byte) : Fn0 {
    override fun invoke(): Any? {
        when (id.toInt()) {
            0 -> step.value = contentReturn.value
            else -> {
                contentReturn.value = if (id.toInt() == 1) Step.SETUP_CHOICE else Step.ADD_CONTENT
                step.value = Step.IMPORT_BACKUP_CHOOSER
            }
        }
        return Unit
    }
}

/** Profile creation left without a profile: back to the setup choice on a first run, else the wizard closes. */
class ProfileDone(private val firstRun: Boolean, private val onClose: Fn0, private val step: MutableValueState) : Fn0 {
    override fun invoke(): Any? {
        if (firstRun) step.value = Step.SETUP_CHOICE else onClose.invoke()
        return Unit
    }
}

/** A source came from a phone: on to the form, which the session's events fill. */
class StepConsumer(private val step: MutableValueState, private val id: Byte) : Fn1 {
    override fun invoke(received: Any?): Any? {
        step.value = Step.ADD_SOURCE
        return Unit
    }
}

/** Back from a remote step: the listener stops; 0 → the source chooser, 1 → the backup chooser. */
class ViewModelStepAction(private val vm: SetupViewModel, private val step: MutableValueState, private val id: Byte) : Fn0 {
    override fun invoke(): Any? {
        ActionFunctionAdapter(vm.remote).a()
        step.value = if (id.toInt() == 0) Step.ADD_SOURCE_CHOOSER else Step.IMPORT_BACKUP_CHOOSER
        return Unit
    }
}

/** The form's save: the source (named [defaultName] when left blank) is stored and imported while the import step shows. */
open class SourceSaveHandler(private val vm: SetupViewModel, private val defaultName: String, private val returnStep: MutableValueState,
                             private val step: MutableValueState) : SourceEditHandler, PortalHandler {
    override fun save(draft: SourceDraft, autoRefresh: AutoRefreshSetting, option: Boolean) {
        vm.addSource(if (draft.name.isBlank()) draft.copy(name = defaultName) else draft)
        returnStep.value = Step.ADD_SOURCE
        step.value = Step.IMPORTING
    }
}
class SubmitSourceHandler(vm: SetupViewModel, name: String, returnStep: MutableValueState, step: MutableValueState) : SourceSaveHandler(vm, name, returnStep, step)
class EditSourceHandler(vm: SetupViewModel, name: String, returnStep: MutableValueState, step: MutableValueState) : SourceSaveHandler(vm, name, returnStep, step)
class PortalSourceHandler(vm: SetupViewModel, name: String, returnStep: MutableValueState, step: MutableValueState) : SourceSaveHandler(vm, name, returnStep, step)

/** 0: the import runs again; 1 (import step) and 2 (backup step): the import is dropped and the wizard goes back. */
class ImportStepAction(private val vm: SetupViewModel, private val returnStep: MutableValueState, private val step: MutableValueState, private val id: Byte) : Fn0 {
    override fun invoke(): Any? {
        if (id.toInt() == 0) vm.retryImport() else {
            vm.cancelImport()
            step.value = returnStep.value
        }
        return Unit
    }
}

/** The existing sources chosen (imported for the profile), or a backup a phone sent (restored, then the wizard completes). */
class SelectionHandler private constructor(private val vm: SetupViewModel, private val returnStep: MutableValueState?, private val onComplete: Fn1?,
                                           private val step: MutableValueState) : Fn1 {
    constructor(vm: SetupViewModel, returnStep: MutableValueState, step: MutableValueState) : this(vm, returnStep, null, step)
    constructor(vm: SetupViewModel, onComplete: Fn1, step: MutableValueState) : this(vm, null, onComplete, step)

    override fun invoke(selected: Any?): Any? {
        if (onComplete == null) {
            vm.useExisting(selected as Collection<*>)
            returnStep!!.value = Step.EXISTING
            step.value = Step.IMPORTING
        } else vm.receiveBackup(selected as RemoteBackup, { onComplete.invoke(vm.finish()) }, { step.value = Step.IMPORT_BACKUP })
        return Unit
    }
}

/** A kind chip: 0 Xtream, 1 M3U, 2 portal. */
class KindSelectAction(private val editing: Boolean, private val kind: MutableValueState, private val id: Byte) : Fn0 {
    override fun invoke(): Any? {
        kind.value = SourceKind.entries[id.toInt()]
        return Unit
    }
}

/** The form's per-kind sync defaults (completed with the form's jobs). */
class SyncDefaultsEffect(vararg captured: Any?) : SuspendBody() {
    override suspend fun run(scope: Any?): Any? = Unit
}

/** The form's guide load (completed with the form's jobs). */
class GuideLoadAction(vararg captured: Any?) : Fn0 {
    override fun invoke(): Any? = Unit
}

/**
 * The form's save: the source of the chosen kind from the fields (kind, name, url, user, password, user agent, EPG url, auto refresh,
 * live, VOD and series sync, option, prefer HLS, M3U path, portal url, MAC, serial, device ids, signature), handed to the kind's handler.
 */
class SubmitSourceAction(private val onSubmit: SourceHandler, private val onEdit: SourceEditHandler, private val onPortal: PortalHandler?,
                         private vararg val s: MutableValueState) : Fn0 {
    override fun invoke(): Any? {
        fun t(i: Int) = SetupScreenKt.trimToNull(s[i].value as String)
        fun on(i: Int) = s[i].value != SyncScopeChoice.Off
        val kind = s[0].value as SourceKind
        val type = SourceType.entries[kind.ordinal]
        val url = t(if (kind == SourceKind.XTREAM) 2 else if (kind == SourceKind.M3U) 13 else 14)
        val draft = SourceDraft(type = type, name = t(1) ?: "", url = url, username = t(3), password = t(4), mac = t(15), serial = t(16), deviceId = t(17),
            deviceId2 = t(18), signature = t(19), epgUrl = t(6), userAgent = t(5), preferHls = s[12].value as Boolean, syncLive = on(8), syncVod = on(9),
            syncSeries = on(10))
        val handler = when (kind) { SourceKind.XTREAM -> onSubmit; SourceKind.M3U -> onEdit; else -> onPortal ?: onSubmit }
        handler.save(draft, s[7].value as AutoRefreshSetting, s[11].value as Boolean)
        return Unit
    }
}

