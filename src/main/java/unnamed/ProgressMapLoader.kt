/*
 * Runs one of three queries for an id against the ProgressDao's database, chosen by the kind given
 * at construction. Kind 0 turns its rows into a map; the other kinds return the query result
 * unchanged.
 */
package unnamed

public class ProgressMapLoader(
    private val dao: ProgressDao,
    private val kind: Byte
) : suspend (Long) -> Any? {

    override suspend fun invoke(id: Long): Any? {
        when (kind.toInt()) {
            0 -> {
                val entries = performSuspending(
                    (dao as ProgressDaoImpl).db,
                    true,
                    false,
                    IdQuery(id, 26)
                ) as Iterable<ProgressEntry>
                // associateBy keeps the last entry for a repeated itemId.
                return entries.associateBy({ it.itemId }, { it.progress })
            }
            1 -> {
                val payload = ProgressIdQuery(id, 4)
                return performSuspending((dao as ProgressDaoImpl).db, true, false, payload)
            }
            else -> {
                val ids = IdQuery(id, 28)
                return performSuspending((dao as ProgressDaoImpl).db, true, false, ids)
            }
        }
    }
}
