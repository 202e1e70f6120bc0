package unnamed

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import tv.own.owntv.core.database.OwnTVDatabase

/** Runs the main looper until [ok] holds (20 s at most; the failure says what was awaited). */
fun await(what: () -> String, ok: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (ok()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for ${what()}" }
        Thread.sleep(10)
    }
}

fun await(what: String, ok: () -> Boolean) = await({ what }, ok)

/** The screen once [ok] holds for it (the database, servers and workers answer on other threads). */
fun UiHost.until(what: Any, ok: (String) -> Boolean): String {
    var screen = ""
    await({ "$what in:\n$screen" }) { screen = dump(); ok(screen) }
    return screen
}

/** The screen once it shows all [texts]. */
fun UiHost.await(vararg texts: String) = until(texts.toList()) { screen -> texts.all { it in screen } }

/** The app container's [T]. */
inline fun <reified T : Any> get(): T = Koin.scope().get(T::class, null) as T

/** Runs a statement on the app's database. */
fun sql(statement: String, vararg args: Any?) = get<OwnTVDatabase>().execute(statement, ArgsBinder(args.toList()))

/** The rows a query selects, each its columns joined by commas (null as "-"). */
fun rows(query: String, vararg args: Any?) = get<OwnTVDatabase>().query(query, ArgsBinder(args.toList()))
    .use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString(",") { c.getString(it) ?: "-" } else null }.toList() }
