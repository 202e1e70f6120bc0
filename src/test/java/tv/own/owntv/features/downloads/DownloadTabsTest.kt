package tv.own.owntv.features.downloads

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.EmptyModifier
import unnamed.Saveables
import unnamed.StringResources
import unnamed.Ui
import unnamed.UiComposer
import unnamed.UiHost
import unnamed.WritableState

@RunWith(RobolectricTestRunner::class)
class DownloadTabsTest {
    @Test
    fun selectingATabWritesTheSelectionAndTheTabRowFollows() {
        var selection: WritableState? = null
        val host = UiHost.setContent(Robolectric.buildActivity(Activity::class.java).setup().get()) { composer, _ ->
            val c = composer as UiComposer
            val state = Saveables.rememberSaveable(arrayOf(), DefaultTabSupplier(), c, 0) as WritableState
            selection = state
            Ui.row(c, null)
            for (tab in DownloadsTab.values()) {
                c.startReplaceGroup(tab.ordinal)
                val select = Ui.clickable(EmptyModifier, true, SelectTabAction(tab, state))
                Ui.text(c, StringResources.string(tab.labelRes, c), Ui.selected(select, state.value == tab))
                c.endReplaceGroup()
            }
            Ui.close(c)
        }
        assertEquals(DownloadsTab.LIVE, selection!!.value)
        assertTrue(host.dump().startsWith("*[Live]   [Movies]"))
        host.click("Movies")
        assertEquals(DownloadsTab.MOVIES, selection!!.value)
        assertTrue(host.dump().contains("[Live]   > *[Movies]   [Series]"))
    }
}
