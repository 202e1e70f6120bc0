package unnamed

import android.content.ContentValues
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow

/** An episode row; providerId is the id of its series row. */
data class Episode(
    @JvmField val id: Long = 0,
    @JvmField val providerId: Long,
    @JvmField val sourceId: Long,
    @JvmField val remoteId: String?,
    @JvmField val season: Int,
    @JvmField val episode: Int,
    @JvmField val title: String? = null,
    @JvmField val containerExt: String? = null,
)

interface EpisodeDao

class EpisodeDaoImpl(@JvmField val db: DatabaseBase) : EpisodeDao {
    suspend fun insert(episodes: List<Episode>) {
        performSuspending(db, false, true) {
            for (e in episodes) db.insert("episodes", ContentValues().apply {
                if (e.id != 0L) put("id", e.id)
                put("providerId", e.providerId); put("sourceId", e.sourceId); put("remoteId", e.remoteId); put("season", e.season)
                put("episode", e.episode); put("title", e.title); put("containerExt", e.containerExt)
            })
        }
    }
}

/** Kind 1: up to 1000 episodes of the series ids in [from, to] with an id after afterId, by id. */
class EpisodeRangeQuery(private val from: Long, private val to: Long, private val afterId: Long, @JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(db: Any?): Any? = (db as DatabaseBase).query(
        "SELECT id, providerId, sourceId, remoteId, season, episode, title, containerExt FROM episodes WHERE providerId BETWEEN ? AND ? AND id > ? ORDER BY id LIMIT 1000",
        ArgsBinder(listOf(from, to, afterId)),
    ).use { c ->
        generateSequence {
            if (c.moveToNext()) Episode(c.long("id"), c.long("providerId"), c.long("sourceId"), c.text("remoteId"), c.long("season").toInt(),
                c.long("episode").toInt(), c.text("title"), c.text("containerExt")) else null
        }.toList()
    }
}

/** Kind 15: season, then episode number, then id. */
class EpisodeComparator(@JvmField val kind: Int) : Comparator<Episode> {
    override fun compare(a: Episode, b: Episode) = compareValuesBy(a, b, { it.season }, { it.episode }, { it.id })
}

object EpisodeListConverter {
    fun convert(rows: List<Episode>): List<Episode> = rows.sortedWith(EpisodeComparator(15))
}

class EpisodeStore(@JvmField val dao: EpisodeDao) {
    /** The episodes of the series ids in [from, to], per series. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadGrouped(from: Long, to: Long) = EpisodeSyncer(this, from, to).invoke(null) as Map<Long, List<Episode>>
}

/** The episodes loaded so far, per series; updateCount goes up with each load that brought any. */
class EpisodeRepository(@JvmField val store: EpisodeStore, private val settings: SettingsStore) {
    @JvmField
    val episodesByProvider: MutableMap<Long, List<Episode>> = ConcurrentHashMap()

    @JvmField
    val updateCount = MutableStateFlow(0)

    /** Merges the episodes of the series ids in [from, to] into the cache and records the range in the prefs. */
    suspend fun refresh(from: Long, to: Long, label: String) {
        EpisodeSyncer(this, emptyList<Any>(), from, to).invoke(null)
        settings.edit(EpisodeSyncer(from, to, episodesByProvider.isNotEmpty(), label))
    }
}
