/*
 * Restores chosen sections of an encrypted backup file into local storage and reports what was
 * matched and applied. Backup profiles and sources are first paired with local ones, which builds
 * maps from backup ids to local ids. User data and tombstones are then imported only for the kinds
 * selected by the requested sections, with their profile and source ids rewritten through those
 * maps. Settings are applied key by key where they differ, and all counts are gathered into an
 * ImportResult, with any thrown exception returned as a failed Result.
 */
package unnamed

import java.io.File
import org.json.JSONArray
import tv.own.owntv.core.backup.BackupManager.Section

class ImportSectionsTask(
    private val store: BackupStore,
    private val file: File,
    private val key: String,
    private val requestedSections: Set<Section>
) {
    suspend operator fun invoke(): Result<ImportResult> {
        return runCatching {
            val envelope = BackupStore.readBackup(file, key)
            val root = envelope.data
            val parseCallback = LambdaGroup(14.toByte())
            val profilePairs = store.profileRepository.loadProfiles()
            profilePairs.map { normalizeName(it.name) }.toSet()
            val profileArray = root.optJSONArray("profiles") ?: JSONArray()

            val profileMap = mutableMapOf<Long, Long>()
            var unmatchedProfiles = 0
            for (index in 0 until profileArray.length()) {
                val profileJson = profileArray.getJSONObject(index)
                val profile = store.parseProfile(profileJson, parseCallback)
                // Profiles match by normalized name, and when several local profiles normalize
                // alike the first one wins. Every backup profile is matched, whatever sections
                // were requested, because user data needs this map.
                val existing = profilePairs.firstOrNull { normalizeName(it.name) == normalizeName(profile.name) }
                if (existing != null) {
                    profileMap[profile.id] = existing.id
                } else {
                    unmatchedProfiles++
                }
            }

            val sourcePairs = store.sourceRepository.loadSources()
            val sourceMap = mutableMapOf<Long, Long>()
            var unmatchedSources = 0
            // Each local source can be matched at most once, because a matched source is removed
            // from this copy below so a later backup source cannot claim it.
            val localSources = sourcePairs.toMutableList()
            val sourceArray = root.optJSONArray("sources") ?: JSONArray()
            for (index in 0 until sourceArray.length()) {
                val source = sourceArray.getJSONObject(index)
                // An entry that parseSource turns into null is skipped and is not counted as
                // unmatched.
                val parsed = store.parseSource(source, parseCallback) ?: continue
                val match = findMatchingSource(localSources, parsed)
                if (match == null) {
                    // unmatched sources are only reported when sources are part of the import
                    if (requestedSections.contains(Section.SOURCES)) unmatchedSources++
                    continue
                }
                localSources.remove(match)
                sourceMap[parsed.id] = match.id
            }

            val targets = store.kindsFor(requestedSections)
            var restored = 0
            var answerKinds: MutableMap<String, Int> = mutableMapOf()
            if (targets.isNotEmpty()) {
                val array = root.optJSONArray("userData")
                if (array != null) {
                    for (index in 0 until array.length()) {
                        val item = array.getJSONObject(index)
                        val kind = item.optString("kind")
                        if (kind !in targets) continue
                        // Items whose backup profile found no local match, or that have no "p"
                        // field and so fall back to -1, are skipped without being counted.
                        val localProfileId = profileMap[item.optLong("p", -1L)] ?: continue
                        val sourceId = sourceMap[item.optLong("src", -1L)]
                        // The source id is rewritten in place only when the backup source was
                        // matched; otherwise the backup's own id goes to importUserData unchanged.
                        if (sourceId != null) item.put("src", sourceId)
                        if (store.userDataRepository.importUserData(localProfileId, kind, item)) {
                            answerKinds[kind] = (answerKinds[kind] ?: 0) + 1
                        }
                    }
                }

                // Tombstones are filtered and remapped the same way as user data, and restored
                // counts each one that importTombstone accepts.
                root.optJSONArray("tombstones")?.let { array ->
                    for (index in 0 until array.length()) {
                        val item = array.getJSONObject(index)
                        if (item.optString("kind") !in targets) continue
                        val localProfileId = profileMap[item.optLong("p", -1L)] ?: continue
                        val sourceId = sourceMap[item.optLong("src", -1L)]
                        if (sourceId != null) item.put("src", sourceId)
                        if (store.userDataRepository.importTombstone(localProfileId, item)) restored++
                    }
                }
            }

            val appearanceApply = SyncCounter()
            if (requestedSections.contains(Section.SETTINGS)) {
                val incoming = root.optJSONObject("settings")
                if (incoming != null) {
                    val current = store.settingsRepository.currentSettings()
                    val decrypt = AesStringDecryptor(root, key)
                    val keys = incoming.keys()
                    while (keys.hasNext()) {
                        // This loop variable shadows the constructor's backup key, so the
                        // decryptor above is built with the backup key, while key here is a
                        // settings key.
                        val key = keys.next()
                        val existing = current.opt(key)?.toString()
                        // Values are compared as strings, and keys absent locally count as
                        // changed; each changed key is applied and counted.
                        if (existing != incoming.opt(key)?.toString()) {
                            store.settingsRepository.importSetting(key, incoming.get(key), decrypt)
                            appearanceApply.count++
                        }
                    }
                }
            }

            // The order, sort and member counts are added into one field, so 2 order, 1 sort and 0
            // member imports give 3. The customization flag is true only when CUSTOMIZE was
            // requested and the backup holds a non-empty customizations object, and nothing in
            // this method applies those customizations.
            ImportResult(
                unmatchedProfiles,
                unmatchedSources,
                answerKinds["fav"] ?: 0,
                answerKinds["his"] ?: 0,
                answerKinds["prog"] ?: 0,
                (answerKinds["order"] ?: 0) + (answerKinds["sort"] ?: 0) + (answerKinds["member"] ?: 0),
                appearanceApply.count,
                requestedSections.contains(Section.CUSTOMIZE) &&
                    root.optJSONObject("customizations")?.keys()?.hasNext() == true,
                restored
            )
        }
    }
}
