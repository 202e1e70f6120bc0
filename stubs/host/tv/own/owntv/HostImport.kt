// Part of the TV host stand-in: -Dimport=<server URL>,<user>,<password> stores a profile (the active one) and imports that Xtream source for it
// through the app's own SourceRepository before the screen starts (what the setup wizard does), so the shell opens with a catalogue.
package tv.own.owntv

import kotlinx.coroutines.runBlocking
import tv.own.owntv.core.model.SourceType
import tv.own.owntv.core.settings.SettingsRepository
import unnamed.Koin
import unnamed.ProfileDao
import unnamed.SourceDraft
import unnamed.SourceRepository

object HostImport {
    @JvmStatic
    fun run(spec: String?) {
        val (url, user, password) = (spec ?: return).split(',')
        val repo = Koin.scope().get(SourceRepository::class, null) as SourceRepository
        val profile = runBlocking { (Koin.scope().get(ProfileDao::class, null) as ProfileDao).insert("Me") }
        (Koin.scope().get(SettingsRepository::class, null) as SettingsRepository).prefs.edit().putLong("active_profile_id", profile).apply()
        println("import: " + runBlocking { repo.saveAndImport(SourceDraft(type = SourceType.XTREAM, name = "Xtream", url = url, username = user, password = password), profile) })
    }
}
