// Stand-in for androidx.work (WorkManager): workers, their Data and Result, and a WorkManager that runs each
// enqueued request on a background coroutine through the registered WorkerFactory and publishes its WorkInfo
// (state, progress, output).
package androidx.work

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class Data private constructor(private val values: Map<String, Any?>) {
    fun getString(key: String): String? = values[key] as? String
    fun getInt(key: String, defaultValue: Int): Int = values[key] as? Int ?: defaultValue
    fun getLong(key: String, defaultValue: Long): Long = values[key] as? Long ?: defaultValue
    override fun equals(other: Any?) = other is Data && other.values == values
    override fun hashCode() = values.hashCode()
    override fun toString() = "Data $values"

    class Builder {
        private val values = LinkedHashMap<String, Any?>()
        fun putString(key: String, value: String?) = apply { values[key] = value }
        fun putInt(key: String, value: Int) = apply { values[key] = value }
        fun putLong(key: String, value: Long) = apply { values[key] = value }
        fun putAll(data: Data) = apply { values.putAll(data.values) }
        fun build() = Data(LinkedHashMap(values))
    }

    companion object {
        @JvmField val EMPTY = Builder().build()
    }
}

class ForegroundInfo @JvmOverloads constructor(
    val notificationId: Int, val notification: Notification, val foregroundServiceType: Int = 0,
)

class WorkerParameters internal constructor(
    val id: UUID, val inputData: Data, val runAttemptCount: Int, internal val onProgress: (Data) -> Unit,
)

abstract class ListenableWorker(val applicationContext: Context, private val params: WorkerParameters) {
    val inputData: Data get() = params.inputData
    internal var foregroundId: Int? = null

    fun setProgressAsync(data: Data) = params.onProgress(data)

    sealed class Result(val outputData: Data) {
        class Success(outputData: Data) : Result(outputData)
        class Failure(outputData: Data) : Result(outputData)
        class Retry : Result(Data.EMPTY)

        companion object {
            @JvmStatic @JvmOverloads fun success(outputData: Data = Data.EMPTY): Result = Success(outputData)
            @JvmStatic @JvmOverloads fun failure(outputData: Data = Data.EMPTY): Result = Failure(outputData)
            @JvmStatic fun retry(): Result = Retry()
        }
    }
}

abstract class CoroutineWorker(context: Context, params: WorkerParameters) : ListenableWorker(context, params) {
    abstract suspend fun doWork(): Result

    // A foreground worker shows its notification while it runs.
    suspend fun setForeground(foregroundInfo: ForegroundInfo) {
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

abstract class WorkRequest internal constructor(val id: UUID, val workerClass: Class<out ListenableWorker>, val inputData: Data)

class OneTimeWorkRequest private constructor(workerClass: Class<out ListenableWorker>, inputData: Data) :
    WorkRequest(UUID.randomUUID(), workerClass, inputData) {
    class Builder(private val workerClass: Class<out ListenableWorker>) {
        private var inputData = Data.EMPTY
        fun setInputData(inputData: Data) = apply { this.inputData = inputData }
        fun build() = OneTimeWorkRequest(workerClass, inputData)
    }
}

data class WorkInfo(val id: UUID, val state: State, val outputData: Data, val progress: Data, val runAttemptCount: Int) {
    enum class State {
        ENQUEUED, RUNNING, SUCCEEDED, FAILED;

        val isFinished get() = this == SUCCEEDED || this == FAILED
    }
}

class WorkManager private constructor(private val context: Context, private val factory: WorkerFactory?) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val infos = ConcurrentHashMap<UUID, MutableStateFlow<WorkInfo>>()

    fun enqueue(request: WorkRequest) {
        val info = MutableStateFlow(WorkInfo(request.id, WorkInfo.State.ENQUEUED, Data.EMPTY, Data.EMPTY, 0))
        infos[request.id] = info
        scope.launch { run(request, info) }
    }

    fun getWorkInfoByIdFlow(id: UUID): Flow<WorkInfo?> = infos[id] ?: flowOf(null)

    private suspend fun run(request: WorkRequest, info: MutableStateFlow<WorkInfo>) {
        var attempt = 0
        while (true) {
            val params = WorkerParameters(request.id, request.inputData, attempt) { p -> info.update { it.copy(progress = p) } }
            info.update { it.copy(state = WorkInfo.State.RUNNING, runAttemptCount = attempt) }
            var worker: ListenableWorker? = null
            val result = try {
                worker = factory?.createWorker(context, request.workerClass.name, params)
                    ?: request.workerClass.getConstructor(Context::class.java, WorkerParameters::class.java).newInstance(context, params)
                (worker as CoroutineWorker).doWork()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("WM-WorkerWrapper", "Work ${request.id} failed", e)
                ListenableWorker.Result.failure()
            } finally {
                worker?.foregroundId?.let { notifications(context).cancel(it) }
            }
            if (result !is ListenableWorker.Result.Retry) {
                val state = if (result is ListenableWorker.Result.Success) WorkInfo.State.SUCCEEDED else WorkInfo.State.FAILED
                info.update { it.copy(state = state, outputData = result.outputData) }
                return
            }
            // A retry runs again after the shortest backoff that WorkManager allows.
            info.update { it.copy(state = WorkInfo.State.ENQUEUED) }
            delay(10_000L)
            attempt++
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
