/*
 * Runs the downloader's queue as a foreground WorkManager job, forwarding each distinct progress
 * Data to WorkManager and reporting success once queue processing returns.
 */
package tv.own.owntv.core.download

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import unnamed.Downloader
import unnamed.ForegroundInfoFactory
import unnamed.createDownloadForegroundInfo

class DownloadWorker(
    context: Context,
    parameters: WorkerParameters,
    private val downloader: Downloader,
    private val foregroundInfoFactory: ForegroundInfoFactory
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        // Set before the queue is touched, so the long-running processing already holds foreground
        // status.
        setForeground(createDownloadForegroundInfo(applicationContext, null, foregroundInfoFactory))
        // Starts null, so the first progress value is always published.
        var lastProgress: Data? = null
        downloader.processQueue { progress ->
            // Only publish progress when it actually changed
            if (progress != lastProgress) {
                lastProgress = progress
                setProgressAsync(progress)
            }
        }
        return Result.success()
    }

    companion object
}
