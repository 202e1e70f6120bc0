/*
 * Drives the metadata settings screen under Robolectric. open builds MainActivity, points the TMDB
 * base URL at the server started from stub data, composes the screen inside the app's palette and
 * typography, then idles the main looper. The tests read rows and dialogs as text, press and type
 * into them, and wait for results. They cover the language picker, saving, checking and clearing
 * an API key, quota and refusal messages, a self-hosted URL, the phone setup listener and the rows
 * hidden in provider-only mode.
 */
package unnamed

import android.os.Looper
import java.io.File
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.own.owntv.AppRoot
import tv.own.owntv.MainActivity
import tv.own.owntv.core.metadata.MetadataConfig
import tv.own.owntv.core.settings.SettingsRepository
import tv.own.owntv.stubs.TmdbServer

@RunWith(RobolectricTestRunner::class)
class MetadataSettingsTest {
    private var server = TmdbServer(File("stubs/host/data"), 0)
    /**
     * Counts calls of the back callback passed to the screen.
     */
    private var backs = 0

    @After
    fun stop() = server.close()

    private val settings get() = Koin.scope().get(SettingsRepository::class, null) as SettingsRepository

    /** The metadata screen as the settings list opens it, in the app's theme, with the TMDB server setting on the stand-in. */
    private fun open(): UiHost {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Set before the screen is composed, so its checks go to this server.
        settings.setText(MetadataConfig.BASE_URL, server.url())
        return UiHost.setContent(activity) { c, _ ->
            Ui.provide(c as p12, arrayOf(PaletteLocals.LOCAL, TypographyLocals.LOCAL), arrayOf(AppRoot.PALETTE, AppRoot.TYPOGRAPHY)) { _, _ ->
                MetadataSettingsKt.MetadataSettings({ backs++ }, BaseModifier, c, 0)
            }
        }.also { idle() }
    }

    /**
     * Five rounds of running the main looper's queued tasks, with short sleeps between them, so
     * results posted to the main thread in the meantime are processed too.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
    /**
     * Fails with the text as message when nothing matched, then lets the screen settle.
     */
    private fun UiHost.press(text: String) = assertTrue(text, click(text)).also { idle() }
    private fun UiHost.enter(field: String, text: String) = assertTrue(field, type(field, text)).also { idle() }

    /**
     * Keeps the lines between the dialog header and its bottom border, drops the empty line left
     * by the trailing newline, and strips each line's border prefix.
     */
    private fun dialog(host: UiHost) = host.dump().substringAfter("+-- dialog --\n").substringBefore("+----").lines().dropLast(1).map { it.removePrefix("| ") }

    @Test
    fun languageIsPickedAndKeptKeyIsSavedCheckedAndClearedTierAndQuotaShow() {
        var host = open()
        assertEquals("""
            [Back]   Metadata (TMDB)
            Posters, overviews and ratings of movies and series can come from TMDB.
            Metadata service
            Default service
            Requests go through the shared service.
            The default service is shared: each device has a small request quota.
            Source
            > [Metadata source Where movie and series details come from Provider, completed by TMDB]
            [Metadata language Language of titles and overviews from TMDB Automatic (device language)]
            Access
            [TMDB access Own API key or self-hosted server Default]
            Test a search
            Title to search: [The Long Road]   [Test]
            This app uses the TMDB API but is not endorsed or certified by TMDB.
            """.trimIndent() + "\n", host.dump())

        host.press("Metadata language")
        val options = dialog(host)
        // The title and Cancel are the two extra lines, so languageCodes accounts for every option
        // row, None and Automatic included.
        assertEquals(MetadataSettingsKt.languageCodes.size + 2, options.size)
        assertEquals(listOf("Metadata language", "[None]", "*[Automatic (device language)]", "[Arabic]", "[Bulgarian]"), options.take(5))
        assertEquals(listOf("[Swedish]", "[Thai]", "[Turkish]", "[Ukrainian]", "[Vietnamese]", "[Cancel]"), options.takeLast(6))
        // Picking a language closes the dialog: the row then shows the language name, and the
        // setting stores its code.
        host.press("German")
        assertTrue(host.dump().contains("> [Metadata language Language of titles and overviews from TMDB German]"))
        assertEquals("de", settings.text(MetadataConfig.LANGUAGE))

        host.press("Test")
        var screen = host.await("The Long Road (2019)")
        assertTrue(screen, screen.contains("Default service\nRequests go through the shared service.\n" +
            "Requests left: 38 of 40 (10 s), 148 of 150 (hour), 398 of 400 (day)\nLast request at "))

        host.press("TMDB access")
        // Both fields start empty, with the API key field focused.
        assertEquals(listOf("TMDB access", "> TMDB API key: []", "Self-host URL: []", "[Set up from phone]   [Clear]   [Save]   [Cancel]"), dialog(host))
        host.enter("TMDB API key", "wrong-key-9876")
        host.press("Save")
        screen = host.dump()
        // An own key is shown masked except for its last four characters, and the access row
        // becomes starred.
        assertTrue(screen, screen.contains("Metadata service\nOwn API key\n••••••••9876\nSource\n"))
        assertTrue(screen, screen.contains("> *[TMDB access Own API key or self-hosted server Own API key]"))
        host.press("Test")
        // The failure message carries the server's error text, the HTTP status and the server
        // address.
        host.await("Check failed: Invalid API key: You must be granted a valid key. (HTTP 401) (${server.url()})")

        host.press("TMDB access")
        host.enter("TMDB API key", "4f5cf43cde2b7689d845e4f2bfa4f2d3")
        host.press("Save")
        host.press("Test")
        host.await("The Long Road (2019)")
        assertEquals("4f5cf43cde2b7689d845e4f2bfa4f2d3", settings.tmdbApiKey())

        // A new screen instance reads the saved language and key back from settings.
        host = open()
        assertTrue(host.dump().contains("TMDB German]\nAccess\n*[TMDB access Own API key or self-hosted server Own API key]"))
        host.press("TMDB access")
        host.press("Clear")
        assertEquals(listOf("Clear TMDB access", "Remove the saved API key and self-host URL?", "[Confirm]   [Cancel]"), dialog(host))
        host.press("Confirm")
        assertTrue(host.dump().contains("Metadata service\nDefault service\n"))
        // Confirm empties the stored key, and the screen returns to the default service.
        assertEquals("", settings.tmdbApiKey())
        host.press("Back")
        assertEquals(1, backs)
    }

    @Test
    fun checkStepsRefusalsAndTheSelfHostedTier() {
        server.close()
        // A new server over a copy of the stub data whose first quota entry's limit is lowered to
        // 3, so the block message appears after a few checks.
        val dir = Files.createTempDirectory("tmdb").toFile()
        val data = JSONObject(File("stubs/host/data/tmdb.json").readText())
        data.getJSONArray("quota").getJSONObject(0).put("limit", 3)
        File(dir, "tmdb.json").writeText(data.toString())
        server = TmdbServer(dir, 0)
        val host = open()
        // An empty title still completes the check without a failure message, and the button then
        // reads Test again.
        host.enter("Title to search", "")
        host.press("Test")
        host.await("[Test again]")
        assertFalse(host.dump().contains("Check failed"))
        host.enter("Title to search", "zzz")
        host.press("Test again")
        host.await("Done: nothing found")
        host.press("Test")
        host.await("Blocked: Your request count (4) is over the allowed limit of 3.")

        host.press("TMDB access")
        host.enter("Self-host URL", server.url())
        host.press("Save")
        assertTrue(host.dump().contains("Metadata service\nSelf-hosted\n${server.url()}\nSource\n"))
        server.close()
        // With the self-hosted server closed there is no HTTP response, so the failure names the
        // URL without an HTTP status.
        host.press("Test")
        val failed = host.await("Check failed: ")
        assertTrue(failed, failed.contains("(${server.url()})") && !failed.contains("HTTP"))
    }

    @Test
    fun aPhonePostsTheKeyToTheListenerWhichStopsWhenTheSetupCloses() {
        val host = open()
        host.press("TMDB access")
        host.press("Set up from phone")
        // The setup dialog prints the listener's address after the word open.
        val address = Regex("open (http://\\S+)").find(host.dump())!!.groupValues[1]
        assertTrue(URL(address).readText().contains("<input name=api_key>"))
        val post = URL(address).openConnection() as HttpURLConnection
        post.doOutput = true
        // A form-encoded post with an empty self-host URL; the listener answers 200 and fills in
        // the key field.
        post.outputStream.write("api_key=abc123&self_host_url=".toByteArray())
        assertEquals(200, post.responseCode)
        val screen = host.await("TMDB API key: [abc123]")
        assertTrue(screen, screen.endsWith("Received from the phone: check and save.\n"))
        // The listener stops once it has received the key.
        assertRefused(address)
        host.press("Set up from phone")
        val again = Regex("open (http://\\S+)").find(host.dump())!!.groupValues[1]
        // Done closes the dialog and stops the second listener as well.
        host.press("Done")
        assertRefused(again)
        assertFalse(host.dump().contains("dialog"))
    }

    /** The listener stops once the screen has moved on (a looper turn may lie between). */
    private fun assertRefused(address: String) = await("$address to stop listening") {
        try {
            URL(address).readText()
            false
        } catch (_: ConnectException) {
            true
        }
    }

    @Test
    fun providerModeHidesTheTmdbRowsAndAnUnknownLanguageShowsNone() {
        // A code outside the known languages is shown as None.
        settings.setText(MetadataConfig.LANGUAGE, "xx")
        val host = open()
        assertTrue(host.dump().contains("[Metadata language Language of titles and overviews from TMDB None]"))
        host.press("Metadata source")
        // With no mode set in this test, the dialog stars Provider, completed by TMDB.
        assertEquals(listOf("Metadata source", "[Provider only]", "*[Provider, completed by TMDB]", "[TMDB only]", "[Cancel]"), dialog(host))
        host.press("Provider only")
        assertEquals("PROVIDER", settings.text(MetadataConfig.MODE))
        // In provider-only mode the service, language, access and test rows are all gone.
        assertEquals("""
            [Back]   Metadata (TMDB)
            Posters, overviews and ratings of movies and series can come from TMDB.
            Source
            [Metadata source Where movie and series details come from Provider only]
            This app uses the TMDB API but is not endorsed or certified by TMDB.
            """.trimIndent() + "\n", host.dump())
    }
}
