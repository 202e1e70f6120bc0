/*
 * A suspend function object whose behaviour is fixed by a kind byte set by the constructor used,
 * with owner, captured and flag meaning different things per kind. Kind 0 loads grouped episodes
 * for the position range and merges them into the repository's per-provider map. Kind 1 reads the
 * range from the database page by page and returns it grouped by providerId. Any other kind writes
 * the captured values into the PrefsEditor passed as argument, the only kind that reads the
 * argument.
 */
package unnamed

public class EpisodeSyncer private constructor(
    private val kind: Byte,
    private val owner: Any?,
    private val captured: Any?,
    private val position: Long,
    private val endPosition: Long,
    private val flag: Boolean
) : suspend (Any?) -> Any? {

    /**
     * Selects kind 0, with the repository held in owner.
     */
    public constructor(
        repository: EpisodeRepository,
        items: List<*>,
        position: Long,
        endPosition: Long
    ) : this(0, repository, items, position, endPosition, false)

    /**
     * Selects kind 1; the store is held in captured and owner stays null.
     */
    public constructor(
        store: EpisodeStore,
        position: Long,
        endPosition: Long
    ) : this(1, null, store, position, endPosition, false)

    /**
     * Selects kind 2; the label travels in captured and is cast back to String in invoke.
     */
    public constructor(
        position: Long,
        endPosition: Long,
        flag: Boolean,
        label: String
    ) : this(2, null, label, position, endPosition, flag)

    override suspend fun invoke(arg: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val repository = owner as EpisodeRepository
                val episodes = repository.store.loadGrouped(position, endPosition)
                // An empty result leaves both the map and updateCount untouched.
                if (!episodes.isEmpty()) {
                    for ((providerId, incoming) in episodes) {
                        val existing = repository.episodesByProvider[providerId] ?: emptyList()
                        // distinctBy keeps the first element per id, so an incoming episode
                        // replaces an existing one with the same id: existing ids 1,2 plus
                        // incoming 2,3 keep incoming 2, then 3 and existing 1.
                        val unique = (incoming + existing).distinctBy { it.id }
                        val filtered = unique.sortedWith(EpisodeComparator(15))
                        repository.episodesByProvider[providerId] = filtered
                    }
                    // Raised once per call that loaded anything, not once per provider.
                    val hits = repository.updateCount
                    hits.value = hits.value + 1
                }
                return Unit
            }
            1 -> {
                val merged = ArrayList<Episode>()
                // 0 is passed for the first page; later pages pass the last id of the previous
                // page.
                var lastTs = 0L
                // Pages of up to 1000 rows, continuing after the last id seen
                do {
                    val provider = ((captured as EpisodeStore).dao as EpisodeDaoImpl).db
                    val page = performSuspending(
                        provider,
                        true,
                        false,
                        EpisodeRangeQuery(position, endPosition, lastTs, 1)
                    ) as List<Episode>
                    // Must come before page.last(), which throws on an empty list.
                    if (page.isEmpty()) {
                        break
                    }
                    merged.addAll(page)
                    // A page shorter than 1000 ends the loop, so a full final page costs one more
                    // query that comes back empty.
                    lastTs = page.last().id
                } while (page.size >= 1000)

                // Each providerId group is passed through EpisodeListConverter.
                return merged
                    .groupBy { it.providerId }
                    .mapValues { EpisodeListConverter.convert(it.value) }
            }
            else -> {
                // The argument must be a PrefsEditor. All four values are written on every call.
                val prefs = arg as PrefsEditor
                prefs.put(PrefKeys.POSITION, position)
                prefs.put(PrefKeys.END_POSITION, endPosition)
                prefs.put(PrefKeys.FLAG, flag)
                val label = captured as String
                prefs.put(PrefKeys.LABEL, label)
                return Unit
            }
        }
    }
}
