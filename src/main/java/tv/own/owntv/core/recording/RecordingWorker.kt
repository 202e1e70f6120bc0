/*
 * Runs a recording as a foreground WorkManager job, giving the recorder a callback that forwards
 * each distinct progress Data and reporting success once recording returns.
 */
package tv.own.owntv.core.recording

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import unnamed.ForegroundInfoFactory
import unnamed.Recorder
import unnamed.createRecordingForegroundInfo

class RecordingWorker(
    context: Context,
    parameters: WorkerParameters,
    private val recorder: Recorder,
    private val foregroundInfoFactory: ForegroundInfoFactory
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        // Promotes the job to the foreground before recording starts.
        setForeground(createRecordingForegroundInfo(applicationContext, null, foregroundInfoFactory))
        // Starts null, so the first progress report is always published.
        var lastProgress: Data? = null
        recorder.record { progress ->
            // Only publish progress when it actually changed
            if (progress != lastProgress) {
                lastProgress = progress
                setProgressAsync(progress)
            }
        }
        return Result.success()
    }
}
