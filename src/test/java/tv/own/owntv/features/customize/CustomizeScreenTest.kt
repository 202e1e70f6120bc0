/*
 * Drives the Customize screen under Robolectric and checks both its text dump and what it stores:
 * hidden ids in the customization store, groups in custom_category_members, sort and EPG choices
 * in the settings, and PINs per profile. Every test starts from the same data: one profile, four
 * live channels in two categories, two movies and a series. Most tests render the screen alone in
 * a bare activity; one starts the whole app to see how the shell's lists follow the choices.
 */
package tv.own.owntv.features.customize

import android.app.Activity
import android.content.ContentValues
import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.own.owntv.AppRoot
import tv.own.owntv.MainActivity
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.settings.SettingsRepository
import tv.own.owntv.core.settings.`SettingsRepository$SortMode`
import unnamed.*

@RunWith(RobolectricTestRunner::class)
class CustomizeScreenTest {
    private lateinit var host: UiHost
    private var profile = 0L
    private var closed = false

    /** A profile; channels in categories News (CNN, BBC) and Sport (Arte, Dazn; Dazn ordered first); two movies, a series. */
    @Before
    fun fill() = runBlocking {
        profile = get<ProfileDao>().insert("Me")
        val channels = get<ChannelDao>()
        // Channels 1 and 2 sit in category 10 and channels 3 and 4 in category 20, each with
        // sortOrder 1 or 2 inside its category.
        channels.rowMapper.insert(channels.database, listOf(Channel(1, 1, "c", 10, 1, "CNN", sortOrder = 1), Channel(2, 1, "b", 10, 2, "BBC", sortOrder = 2),
            Channel(3, 1, "a", 20, 3, "Arte", sortOrder = 1), Channel(4, 1, "d", 20, 4, "Dazn", sortOrder = 2)))
        get<CategoryDao>().insert(Category(10, 1, "10", MediaType.LIVE, "News", 0))
        get<CategoryDao>().insert(Category(20, 1, "20", MediaType.LIVE, "Sport", 1))
        // This saved order lifts channel 4 above 3, so the Live list reads 1, 2, 4, 3; once a
        // reset clears it, the list reads 1, 2, 3, 4.
        get<ContentOrderDao>().setOrder(profile, MediaType.LIVE, "cat:1:20", listOf(4L))
        val db = get<OwnTVDatabase>()
        for ((table, name, order) in listOf(Triple("movies", "Zorro", 1), Triple("movies", "Alien", 2), Triple("series", "Lost", 1)))
            db.insert(table, ContentValues().apply { put("sourceId", 1); put("remoteId", name); put("name", name); put("sortOrder", order) })
    }

    private fun open() {
        // Mounts only the Customize route with the app's palette and typography. Its close
        // callback just sets closed, which the back test reads.
        host = UiHost.setContent(Robolectric.buildActivity(Activity::class.java).setup().get()) { c, _ ->
            Ui.provide(c as UiComposer, arrayOf(PaletteLocals.LOCAL, TypographyLocals.LOCAL), arrayOf(AppRoot.PALETTE, AppRoot.TYPOGRAPHY)) { cc, _ ->
                CustomizeRoute.Customize(object : Function0<Any?> { override fun invoke(): Any? = Unit.also { closed = true } }, cc as UiComposer, 0)
            }
        }
        screen("[CNN]")
    }

    // Returns the host's dump once it shows every given text, so callers can check more text in
    // it.
    private fun screen(vararg texts: String) = host.await(*texts)

    // Waits until the parsed item rows equal the expected ones, order included.
    private fun expectItems(vararg rows: String) = host.until(rows.toList()) { items(it) == rows.toList() }

    // Each step is a verb and its argument; for type, the argument splits again into field and
    // text, so type Name Duo enters Duo into Name. A step whose target is not found fails with the
    // step's text. Idling the main looper lets posted work finish before the next step.
    private fun act(vararg steps: String) = steps.forEach { s ->
        val (verb, rest) = s.split(' ', limit = 2)
        when (verb) { "click" -> assertTrue(s, host.click(rest)); "key" -> assertTrue(s, host.key(rest)); "type" -> rest.split(' ', limit = 2).let { assertTrue(s, host.type(it[0], it[1])) } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Keeps the bracketed lines after the toolbar line, or after the banner line with Cancel while
    // a span is being picked. It strips the focus marker, so > [x] reads [x].
    private fun items(dump: String) = dump.lines().dropWhile { !it.contains("[Hide a span]") && !it.contains("[Cancel]") }.drop(1).filter { it.contains('[') }.map { it.replace("> ", "") }

    // One group:item string per member, such as Sports:2, in group then position order.
    private fun members() = rows("SELECT contextKey || ':' || itemId FROM custom_category_members ORDER BY contextKey, position")

    // The Live tab's hidden ids as a comma list, such as 1,2,4; null after a reset.
    private fun hiddenLive() = get<CustomizationStore>().get("cust_${profile}_hidden_LIVE")

    @Test
    fun tabsShowTheirItemsAndSortAndFilterStayAfterARestart() {
        open()
        expectItems("[CNN]", "[BBC]", "[Dazn]", "[Arte]")
        act("click Series")
        expectItems("[Lost]")
        act("click Movies")
        expectItems("[Zorro]", "[Alien]")
        // A to Z is stored per media type: the movies' sort becomes alphabetical while Live stays
        // in playlist order.
        act("click Sort", "click A to Z")
        expectItems("[Alien]", "[Zorro]")
        act("click Zorro")
        screen("[Zorro (hidden)]")
        act("click Filter", "click Visible")
        expectItems("[Alien]")

        open()
        act("click Movies")
        expectItems("[Alien]")
        screen("[Sort: A to Z]   [Filter: Visible]")
        val settings = SettingsRepository(RuntimeEnvironment.getApplication())
        runBlocking { assertEquals(`SettingsRepository$SortMode`.ALPHA, settings.sortMode(MediaType.MOVIE).first()) }
        runBlocking { assertEquals(`SettingsRepository$SortMode`.PLAYLIST, settings.sortMode(MediaType.LIVE).first()) }
    }

    @Test
    fun aSpanHiddenOrGroupedShowsSoAndIsStored() {
        open()
        act("click Hide a span", "click CNN")
        assertTrue(screen("*[CNN]").contains("Hide or show a span: choose its first and its last item.   [Cancel]"))
        // A span runs between its two clicks in the list as shown, so from 1 to 4 it covers 1, 2
        // and 4; 3 stays visible.
        act("click Dazn")
        expectItems("[CNN (hidden)]", "[BBC (hidden)]", "[Dazn (hidden)]", "[Arte]")
        assertEquals("1,2,4", hiddenLive())

        // Grouping 2 to 3 takes 2, 4 and 3. The dialog offers first – last as the name, and
        // members keep the shown order.
        act("click Group a span", "click BBC", "click Arte")
        assertTrue(screen("Name the new group").contains("| Items: BBC – Arte\n| Name: [BBC – Arte]\n"))
        act("type Name Sports", "click OK")
        expectItems("[Sports (3)]   [Rename]   [Delete]", "[CNN (hidden)]", "[BBC · Sports (hidden)]", "[Dazn · Sports (hidden)]", "[Arte · Sports]")
        assertEquals(listOf("Sports:2", "Sports:4", "Sports:3"), members())

        act("click Rename")
        assertTrue(screen("Rename the group").contains("Name: [Sports]"))
        act("type Name Games", "click OK")
        expectItems("[Games (3)]   [Rename]   [Delete]", "[CNN (hidden)]", "[BBC · Games (hidden)]", "[Dazn · Games (hidden)]", "[Arte · Games]")
        assertEquals(listOf("Games:2", "Games:4", "Games:3"), members())
        act("click Games (3)")
        screen("3 items in this group")
        // Ungroup and hide empties the group and hides its three members too, so every channel
        // ends hidden.
        act("click Ungroup and hide")
        expectItems("[CNN (hidden)]", "[BBC (hidden)]", "[Dazn (hidden)]", "[Arte (hidden)]")
        assertEquals(emptyList<String>(), members())
        assertEquals("1,2,3,4", hiddenLive())
    }

    @Test
    fun theShellsListsLeaveOutWhatIsHiddenFollowTheLiveSortAndShowGroupsAsTabs() {
        sql("INSERT INTO sources (id, type, name) VALUES (1, 'XTREAM', 'Demo')")
        // Makes the set-up profile active and adds source 1, which all the set-up items belong to.
        get<SettingsRepository>().prefs.edit().putLong("active_profile_id", profile).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        host = UiHost.current!!
        act("click Live")
        screen("*[All]   [Favorites]   [History]   [Catch-up]\n3 Arte\n1 CNN\n2 BBC\n4 Dazn\n")
        act("click More", "click Settings", "click Customize")
        screen("[Arte]")
        // The click hides channel 3; menu then moves focus to the Live tab, right moves it to
        // Movies and ok opens that tab.
        act("click Arte", "key menu", "key right", "key ok")
        screen("[Zorro]")
        // The first movie is hidden the same way, and menu then ok returns to Live.
        act("click Zorro", "key menu", "key ok")
        screen("[Arte (hidden)]")
        // The group spans 2 to 3, that is 2, 4 and the hidden 3; the A to Z sort is set on Live.
        act("click Group a span", "click BBC", "click Arte", "type Name Picks", "click OK", "click Sort", "click A to Z")
        screen("[Picks (3)]")
        act("click Live")
        // The shell follows the Live sort, leaves out hidden channel 3 and shows the group as a
        // tab whose list also skips it.
        screen("*[All]   [Favorites]   [History]   [Catch-up]   [Picks]\n2 BBC\n1 CNN\n4 Dazn\n")
        act("click Picks")
        screen("*[Picks]\n2 BBC\n4 Dazn\n")
        act("click Movies")
        assertFalse(screen("*[All (1)]\n[Favorites (0)]\n", "\n[Alien]\n").contains("Zorro"))
        // Reset brings the hidden channel, the playlist order and no group back.
        act("click More", "click Settings", "click Customize")
        screen("[Arte · Picks (hidden)]")
        act("click Reset", "click Reset")
        screen("Customizations reset.")
        act("click Live")
        screen("*[All]   [Favorites]   [History]   [Catch-up]\n3 Arte\n1 CNN\n2 BBC\n4 Dazn\n")
    }

    @Test
    fun aPinIsSetTwiceChangedAndRemoved() {
        open()
        // The first entry only asks for the PIN again; it is saved once both entries match.
        act("click Set PIN", "type PIN 1234", "click OK")
        assertTrue(screen("Enter the PIN again").contains("| PIN: []\n| [OK] (disabled)"))
        act("type PIN 1234", "click OK")
        assertTrue(screen("PIN saved.").contains("[Change PIN]   [Remove PIN]"))
        assertEquals("{\"$profile\":\"1234\"}", get<SettingsRepository>().customizePins().toString())

        act("click Change PIN", "type PIN 5678", "click OK", "type PIN 5679", "click OK")
        screen("The PINs did not match. Enter the PIN again")
        act("type PIN 5678", "click OK")
        screen("[Remove PIN]")
        assertEquals("{\"$profile\":\"5678\"}", get<SettingsRepository>().customizePins().toString())

        act("click Remove PIN")
        screen("Remove the PIN?")
        act("click Remove")
        screen("[Set PIN]")
        assertEquals("{}", get<SettingsRepository>().customizePins().toString())
    }

    @Test
    fun resetAsksToConfirmAndRestoresTheDefaults() {
        open()
        // Sets a sort, the EPG choice, a hidden channel and a two-item group clicked last item
        // first, so reset has something in each place to restore.
        act("click Sort", "click A to Z", "click EPG", "click Hidden", "click Arte", "click Group a span", "click BBC", "click CNN")
        act("type Name Pair", "click OK")
        screen("[Pair (2)]")
        act("click Reset")
        assertTrue(screen("Reset customizations?").contains("[Reset]   [Cancel]"))
        act("click Cancel")
        assertFalse(screen("[Arte (hidden)]", "[Sort: A to Z]   [Filter: All]   [EPG: Hidden]").contains("Reset customizations?"))

        act("click Reset", "click Reset")
        screen("Customizations reset.", "[Sort: Playlist order]   [Filter: All]   [EPG: Shown]")
        // Reset also drops the saved content order, so 3 now comes before 4.
        expectItems("[CNN]", "[BBC]", "[Arte]", "[Dazn]")
        assertEquals(null, hiddenLive())
        assertEquals(emptyList<String>(), members())
    }

    @Test
    fun spanRulesAndTheNewGroupsUngroup() {
        open()
        // A span may be picked last item first. The second span covers all four, some hidden and
        // some not, and hides them all.
        act("click Hide a span", "click BBC", "click CNN", "click Hide a span", "click CNN", "click Arte")
        expectItems("[CNN (hidden)]", "[BBC (hidden)]", "[Dazn (hidden)]", "[Arte (hidden)]")
        // A span that is all hidden is shown again.
        act("click Hide a span", "click CNN", "click BBC")
        expectItems("[CNN]", "[BBC]", "[Dazn (hidden)]", "[Arte (hidden)]")
        // The banner's Cancel and a tab switch leave a span unfinished.
        act("click Hide a span", "click CNN", "click Cancel")
        assertFalse(screen("[Hide a span]").contains("*[CNN]"))
        act("click Group a span", "click CNN", "click Movies", "click Live")
        expectItems("[CNN]", "[BBC]", "[Dazn (hidden)]", "[Arte (hidden)]")

        act("click Group a span", "click CNN", "click BBC", "type Name Duo", "click OK")
        screen("[Duo (2)]")
        // Naming a new span over grouped items offers Ungroup, which asks first and takes them out of their groups.
        act("click Group a span", "click BBC", "click Dazn", "click Ungroup")
        assertTrue(screen("Delete the group").contains("Its items stay in the list; they only leave the group."))
        act("click Delete")
        screen("Group removed.")
        // Only item 1 is still a member of Duo; item 2 has left it.
        assertEquals(listOf("Duo:1"), members())
    }

    @Test
    fun dialogsKeysAndBack() {
        open()
        act("click EPG")
        assertTrue(screen("Programme guide").contains("| *[Shown]\n| [Hidden]\n"))
        act("click Hidden")
        screen("[EPG: Hidden]")
        runBlocking { assertTrue(get<SettingsRepository>().epgHidden().first()) }
        // Back closes a dialog; with none open it leaves the screen.
        act("click Filter")
        host.back()
        assertFalse(screen("[Filter: All]").contains("Show items"))
        assertFalse(closed)
        host.back()
        assertTrue(closed)
        // The menu key sends focus to the Live tab.
        host.key("menu")
        assertTrue(screen("> *[Live]").isNotEmpty())
    }
}
