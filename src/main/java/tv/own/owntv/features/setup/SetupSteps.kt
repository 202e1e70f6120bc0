// The setup wizard's own step machine: its steps and the actions SetupContent builds with a tag byte.
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package tv.own.owntv.features.setup

import kotlinx.coroutines.launch
import tv.own.owntv.core.model.MediaType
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
class InitialStep(private val firstRun: Boolean) : Function0<Any?> {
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
class StepTransition(private val step: MutableValueState, private val id: Byte) : Function0<Any?> {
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
class ReturnStep(private val contentReturn: MutableValueState, private val step: MutableValueState, private val id: Byte) : Function0<Any?> {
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
class ProfileDone(private val firstRun: Boolean, private val onClose: Function0<Any?>, private val step: MutableValueState) : Function0<Any?> {
    override fun invoke(): Any? {
        if (firstRun) step.value = Step.SETUP_CHOICE else onClose.invoke()
        return Unit
    }
}

/** A source came from a phone: on to the form, which the session's events fill. */
class StepConsumer(private val step: MutableValueState, private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(received: Any?): Any? {
        step.value = Step.ADD_SOURCE
        return Unit
    }
}

/** Back from a remote step: the listener stops; 0 → the source chooser, 1 → the backup chooser. */
class ViewModelStepAction(private val vm: SetupViewModel, private val step: MutableValueState, private val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        ActionFunctionAdapter(vm.remote).invoke()
        step.value = if (id.toInt() == 0) Step.ADD_SOURCE_CHOOSER else Step.IMPORT_BACKUP_CHOOSER
        return Unit
    }
}

/** The form's save: the source (named [defaultName] when left blank) is stored and imported while the import step shows. */
open class SourceSaveHandler(private val vm: SetupViewModel, private val defaultName: String, private val returnStep: MutableValueState,
                             private val step: MutableValueState) : SourceEditHandler, PortalHandler {
    override fun save(draft: SourceDraft, autoRefresh: AutoRefreshSetting, option: Boolean) {
        vm.addSource(if (draft.name.isBlank()) draft.copy(name = defaultName) else draft, autoRefresh, option)
        returnStep.value = Step.ADD_SOURCE
        step.value = Step.IMPORTING
    }
}
class SubmitSourceHandler(vm: SetupViewModel, name: String, returnStep: MutableValueState, step: MutableValueState) : SourceSaveHandler(vm, name, returnStep, step)
class EditSourceHandler(vm: SetupViewModel, name: String, returnStep: MutableValueState, step: MutableValueState) : SourceSaveHandler(vm, name, returnStep, step)
class PortalSourceHandler(vm: SetupViewModel, name: String, returnStep: MutableValueState, step: MutableValueState) : SourceSaveHandler(vm, name, returnStep, step)

/** 0: the import runs again; 1 (import step) and 2 (backup step): the import is dropped and the wizard goes back. */
class ImportStepAction(private val vm: SetupViewModel, private val returnStep: MutableValueState, private val step: MutableValueState, private val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        if (id.toInt() == 0) vm.retryImport() else {
            vm.cancelImport()
            step.value = returnStep.value
        }
        return Unit
    }
}

/** The existing sources chosen (imported for the profile), or a backup a phone sent (restored on the backup step, which shows what it reported). */
class SelectionHandler private constructor(private val vm: SetupViewModel, private val returnStep: MutableValueState?, private val onComplete: Function1<Any?, Any?>?,
                                           private val step: MutableValueState) : Function1<Any?, Any?> {
    constructor(vm: SetupViewModel, returnStep: MutableValueState, step: MutableValueState) : this(vm, returnStep, null, step)
    constructor(vm: SetupViewModel, onComplete: Function1<Any?, Any?>, step: MutableValueState) : this(vm, null, onComplete, step)

    override fun invoke(selected: Any?): Any? {
        if (onComplete == null) {
            vm.useExisting(selected as Collection<*>)
            returnStep!!.value = Step.EXISTING
            step.value = Step.IMPORTING
        } else {
            vm.receiveBackup(selected as RemoteBackup)
            step.value = Step.IMPORT_BACKUP
        }
        return Unit
    }
}

/** A kind chip: 0 Xtream, 1 M3U, 2 portal. */
class KindSelectAction(private val editing: Boolean, private val kind: MutableValueState, private val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        kind.value = SourceKind.entries[id.toInt()]
        return Unit
    }
}

/** A new source's sync scopes for its kind (a portal and a playlist import live channels only), unless set otherwise (by a phone's source). */
class SyncDefaultsEffect(private val existing: SourceDraft?, private val kind: MutableValueState, private val fixed: MutableValueState,
                         private val live: MutableValueState, private val vod: MutableValueState, private val series: MutableValueState, completion: Any?) : SuspendBody() {
    override suspend fun run(scope: Any?): Any? {
        if (existing == null && fixed.value != true) {
            live.value = SyncScopeChoice.Now
            vod.value = if (kind.value == SourceKind.XTREAM) SyncScopeChoice.Now else SyncScopeChoice.Off
            series.value = vod.value
        }
        return Unit
    }
}

/** The source the form's fields describe: its kind's URL field, the MAC as parsed, blank text as none. */
internal fun formDraft(kind: MutableValueState, name: MutableValueState, xtreamUrl: MutableValueState, user: MutableValueState, password: MutableValueState,
                       userAgent: MutableValueState, m3u: MutableValueState, portal: MutableValueState, mac: MutableValueState, serial: MutableValueState,
                       deviceId: MutableValueState, deviceId2: MutableValueState, signature: MutableValueState): SourceDraft {
    fun t(s: MutableValueState) = SetupScreenKt.trimToNull(s.value as String)
    val k = kind.value as SourceKind
    return SourceDraft(type = SourceType.entries[k.ordinal], name = t(name) ?: "", url = t(when (k) { SourceKind.XTREAM -> xtreamUrl; SourceKind.M3U -> m3u; else -> portal }),
        username = t(user), password = t(password), mac = Validators.parseMac(mac.value as String), serial = t(serial), deviceId = t(deviceId),
        deviceId2 = t(deviceId2), signature = t(signature), userAgent = t(userAgent))
}

/** Load: the guide of the source typed (its EPG url, its panel's or its playlist's) is read and shown; Apply stores it for an edited source. */
class GuideLoadAction(private val dialog: MutableValueState, private val scope: TaskScope, private val existing: SourceDraft?, private val userAgent: MutableValueState,
                      private val kind: MutableValueState, private val name: MutableValueState, private val xtreamUrl: MutableValueState,
                      private val user: MutableValueState, private val password: MutableValueState, private val m3u: MutableValueState,
                      private val portal: MutableValueState, private val mac: MutableValueState, private val serial: MutableValueState,
                      private val deviceId: MutableValueState, private val deviceId2: MutableValueState, private val signature: MutableValueState,
                      private val guide: GuideRepository) : Function0<Any?> {
    override fun invoke(): Any? {
        dialog.value = ActionDialogBusy()
        val source = formDraft(kind, name, xtreamUrl, user, password, userAgent, m3u, portal, mac, serial, deviceId, deviceId2, signature).copy(epgUrl = existing?.epgUrl)
        return scope.launch {
            dialog.value = try {
                val url = guide.urlOf(source)
                val rows = if (url == null) emptyList() else guide.fetch(url, source.userAgent)
                GuideLoaded(url, rows.size, rows.map { it.getAsString("channelKey") }.toSet().size, null, false)
            } catch (e: Exception) {
                GuideLoaded(null, 0, 0, e.message ?: "$e", false)
            }
        }
    }
}

/**
 * The form's save: the source of the chosen kind from the fields (kind, name, url, user, password, user agent, EPG url, auto refresh,
 * live, VOD and series sync, option, prefer HLS, M3U path, portal url, MAC, serial, device ids, signature), handed to the kind's handler.
 */
class SubmitSourceAction(private val onSubmit: SourceHandler, private val onEdit: SourceEditHandler, private val onPortal: PortalHandler?,
                         private vararg val s: MutableValueState) : Function0<Any?> {
    override fun invoke(): Any? {
        fun on(i: Int) = s[i].value != SyncScopeChoice.Off
        val kind = s[0].value as SourceKind
        val draft = formDraft(s[0], s[1], s[2], s[3], s[4], s[5], s[13], s[14], s[15], s[16], s[17], s[18], s[19]).copy(
            epgUrl = SetupScreenKt.trimToNull(s[6].value as String), preferHls = s[12].value as Boolean, syncLive = on(8), syncVod = on(9), syncSeries = on(10),
            later = listOf(MediaType.LIVE, MediaType.MOVIE, MediaType.SERIES).filterIndexed { i, _ -> s[8 + i].value == SyncScopeChoice.Later }.toSet())
        val handler = when (kind) { SourceKind.XTREAM -> onSubmit; SourceKind.M3U -> onEdit; else -> onPortal ?: onSubmit }
        handler.save(draft, s[7].value as AutoRefreshSetting, s[11].value as Boolean)
        return Unit
    }
}

