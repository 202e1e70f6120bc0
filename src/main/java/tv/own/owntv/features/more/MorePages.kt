/*
 * Drives the More tab. MoreData resolves the database, preferences, error log and folders once,
 * and exposes database-backed flows for profiles, favourites, history and their per-type counts.
 * More chooses what to draw in a fixed order: an open settings page first, then the root menu with
 * its error-log and About dialogs, then a detail page. The row actions write the saved page state
 * and the opened row, and a back handler resets them. backupScreen keeps its form in remembered
 * states and runs BackupManager export and import in a coroutine, posting progress and results to
 * a message line.
 */
package tv.own.owntv.features.more

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tv.own.owntv.R
import tv.own.owntv.core.backup.BackupManager
import tv.own.owntv.core.backup.BackupManager.Section
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.settings.SettingsRepository
import tv.own.owntv.features.customize.CustomizeRoute
import tv.own.owntv.features.shell.components.pageHeader
import tv.own.owntv.player.PlaybackErrorLog
import tv.own.owntv.ui.components.BrowseMode
import unnamed.*

/** The settings list (LIST) and the pages its entries open. */
enum class SettingsPage(@JvmField val title: Int, @JvmField val subtitle: Int) {
    // LIST comes first. Each entry's ordinal is also used as a replace group key in More.
    LIST(R.string.more_settings, R.string.more_settings_subtitle),
    CUSTOMIZE(R.string.more_customize, R.string.more_customize_subtitle),
    METADATA(R.string.more_metadata, R.string.more_metadata_subtitle),
}

/** A favourite or history item: its type and name. */
data class UserItem(@JvmField val type: MediaType, @JvmField val name: String)

/**
 * The entries the settings list offers, in display order.
 */
private val SETTINGS_ITEMS = listOf(SettingsPage.CUSTOMIZE, SettingsPage.METADATA)
/**
 * Indexed by UserDataTab ordinal, so it must keep the same order as that enum.
 */
private val TAB_LABELS = intArrayOf(R.string.tab_live, R.string.tab_movies, R.string.tab_series)
/**
 * Indexed by Section ordinal. Each Section entry needs a label at its own position, or a wrong
 * label or an index error follows.
 */
private val SECTION_LABELS = intArrayOf(R.string.more_section_sources, R.string.more_section_customize, R.string.more_settings,
    R.string.more_favorites, R.string.more_history, R.string.more_section_resume, R.string.more_section_reorder)

/**
 * Resolves an instance of T from the current Koin scope and casts it.
 */
private inline fun <reified T : Any> get(): T = Koin.scope().get(T::class, null) as T

/**
 * Remembers a new mutable state in the next composition slot.
 */
private fun UiComposer.state(initial: Any?) = remember { StateFactory.mutableStateOf(initial) }

/** What More reads: profiles, the active profile's favourites and history (the first profile when none is active), the error log, folders. */
private class MoreData(context: Context) {
    val db = get<OwnTVDatabase>()
    val prefs = get<SettingsRepository>().prefs
    val errors = get<PlaybackErrorLog>().entries
    /**
     * getExternalFilesDir returns null when external storage is unavailable, and then the internal
     * files directory is used instead.
     */
    private val base = context.getExternalFilesDir(null) ?: context.filesDir
    val backupDir = File(base, "backups")
    val syncDir = File(base, "sync")
    /**
     * The array names the table the query reads. Rows are read in id order until the cursor runs
     * out.
     */
    val profiles = CoroutineHelpers.createFlow(db, false, arrayOf("profiles")) {
        db.query("SELECT id, name FROM profiles ORDER BY id", null).use { c -> generateSequence { if (c.moveToNext()) Profile(c.getLong(0), c.getString(1)) else null }.toList() }
    }
    val favorites = items("favorites", "addedAt")
    val history = items("watch_history", "watchedAt")

    /**
     * Called only with the two fixed table and column names above, which are placed straight into
     * the SQL.
     */
    private fun items(table: String, time: String) = CoroutineHelpers.createFlow(db, false, arrayOf(table, "channels", "movies", "series", "profiles")) {
        // COALESCE takes the name from whichever join matched the row's mediaType and falls back
        // to the raw itemId. The profile is the active one if it exists, otherwise the lowest id.
        // For example, an unset preference (-1) matches no profile, so MIN(id) is used. Rows come
        // newest first.
        db.query("SELECT u.mediaType, COALESCE(c.name, m.name, s.name, u.itemId) FROM $table u " +
            "LEFT JOIN channels c ON u.mediaType = 'LIVE' AND c.id = u.itemId LEFT JOIN movies m ON u.mediaType = 'MOVIE' AND m.id = u.itemId " +
            "LEFT JOIN series s ON u.mediaType = 'SERIES' AND s.id = u.itemId WHERE u.mediaType IN ('LIVE', 'MOVIE', 'SERIES') AND " +
            "u.profileId = COALESCE((SELECT id FROM profiles WHERE id = ?), (SELECT MIN(id) FROM profiles)) ORDER BY u.$time DESC",
            ArgsBinder(listOf(prefs.getLong("active_profile_id", -1L)))).use { c ->
            generateSequence { if (c.moveToNext()) UserItem(MediaType.valueOf(c.getString(0)), c.getString(1)) else null }.toList()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun counts(items: Flow<Any?>) = items.map { l -> (l as List<UserItem>).let { CountSummary(it.count(MediaType.LIVE), it.count(MediaType.MOVIE), it.count(MediaType.SERIES)) } }
    private fun List<UserItem>.count(type: MediaType) = count { it.type == type }
    /**
     * These must stay below favorites and history, because property initializers run in order and
     * counts needs the flows to exist already.
     */
    val favoriteCounts = counts(favorites)
    val historyCounts = counts(history)
}

/** The shell's More tab: the menu with its detail panel, or the page a row opened; back returns to the menu. */
fun More(c: UiComposer, changed: Int) {
    // Restart group closed at the end of More.
    c.startRestartGroup(-1532804617)
    // MoreData is built once per composition, so its flows and Koin lookups are not recreated.
    val data = c.remember { MoreData(c.consume(AndroidLocals.CONTEXT) as Context) }
    // rowState, selectedRow and tab each take their first value from a MoreSelectionSupplier and
    // survive configuration changes.
    val rowState = Saveables.rememberSaveable(arrayOf(), MoreSelectionSupplier(0), c, 0) as WritableState
    val selectedRow = Saveables.rememberSaveable(arrayOf(), MoreSelectionSupplier(1), c, 0) as WritableState
    val tab = Saveables.rememberSaveable(arrayOf(), MoreSelectionSupplier(2), c, 0) as WritableState
    // One focus target per menu row, so focus can be moved back to a specific row.
    val focus = c.remember { MoreRow.values().associateWith { FocusTarget() } }
    // A plain one-element array, not a state. Writing to it records the opened row without causing
    // recomposition.
    val opened = c.remember { arrayOfNulls<Any>(1) }
    // Handed to the menu, where row actions call it with their MoreRow before opening anything.
    val scope = c.remember { object : Function1<Any?, Any?> { override fun invoke(row: Any?): Any? { opened[0] = row; return Unit } } }
    val settings = c.state(null)
    // Also passed as the back action for Customize and Metadata, so leaving either one returns to
    // the settings list.
    val openSettings = c.remember { object : Function0<Any?> { override fun invoke(): Any? { settings.value = SettingsPage.LIST; return Unit } } }
    val errorLogOpen = c.state(false)
    val aboutOpen = c.state(false)
    val profiles = FlowStates.collectWithInitial(data.profiles, emptyList<Any>(), c, 0)
    val favorites = FlowStates.collectWithInitial(data.favorites, emptyList<Any>(), c, 0)
    val history = FlowStates.collectWithInitial(data.history, emptyList<Any>(), c, 0)
    val favoriteStats = FlowStates.collectWithInitial(data.favoriteCounts, CountSummary(0, 0, 0), c, 0)
    val historyStats = FlowStates.collectWithInitial(data.historyCounts, CountSummary(0, 0, 0), c, 0)
    val errors = FlowStates.collect(data.errors, c)
    // Read once when first composed. backupScreen writes a fresh value after each export.
    val backup = c.remember { StateFactory.mutableStateOf(BackupStatus.read(data.prefs)) }
    // Read once when first composed and not refreshed here.
    val sync = c.remember { StateFactory.mutableStateOf(LocalSyncStatus.of(data.syncDir)) }
    val page = rowState.value as MorePage
    val settingsPage = settings.value as SettingsPage?
    if (settingsPage != null) {
        c.startReplaceGroup(1)
        // Back from LIST closes settings altogether, and back from any other settings page returns
        // to LIST.
        BackHandlers.handleBack(true, { settings.value = if (settingsPage == SettingsPage.LIST) null else SettingsPage.LIST }, c, 0, 0)
        c.startReplaceGroup(settingsPage.ordinal)
        when (settingsPage) {
            SettingsPage.LIST -> {
                pageHeader(c.str(settingsPage.title), c.str(settingsPage.subtitle), null, false, c, 0)
                SETTINGS_ITEMS.forEach { p -> button(c, c.str(p.title), { settings.value = p }); c.line(c.str(p.subtitle)) }
            }
            // Customize registers its own back handler with the same openSettings action.
            SettingsPage.CUSTOMIZE -> CustomizeRoute.Customize(openSettings, c, 0)
            SettingsPage.METADATA -> MetadataSettingsKt.MetadataSettings(openSettings, EmptyModifier, c as p12, 0)
        }
        c.endReplaceGroup()
        c.endReplaceGroup()
    } else if (page == MorePage.ROOT) {
        c.startReplaceGroup(2)
        // Asks for focus on the row whose page was opened, if any, so returning from a detail page
        // lands on that row.
        val refocus: suspend CoroutineScope.() -> Unit = { opened[0]?.let { focus.getValue(it as MoreRow).requestFocus() } }
        @Suppress("UNCHECKED_CAST")
        Effects.launchedEffect(refocus as Function2<Any?, Any?, Any?>, c, Unit)
        Ui.boxWithConstraints(c, SizeModifiers.FILL_MAX_SIZE, MoreScreen(Shapes.rounded(16f), c.consume(PaletteLocals.LOCAL) as ThemeColors, focus,
            selectedRow, openSettings, rowState, (backup.value as BackupStatus).path, data.backupDir.path, data.syncDir.path, profiles, scope,
            favoriteStats, historyStats, errors, errorLogOpen, aboutOpen, SETTINGS_ITEMS, favorites, history, backup, sync))
        // The focus target that dialogs hand focus back to, or null when no row has opened yet.
        val back = (opened[0] as MoreRow?)?.let(focus::getValue)
        c.pageDialog(errorLogOpen, back) { errorLogPage(errors.value as List<*>, c, 0) }
        c.pageDialog(aboutOpen, back) { aboutPage(0, c) }
        c.endReplaceGroup()
    } else {
        // The offset keeps detail-page group keys at 10 or above, apart from the 1 and 2 used by
        // the branches above.
        c.startReplaceGroup(10 + page.ordinal)
        // Back from any detail page returns to the root menu.
        BackHandlers.handleBack(true, { rowState.value = MorePage.ROOT }, c, 0, 0)
        when (page) {
            MorePage.FAVORITES, MorePage.HISTORY -> {
                val fav = page == MorePage.FAVORITES
                val counts = (if (fav) favoriteStats else historyStats).value as CountSummary
                // Counts in LIVE, MOVIE, SERIES order, indexed below by UserDataTab ordinal.
                val all = listOf(counts.first, counts.second, counts.third)
                pageHeader(c.str(if (fav) R.string.more_favorites else R.string.more_history),
                    c.str(if (fav) R.string.more_favorites_detail_subtitle else R.string.more_history_detail_subtitle), all.sum().toString(), false, c, 0)
                Ui.row(c, null)
                enumValues<UserDataTab>().forEach { t -> button(c, c.str(R.string.more_tab_count, c.str(TAB_LABELS[t.ordinal]), all[t.ordinal]), { tab.value = t }, selected = tab.value == t) }
                Ui.close(c)
                // Matches by ordinal: the tab at position n shows items whose MediaType ordinal is
                // n, so both enums must list the types in the same order.
                val shown = ((if (fav) favorites else history).value as List<*>).filter { (it as UserItem).type.ordinal == (tab.value as UserDataTab).ordinal }
                if (shown.isEmpty()) c.line(c.str(R.string.more_nothing_yet))
                shown.forEach { c.line((it as UserItem).name) }
            }
            MorePage.BACKUP -> backupScreen(data, backup, c)
            else -> {
                pageHeader(c.str(R.string.more_local_sync), c.str(R.string.more_local_sync_detail_subtitle), data.syncDir.path, false, c, 0)
                localSyncPage(sync.value as LocalSyncStatus, c, 0)
            }
        }
        c.endReplaceGroup()
    }
    // Re-runs More with changed or 1 when its scope is invalidated.
    c.endRestartGroup()?.updateScope { c2: Any?, _: Any? -> More(c2 as UiComposer, changed or 1) }
}

/** A dialog over the menu while [open] is true: [body] and Close, which hands focus back to [back]. */
private fun UiComposer.pageDialog(open: WritableState, back: FocusTarget?, body: () -> Unit) {
    // A replace group keeps the dialog's slots separate whether or not it is shown.
    startReplaceGroup(3)
    // Closing clears the flag and, when a target was given, moves focus back to it.
    val close = { open.value = false; back?.requestFocus() }
    // Compared to true because the state holds an untyped value.
    if (open.value == true) Ui.dialog(this, close) { _, _ -> body(); button(this, str(R.string.more_close), close) }
    endReplaceGroup()
}

/** Export (sections, optional password) and import (file, password when the backup is encrypted) through BackupManager. */
private fun backupScreen(data: MoreData, status: WritableState, c: UiComposer) {
    val ctx = c.consume(AndroidLocals.CONTEXT) as Context
    val scope = Effects.rememberCoroutineScope(c) as CoroutineScope
    // All sections start selected.
    val sections = c.state(Section.entries.toSet())
    val exportPassword = c.state("")
    val file = c.state("")
    val password = c.state("")
    val asked = c.state(false)
    val message = c.state(null)
    val manager = get<BackupManager>()
    // Known error messages get their own text, and any other message falls back to the generic
    // failure. The raw message is passed as the format argument.
    fun failure(e: Throwable) = ctx.getString(when (e.message) {
        "backup_wrong_password" -> R.string.more_backup_wrong_password
        "backup_invalid" -> R.string.more_backup_invalid
        else -> R.string.more_backup_failed
    }, e.message)
    // Shows the working text at once, then replaces it with whatever text the block returns.
    fun work(block: suspend () -> String) = scope.launch { message.value = ctx.getString(R.string.more_backup_working); message.value = block() }

    // Read at composition, so the click lambdas below act on the selection as it was when they
    // were built.
    @Suppress("UNCHECKED_CAST") val chosen = sections.value as Set<Section>
    pageHeader(c.str(R.string.more_backup), c.str(R.string.more_backup_detail_subtitle), (status.value as BackupStatus).path ?: data.backupDir.path, false, c, 0)
    Ui.row(c, null)
    // Pressing a section removes it if it is chosen and adds it otherwise.
    Section.entries.forEach { s -> button(c, c.str(SECTION_LABELS[s.ordinal]), { sections.value = if (s in chosen) chosen - s else chosen + s }, selected = s in chosen) }
    Ui.close(c)
    TextFields.textField(exportPassword.value as String, { exportPassword.value = it }, c.str(R.string.more_backup_export_password), null, null, 0, true, null, null, 0f, c, 0, 0)
    button(c, c.str(R.string.more_backup_export), {
        work {
            // An empty password becomes null. Success shows the exported text with the result,
            // failure goes through failure, and the status is re-read in both cases.
            manager.export(chosen, null, (exportPassword.value as String).ifEmpty { null }, data.backupDir)
                .fold({ ctx.getString(R.string.more_backup_exported, it) }, ::failure).also { status.value = BackupStatus.read(data.prefs) }
        }
    }, enabled = chosen.isNotEmpty())
    c.startReplaceGroup(5)
    backupPage(status.value as BackupStatus, c, 0)
    c.endReplaceGroup()
    val browsing = c.state(false)
    // Shows the chosen file's name once a path is set, otherwise the plain prompt.
    button(c, (file.value as String).ifEmpty { null }?.let { c.str(R.string.more_backup_file_chosen, File(it).name) } ?: c.str(R.string.more_backup_file), { browsing.value = true })
    c.startReplaceGroup(6)
    // Picking a file stores its path and closes the browser. Dismissing only closes it.
    if (browsing.value == true) FileBrowser.show(c.str(R.string.more_backup_file), BrowseMode.FILE, { f -> file.value = (f as File).path; browsing.value = false },
        { browsing.value = false }, FileTypes.BACKUP_EXTENSIONS, c, 0, 0)
    c.endReplaceGroup()
    c.startReplaceGroup(4)
    // The password field appears only after the import has asked for a password.
    if (asked.value == true) TextFields.textField(password.value as String, { password.value = it }, c.str(R.string.more_backup_password), null, null, 0, true, null, null, 0f, c, 0, 0)
    c.endReplaceGroup()
    button(c, c.str(R.string.more_backup_import), {
        work {
            val f = File(file.value as String)
            val pw = password.value as String
            val plan = manager.inspect(f, pw)
            // Asks for a password just once. If inspect reports a wrong password, or the backup is
            // encrypted and no password was typed, the import stops here with a prompt. Example:
            // an encrypted file with an empty password sets asked and shows password-needed, and
            // the next press goes on to import.
            if (asked.value != true && (plan.exceptionOrNull()?.message == "backup_wrong_password" || plan.getOrNull()?.hasCrypto == true && pw.isEmpty())) {
                asked.value = true
                ctx.getString(R.string.more_backup_password_needed)
            } else plan.mapCatching { manager.import(f, pw, it.sections).getOrThrow() }.fold({ it.describe(ctx.resources) }, ::failure)
        }
    })
    // Before any action the message is null, and that null is what this line receives.
    c.line(message.value as String?)
}
