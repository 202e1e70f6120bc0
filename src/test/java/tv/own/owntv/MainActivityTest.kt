/*
 * Starts the main activity twice under Robolectric and checks the UI host's text dump. With no
 * profile stored, the first start shows the welcome wizard; once a profile is inserted, the shell
 * opens with Movies selected. In the dump, '*' marks the selected tab and '> ' the focused one.
 */
package tv.own.owntv

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.Koin
import unnamed.ProfileDao
import unnamed.UiHost

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun firstStartShowsTheWizardLaterOnesTheShellWhoseTabsAndBackMoveBetweenItsPages() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(UiHost.current!!.dump().startsWith("Welcome\n"))
        runBlocking { (Koin.scope().get(ProfileDao::class, null) as ProfileDao).insert("Me") }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val host = UiHost.current!!
        assertTrue(host.dump().startsWith("[Live]   *[Movies]   [Series]   [Downloads]   [More]\n"))
        host.click("Downloads")
        assertEquals("[Live]   [Movies]   [Series]   > *[Downloads]   [More]\n*[Live]   [Movies]   [Series]\n" +
            "Active (0)\nWaiting (0)\nCompleted (0)\nFailed (0)\n", host.dump())
        // Back puts the selection back on Movies while focus stays on Downloads.
        host.back()
        assertTrue(host.dump().startsWith("[Live]   *[Movies]   [Series]   > [Downloads]   [More]\n"))
    }
}
