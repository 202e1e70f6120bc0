/*
 * Saves and reads a profile's playback progress. save inserts one row per call, and the query
 * objects run a SELECT through progressRows, which turns each cursor row into a ProgressEntry.
 */
package unnamed

import android.content.ContentValues
import tv.own.owntv.core.model.MediaType

data class ProgressEntry(@JvmField val itemId: Long, @JvmField val mediaType: MediaType, @JvmField val progress: Long,
                         @JvmField val duration: Long, @JvmField val updatedAt: Long)

interface ProgressDao

class ProgressDaoImpl(@JvmField val db: DatabaseBase) : ProgressDao {
    suspend fun save(profileId: Long, itemId: Long, type: MediaType, progress: Long, duration: Long, updatedAt: Long) {
        performSuspending(db, false, true) {
            db.insert("progress", ContentValues().apply {
                // The media type is stored by its enum name, and progressRows reads it back with
                // MediaType.valueOf, so renaming a constant makes older rows fail to load.
                put("profileId", profileId); put("itemId", itemId); put("mediaType", type.name); put("progress", progress)
                put("duration", duration); put("updatedAt", updatedAt)
            })
        }
    }
}

private fun progressRows(db: Any?, sql: String, profileId: Long) = (db as DatabaseBase).query(sql, ArgsBinder(listOf(profileId))).use { c ->
    generateSequence {
        // The lambda returns null once moveToNext fails, which ends the sequence; toList runs
        // inside use, so the cursor is fully read before it closes.
        if (c.moveToNext()) ProgressEntry(c.long("itemId"), MediaType.valueOf(c.text("mediaType")!!), c.long("progress"), c.long("duration"), c.long("updatedAt")) else null
    }.toList()
}

/** Progress of a profile: kind 26 every entry, kind 28 the entries newest first. */
class IdQuery(private val profileId: Long, @JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(db: Any?): Any? =
        progressRows(db, "SELECT * FROM progress WHERE profileId = ?" + if (kind.toInt() == 28) " ORDER BY updatedAt DESC" else "", profileId)
}

/** Kind 4: the profile's most recent progress entry, or null. */
class ProgressIdQuery(private val profileId: Long, @JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(db: Any?): Any? = progressRows(db, "SELECT * FROM progress WHERE profileId = ? ORDER BY updatedAt DESC LIMIT 1", profileId).firstOrNull()
}
