/*
 * Builds a backup file from the selected profiles and the sources linked to them. export gathers
 * each requested section into one JSON root and filters every part down to those profile and
 * source ids. It then adds the wallpaper and any collected files, seals everything with
 * BackupCodec and writes it to outputDir. Each step runs inside runCatching, so any exception
 * becomes a failed Result instead of propagating. Secrets such as keys, PINs and sessions are
 * written only when a non-blank password makes the backup encrypted.
 */
package unnamed

import java.io.File
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.first
import org.json.JSONArray
import org.json.JSONObject
import tv.own.owntv.core.backup.BackupManager
import tv.own.owntv.core.backup.BackupManager.Section

/**
 * A null profileFilter exports every profile. A null or blank encryptionPassword produces an
 * unencrypted backup.
 */
internal class BackupExporter(
    private val repository: BackupRepository,
    private val profileFilter: Set<Long>?,
    private val encryptionPassword: String?,
    private val sections: Set<BackupManager.Section>,
    private val outputDir: File,
) {
    /**
     * The success value is whatever writeBackupFile returns. recordExport runs only after that
     * write has completed without throwing.
     */
    suspend fun export(): Result<String> = runCatching {
        val allProfiles = repository.profileDao.getAll()
        // An empty filter set selects no profiles, which leaves nearly every profile- and
        // source-scoped part empty.
        val profiles = if (profileFilter == null) allProfiles else allProfiles.filter { it.id in profileFilter }
        val profileIdSet = profiles.map { it.id }.toSet()
        // Per-profile settings and customization keys carry the profile id as text.
        val profileKeys = profileIdSet.map { it.toString() }.toSet()
        val links = repository.sourceDao.getProfileSourceLinks().filter { it.profileId in profileIdSet }
        // Only sources linked to a selected profile are exported. For example, with profiles {1}
        // and links (1,5) and (2,7), sourceIdFilter is {5}.
        val sourceIdFilter = links.map { it.sourceId }.toSet()

        // A blank password is treated the same as no password.
        val password = encryptionPassword?.takeIf { it.isNotBlank() }
        val salt: ByteArray?
        val aesKey: SecretKeySpec?
        if (password != null) {
            salt = ByteArray(16).also { BackupCrypto.random.nextBytes(it) }
            // A fresh random salt is made on every export, so the same password yields a different
            // key per backup. The salt is stored under "crypto" so the key can be derived again
            // from the password.
            aesKey = BackupCrypto.deriveKey(password.toCharArray(), salt, 210000)
        } else {
            salt = null
            aesKey = null
        }
        val encryptor: StringEncryptor? = aesKey?.let { AesStringEncryptor(it) }

        val root = JSONObject()
        root.put("version", 22)
        root.put("sections", JSONArray(sections.map { it.name }))
        if (salt != null) root.put("crypto", BackupCrypto.encodeSalt(salt))
        root.put(
            "profiles",
            JSONArray().apply {
                profiles.forEach { put(repository.encodeProfile(it, encryptor)) }
            },
        )
        // The active profile is recorded only if it is one of the exported profiles.
        repository.settings.activeProfileId.first()
            .takeIf { it in profileIdSet }
            ?.let { root.put("activeProfileId", it) }

        if (Section.SOURCES in sections) {
            root.put(
                "sources",
                JSONArray().apply {
                    repository.sourceDao.getAll()
                        .filter { it.id in sourceIdFilter }
                        .forEach { put(repository.encodeSource(it, encryptor)) }
                },
            )
            root.put(
                "links",
                JSONArray().apply {
                    links.forEach {
                        put(JSONObject().put("profileId", it.profileId).put("sourceId", it.sourceId))
                    }
                },
            )
            // EPG sources are exported in full, with no source filter.
            root.put("epgSources", repository.epgSourceStore.exportAll())
            root.put(
                "playlistAutoRefresh",
                filterBySourceIds(repository.settings.playlistAutoRefresh(), sourceIdFilter),
            )
            root.put("epgAutoRefresh", repository.settings.epgAutoRefresh())
            root.put("epgUseLogos", repository.settings.epgUseLogos())
            // The default source is kept only when it is one of the linked sources.
            repository.settings.defaultSourceId()
                ?.takeIf { it in sourceIdFilter }
                ?.let { root.put("defaultSourceId", it) }
        }

        if (Section.CUSTOMIZE in sections) {
            val customizations = JSONObject()
            // Keys have the form "cust_<profileId>_...".
            repository.customizationStore.loadAll()
                .filterKeys { it.removePrefix("cust_").substringBefore('_') in profileKeys }
                .forEach { (key, value) -> customizations.put(key, value) }
            root.put("customizations", customizations)
            root.put("homeConfigs", filterByProfileKeys(repository.settings.homeConfigs(), profileKeys))
            root.put(
                "hideNewCategories",
                filterByProfileKeys(repository.settings.hideNewCategories(), profileKeys),
            )
            // The tmdbOverrides entry is left out entirely when nothing survives the source
            // filter.
            filterTmdbOverrides(repository.tmdbOverrideStore.load(), sourceIdFilter)
                .takeIf { !it.isBlank() }
                ?.let { root.put("tmdbOverrides", it) }
        }

        // The data kinds come from the chosen sections. When no kind applies, neither userData nor
        // tombstones is written.
        val userDataKinds = repository.userDataKinds(sections)
        if (userDataKinds.isNotEmpty()) {
            val userData = repository.userDataRepository.exportUserData(userDataKinds)
            val filteredUserData = JSONArray()
            for (i in 0 until userData.length()) {
                val item = userData.getJSONObject(i)
                // An item without "p" reads as -1 and is kept only if -1 is a selected profile id.
                if (item.optLong("p", -1L) in profileIdSet) filteredUserData.put(item)
            }
            root.put("userData", filteredUserData)
            // Tombstones always include TOMBSTONE_KINDS on top of the section kinds, and the entry
            // is omitted when none match.
            repository.userDataRepository
                .exportTombstones(userDataKinds.union(UserDataRepository.TOMBSTONE_KINDS), profileIdSet)
                .takeIf { it.length() > 0 }
                ?.let { root.put("tombstones", it) }
        }

        if (Section.SETTINGS in sections) {
            val settings = repository.settings.exportSettings()
            // Secrets are only exported when the backup is encrypted.
            val proxyPassword = repository.settings.proxyPassword()
            // Each secret is added only when encrypting and non-empty, so an empty value writes no
            // key.
            if (encryptor != null && proxyPassword.length > 0) {
                settings.put("proxy_pass_enc", encryptor.encrypt(proxyPassword))
            }
            val tmdbKey = repository.settings.tmdbApiKey()
            if (encryptor != null && tmdbKey.length > 0) {
                settings.put("tmdb_key_enc", encryptor.encrypt(tmdbKey))
            }
            val openSubtitlesKey = repository.settings.openSubtitlesApiKey()
            if (encryptor != null && openSubtitlesKey.length > 0) {
                settings.put("opensub_api_key_enc", encryptor.encrypt(openSubtitlesKey))
            }
            root.put("settings", settings)
            root.put("startupModes", filterByProfileKeys(repository.settings.startupModes(), profileKeys))
            root.put(
                "startupChannels",
                filterByProfileKeys(repository.settings.startupChannels(), profileKeys),
            )
            // PINs are exported only when encrypting, and each value passes through encryptor.
            if (encryptor != null) {
                root.put(
                    "customizePins",
                    encryptValues(filterByProfileKeys(repository.settings.customizePins(), profileKeys), encryptor),
                )
            }

            val encrypted = encryptor != null
            val compatMode = JSONObject()
            compatMode.put(
                "liveMpvUrls",
                JSONArray(filterCompatUrls(repository.liveCompatStore.mpvUrls(), sourceIdFilter, encrypted)),
            )
            compatMode.put(
                "liveExoUrls",
                JSONArray(filterCompatUrls(repository.liveCompatStore.exoUrls(), sourceIdFilter, encrypted)),
            )
            compatMode.put(
                "vodMpvUrls",
                JSONArray(filterCompatUrls(repository.vodCompatStore.mpvUrls(), sourceIdFilter, encrypted)),
            )
            compatMode.put(
                "vodExoUrls",
                JSONArray(filterCompatUrls(repository.vodCompatStore.exoUrls(), sourceIdFilter, encrypted)),
            )
            root.put("compatMode", compatMode)

            val prefProfileIds = profiles.map { it.id }.toSet()
            // A failing playback prefs query exports an empty list instead of aborting.
            val prefs = runCatching { repository.database.playbackPrefsDao().getAll() }.getOrDefault(emptyList())
            val playbackPrefs = JSONArray()
            // A pref survives only if its profile is selected and its key passes the same
            // filterCompatUrls check as a one-element list.
            prefs.filter {
                it.profileId in prefProfileIds &&
                    filterCompatUrls(listOf(it.key), sourceIdFilter, encrypted).isNotEmpty()
            }.forEach { pref ->
                val item = JSONObject()
                item.put("p", pref.profileId)
                item.put("k", pref.key)
                // Null zoom, volume or delay fields are simply omitted from the item.
                pref.zoomMode?.let { item.put("z", it) }
                pref.volume?.let { item.put("v", it) }
                pref.audioDelay?.let { item.put("d", it) }
                playbackPrefs.put(item)
            }
            root.put("playbackPrefs", playbackPrefs)

            // OpenSubtitles sessions are exported only when encrypting, and profiles without a
            // session are skipped.
            if (encryptor != null) {
                val sessions = JSONArray()
                for (profile in profiles) {
                    val session = repository.openSubtitlesStore.sessionFor(profile.id)
                    if (session != null) {
                        sessions.put(
                            JSONObject().put("p", profile.id).put("session", encryptor.encrypt(session.toString())),
                        )
                    }
                }
                root.put("openSubtitles", sessions)
            }
        }

        // root is serialized only later, in seal, after these collectors have received it.
        val profileFiles = repository.collectProfileFiles(root, profiles)
        // The wallpaper belongs to the SETTINGS section; otherwise it is null and no file name is
        // written.
        val wallpaper = if (Section.SETTINGS in sections) repository.loadWallpaper() else null
        if (wallpaper != null) root.put("wallpaper", wallpaper.fileName)
        val settingsFiles = if (Section.SETTINGS in sections) {
            repository.collectSettingsFiles(root, profileIdSet, sourceIdFilter)
        } else {
            emptyMap()
        }

        if (!outputDir.exists()) outputDir.mkdirs()
        // The file name is fixed, so each export into the same directory replaces the previous
        // backup.
        val file = File(outputDir, "owntv-backup.own")
        // The JSON is pretty-printed with an indent of 2. A null password seals the payload
        // unencrypted.
        val result = writeBackupFile(
            file,
            BackupCodec.seal(
                BackupPayload(root.toString(2), wallpaper, settingsFiles, profileFiles),
                password,
            ),
        )

        // The size is read after writing. The encrypted flag mirrors whether a non-blank password
        // was given.
        repository.settings.recordExport(
            System.currentTimeMillis(),
            file.length(),
            password != null,
            file.absolutePath,
        )
        result
    }
}
