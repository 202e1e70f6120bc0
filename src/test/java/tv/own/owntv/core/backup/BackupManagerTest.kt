/*
 * Fills the database and settings as one device, exports a backup, then checks the file's JSON and
 * what a fresh install makes of it. The fresh install is built by the same device helper with
 * other ids and reworked profile names, so every expected import row is an old row with its
 * profile, source and item ids remapped. The second test exports chosen sections for one profile
 * and checks which keys and entries the JSON keeps.
 */
package tv.own.owntv.core.backup

import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.own.owntv.OwnTVApp
import tv.own.owntv.core.backup.BackupManager.Section
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.model.MediaType.LIVE
import tv.own.owntv.core.model.MediaType.MOVIE
import tv.own.owntv.startApp
import unnamed.*

@RunWith(RobolectricTestRunner::class)
class BackupManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("settings", 0)
    // Reads a backup file back to its JSON, given the export's password when the file is
    // encrypted.
    private fun json(file: File, password: String = "") = BackupReader.read(file, password).json
    private val all = Section.entries.toSet()

    /** Profiles; sources and their items, with ids starting after `shift` so a second device numbers them differently. */
    private fun device(profiles: List<String>, shift: Long) {
        profiles.forEach { sql("INSERT INTO profiles (name) VALUES (?)", it) }
        // Shift 0 gives sources 1 and 2, channels 1 to 3, movie 5 and category 5. Shift 1 gives
        // sources 2 and 3, channels 11 to 13, movie 15 and category 25. An odd shift also ends the
        // panel URL with a slash, yet the import still maps the old panel onto it.
        sql("INSERT INTO sources (id, type, name, url, username, password) VALUES (?, 'XTREAM', 'Panel', ?, 'demo', 'secret')", shift + 1, "http://panel.test" + "/".repeat(shift.toInt() % 2))
        sql("INSERT INTO sources (id, type, name, url) VALUES (?, 'M3U', 'List', 'http://files.test/list.m3u')", shift + 2)
        listOf("101" to 1, "102" to 1, "m1" to 2).forEachIndexed { i, (remote, src) ->
            sql("INSERT INTO channels (id, sourceId, remoteId, name) VALUES (?, ?, ?, ?)", shift * 10 + i + 1, shift + src, remote, remote)
        }
        sql("INSERT INTO movies (id, sourceId, remoteId, name) VALUES (?, ?, '900', 'Film')", shift * 10 + 5, shift + 1)
        sql("INSERT INTO categories (id, sourceId, remoteId, mediaType, name) VALUES (?, ?, '7', 'MOVIE', 'Drama')", shift * 20 + 5, shift + 1)
    }

    private fun fill() = runBlocking {
        device(listOf("Anna", "Ben", "Carl"), 0)
        // Links profile 1 to source 1, profile 2 to sources 1 and 2, and profile 3 to source 2.
        listOf(1 to 1, 2 to 1, 2 to 2, 3 to 2).forEach { (p, s) -> sql("INSERT INTO profile_sources VALUES (?, ?)", p, s) }
        get<FavoriteDao>().add(1, 1, LIVE, 10)
        get<FavoriteDao>().add(1, 5, MOVIE, 11)
        get<FavoriteDao>().add(2, 3, LIVE, 12)
        get<HistoryDao>().record(1, 2, LIVE, 20)
        get<HistoryDao>().record(2, 1, LIVE, 21)
        (get<ProgressDao>() as ProgressDaoImpl).save(1, 5, MOVIE, 500, 900, 30)
        get<ContentOrderDao>().setOrder(1, LIVE, "cat:1:10", listOf(2L, 1L))
        get<ContentOrderDao>().setOrder(1, MOVIE, "categories", listOf(5L))
        get<CustomCategoryDao>().setMembers(2, LIVE, "Kids", listOf(3L))
        // On import, the second and third values move like profile and source ids (1 to 2, 2 to
        // 3). The row of profile 3, which has no namesake on the second device, is not imported.
        sql("INSERT INTO tombstones VALUES ('fav', 1, 1, 'LIVE:103', 40), ('his', 1, 2, 'LIVE:m1', 41), ('order', 1, 1, 'x', 42), ('fav', 3, 2, 'y', 43)")
        sql("INSERT INTO playback_prefs VALUES (1, '1:101', 'FIT', 0.5, 100)")
        get<CustomizationStore>().put("cust_1_hidden", "101")
        get<CustomizationStore>().put("cust_2_hidden", "m1")
        // Ordinary settings, two secret ones that a plain export leaves out, two id-keyed maps and
        // three compat entries.
        prefs.edit().putString("sort_mode_LIVE", "ALPHA").putString("tmdb_api_key", "TMDB-KEY").putString("proxy_password", "PROXY-PW")
            .putString("tmdb_base_url", "http://tmdb.test")
            .putString("playlist_auto_refresh", """{"1":6,"2":12}""").putString("home_configs", """{"1":"a","2":"b"}""")
            .putStringSet("compat_vod_mpv", setOf("1:900", "2:777", "1:http://u:p@host/x")).commit()
    }

    @Test
    fun exportWritesTheBackupAndAFreshAppImportsItOntoMatchingProfilesAndSources() = runBlocking {
        fill()
        val manager = get<BackupManager>()
        val plainDir = File(app.filesDir, "plain")
        // The export returns the written path and records that path, the file size and the
        // encryption flag in the settings.
        val plain = File(manager.export(all, null, null, plainDir).getOrThrow())
        assertEquals(File(plainDir, "owntv-backup.own"), plain)
        assertEquals(listOf(plain.absolutePath, plain.length().toString(), "false"),
            listOf(prefs.getString("last_export_path", null), prefs.getLong("last_export_size", 0).toString(), prefs.getBoolean("last_export_encrypted", true).toString()))
        listOf("secret", "TMDB-KEY", "PROXY-PW").forEach { assertFalse(it in json(plain).toString()) }
        assertEquals(BackupPlan(all, false, false), manager.inspect(plain, "").getOrThrow())

        val encrypted = File(manager.export(all, null, "pw", File(app.filesDir, "enc")).getOrThrow())
        assertTrue(prefs.getBoolean("last_export_encrypted", false))
        val sealed = json(encrypted, "pw")
        listOf("secret", "TMDB-KEY", "PROXY-PW").forEach { assertFalse(it in sealed.toString()) }
        // With a password, the secrets are kept sealed under *_enc keys instead of being left out.
        assertTrue(sealed.getJSONArray("sources").getJSONObject(0).has("password_enc") && sealed.getJSONObject("settings").has("tmdb_key_enc"))
        assertEquals(BackupPlan(all, true, true), manager.inspect(encrypted, "pw").getOrThrow())
        assertEquals("backup_wrong_password", manager.inspect(encrypted, "nope").exceptionOrNull()?.message)

        // A fresh install: new database and settings, the same profile names (one missing) and sources under other ids.
        get<OwnTVDatabase>().sqlite.close()
        // Closing and deleting the database and clearing the settings before startApp gives a new
        // install. The helper then uses shift 1, and the new profile names match the old ones once
        // trimmed and compared ignoring case, with one old name missing.
        app.deleteDatabase("owntv.db")
        prefs.edit().clear().commit()
        startApp(app as OwnTVApp)
        device(listOf("Zed", " anna ", "BEN"), 1)
        // A wrong password fails the import with the same message as inspect.
        assertEquals("backup_wrong_password", get<BackupManager>().import(encrypted, "nope", all).exceptionOrNull()?.message)
        val result = get<BackupManager>().import(encrypted, "pw", all).getOrThrow()
        assertEquals(ImportResult(1, 0, 3, 2, 1, 4, 4, true, 3), result)
        assertEquals(listOf("ALPHA", "http://tmdb.test", "TMDB-KEY", "PROXY-PW"),
            listOf("sort_mode_LIVE", "tmdb_base_url", "tmdb_api_key", "proxy_password").map { prefs.getString(it, null) })
        // Old profile 1 becomes 2 and 2 becomes 3; channel 1 becomes 11, channel 3 becomes 13 and
        // movie 5 becomes 15.
        assertEquals(listOf("2,11,LIVE,10", "2,15,MOVIE,11", "3,13,LIVE,12"), rows("SELECT * FROM favorites ORDER BY profileId, itemId"))
        assertEquals(listOf("2,12,LIVE,20", "3,11,LIVE,21"), rows("SELECT * FROM watch_history ORDER BY profileId"))
        assertEquals(listOf("2,15,MOVIE,500,900,30"), rows("SELECT * FROM progress"))
        // Source ids inside context keys move too, so cat:1:10 becomes cat:2:10. The saved order
        // 2, 1 puts item 12 at position 0 and 11 at position 1. The categories context holds
        // category ids, so 5 becomes 25, not 15.
        assertEquals(listOf("2,11,LIVE,cat:2:10,1", "2,12,LIVE,cat:2:10,0", "2,25,MOVIE,categories,0"), rows("SELECT * FROM content_order ORDER BY itemId"))
        assertEquals(listOf("3,13,LIVE,Kids,0"), rows("SELECT * FROM custom_category_members"))
        assertEquals(listOf("fav,2,2,LIVE:103,40", "his,2,3,LIVE:m1,41", "order,2,2,x,42"), rows("SELECT * FROM tombstones ORDER BY deletedAt"))
        assertEquals(listOf("2,1:101,FIT,0.5,100"), rows("SELECT * FROM playback_prefs"))
    }

    @Test
    fun exportKeepsOnlyTheChosenProfilesTheirSourcesAndKindsAndABlankPasswordIsNone() = runBlocking {
        fill()
        // Four sections, profile 1 only and a password of blanks, which counts as none: the file
        // is a plain container and is recorded as unencrypted.
        val file = File(get<BackupManager>().export(setOf(Section.SOURCES, Section.CUSTOMIZE, Section.SETTINGS, Section.FAVORITES), setOf(1L), "  ",
            File(app.filesDir, "one")).getOrThrow())
        assertEquals(BackupContainer.Kind.CONTAINER, BackupFiles.detectKind(file))
        assertFalse(prefs.getBoolean("last_export_encrypted", true))
        val root = json(file)
        fun ids(key: String, id: String) = root.getJSONArray(key).let { a -> (0 until a.length()).map { a.getJSONObject(it).get(id).toString() } }
        assertEquals(listOf("1"), ids("profiles", "id"))
        // Only source 1 is kept, the one source linked to profile 1.
        assertEquals(listOf("1"), ids("sources", "id"))
        assertEquals(listOf("fav:1", "fav:1"), root.getJSONArray("userData").let { a -> (0 until a.length()).map { "${a.getJSONObject(it).get("kind")}:${a.getJSONObject(it).get("p")}" } })
        // Of the four tombstones, only profile 1's fav and his rows remain.
        assertEquals(listOf("fav", "his"), ids("tombstones", "kind"))
        assertEquals("""{"cust_1_hidden":"101"}""", root.getJSONObject("customizations").toString())
        assertEquals(JSONObject("""{"1":6}""").toString(), root.getJSONObject("playlistAutoRefresh").toString())
        assertEquals("""{"1":"a"}""", root.getJSONObject("homeConfigs").toString())
        // Of the three compat entries, only 1:900 remains.
        assertEquals("""["1:900"]""", root.getJSONObject("compatMode").getJSONArray("vodMpvUrls").toString())
        assertFalse(root.has("customizePins") || root.has("openSubtitles") || root.has("crypto"))
        // A JSON file without a backup's content is rejected as invalid.
        assertEquals("backup_invalid", get<BackupManager>().inspect(File(app.filesDir, "x").apply { writeText("{}") }, "").exceptionOrNull()?.message)
    }
}
