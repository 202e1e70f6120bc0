// Stand-in for androidx.work (WorkManager): workers, their Data and Result, and a WorkManager that runs each
// enqueued request on a background coroutine through the registered WorkerFactory (nothing reads work state or
// progress back, so none is kept).
package androidx.work

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class Data private constructor(private val values: Map<String, Any?>) {
    fun getString(key: String): String? = values[key] as? String
    override fun equals(other: Any?) = other is Data && other.values == values
    override fun hashCode() = values.hashCode()
    override fun toString() = "Data $values"

    class Builder {
        private val values = LinkedHashMap<String, Any?>()
        fun putString(key: String, value: String?) = apply { values[key] = value }
        fun putLong(key: String, value: Long) = apply { values[key] = value }
        /**
         * Builds with no size check, unlike the library, whose build throws IllegalStateException
         * when the serialized data passes 10240 bytes.
         */
        fun build() = Data(LinkedHashMap(values))
    }

    companion object {
        @JvmField val EMPTY = Builder().build()
    }
}

class ForegroundInfo(val notificationId: Int, val notification: Notification)

class WorkerParameters internal constructor(val inputData: Data)

abstract class ListenableWorker(val applicationContext: Context, private val params: WorkerParameters) {
    val inputData: Data get() = params.inputData
    internal var foregroundId: Int? = null

    /**
     * Drops the data, where the library keeps it as the work's progress and returns a
     * ListenableFuture.
     */
    fun setProgressAsync(data: Data) {}

    class Result private constructor() {
        companion object {
            @JvmStatic fun success() = Result()
        }
    }
}

abstract class CoroutineWorker(context: Context, params: WorkerParameters) : ListenableWorker(context, params) {
    abstract suspend fun doWork(): Result

    // A foreground worker shows its notification while it runs.
    suspend fun setForeground(foregroundInfo: ForegroundInfo) {
        // Posts the notification through NotificationManager rather than running the work as a
        // foreground service as the library does.
        notifications(applicationContext).notify(foregroundInfo.notificationId, foregroundInfo.notification)
        foregroundId = foregroundInfo.notificationId
    }
}

abstract class WorkerFactory {
    abstract fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker?
}

class Configuration private constructor(val workerFactory: WorkerFactory?) {
    class Builder {
        private var workerFactory: WorkerFactory? = null
        fun setWorkerFactory(workerFactory: WorkerFactory) = apply { this.workerFactory = workerFactory }
        fun build() = Configuration(workerFactory)
    }
}

class OneTimeWorkRequest private constructor(val workerClass: Class<out ListenableWorker>, val inputData: Data) {
    class Builder(private val workerClass: Class<out ListenableWorker>) {
        private var inputData = Data.EMPTY
        fun setInputData(inputData: Data) = apply { this.inputData = inputData }
        fun build() = OneTimeWorkRequest(workerClass, inputData)
    }
}

class WorkManager private constructor(private val context: Context, private val factory: WorkerFactory?) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun enqueue(request: OneTimeWorkRequest) {
        // Runs the work at once, with no stored request, constraints or retries, unlike the
        // library.
        scope.launch {
            val params = WorkerParameters(request.inputData)
            var worker: ListenableWorker? = null
            try {
                worker = factory?.createWorker(context, request.workerClass.name, params)
                    ?: request.workerClass.getConstructor(Context::class.java, WorkerParameters::class.java).newInstance(context, params)
                (worker as CoroutineWorker).doWork()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("WM-WorkerWrapper", "Work ${request.workerClass.name} failed", e)
            } finally {
                worker?.foregroundId?.let { notifications(context).cancel(it) }
            }
        }
    }

    companion object {
        @Volatile private var instance: WorkManager? = null

        @JvmStatic fun initialize(context: Context, configuration: Configuration) {
            instance = WorkManager(context.applicationContext, configuration.workerFactory)
        }

        @JvmStatic fun getInstance(context: Context): WorkManager =
            instance ?: synchronized(this) { instance ?: WorkManager(context.applicationContext, null).also { instance = it } }
    }
}

private fun notifications(context: Context) = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
