package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.os.Build
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import tv.own.owntv.R
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.download.DownloadWorker
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.recording.RecordingWorker
import tv.own.owntv.features.downloads.DownloadGroup
import tv.own.owntv.features.downloads.DownloadGroup.ACTIVE
import tv.own.owntv.features.downloads.DownloadGroup.COMPLETED
import tv.own.owntv.features.downloads.DownloadGroup.FAILED
import tv.own.owntv.features.downloads.DownloadGroup.WAITING

/** A download (MOVIE, EPISODE) or a recording (LIVE) as the downloads screen lists it: [done] of [total] bytes (0: unknown). */
class DownloadItem(@JvmField val id: Long, @JvmField val type: MediaType, @JvmField val group: DownloadGroup, @JvmField val name: String,
                   @JvmField val done: Long, @JvmField val total: Long, @JvmField val error: String?) : KeyedItem {
    override fun getKey() = "${type}_$id"
}

private fun DatabaseBase.row(sql: String, vararg args: Any?): ContentValues? = query(sql, ArgsBinder(args.toList())).use { c ->
    if (c.moveToFirst()) ContentValues().also { DatabaseUtils.cursorRowToContentValues(c, it) } else null
}

private suspend fun DatabaseBase.update(table: String, id: Long, vararg values: Pair<String, Any?>) = performSuspending(this, false, false) {
    execute("UPDATE $table SET ${values.joinToString { "${it.first} = ?" }} WHERE id = ?", ArgsBinder(values.map { it.second } + id))
}

/**
 * Runs the waiting rows of [table] one by one, oldest first (by [order]): each turns ACTIVE with the file [start] gives it, then
 * COMPLETED, or FAILED with the error when [work] throws an I/O error.
 */
private suspend fun DatabaseBase.drain(table: String, order: String, start: suspend (Long, ContentValues) -> File,
                                       work: suspend (Long, ContentValues, File) -> Unit) {
    while (true) {
        val row = performSuspending(this, true, false) { row("SELECT * FROM $table WHERE status = ? ORDER BY $order, id LIMIT 1", WAITING) } as ContentValues? ?: break
        run(table, row, start, work)
    }
}

/** Runs [row] of [table]: ACTIVE with the file [start] gives it, then COMPLETED, or FAILED with the error when [work] throws an I/O error. */
private suspend fun DatabaseBase.run(table: String, row: ContentValues, start: suspend (Long, ContentValues) -> File,
                                     work: suspend (Long, ContentValues, File) -> Unit) {
    val id = row.getAsLong("id")
    val file = start(id, row)
    update(table, id, "status" to ACTIVE, "path" to file.path)
    val end = try { work(id, row, file); arrayOf("status" to COMPLETED) } catch (e: IOException) { arrayOf("status" to FAILED, "error" to e.message) }
    update(table, id, *end)
}

/** Writes a stream's body to [file] until it ends or the clock passes [until], reporting bytes written and the length; gives the bytes written. */
private suspend fun HttpClients.save(url: String, file: File, until: Long, report: suspend (Long, Long) -> Unit) = withContext(Dispatchers.IO) {
    file.parentFile!!.mkdirs()
    val conn = open(url, null)
    try {
        val total = conn.contentLengthLong
        var done = 0L
        conn.inputStream.use { input ->
            file.outputStream().use { out ->
                val buffer = ByteArray(65536)
                var reported = 0L
                while (System.currentTimeMillis() < until) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    done += n
                    // Progress at most four times a second.
                    if (System.currentTimeMillis() - reported >= 250) report(done, total).also { reported = System.currentTimeMillis() }
                }
                report(done, total)
            }
        }
        if (total > 0 && done < total) throw IOException("Stream ended after $done of $total bytes")
        done
    } finally {
        conn.disconnect()
    }
}

/** Downloads the waiting rows of downloads, oldest first, to the app's files. */
class Downloader(private val context: Context, private val downloads: DownloadDao, private val http: HttpClients) {
    private val lock = Mutex()

    suspend fun processQueue(progress: (Data) -> Unit) = lock.withLock {
        val dao = downloads.db
        dao.drain("downloads", "createdAt", { id, row -> File(context.filesDir, "downloads/$id.${row.getAsString("url").substringAfterLast('.')}") }) { id, row, file ->
            http.save(row.getAsString("url"), file, Long.MAX_VALUE) { done, total ->
                dao.update("downloads", id, "downloadedBytes" to done, "totalBytes" to total)
                progress(Data.Builder().putLong("id", id).putLong("downloaded", done).putLong("total", total).build())
            }
        }
    }
}

/**
 * Records the next waiting row of recordings, earliest first, beside the ones other calls record (a worker each): from startAt, the
 * channel's stream until endAt; FAILED when the time passes before a byte is written.
 */
class Recorder(private val context: Context, private val recordings: RecordingDao, private val http: HttpClients) {
    private val lock = Mutex()

    suspend fun record(progress: (Data) -> Unit) {
        val dao = recordings.db
        // Taken under the lock by naming its file while it waits, so that each call records another row.
        val row = lock.withLock {
            val next = performSuspending(dao, true, false) { dao.row("SELECT * FROM recordings WHERE status = ? AND path IS NULL ORDER BY startAt, id LIMIT 1", WAITING) }
            (next as ContentValues? ?: return).apply { dao.update("recordings", getAsLong("id"), "path" to file(getAsLong("id")).path) }
        }
        val start: suspend (Long, ContentValues) -> File = { id, _ ->
            delay(row.getAsLong("startAt") - System.currentTimeMillis())
            file(id)
        }
        dao.run("recordings", row, start) { id, _, file ->
            val written = http.save(row.getAsString("url"), file, row.getAsLong("endAt")) { done, _ ->
                dao.update("recordings", id, "bytes" to done)
                progress(Data.Builder().putLong("id", id).putLong("bytes", done).build())
            }
            if (written == 0L) throw IOException("The time asked passed before any byte was written")
        }
    }

    private fun file(id: Long) = File(context.filesDir, "recordings/$id.ts")
}

/** Builds a worker's foreground notification on the app's downloads channel. */
class ForegroundInfoFactory {
    fun create(context: Context, id: Int, title: Int, text: String?): ForegroundInfo {
        val builder = if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(CHANNEL, context.getString(R.string.downloads_notification_channel), NotificationManager.IMPORTANCE_LOW)
            context.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
            Notification.Builder(context, CHANNEL)
        } else @Suppress("DEPRECATION") Notification.Builder(context)
        return ForegroundInfo(id, builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(context.getString(title))
            .setContentText(text).setOngoing(true).build())
    }

    private companion object { const val CHANNEL = "downloads" }
}

fun createDownloadForegroundInfo(context: Context, text: String?, factory: ForegroundInfoFactory) =
    factory.create(context, 1301, R.string.downloads_notification_download, text)

fun createRecordingForegroundInfo(context: Context, text: String?, factory: ForegroundInfoFactory) =
    factory.create(context, 1302, R.string.downloads_notification_recording, text)

/** The queue: downloads of movies and episodes and recordings of live channels, each row handed to its worker. */
class DownloadQueue(private val context: Context, private val db: OwnTVDatabase) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val lock = Mutex()

    /** Runs [block] after the requests made before it, in the order asked. */
    private fun inTurn(block: suspend () -> Unit) = scope.launch(start = CoroutineStart.UNDISPATCHED) { lock.withLock { block() } }

    /** Queues the download of a movie or an episode (its row id) from its source's panel. */
    fun enqueue(itemId: Long, type: MediaType): Job = inTurn {
        val dao = db.downloadDao().db
        val item = performSuspending(dao, true, false) {
            if (type == MediaType.MOVIE) dao.row("SELECT m.name AS title, m.remoteId, m.containerExt, s.url, s.username, s.password " +
                "FROM movies m JOIN sources s ON s.id = m.sourceId WHERE m.id = ?", itemId)
            else dao.row("SELECT r.name || ' S' || e.season || 'E' || e.episode AS title, e.remoteId, e.containerExt, s.url, s.username, s.password " +
                "FROM episodes e JOIN series r ON r.id = e.providerId JOIN sources s ON s.id = e.sourceId WHERE e.id = ?", itemId)
        } as ContentValues
        val url = XtreamLogin(item.getAsString("url"), item.getAsString("username") ?: "", item.getAsString("password") ?: "", null)
            .streamUrl(if (type == MediaType.MOVIE) "movie" else "series", item.getAsString("remoteId"), item.getAsString("containerExt") ?: "mp4")
        performSuspending(dao, false, false) {
            dao.insert("downloads", cv("itemId" to itemId, "mediaType" to type.name, "title" to item.getAsString("title"), "url" to url,
                "status" to WAITING.name, "createdAt" to System.currentTimeMillis()))
        }
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.Builder(DownloadWorker::class.java).build())
    }

    /** Schedules a recording of a live channel from [startAt] to [endAt] (epoch ms). */
    fun record(channelId: Long, startAt: Long, endAt: Long): Job = inTurn {
        val dao = db.recordingDao().db
        performSuspending(dao, false, false) {
            val channel = dao.row("SELECT name, url FROM channels WHERE id = ?", channelId)!!
            dao.insert("recordings", cv("channelId" to channelId, "title" to channel.getAsString("name"), "url" to channel.getAsString("url"),
                "startAt" to startAt, "endAt" to endAt, "status" to WAITING.name))
        }
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.Builder(RecordingWorker::class.java).build())
    }

    /** Every download and recording, oldest first; updated on each change. */
    @Suppress("UNCHECKED_CAST")
    fun items(): Flow<List<DownloadItem>> = CoroutineHelpers.createFlow(db.downloadDao().db, false, arrayOf("downloads", "recordings")) {
        val dao = db.downloadDao().db
        fun read(sql: String, item: (ContentValues) -> DownloadItem) = dao.query(sql, null).use { c ->
            generateSequence { if (c.moveToNext()) item(ContentValues().also { DatabaseUtils.cursorRowToContentValues(c, it) }) else null }.toList()
        }
        read("SELECT * FROM recordings ORDER BY startAt, id") {
            DownloadItem(it.getAsLong("id"), MediaType.LIVE, DownloadGroup.valueOf(it.getAsString("status")), it.getAsString("title"),
                it.getAsLong("bytes"), 0, it.getAsString("error"))
        } + read("SELECT * FROM downloads ORDER BY createdAt, id") {
            DownloadItem(it.getAsLong("id"), MediaType.valueOf(it.getAsString("mediaType")), DownloadGroup.valueOf(it.getAsString("status")),
                it.getAsString("title"), it.getAsLong("downloadedBytes"), it.getAsLong("totalBytes"), it.getAsString("error"))
        }
    } as Flow<List<DownloadItem>>
}

/** The browser's Download action above the details: queues the selected movie or episode (a series itself has none). */
object DownloadAction {
    @JvmStatic
    fun button(vm: BrowseViewModel, item: VodItem?, c: UiComposer) {
        val type = if (item == null) null else if (vm.series.value != null) MediaType.EPISODE else MediaType.MOVIE.takeIf { vm.type.value == it }
        c.startReplaceGroup(if (type == null) 0 else 1)
        if (type != null) button(c, Strings.string(R.string.downloads_download, c), {
            (Koin.scope().get(DownloadQueue::class, null) as DownloadQueue).enqueue(item!!.id, type)
        })
        c.endReplaceGroup()
    }
}
