package tv.own.owntv.features.more

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.Saveables
import unnamed.Ui
import unnamed.UiComposer
import unnamed.UiHost
import unnamed.WritableState

@RunWith(RobolectricTestRunner::class)
class MoreSelectionTest {
    @Test
    fun theThreeSelectionsStartAtRootSettingsAndLiveAndRecomposeWhenWritten() {
        val states = ArrayList<WritableState>()
        val host = UiHost.setContent(Robolectric.buildActivity(Activity::class.java).setup().get()) { composer, _ ->
            val c = composer as UiComposer
            states.clear()
            for (index in 0..2) {
                val state = Saveables.rememberSaveable(arrayOf(), MoreSelectionSupplier(index.toByte()), c, 0) as WritableState
                states.add(state)
                Ui.text(c, state.value.toString(), null)
            }
        }
        assertEquals(listOf(MorePage.ROOT, MoreRow.SETTINGS, UserDataTab.LIVE), states.map { it.value })
        states[1].value = MoreRow.ABOUT
        ShadowLooper.idleMainLooper()
        assertEquals("ROOT\nABOUT\nLIVE\n", host.dump())
    }
}
