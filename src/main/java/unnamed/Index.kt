/*
 * Builds an in-memory word index of channel, movie and series names, and gives WorkManager the
 * app's three workers. The factory builds the index, download and recording workers with
 * collaborators from Koin, and enqueueContentIndex queues an index run tagged with a reason.
 */
package unnamed

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.download.DownloadWorker
import tv.own.owntv.core.recording.RecordingWorker
import tv.own.owntv.core.sync.work.ContentIndexWorker

/** The content index: each lower-case word of a channel, movie or series name → the items ("LIVE:12") that carry it. */
class Indexer(private val db: OwnTVDatabase) {
    /**
     * Replaced whole by each build and never changed in place, so readers see either the old map
     * or the new one.
     */
    @Volatile
    var entries: Map<String, Set<String>> = emptyMap()

    @Suppress("UNCHECKED_CAST")
    suspend fun build() {
        entries = performSuspending(db, true, false) {
            val index = HashMap<String, MutableSet<String>>()
            // Words come from splitting on non-word runs: "(BBC One)" from channel 12 gives "",
            // "bbc", "one", "", so "bbc" and "one" each gain "LIVE:12" and the empty pieces are
            // skipped.
            for ((table, type) in listOf("channels" to "LIVE", "movies" to "MOVIE", "series" to "SERIES")) db.query("SELECT id, name FROM $table", null).use { c ->
                while (c.moveToNext()) for (word in c.getString(1).lowercase().split(Regex("\\W+"))) if (word.isNotEmpty()) index.getOrPut(word) { HashSet() } += "$type:${c.getLong(0)}"
            }
            index
        } as Map<String, Set<String>>
    }
}

/** Builds the app's workers with their collaborators from the DI container. */
class AppWorkerFactory : WorkerFactory() {
    /**
     * Other class names give null, so WorkManager falls back to its default way of creating them.
     */
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? = when (workerClassName) {
        ContentIndexWorker::class.java.name -> ContentIndexWorker(appContext, workerParameters, Koin.scope().get(Indexer::class, null) as Indexer)
        DownloadWorker::class.java.name -> DownloadWorker(appContext, workerParameters, Koin.scope().get(Downloader::class, null) as Downloader, ForegroundInfoFactory())
        RecordingWorker::class.java.name -> RecordingWorker(appContext, workerParameters, Koin.scope().get(Recorder::class, null) as Recorder, ForegroundInfoFactory())
        else -> null
    }
}

/**
 * The reason goes into the request's input data under the key "reason".
 */
fun enqueueContentIndex(context: Context, reason: String) = WorkManager.getInstance(context)
    .enqueue(OneTimeWorkRequest.Builder(ContentIndexWorker::class.java).setInputData(Data.Builder().putString("reason", reason).build()).build())
