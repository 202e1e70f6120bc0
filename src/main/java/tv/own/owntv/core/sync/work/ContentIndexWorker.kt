/*
 * Builds the content index as a WorkManager job, logging the input reason and how long the build
 * took.
 */
package tv.own.owntv.core.sync.work

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.Indexer

class ContentIndexWorker(
    context: Context,
    parameters: WorkerParameters,
    private val indexer: Indexer
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        // Without a reason in the input data, the logs show a fallback value.
        val reason = inputData.getString("reason") ?: "unknown"
        // Uses a monotonic clock, so wall-clock changes during the build cannot skew the elapsed
        // ms.
        val startedAt = SystemClock.elapsedRealtime()
        Log.i("ContentIndexWorker", "Starting content index build reason=$reason")
        indexer.build()
        val elapsedMs = SystemClock.elapsedRealtime() - startedAt
        Log.i("ContentIndexWorker", "Content index build finished reason=$reason ms=$elapsedMs")
        return Result.success()
    }
}
