/*
 * Tests the More screen under Robolectric: its menu rows and counts, the detail panel of the
 * focused row, and the Favorites, History, Settings and About pages. It also covers
 * password-protected backup export and import, and the local sync folder. fill() writes profiles,
 * a source, catalogue rows, favourites and history with raw SQL before the activity starts.
 * openMore() then launches MainActivity, keeps the UiHost and opens More; waitFor and shows need
 * host set, so they may only be called after openMore.
 */
package tv.own.owntv.features.more

import android.os.Environment
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.own.owntv.MainActivity
import tv.own.owntv.core.backup.BackupManager
import tv.own.owntv.core.backup.BackupManager.Section
import tv.own.owntv.player.PlaybackErrorLog
import tv.own.owntv.player.`PlaybackErrorLog$Kind`
import unnamed.UiHost
import unnamed.await
import unnamed.get
import unnamed.sql

@RunWith(RobolectricTestRunner::class)
class MoreScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set only by openMore; using it earlier throws, because it is lateinit.
     */
    private lateinit var host: UiHost

    private fun waitFor(text: String) = host.await(text)

    /** Two profiles; the first has favourites (2 live, 1 movie) and history (1 live, 1 series); the second one favourite. */
    private fun fill() {
        sql("INSERT INTO profiles (name) VALUES ('Anna'), ('Ben')")
        sql("INSERT INTO sources (id, type, name, url) VALUES (1, 'XTREAM', 'Panel', 'http://panel.test')")
        sql("INSERT INTO channels (id, sourceId, remoteId, name) VALUES (1, 1, '101', 'News One'), (2, 1, '102', 'Sport Two')")
        sql("INSERT INTO movies (id, sourceId, remoteId, name) VALUES (1, 1, '900', 'Film')")
        sql("INSERT INTO series (id, sourceId, remoteId, name) VALUES (1, 1, '700', 'Show')")
        // The values are positional, so they depend on the column order of favorites; the first
        // value is the profile, so profile 1 has three favourites and profile 2 has one.
        sql("INSERT INTO favorites VALUES (1, 1, 'LIVE', 10), (1, 2, 'LIVE', 11), (1, 1, 'MOVIE', 12), (2, 1, 'SERIES', 13)")
        sql("INSERT INTO watch_history VALUES (1, 2, 'LIVE', 20), (1, 1, 'SERIES', 21)")
    }

    /**
     * The whole screen dump is the failure message, so a failed check shows what was on screen.
     */
    private fun shows(check: (String) -> Boolean) = host.dump().let { assertTrue(it, check(it)) }

    private fun openMore() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        host = UiHost.current!!
        host.click("More")
    }

    @Test
    fun moreShowsTheRowsWithCountsTheDetailOfTheFocusedRowAndTheirPages() {
        fill()
        get<PlaybackErrorLog>().append(`PlaybackErrorLog$Kind`.ERROR, "HTTP 509 on News One")
        openMore()
        // 3 is profile 1's favourites (2 live + 1 movie); the Error log count 1 comes from the
        // entry appended above; Settings counts both profiles.
        val menu = waitFor("[Favorites Saved channels, movies and series 3]")
        listOf("[Settings Profiles, customizing and metadata 2]", "[History Recently watched 2]", "[Error log Playback problems 1]",
            "[About Version and app info 5.0.0]", "Settings   2 profiles").forEach { assertTrue(it, it in menu) }
        // Two steps down put focus on Favorites, whose detail lists counts by type and then the
        // favourite movie, Film.
        host.key("down")
        host.key("down")
        shows { it.contains("> *[Favorites") && it.contains("Favorites   3\nWhat you marked as favorite, by type\nLive 2 · Movies 1 · Series 0\nFilm\n") }
        // Four more steps down reach Error log; its detail shows the kind, then a time matched by
        // ".*", then the message.
        repeat(4) { host.key("down") }
        shows { it.contains(Regex("Error log   1\nErrors and events logged during playback\nERROR · .* · HTTP 509 on News One\n")) }

        host.click("Favorites")
        // Sport Two, whose row's last value is 11, comes before News One with 10.
        assertTrue(waitFor("*[Live (2)]   [Movies (1)]   [Series (0)]").endsWith("[Series (0)]\nSport Two\nNews One\n"))
        host.click("Movies (1)")
        shows { it.endsWith("*[Movies (1)]   [Series (0)]\nFilm\n") }
        host.back()
        shows { it.contains("[Error log") }
        host.click("History")
        // Profile 1's history has one series entry (series 1, Show), so that tab reads Series (1).
        host.click("Series (1)")
        shows { it.endsWith("[Live (1)]   [Movies (0)]   > *[Series (1)]\nShow\n") }
        host.back()

        host.click("Settings")
        host.click("Metadata")
        shows { it.contains("Metadata (TMDB)") }
        host.back()
        host.click("Customize")
        shows { it.contains("Customize\nChoose what each list shows") }
        host.back()
        shows { it.contains("[Customize]\nSort, hide, rename and lock channels and titles\n[Metadata]") }
        host.back()
        host.click("About")
        shows { it.startsWith("+-- dialog --\n| Version 5.0.0\n| An IPTV player for Android TV.\n| [Close]\n") }
    }

    @Test
    fun backupExportsTheChosenSectionsWithAPasswordAndShowsTheRecordedExport() {
        fill()
        openMore()
        host.click("Backup")
        // Clicking History turns that section off, so the inspected plan has FAVORITES but not
        // HISTORY.
        host.click("History")
        host.type("Export password", "pw")
        host.click("Export")
        // The export is expected at backups/owntv-backup.own under the app's external files
        // directory.
        val file = File(app.getExternalFilesDir(null), "backups/owntv-backup.own")
        val screen = waitFor("Exported to ${file.path}")
        assertTrue(screen, Regex("Last export: .* · encrypted\n${file.path}\n").containsMatchIn(screen))
        val plan = runBlocking { get<BackupManager>().inspect(file, "pw").getOrThrow() }
        // inspect opens the file with "pw", so the check also proves the password is the one
        // typed.
        assertEquals(listOf(true, false, true), listOf(plan.encrypted, Section.HISTORY in plan.sections, Section.FAVORITES in plan.sections))
    }

    @Test
    fun backupImportAsksForThePasswordRefusesAWrongOneAndShowsTheCounts() {
        fill()
        // Exports every section with "pw"; favourites are deleted after the export, so the import
        // has to bring them back.
        runBlocking { get<BackupManager>().export(Section.entries.toSet(), null, "pw", Environment.getExternalStorageDirectory()).getOrThrow() }
        sql("DELETE FROM favorites")
        openMore()
        host.click("Backup")
        host.click("Choose the backup file")
        waitFor("[owntv-backup.own]")
        host.click("owntv-backup.own")
        waitFor("[Backup file: owntv-backup.own]")
        host.click("Import")
        waitFor("This backup is encrypted")
        host.type("Backup password", "nope")
        host.click("Import")
        waitFor("Wrong password.")
        host.type("Backup password", "pw")
        host.click("Import")
        // 4 favourites covers both profiles' rows and 2 is all of the history; afterwards the menu
        // shows profile 1's 3 again.
        waitFor("Imported 4 favorites, 2 history entries")
        host.back()
        waitFor("[Favorites Saved channels, movies and series 3]")
    }

    @Test
    fun localSyncShowsItsFolderAndWhatItHolds() {
        // One file in the sync folder gives "Files: 1"; its content is not a real backup, only a
        // file to count.
        val dir = File(app.getExternalFilesDir(null), "sync").apply { mkdirs() }
        File(dir, "owntv-backup.own").writeText("x")
        sql("INSERT INTO profiles (name) VALUES ('Anna')")
        openMore()
        host.click("Local sync")
        assertTrue(Regex("Local sync   ${dir.path}\n.*\nFolder: ${dir.path}\nFiles: 1, last change .*\n$").containsMatchIn(host.dump()))
    }
}
