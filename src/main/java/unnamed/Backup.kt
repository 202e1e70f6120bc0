package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.DatabaseUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.SecureRandom
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.json.JSONArray
import org.json.JSONObject
import tv.own.owntv.core.backup.BackupContainer
import tv.own.owntv.core.backup.BackupManager.Section
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.settings.SettingsRepository

/** Every store a backup reads (the exporter's BackupRepository) and the importer's view of them (BackupStore). */
class BackupRepository(private val context: Context, @JvmField val database: OwnTVDatabase, @JvmField val settings: SettingsRepository,
                       @JvmField val customizationStore: CustomizationStore, @JvmField val tmdbOverrideStore: TmdbOverrideStore,
                       @JvmField val userDataRepository: UserDataRepository) {
    val profileDao = database.profileDao()
    val sourceDao = database.sourceDao()
    val profileRepository get() = profileDao
    val sourceRepository get() = sourceDao
    val settingsRepository get() = settings
    val epgSourceStore = EpgSourceStore(settings.prefs)
    val liveCompatStore = CompatStore(settings.prefs, "live")
    val vodCompatStore = CompatStore(settings.prefs, "vod")
    val openSubtitlesStore = OpenSubtitlesStore(settings.prefs)

    fun userDataKinds(sections: Set<Section>) = UserDataRepository.KIND_SECTIONS.filterValues { it in sections }.keys
    fun kindsFor(sections: Set<Section>) = userDataKinds(sections)

    fun encodeProfile(profile: Profile, encryptor: StringEncryptor?): JSONObject = JSONObject().put("id", profile.id).put("name", profile.name)
    fun parseProfile(json: JSONObject, decrypt: (String) -> String?) = Profile(json.getLong("id"), json.getString("name"))

    /** A source's columns; its password only encrypted (password_enc), and left out with no encryptor. */
    fun encodeSource(source: SourceRow, encryptor: StringEncryptor?): JSONObject = JSONObject().put("id", source.id).apply {
        for ((key, value) in source.values.valueSet()) if (key != "password") put(key, value)
        val password = source.values.getAsString("password")
        if (encryptor != null && !password.isNullOrEmpty()) put("password_enc", encryptor.encrypt(password))
    }

    /** A source read back (null without a type or name); decrypt gives the password where it can. */
    fun parseSource(json: JSONObject, decrypt: (String) -> String?): SourceRow? {
        if (!json.has("type") || !json.has("name")) return null
        val values = ContentValues()
        for (key in json.keys()) if (key != "id" && key != "password_enc") values.put(key, json.get(key).toString())
        json.optString("password_enc").takeIf { it.isNotEmpty() }?.let(decrypt)?.let { values.put("password", it) }
        return SourceRow(json.optLong("id"), values)
    }

    fun loadWallpaper(): Wallpaper? = File(context.filesDir, "wallpaper").listFiles()?.firstOrNull { it.isFile }?.let { Wallpaper(it.name, it.readBytes()) }
    fun collectProfileFiles(root: JSONObject, profiles: List<Profile>) = profiles.flatMap { files("profiles/${it.id}") }.toMap()
    fun collectSettingsFiles(root: JSONObject, profileIds: Set<Long>, sourceIds: Set<Long>) = files("settings").toMap()
    private fun files(dir: String) = File(context.filesDir, dir).listFiles().orEmpty().filter { it.isFile }.map { "$dir/${it.name}" to it.readBytes() }

    /** Writes playback-pref items ({p, k, z?, v?, d?}) for the local profiles the backup's profile ids map to. */
    fun playbackPrefsImporter(profileMap: Map<Long, Long>) = ItemImporter { item ->
        val profileId = profileMap[item.optLong("p", -1L)] ?: return@ItemImporter false
        database.insert("playback_prefs", ContentValues().apply {
            put("profileId", profileId); put("key", item.getString("k"))
            if (item.has("z")) put("zoomMode", item.getString("z"))
            if (item.has("v")) put("volume", item.getDouble("v"))
            if (item.has("d")) put("audioDelay", item.getLong("d"))
        }) >= 0
    }

    companion object {
        @JvmStatic fun readBackup(file: File, key: String) = BackupContainer.read(file, key)
    }
}

typealias BackupStore = BackupRepository

/** A sources row: its id and its other columns as read. */
class SourceRow(@JvmField val id: Long, @JvmField val values: ContentValues)
class ProfileSourceLink(@JvmField val profileId: Long, @JvmField val sourceId: Long)
class PlaybackPref(@JvmField val profileId: Long, @JvmField val key: String, @JvmField val zoomMode: String?, @JvmField val volume: Double?,
                   @JvmField val audioDelay: Long?)
class Wallpaper(@JvmField val fileName: String, @JvmField val bytes: ByteArray)

@Suppress("UNCHECKED_CAST")
private suspend fun <T> DatabaseBase.rows(sql: String, read: (Cursor) -> T) =
    performSuspending(this, true, false) { query(sql, null).use { c -> generateSequence { if (c.moveToNext()) read(c) else null }.toList() } } as List<T>

suspend fun SourceDao.getAll() = db.rows("SELECT * FROM sources ORDER BY id") { c ->
    SourceRow(c.long("id"), ContentValues().also { DatabaseUtils.cursorRowToContentValues(c, it); it.remove("id") })
}
suspend fun SourceDao.loadSources() = getAll()
suspend fun SourceDao.getProfileSourceLinks() = db.rows("SELECT * FROM profile_sources") { ProfileSourceLink(it.long("profileId"), it.long("sourceId")) }
suspend fun ProfileDao.loadProfiles() = getAll()
suspend fun PlaybackPrefsDao.getAll() = db.rows("SELECT * FROM playback_prefs") { c ->
    PlaybackPref(c.long("profileId"), c.text("key")!!, c.text("zoomMode"), c.text("volume")?.toDouble(), c.text("audioDelay")?.toLong())
}

// The settings a backup reads, in the settings prefs.
private val NOT_PLAIN_SETTINGS = Regex("proxy_password|tmdb_api_key|opensubtitles_api_key|active_profile_id|default_source_id|epg_sources|" +
    "playlist_auto_refresh|epg_auto_refresh|epg_use_logos|home_configs|hide_new_categories|startup_modes|customize_pins|" +
    "(startup_channel|compat|opensubtitles_session|episode_sync|last_export)_.*")
private fun SettingsRepository.json(key: String) = JSONObject(prefs.getString(key, null) ?: "{}")

val SettingsRepository.activeProfileId: Flow<Long> get() = flowOf(prefs.getLong("active_profile_id", -1L))
fun SettingsRepository.playlistAutoRefresh() = json("playlist_auto_refresh")
fun SettingsRepository.epgAutoRefresh(): Any? = prefs.all["epg_auto_refresh"]
fun SettingsRepository.epgUseLogos(): Any? = prefs.all["epg_use_logos"]
fun SettingsRepository.defaultSourceId() = prefs.all["default_source_id"] as? Long
fun SettingsRepository.homeConfigs() = json("home_configs")
fun SettingsRepository.hideNewCategories() = json("hide_new_categories")
fun SettingsRepository.startupModes() = json("startup_modes")
fun SettingsRepository.customizePins() = json("customize_pins")
fun SettingsRepository.startupChannels() = JSONObject().apply {
    for ((key, value) in prefs.all) if (key.startsWith("startup_channel_")) put(key.removePrefix("startup_channel_"), JSONObject(value.toString()))
}
fun SettingsRepository.proxyPassword() = text("proxy_password")
fun SettingsRepository.openSubtitlesApiKey() = text("opensubtitles_api_key")

/** The plain settings: every settings pref that is neither a secret nor exported under a key of its own. */
fun SettingsRepository.exportSettings() = JSONObject(prefs.all.filterKeys { !NOT_PLAIN_SETTINGS.matches(it) })
fun SettingsRepository.currentSettings() = exportSettings()

/** The secrets a backup's settings carry encrypted (exporter's keys) and the settings they are kept under. */
private val SECRETS = mapOf("proxy_pass_enc" to "proxy_password", "tmdb_key_enc" to "tmdb_api_key", "opensub_api_key_enc" to "opensubtitles_api_key")

/** Writes a backup's setting: a secret opened by [decrypt] under its own key, else the value in its JSON type (a number as the local one). */
fun SettingsRepository.importSetting(key: String, value: Any, decrypt: (String) -> String?) {
    prefs.edit().apply {
        when {
            key in SECRETS -> putString(SECRETS[key], decrypt(value.toString()))
            value is Boolean -> putBoolean(key, value)
            value is Number -> if (value is Long || prefs.all[key] is Long) putLong(key, value.toLong()) else putInt(key, value.toInt())
            else -> putString(key, value.toString())
        }
    }.apply()
    reload()
}

fun SettingsRepository.recordExport(at: Long, size: Long, encrypted: Boolean, path: String) {
    prefs.edit().putLong("last_export_at", at).putLong("last_export_size", size).putBoolean("last_export_encrypted", encrypted)
        .putString("last_export_path", path).apply()
    reload()
}

/** The extra EPG sources: a JSON array in the settings prefs. */
class EpgSourceStore(private val prefs: SharedPreferences) {
    fun exportAll() = JSONArray(prefs.getString("epg_sources", null) ?: "[]")
}

/** Items ("<sourceId>:<key>") pinned to mpv or to ExoPlayer (compat mode), live or vod: string sets in the settings prefs. */
class CompatStore(private val prefs: SharedPreferences, private val kind: String) {
    fun mpvUrls(): Set<String> = prefs.getStringSet("compat_${kind}_mpv", null) ?: emptySet()
    fun exoUrls(): Set<String> = prefs.getStringSet("compat_${kind}_exo", null) ?: emptySet()
}

/** Each profile's OpenSubtitles login session. */
class OpenSubtitlesStore(private val prefs: SharedPreferences) {
    fun sessionFor(profileId: Long): String? = prefs.getString("opensubtitles_session_$profileId", null)
}

/** TMDB matches set by hand: a JSON object "<sourceId>:<item>" → TMDB id, in prefs of its own. */
class TmdbOverrideStore(context: Context) {
    private val prefs = context.getSharedPreferences("tmdb_overrides", Context.MODE_PRIVATE)
    fun load(): String = prefs.getString("overrides", null) ?: ""
}

interface StringEncryptor {
    fun encrypt(value: String): String
}

class AesStringEncryptor(private val key: SecretKeySpec) : StringEncryptor {
    override fun encrypt(value: String): String = Base64.getEncoder().encodeToString(BackupCrypto.seal(key, value.toByteArray()))
}

/** Opens what an [AesStringEncryptor] sealed in a backup: the key derived from [password] and the backup's salt ("crypto"), once; null without a salt. */
class AesStringDecryptor(private val root: JSONObject, private val password: String) : (String) -> String? {
    private val key by lazy { root.optString("crypto").ifEmpty { null }?.let { BackupCrypto.deriveKey(password.toCharArray(), Base64.getDecoder().decode(it), BackupCodec.ITERATIONS) } }
    override fun invoke(value: String): String? = key?.let { String(BackupCrypto.open(it, Base64.getDecoder().decode(value))) }
}

object BackupCrypto {
    @JvmField val random = SecureRandom()

    fun deriveKey(password: CharArray, salt: ByteArray, iterations: Int) =
        SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(PBEKeySpec(password, salt, iterations, 256)).encoded, "AES")

    fun encodeSalt(salt: ByteArray): String = Base64.getEncoder().encodeToString(salt)

    /** AES-GCM: a random 12-byte IV, then the ciphertext. */
    fun seal(key: SecretKeySpec, data: ByteArray): ByteArray = ByteArray(12).also(random::nextBytes).let { iv -> iv + cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data) }
    fun open(key: SecretKeySpec, data: ByteArray): ByteArray = cipher(Cipher.DECRYPT_MODE, key, data.copyOf(12)).doFinal(data, 12, data.size - 12)
    private fun cipher(mode: Int, key: SecretKeySpec, iv: ByteArray) = Cipher.getInstance("AES/GCM/NoPadding").apply { init(mode, key, GCMParameterSpec(128, iv)) }
}

class BackupPayload(@JvmField val json: String, @JvmField val wallpaper: Wallpaper?, @JvmField val settingsFiles: Map<String, ByteArray>,
                    @JvmField val profileFiles: Map<String, ByteArray>)

object BackupCodec {
    const val ITERATIONS = 210000

    /** The container's bytes: a zip of backup.json, the wallpaper and the files; sealed under the password when there is one. */
    fun seal(payload: BackupPayload, password: String?): ByteArray {
        val entries = mapOf("backup.json" to payload.json.toByteArray()) + payload.settingsFiles + payload.profileFiles +
            listOfNotNull(payload.wallpaper?.let { "wallpaper/${it.fileName}" to it.bytes })
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { z -> for ((name, bytes) in entries) { z.putNextEntry(ZipEntry(name)); z.write(bytes) } }
        }.toByteArray()
        if (password == null) return zip
        val salt = ByteArray(16).also(BackupCrypto.random::nextBytes)
        return BackupContainer.MAGIC + salt + BackupCrypto.seal(BackupCrypto.deriveKey(password.toCharArray(), salt, ITERATIONS), zip)
    }
}

fun writeBackupFile(file: File, sealed: ByteArray): String {
    file.writeBytes(sealed)
    return file.absolutePath
}

private fun JSONObject.keep(test: (String) -> Boolean) = JSONObject().also { out -> for (k in keys()) if (test(k)) out.put(k, get(k)) }
fun filterBySourceIds(values: JSONObject, ids: Set<Long>) = values.keep { it.toLongOrNull() in ids }
fun filterByProfileKeys(values: JSONObject, keys: Set<String>) = values.keep { it in keys }
fun encryptValues(values: JSONObject, encryptor: StringEncryptor) = JSONObject().also { out -> for (k in values.keys()) out.put(k, encryptor.encrypt(values.get(k).toString())) }
fun filterTmdbOverrides(overrides: String, ids: Set<Long>): String =
    if (overrides.isBlank()) "" else JSONObject(overrides).keep { it.substringBefore(':').toLongOrNull() in ids }.let { if (it.length() == 0) "" else it.toString() }

private val CREDENTIALS = Regex("://[^/]*@|[?&]pass(word)?=")
/** Keys of the given sources; one carrying credentials only in an encrypted backup. */
fun filterCompatUrls(urls: Collection<String>, ids: Set<Long>, encrypted: Boolean): Collection<String> =
    urls.filter { it.substringBefore(':').toLongOrNull() in ids && (encrypted || !CREDENTIALS.containsMatchIn(it)) }

fun normalizeName(name: String) = name.trim().lowercase()

private val SOURCE_MATCH = listOf("type", "url", "username", "mac")
private fun SourceRow.match(key: String) = values.getAsString(key)?.trim()?.trimEnd('/')?.lowercase()
/** The first local source of the same type, address, user and MAC. */
fun findMatchingSource(sources: MutableList<SourceRow>, parsed: SourceRow) = sources.firstOrNull { s -> SOURCE_MATCH.all { s.match(it) == parsed.match(it) } }

data class ImportResult(val unmatchedProfiles: Int, val unmatchedSources: Int, val favorites: Int, val history: Int, val progress: Int,
                        val reorder: Int, val settingsChanged: Int, val hasCustomizations: Boolean, val tombstonesRestored: Int)

class SyncCounter {
    @JvmField var count = 0
}

fun interface ItemImporter {
    fun importItem(item: JSONObject): Boolean
}

/** Merged lambdas; byte 14 is the importer's decryptor of profiles and sources: it derives no key (matching needs no secret), so an encrypted field stays unread. */
class LambdaGroup(@JvmField val kind: Byte) : (String) -> String? {
    override fun invoke(value: String): String? = null
}

// What SuspendWorker's label 0 (inspection) and label 9 (startup channels) call.
data class BackupPlan(@JvmField val sections: Set<Section>, @JvmField val hasCrypto: Boolean, @JvmField val encrypted: Boolean)

class BackupContents(@JvmField val json: JSONObject) {
    val data get() = json
}

object BackupFiles {
    @JvmStatic fun detectKind(file: File) = BackupContainer.kindOf(file)
}

class BackupReader {
    companion object {
        @JvmStatic fun read(file: File, password: String?) = BackupContainer.read(file, password)
    }
}

/** A saved startup channel: {sourceId, remoteId?, name}. */
class ParsedSource(@JvmField val sourceId: Long, @JvmField val remoteId: String?, @JvmField val name: String?)

object SourceParser {
    @JvmStatic fun parse(json: String): ParsedSource? = runCatching {
        JSONObject(json).run { ParsedSource(getLong("sourceId"), if (has("remoteId")) getString("remoteId") else null, optString("name", null)) }
    }.getOrNull()
}

object Keys {
    @JvmStatic fun containsId(id: Long, ids: Set<*>) = id in ids
    @JvmStatic fun composeKey(id: Long, separator: String, key: String) = "$id$separator$key"
}

object KeyFactory {
    @JvmStatic fun prefixedKey(id: Long, prefix: String) = prefix + id
}
