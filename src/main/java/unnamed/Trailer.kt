package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import tv.own.owntv.core.model.MediaType

/** The trailer of a movie or series; key is the trailer's video key once known. */
data class TrailerState(@JvmField val itemId: Long, @JvmField val mediaType: MediaType, @JvmField val key: String?)

class MediaViewModel(private val db: DatabaseBase) : ViewModel() {
    /** The trailer key stored with the movie or series row, or null. */
    suspend fun trailerKey(state: TrailerState): String? = performSuspending(db, true, false) {
        val table = if (state.mediaType == MediaType.SERIES) "series" else "movies"
        db.query("SELECT trailer FROM $table WHERE id = ?", ArgsBinder(listOf(state.itemId))).use { if (it.moveToFirst()) it.getString(0) else null }
    } as String?
}

/** Kind 1: hands the loaded key to the collector as the trailer state. */
class TrailerResultHandler(private val collector: FlowCollector<Any?>, private val state: TrailerState, @JvmField val kind: Byte) : suspend (String?) -> Unit {
    override suspend fun invoke(key: String?) = collector.emit(state.copy(key = key))
}

/** Kind 6: loads the trailer key and reports it through the handler. */
class TrailerLoadTask(private val viewModel: MediaViewModel, private val state: TrailerState, private val handler: TrailerResultHandler,
                      completion: kotlin.coroutines.Continuation<*>?, @JvmField val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = handler(viewModel.trailerKey(state))
}
