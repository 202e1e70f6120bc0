package unnamed

/** One source's channels, read in id order. */
class ChannelSyncSession(private val dao: ChannelDao, private val sourceId: Long) {
    fun cursor() = SyncCursor(dao.database, sourceId)
}

/** Reads a source's channels a page at a time, after the last id read. */
class SyncCursor(private val db: DatabaseBase, private val sourceId: Long) {
    private var lastId = 0L

    @Suppress("UNCHECKED_CAST")
    suspend fun next(): List<Channel> = (performSuspending(db, true, false) {
        Channel.readAll(db.query("SELECT * FROM channels WHERE sourceId = ? AND id > ? ORDER BY id LIMIT ?", ArgsBinder(listOf(sourceId, lastId, PAGE))))
    } as List<Channel>).also { if (it.isNotEmpty()) lastId = it.last().id }

    private companion object {
        const val PAGE = 500
    }
}

/** The ids still to look up and how many channels are still wanted. */
class PendingItem(@JvmField val ids: Iterator<*>, @JvmField var left: Int)
