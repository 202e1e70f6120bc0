/*
 * Runs one of two jobs, picked by which constructor built the object. The first constructor takes
 * mode 0 or 1 and runs refresh retries. While an entry is active, it only marks a refresh as
 * pending. Otherwise, if a refresh is pending, it clears the flag and refreshes several times, 200
 * ms apart. The second constructor fixes mode 2: it drains a channel of page requests, fetches
 * each page through the runner, counts successes and failures in the given atomic counters, and
 * sends every returned item to the sink with its position. Each constructor sets only the fields
 * its own path reads.
 */
package unnamed

import android.util.Log
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

class SyncPageLoader {
    /**
     * 0 and 1 differ only in whether one refresh runs at once before the delayed ones; any other
     * value loads pages.
     */
    private val mode: Byte

    // Modes 0 and 1: delayed refresh retries
    private lateinit var activeEntry: ValueHolder<ActiveEntry?>
    private lateinit var refreshPending: ValueHolder<Boolean>
    private lateinit var target: RefreshTarget
    private lateinit var state: ValueHolder<Any?>
    private lateinit var onStart: Function0<Any?>
    private lateinit var onResult: ResultHandler
    private lateinit var onSuccess: Function0<Any?>
    private lateinit var onError: Function0<Any?>

    // Mode 2: page loading
    private lateinit var pageSource: PageChannel
    private lateinit var job: WorkHandle
    private lateinit var runner: RequestRunner
    private lateinit var keyword: String
    private lateinit var failureCounter: AtomicInteger
    private lateinit var successCounter: AtomicInteger
    private lateinit var api: PageApi
    private lateinit var mapper: ThreeArgFunction
    private lateinit var sink: PageChannel

    constructor(
        activeEntry: ValueHolder<ActiveEntry?>,
        refreshPending: ValueHolder<Boolean>,
        target: RefreshTarget,
        state: ValueHolder<Any?>,
        onStart: Function0<Any?>,
        onResult: ResultHandler,
        onSuccess: Function0<Any?>,
        onError: Function0<Any?>,
        mode: Byte,
    ) {
        this.mode = mode
        this.activeEntry = activeEntry
        this.refreshPending = refreshPending
        this.target = target
        this.state = state
        this.onStart = onStart
        this.onResult = onResult
        this.onSuccess = onSuccess
        this.onError = onError
    }

    constructor(
        pageSource: PageChannel,
        job: WorkHandle,
        runner: RequestRunner,
        keyword: String,
        failureCounter: AtomicInteger,
        successCounter: AtomicInteger,
        api: PageApi,
        mapper: ThreeArgFunction,
        sink: PageChannel,
    ) {
        this.mode = 2
        this.pageSource = pageSource
        this.job = job
        this.runner = runner
        this.keyword = keyword
        this.failureCounter = failureCounter
        this.successCounter = successCounter
        this.api = api
        this.mapper = mapper
        this.sink = sink
    }

    suspend fun run() {
        when (mode.toInt()) {
            0 -> refreshWithRetries(refreshFirst = false)
            1 -> refreshWithRetries(refreshFirst = true)
            else -> loadPages()
        }
    }

    private suspend fun refreshWithRetries(refreshFirst: Boolean) {
        // While an entry is active, only remember that a refresh is wanted
        if (activeEntry.value != null) {
            refreshPending.value = true
            return
        }
        // Clearing the flag before refreshing means each pending request starts only one retry
        // sequence.
        if (!refreshPending.value) return
        refreshPending.value = false
        if (refreshFirst) {
            RefreshActions.refresh(target, state, onStart, onResult, onSuccess, onError)
        }
        // Mode 1 gives 1 immediate plus 5 delayed refreshes, 6 in all over about 1000 ms; mode 0
        // gives only the 5 delayed ones.
        repeat(5) {
            Delays.pause(200L)
            RefreshActions.refresh(target, state, onStart, onResult, onSuccess, onError)
        }
    }

    private suspend fun loadPages() {
        val pages = PageChannelIterator(pageSource)
        while (pages.hasNext()) {
            // Every channel element must be a PageRequest, or this cast throws.
            val request = pages.next() as PageRequest
            val category = request.category
            val page = request.page
            val since = request.since
            // offset is the position of the page's first item; items get offset plus their index,
            // so offset 40 gives 40, 41, 42.
            val offset = request.offset
            WorkChecks.ensureActive(job)
            val response = try {
                runner.execute(
                    "$keyword cat=$category page=$page",
                    PageFetchCall(api, mapper, category, page, null, 1.toByte())
                ) as PageResponse
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that it ends the loop and is not logged or counted
                // as a failed page.
                throw e
            } catch (e: Exception) {
                // A response of another type fails the cast inside the try and is counted here as
                // a failure too.
                logFailure(category, page, e)
                // The failed page sends nothing, and the loop moves on to the next request.
                continue
            }
            // Counted once per page that returned, even if its item list is empty.
            successCounter.incrementAndGet()
            // Every item carries its request's since value unchanged.
            response.items.forEachIndexed { index, item ->
                sink.send(SyncedItem(item as PageItem, since, offset + index))
            }
        }
    }

    /**
     * The message may be null, in which case the log line shows the text null.
     */
    private fun logFailure(category: String, page: Int, error: Throwable) {
        failureCounter.incrementAndGet()
        Log.w("SyncManager", "$keyword cat=$category page=$page failed (${error.message})")
    }
}
