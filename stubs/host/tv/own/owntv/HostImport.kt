// Part of the TV host stand-in: -Dimport=<server URL>,<user>,<password> imports that Xtream source through the app's own
// SourceRepository before the screen starts (what setup's source form does), so the browser has a catalogue to show.
package tv.own.owntv

import kotlinx.coroutines.runBlocking
import tv.own.owntv.core.model.SourceType
import unnamed.Koin
import unnamed.SourceDraft
import unnamed.SourceRepository

object HostImport {
    @JvmStatic
    fun run(spec: String?) {
        val (url, user, password) = (spec ?: return).split(',')
        val repo = Koin.scope().get(SourceRepository::class, null) as SourceRepository
        println("import: " + runBlocking { repo.saveAndImport(SourceDraft(type = SourceType.XTREAM, name = "Xtream", url = url, username = user, password = password)) })
    }
}
