// Stand-in for paging-compose: LazyPagingItems (SourceHandle) over paging's own PagingDataPresenter, collecting
// its flow while the caller stays in the composition (collectAsLazyPagingItems: PagingItems.collect), and the itemKey /
// itemContentType lambdas (Hook).
@file:Suppress("UNCHECKED_CAST")

package unnamed

import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** The items loaded so far (null: not loaded yet); reading one near the end loads the next page, and each change recomposes. */
class SourceHandle(private val flow: Flow<PagingData<Any>>) : RememberObserver {
    private val version = SnapshotState(0)
    private var job: Job? = null
    private val presenter = object : PagingDataPresenter<Any>(MainLooperDispatcher()) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<Any>) { version.value = version.value as Int + 1 }
    }
    fun count() = presenter.size
    operator fun get(index: Int): Any? = presenter[index]
    fun peek(index: Int): Any? = presenter.peek(index)
    override fun onRemembered() { job = UiHost.scope().launch { flow.collectLatest { presenter.collectFrom(it) } } }
    override fun onForgotten() { job?.cancel() }
}
object PagingItems { @JvmStatic fun collect(flow: Flow<*>, c: UiComposer): SourceHandle = c.remember(flow) { SourceHandle(flow as Flow<PagingData<Any>>) } }

/** 1: itemKey (an unloaded item's key is its index's placeholder key); 0: itemContentType (null: one type). */
class Hook(private val key: Function1<Any?, Any?>?, private val items: SourceHandle, private val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? {
        val item = items.peek(index as Int)
        return if (id.toInt() != 1) item?.let { key?.invoke(it) } else if (item == null) CompositeKey("placeholder", index) else key!!(item)
    }
}
