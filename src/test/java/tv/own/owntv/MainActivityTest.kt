package tv.own.owntv

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.UiHost

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsTheShellAndTabsAndBackMoveBetweenItsPages() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val host = UiHost.current!!
        assertEquals("*[Movies]   [Series]   [Downloads]   [More]\nMovies will show here.\n", host.dump())
        host.click("Downloads")
        assertEquals("[Movies]   [Series]   > *[Downloads]   [More]\nDownloads will show here.\n", host.dump())
        host.back()
        assertEquals("*[Movies]   [Series]   > [Downloads]   [More]\nMovies will show here.\n", host.dump())
    }
}
