package unnamed

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [ok] holds (10 s at most; the failure says what was awaited). */
fun awaitMain(what: () -> String, ok: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!ok()) {
        shadowOf(Looper.getMainLooper()).idle()
        check(System.currentTimeMillis() < end) { "timed out waiting for ${what()}" }
        Thread.sleep(10)
    }
}
