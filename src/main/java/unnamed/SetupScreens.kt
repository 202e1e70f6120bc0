// The setup wizard's outer screens the steps call: profile creation, the source chooser, the remote steps, the EPG prompt and
// the file browser.
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package unnamed

import android.os.Environment
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import tv.own.owntv.R
import tv.own.owntv.features.setup.SetupScreenKt
import tv.own.owntv.ui.components.BrowseMode
import tv.own.owntv.ui.components.OwnTVIcon

/** A step in the setup column: focus to [focus] on entry, back to [onBack], then [body]. */
private fun step(c: UiComposer, key: Int, focus: FocusTarget?, onBack: Fn0, scroll: Boolean = false, body: (UiComposer) -> Unit) {
    if (focus != null) Effects.launchedEffect(c.keep { RequestFocusEffect(focus, null, 0) }, c, Unit)
    BackHandlers.handleBack(true, onBack, c, 0, 0)
    val content = Lambdas.remember(key, object : Body() { override fun draw(c: UiComposer) = body(c) }, c)
    if (scroll) SetupScreenKt.ScrollColumn(content, c, 6) else SetupScreenKt.SetupColumn(0f, content, c, 48, 1)
}

object ProfileScreens {
    /** The new profile's name; Create hands it (and [existing]) to [onCreated], Cancel or back goes to [onDone]. */
    @JvmStatic
    fun createProfile(existing: Any?, onCreated: Fn2, onDone: Fn0, modifier: UiModifier?, c: UiComposer, changed: Int, defaults: Int) {
        val name = c.keep { StateFactory.mutableStateOf("") }
        val focus = c.keep { FocusTarget() }
        step(c, 1089451023, focus, onDone) {
            text(it, str(it, R.string.setup_profile_title))
            text(it, str(it, R.string.setup_profile_text))
            TextFields.textField(name.value as String, TextSetter(name, 0), str(it, R.string.setup_profile_name), null, null, 0, false, focus, null, 0f, it, 0, 0)
            row(it) {
                btn(it, str(it, R.string.setup_cancel), onDone)
                btn(it, str(it, R.string.setup_create), fn0 { onCreated.invoke(name.value, existing) })
            }
        }
    }
}

object SourceScreens {
    /** Where the source comes from: typed on this TV, or sent from a phone. */
    @JvmStatic
    fun chooser(onLocal: Fn0, onRemote: Fn0, onBack: Fn0, modifier: UiModifier?, c: UiComposer, changed: Int, defaults: Int) {
        val focus = c.keep { FocusTarget() }
        step(c, -598112370, focus, onBack) {
            text(it, str(it, R.string.setup_add_source))
            row(it) {
                card(it, R.string.setup_source_local, R.string.setup_source_local_hint, OwnTVIcon.ADD, onLocal, focus)
                card(it, R.string.setup_remote, R.string.setup_remote_hint, OwnTVIcon.PHONE, onRemote)
            }
            btn(it, str(it, 2131820586), onBack)
        }
    }

    /** Waits for a backup a phone sends (see RemoteSession). */
    @JvmStatic
    fun remoteBackupStep(connection: ConnectionState?, events: RemoteEvents, onConnect: Fn1, onDisconnect: Fn0, onReceived: Fn1, onBack: Fn0,
                         modifier: UiModifier?, c: UiComposer, changed: Int) =
        RemoteScreens.remoteStep(c, R.string.setup_remote_backup, connection, events, onConnect, onDisconnect, onReceived, onBack)
}

object RemoteScreens {
    @JvmField val LOADING_CONTENT = ContentLambda(object : Body() {
        override fun draw(c: UiComposer) {
            SetupScreenKt.LoadingIndicator(0, c)
            text(c, str(c, R.string.setup_loading))
        }
    })

    /** Waits for a source a phone sends (see RemoteSession). */
    @JvmStatic
    fun remoteSourceStep(connection: ConnectionState?, events: RemoteEvents, onConnect: Fn1, onDisconnect: Fn0, onReceived: Fn1, onBack: Fn0,
                         modifier: UiModifier?, c: UiComposer, changed: Int, defaults: Int) =
        remoteStep(c, R.string.setup_remote_source, connection, events, onConnect, onDisconnect, onReceived, onBack)

    /** The listener runs while the step shows ([onConnect] on entry, [onDisconnect] when it leaves); what arrives goes to [onReceived]. */
    internal fun remoteStep(c: UiComposer, title: Int, connection: ConnectionState?, events: RemoteEvents, onConnect: Fn1, onDisconnect: Fn0, onReceived: Fn1,
                            onBack: Fn0) {
        Effects.disposableEffect(events, { scope -> onConnect.invoke(events); (scope as DisposableEffectScope).onDispose { onDisconnect.invoke() } }, c)
        Effects.launchedEffect(object : SuspendBody() {
            override suspend fun run(scope: Any?): Any? = events.received.collect { onReceived.invoke(it) }
        }, c, events)
        step(c, 1380154372, null, onBack, true) {
            text(it, str(it, title))
            text(it, str(it, R.string.setup_remote_open))
            text(it, connection?.address ?: str(it, R.string.setup_loading))
            btn(it, str(it, 2131820586), onBack)
        }
    }
}

/** The prompt about guides an import left out: load them now, not now, and when loaded, finish the setup. */
object EpgPrompt {
    @JvmStatic
    fun show(state: EpgUpdateState?, onSync: Fn0, onDismiss: Fn0, onFinish: Fn0, c: UiComposer, changed: Int, defaults: Int) {
        c.startReplaceGroup(if (state == null) 0 else 1)
        if (state != null) Ui.dialog(c, onDismiss) { _, _ ->
            when {
                state.running -> text(c, str(c, R.string.setup_epg_loading))
                state.done -> {
                    text(c, str(c, R.string.setup_epg_loaded, state.programs))
                    row(c) { btn(c, str(c, R.string.setup_finish), onFinish); btn(c, str(c, R.string.setup_close), onDismiss) }
                }
                else -> {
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
    fun show(title: String, mode: BrowseMode, onPicked: Fn1, onDismiss: Fn0, extensions: Set<*>?, c: UiComposer, changed: Int, defaults: Int) {
        val dir = c.keep { StateFactory.mutableStateOf(Environment.getExternalStorageDirectory()) }
        val listing = c.keep { StateFactory.mutableStateOf(null) }
        val current = dir.value as File
        Effects.launchedEffect(object : SuspendBody() {
            override suspend fun run(scope: Any?): Any? = suspendCoroutineUninterceptedOrReturn<Any?> {
                SuspendWorker(mode, current, extensions, null).invoke(scope, ContinuationFrame.of(it))
            }.also { listing.value = it }
        }, c, current)
        Ui.dialog(c, onDismiss) { _, _ ->
            text(c, title)
            text(c, current.path)
            val up = current.parentFile
            shownIf(c, up != null) { button(c, "..", { dir.value = up }) }
            val l = listing.value as FileListing?
            shownIf(c, l != null) {
                for (d in l!!.directories as List<File>) button(c, d.name + "/", { dir.value = d })
                for (f in l.files as List<File>) button(c, f.name, { onPicked.invoke(f) })
                shownIf(c, l.directories.isEmpty() && l.files.isEmpty()) { text(c, str(c, R.string.setup_files_empty)) }
            }
            btn(c, str(c, 2131820586), onDismiss)
        }
    }
}
