package tv.own.owntv.features.setup

import android.os.Environment
import android.os.Looper
import java.io.File
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.own.owntv.MainActivity
import tv.own.owntv.core.backup.BackupManager
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.model.SourceType
import tv.own.owntv.stubs.StandInServers
import unnamed.*

@RunWith(RobolectricTestRunner::class)
class SetupWizardTest {
    // A getter, so each read fetches the "settings" preferences again; private mode 0.
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0)
    private lateinit var host: UiHost
    // Only tests that need the panel or file servers start them; stop closes them when present.
    private var servers: StandInServers? = null

    @After
    fun stop() {
        servers?.close()
    }

    private fun start() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        host = UiHost.current!!
    }

    private fun screen(vararg texts: String) = host.await(*texts)
    // Polls until the text is gone from the screen.
    private fun gone(text: String) = host.until("no $text") { text !in it }
    // Each label must be clickable, and the main looper is drained after each one, so work posted
    // by one click finishes before the next label is looked for.
    private fun click(vararg labels: String) = labels.forEach { assertTrue(it, host.click(it)); shadowOf(Looper.getMainLooper()).idle() }
    private fun back() = assertTrue(host.back()).also { shadowOf(Looper.getMainLooper()).idle() }

    /** A backup of this database (a profile, and the given sources with favourites of their first channels) in [dir]; then the rows go. */
    private fun backupOf(dir: File, vararg sources: SourceDraft, password: String? = null) = runBlocking {
        // backupOf creates one profile, saves and imports each source, and favourites the
        // lowest-id channel, if any. It exports every section into dir, with the password if one
        // is given. It then deletes the profile, source, channel and category rows and clears the
        // preferences, so the app starts as on a new install and shows the wizard.
        val profile = get<ProfileDao>().insert("Anna")
        for (s in sources) get<SourceRepository>().saveAndImport(s, profile)
        for (channel in rows("SELECT id FROM channels ORDER BY id LIMIT 1")) get<FavoriteDao>().add(profile, channel.toLong(), MediaType.LIVE, 1)
        val file = File(get<BackupManager>().export(BackupManager.Section.entries.toSet(), null, password, dir).getOrThrow())
        for (table in listOf("profiles", "sources", "channels", "categories")) sql("DELETE FROM $table")
        prefs.edit().clear().commit()
        file
    }

    // Reading responseCode sends the request; a refused connection throws ConnectException, which
    // the listener test relies on.
    private fun post(url: String, body: ByteArray): Int = (URL(url).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.use { it.write(body) }
        responseCode
    }

    @Test
    fun wizardWalksItsStepsSavesTheScaleCreatesTheProfileAndOpensTheShell() {
        // This source exists before the wizard runs, so "Use existing sources" has something to
        // list.
        runBlocking { get<SourceRepository>().save(SourceDraft(type = SourceType.M3U, name = "News TV", url = "http://127.0.0.1:9/list.m3u")) }
        start()
        screen("Welcome")
        click("Get started")
        screen("Display size", "100%")
        // Each click lowers the scale by 5 and saves it at once: 100 goes to 95.
        click("−")
        screen("95%")
        assertEquals(95, prefs.getInt("ui_scale", 0))
        // From 95, two clicks reach 85; the third asks to confirm going lower, and leaving with
        // back keeps 85.
        click("−", "−", "−")
        screen("85%", "Use a small display size?")
        back()
        gone("Use a small")
        assertEquals(85, prefs.getInt("ui_scale", 0))
        // Clicking again and confirming goes to 80.
        click("−", "Use this size")
        screen("80%")
        assertEquals(80, prefs.getInt("ui_scale", 0))
        // Back from the display size step returns to Welcome, and the later steps resume from
        // there.
        back()
        screen("Welcome")
        click("Get started", "Continue")
        screen("Before you start")
        click("Back")
        screen("Display size")
        click("Continue", "I understand")
        screen("How would you like to start?")
        back()
        screen("Before you start")
        click("I understand", "Add a source")
        screen("Create your profile")
        back()
        screen("How would you like to start?")
        click("Add a source")
        host.type("Profile name", "Anna")
        click("Create")
        screen("Add content", "Use existing sources")
        // The profile row is written in the background, so this polls for it.
        await("the profile") { rows("SELECT name FROM profiles") == listOf("Anna") }
        click("Use existing sources")
        // The list starts with no source chosen, so its button reads 0 and is disabled.
        screen("Choose the sources this profile uses.", "News TV", "[Use 0 sources] (disabled)")
        back()
        screen("Add content")
        click("Add a source")
        screen("On this TV")
        back()
        screen("Add content")
        click("Finish later")
        screen("[Movies]")
    }

    @Test
    fun encryptedBackupPickedInTheFileBrowserIsRestoredWithItsSourcesImportedAndShowsWhatItRestored() {
        servers = StandInServers(File("stubs/host/data"), 0, 0, 0)
        val dir = File(Environment.getExternalStorageDirectory(), "backups").apply { mkdirs() }
        backupOf(dir, SourceDraft(type = SourceType.XTREAM, name = "Panel", url = StandInServers.url(servers!!.panel), username = "demo", password = "demo123"),
            password = "pw")
        // A non-backup file in the same folder; the browser must not list it.
        File(dir, "notes.txt").writeText("not a backup")
        start()
        click("Get started", "Continue", "I understand", "Restore a backup", "From a file")
        screen("Choose a backup file")
        click("backups/")
        val files = screen("owntv-backup.own")
        assertFalse(files, "notes.txt" in files)
        click("owntv-backup.own")
        screen("Restore this backup?", "Password: []")
        host.type("Password", "pw")
        click("Restore")
        // backupOf favourited the panel's first channel and wrote no history, giving 1 and 0.
        screen("Imported 1 favorites, 0 history entries", "items imported")
        click("Done")
        screen("[Movies]")
        assertEquals(listOf("Anna"), rows("SELECT name FROM profiles"))
        // The source's password comes back from the encrypted backup.
        assertEquals(listOf("Panel,demo123"), rows("SELECT name, password FROM sources"))
        // The join shows that the restored favourite points at a channel present after the source
        // was imported again.
        assertEquals(listOf("1"), rows("SELECT count(*) FROM favorites f JOIN channels c ON c.id = f.itemId"))
    }

    @Test
    fun phoneSendsASourceAndABackupToTheListenerWhichStopsWhenLeft() {
        // Without servers the list of sources is empty, so the backup has no favourite, and no
        // password is set.
        val backup = backupOf(RuntimeEnvironment.getApplication().cacheDir)
        start()
        click("Get started", "Continue", "I understand", "Add a source", "Create", "Add a source", "From a phone")
        // The listener's port is read from the screen.
        val address = Regex("http://127\\.0\\.0\\.1:\\d+/").find(screen("Send a source from your phone", "http://"))!!.value
        // A form-encoded body gets 400; only JSON is taken, and it fills the add-source form.
        assertEquals(400, post(address + "source", "type=M3U&name=x".toByteArray()))
        assertEquals(200, post(address + "source", """{"type":"M3U","name":"Phone list","url":"http://example.test/list.m3u"}""".toByteArray()))
        screen("*[M3U]", "Name: [Phone list]", "Playlist URL or file: [http://example.test/list.m3u]")
        click("Back")
        screen("On this TV")
        // After the screen is left the listener must refuse connections; any answer fails the
        // test.
        try {
            post(address + "source", "{}".toByteArray())
            throw AssertionError("the listener still answers")
        } catch (e: ConnectException) {
        }
        click("Back", "Restore a backup", "From a phone")
        val backupAddress = Regex("http://127\\.0\\.0\\.1:\\d+/").find(screen("Send a backup from your phone", "http://"))!!.value
        assertEquals(200, post(backupAddress + "backup", backup.readBytes()))
        screen("Imported 0 favorites")
        click("Done")
        screen("[Movies]")
        // Anna is the restored profile; Me is the one the wizard made when Create was clicked
        // without a typed name.
        assertEquals(listOf("Anna", "Me"), rows("SELECT name FROM profiles ORDER BY name"))
    }

    @Test
    fun failedImportsAndUnreadableBackupsGoBackWhereTheyCameFromAndAMissingGuideIsAskedAbout() {
        servers = StandInServers(File("stubs/host/data"), 0, 0, 0)
        val files = StandInServers.url(servers!!.files)
        runBlocking {
            get<SourceRepository>().save(SourceDraft(type = SourceType.M3U, name = "Gone", url = "http://127.0.0.1:9/list.m3u"))
            get<SourceRepository>().save(SourceDraft(type = SourceType.M3U, name = "List", url = "$files/playlist.m3u", epgUrl = "$files/missing.xml"))
        }
        File(Environment.getExternalStorageDirectory(), "broken.own").writeText("not a backup")
        start()
        // The Gone source fails to import and Retry fails again; Back returns to the source list.
        click("Get started", "Continue", "I understand", "Add a source", "Create", "Use existing sources", "Gone", "Use 1 source")
        screen("Import failed")
        click("Retry")
        screen("Import failed")
        click("Back")
        screen("Choose the sources this profile uses.")
        back()
        // broken.own is plain text, so it is reported as not a backup and Back returns to the
        // wizard.
        click("Restore a backup", "From a file", "broken.own")
        screen("The backup could not be read", "This file is not a backup.")
        click("Back")
        click("Use existing sources", "List M3U", "Use 1 source")
        // The List source's guide URL points at missing.xml, so the guide fails although the
        // channels import; Load now then reports 0 programmes.
        screen("Import finished", "The TV guide of 1 source(s) did not load.")
        click("Load now")
        screen("TV guide loaded: 0 programmes")
        click("Finish setup")
        screen("[Movies]")
    }

    /** The add-source form of a new profile's wizard, with the stand-in servers running; gives the panel's URL. */
    private fun form(): String {
        // The servers start before the activity, and the panel URL is returned for the Server URL
        // field.
        servers = StandInServers(File("stubs/host/data"), 0, 0, 0)
        start()
        click("Get started", "Continue", "I understand", "Add a source", "Create", "Add a source", "On this TV")
        return StandInServers.url(servers!!.panel)
    }

    /** Saves; the import runs (showing its [progress], where it lasts long enough to see), then it is done and the shell opens. */
    private fun saveAndImport(progress: Boolean = false) {
        click("Save and import")
        // With progress set, a progress line must appear; otherwise "Import finished" alone also
        // ends the wait.
        host.until("progress") { Regex("(LIVE|MOVIE|SERIES|episodes|guide): \\d+ items").containsMatchIn(it) || !progress && "Import finished" in it }
        screen("Import finished")
        click("Done")
        screen("[Movies]")
    }

    @Test
    fun xtreamTestShowsTheAccountOrTheFailureAndSaveImportsTheCatalogueForTheShell() {
        val panel = form()
        host.type("Username", "demo")
        host.type("Password", "nope")
        // Both buttons stay disabled while Server URL is empty.
        screen("[Test connection] (disabled)", "[Save and import] (disabled)")
        host.type("Server URL", panel)
        click("Test connection")
        // The wrong password fails both the test and the import; Back returns to the form with its
        // fields.
        screen("Connection failed: Wrong username or password")
        click("Save and import")
        screen("Import failed", "Wrong username or password")
        click("Back")
        listOf("Server URL" to panel, "Username" to "demo", "Password" to "demo123").forEach { (field, text) -> host.type(field, text) }
        click("Test connection")
        screen("Account Active · expires 2030-01-01 · 0 of 2 connections in use", "[Prefer HLS streams The server plays HLS Off]")
        click("Refresh the playlist", "Every few hours", "Every 3 hours", "Series and their")
        saveAndImport(true)
        screen("The Long Road", "Quiet Harbour")
        // Series were left for later: they are imported when their tab first opens.
        assertEquals(listOf("0"), rows("SELECT COUNT(*) FROM series"))
        click("Series")
        screen("Harbour Lights")
        val id = rows("SELECT id FROM sources WHERE password = 'demo123'").single()
        // playlist_auto_refresh is a JSON object keyed by source id; this source's entry must be
        // manual mode every 3 hours.
        assertEquals("{\"mode\":\"MANUAL\",\"hours\":3}", JSONObject(prefs.getString("playlist_auto_refresh", null)!!).getJSONObject(id).toString())
    }

    @Test
    fun aPlaylistPickedOrTypedImportsItsChannels() {
        form()
        File(Environment.getExternalStorageDirectory(), "tv.m3u").writeText("#EXTM3U")
        // tv.txt must not be offered by the playlist browser.
        File(Environment.getExternalStorageDirectory(), "tv.txt").writeText("")
        click("M3U")
        screen("[Save and import] (disabled)")
        click("Choose a file")
        assertFalse("tv.txt" in screen("Choose a playlist file", "tv.m3u"))
        click("tv.m3u")
        // The picked file's name minus its extension becomes the source name; guide loading stays
        // disabled for a picked file.
        screen("Name: [tv]", "[File: tv.m3u]", "[Load the TV guide] (disabled)")
        // Typing a URL replaces the picked file and enables the guide button.
        host.type("Playlist URL or file", StandInServers.url(servers!!.files) + "/playlist.m3u")
        click("Load the TV guide")
        screen("TV guide: 45 programmes for 5 channels")
        click("OK")
        gone("TV guide:")
        saveAndImport()
        assertEquals(listOf("Daily News", "World Report", "Sports Live", "Cartoon Club", "The Long Road"), rows("SELECT name FROM channels ORDER BY number"))
    }

    @Test
    fun aPortalWithAValidMacImportsItsLiveChannels() {
        form()
        click("Portal")
        host.type("Portal URL", StandInServers.url(servers!!.portal) + "/portal.php")
        // A partial MAC is refused; the full lower-case one is stored upper-case.
        host.type("MAC address", "00:1A:79")
        screen("That is not a MAC address.", "[Save and import] (disabled)", "[Movies Movies on demand ‹ Off ›]")
        host.type("MAC address", "00:1a:79:00:00:01")
        click("Hide new categories")
        screen("stay hidden On]")
        saveAndImport()
        assertEquals(listOf("00:1A:79:00:00:01"), rows("SELECT mac FROM sources"))
        // hide_new_categories is JSON keyed by profile id.
        assertEquals("{\"${rows("SELECT id FROM profiles").single()}\":true}", prefs.getString("hide_new_categories", null))
        assertEquals(5, rows("SELECT name FROM channels").size)
    }
}
