/*
 * Checks that every string resource used as a label by five enums resolves to text that is not
 * blank. It also checks that ChannelGenre's display labels equal their canonical labels, and that
 * the Active download group reads "Active".
 */
package tv.own.owntv.features.downloads

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.own.owntv.player.PlayerFailureReason
import tv.own.owntv.player.ZoomMode
import tv.own.owntv.ui.components.ChannelGenre

@RunWith(RobolectricTestRunner::class)
class EnumLabelsTest {
    @Test
    fun everyLabelResolvesToText() {
        val context = RuntimeEnvironment.getApplication()
        val ids = PlayerFailureReason.values().map { it.messageRes } + ZoomMode.values().map { it.labelRes } +
            ChannelGenre.values().map { it.displayLabelRes } + DownloadGroup.values().map { it.labelRes } +
            DownloadsTab.values().map { it.labelRes }
        ids.forEach { assertTrue(context.getString(it).isNotBlank()) }
        // Pins each genre's resource text to its canonicalLabel, so changing one without the other
        // fails here.
        ChannelGenre.values().forEach { assertEquals(it.canonicalLabel, context.getString(it.displayLabelRes)) }
        assertEquals("Active", context.getString(DownloadGroup.ACTIVE.labelRes))
    }
}
