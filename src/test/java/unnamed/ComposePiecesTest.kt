/*
 * Hosts single UI pieces in a bare Activity through UiHost.setContent and checks them with the
 * text dump, clicks, typing and key presses the returned host offers. It covers the accept, reject
 * and clear paths of the hex colour action, the width a constraints box measures, and focus moving
 * between a weighted focusable text and a labelled item.
 */
package unnamed

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComposePiecesTest {
    private fun show(content: (UiComposer) -> Unit) =
        UiHost.setContent(Robolectric.buildActivity(Activity::class.java).setup().get()) { c, _ -> content(c as UiComposer) }

    @Test
    fun hexColourAppliesValidTextRaisesTheErrorOtherwiseAndClears() {
        val sent = ArrayList<Any?>()
        val sink: (Any?) -> Unit = { sent.add(it) }
        val host = show { c ->
            val text = c.remember { SnapshotState(" #ab12cd ") }
            val error = c.remember { SnapshotState(false) }
            Ui.textField(c, text.value as String, { v: Any? -> text.value = v }, "Hex", null)
            c.startReplaceGroup(1)
            if (error.value == true) Ui.text(c, "Not a colour", null)
            c.endReplaceGroup()
            // Action 0 applies and action 1 clears. By the assertions, " #ab12cd " is trimmed and
            // upper-cased to #AB12CD, while five digits or a sign in the text raise the error.
            // 00ff7f gains its # as #00FF7F, and Clear sends an empty string and empties the
            // field.
            Ui.text(c, "Apply", Ui.clickable(null, true, HexColorAction(sink, text, error, 0)))
            Ui.text(c, "Clear", Ui.clickable(null, true, HexColorAction(sink, text, error, 1)))
        }
        host.click("Apply")
        host.type("Hex", "12345")
        host.click("Apply")
        assertTrue(host.dump().contains("Not a colour"))
        for (text in listOf("-12345", "+abcde", "#-1234a", "00ff7f")) {
            host.type("Hex", text)
            host.click("Apply")
        }
        host.click("Clear")
        assertEquals(listOf("#AB12CD", "#00FF7F", ""), sent)
        // Neither the error line nor the old text remains after Clear, and focus sits on Clear,
        // the last item pressed.
        assertEquals("Hex: []\n[Apply]\n> [Clear]\n", host.dump())
    }

    @Test
    fun boxWithConstraintsMeasuresItsContentAtTheScreenWidth() {
        val host = show { c -> Ui.boxWithConstraints(c, null) { scope, composer, _ ->
            Ui.text(composer as UiComposer, "width " + (scope as ConstraintsScope).maxWidth(), null) } }
        // 960.0 is the maximum width the box is given under Robolectric's default screen
        // configuration.
        assertEquals("width 960.0\n", host.dump())
    }

    @Test
    fun focusableAndLabeledItemsTakeFocusAndPresses() {
        var pressed = 0
        val states = ArrayList<Any?>()
        val host = show { c ->
            states.add(Defaults.rememberStyle(c))
            Ui.row(c, null)
            Ui.text(c, "Poster", Ui.weight(Ui.focusable(null), 1f))
            LabeledItem.render("Autoplay", true, object : Function0<Any?> { override fun invoke(): Any? = pressed++ }, object : Function2<Any?, Any?, Any?> {
                override fun invoke(composer: Any?, changed: Any?): Any? = Ui.text(composer as UiComposer, "On", null) }, c, 0)
            Ui.close(c)
        }
        // The first down key gives focus to Poster, right moves it to the labelled item, and ok
        // runs its press lambda exactly once.
        host.key("down")
        assertEquals("> Poster   [Autoplay On]\n", host.dump())
        host.key("right")
        host.key("ok")
        assertEquals(1, pressed)
        assertEquals("Poster   > [Autoplay On]\n", host.dump())
        // The style kept by rememberStyle is the same object in the first composition and in the
        // last one after the focus changes.
        assertSame(states.first(), states.last())
    }
}
