package tv.own.owntv.core.backup

import java.io.File
import java.security.GeneralSecurityException
import java.util.zip.ZipInputStream
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.*

/** The backup façade the screens call: export, inspect and import of `owntv-backup.own`. */
class BackupManager(private val repository: BackupRepository) {
    enum class Section { SOURCES, CUSTOMIZE, SETTINGS, FAVORITES, HISTORY, RESUME, MANUAL_REORDER }

    /** Writes `<outputDir>/owntv-backup.own` for the given profiles (null: all) and records the export; gives its path. */
    suspend fun export(sections: Set<Section>, profiles: Set<Long>?, password: String?, outputDir: File): Result<String> =
        withContext(Dispatchers.IO) { BackupExporter(repository, profiles, password, sections, outputDir).export() }

    /** What the backup holds (SuspendWorker's label 0): the sections present, whether secrets are encrypted and the container is. */
    suspend fun inspect(file: File, password: String): Result<BackupPlan> = withContext(Dispatchers.IO) {
        val outcome = suspendCoroutineUninterceptedOrReturn<Any?> { SuspendWorker(file, null as BackupReader?, password, null, 0).invoke(this, ContinuationFrame.of(it)) }
        ((outcome as Outcome).value as? Failure)?.let { Result.failure(it.exception) } ?: Result.success(outcome.value as BackupPlan)
    }

    /** Restores the chosen sections' user data onto matching profiles and sources (with SETTINGS, the settings and their playback prefs too). */
    @JvmName("importBackup")
    suspend fun import(file: File, password: String, sections: Set<Section>): Result<ImportResult> = withContext(Dispatchers.IO) {
        val result = ImportSectionsTask(repository, file, password, sections)()
        if (result.isSuccess && Section.SETTINGS in sections) {
            val root = BackupStore.readBackup(file, password).data
            val local = repository.profileDao.getAll()
            val profiles = root.optJSONArray("profiles") ?: JSONArray()
            val profileMap = (0 until profiles.length()).map { repository.parseProfile(profiles.getJSONObject(it), LambdaGroup(14)) }
                .mapNotNull { p -> local.firstOrNull { normalizeName(it.name) == normalizeName(p.name) }?.let { p.id to it.id } }.toMap()
            val prefs = root.optJSONArray("playbackPrefs") ?: JSONArray()
            JsonBatchProcessor(SyncCounter(), prefs.length(), prefs, repository.playbackPrefsImporter(profileMap), SyncCounter()).process()
        }
        result
    }
}

/** The backup file (SuspendWorker's container reader): a zip holding backup.json and the files; encrypted, MAGIC + salt + AES-GCM of it. */
object BackupContainer {
    enum class Kind { CONTAINER, ENCRYPTED_CONTAINER }

    internal val MAGIC = "OWNTVENC".toByteArray()

    fun kindOf(file: File): Kind = kindOf(file.readBytes())

    private fun kindOf(b: ByteArray): Kind = when {
        b.size >= 8 && b.copyOf(8).contentEquals(MAGIC) -> Kind.ENCRYPTED_CONTAINER
        b.size >= 2 && b[0] == 'P'.code.toByte() && b[1] == 'K'.code.toByte() -> Kind.CONTAINER
        else -> error("backup_invalid")
    }

    fun read(file: File, password: String?): BackupContents {
        var bytes = file.readBytes()
        if (kindOf(bytes) == Kind.ENCRYPTED_CONTAINER) {
            val key = BackupCrypto.deriveKey((password ?: "").toCharArray(), bytes.copyOfRange(8, 24), BackupCodec.ITERATIONS)
            bytes = try { BackupCrypto.open(key, bytes.copyOfRange(24, bytes.size)) } catch (e: GeneralSecurityException) {
                throw IllegalStateException("backup_wrong_password", e)
            }
        }
        ZipInputStream(bytes.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { if (it.name == "backup.json") return BackupContents(JSONObject(String(zip.readBytes()))) }
        }
        error("backup_invalid")
    }
}
