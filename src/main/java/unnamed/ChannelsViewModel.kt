package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.settings.`SettingsRepository$SortMode`

sealed class ChannelTab
object AllTab : ChannelTab()
object FavoritesTab : ChannelTab()
object HistoryTab : ChannelTab()
object CatchupTab : ChannelTab()
data class CustomCategoryTab(@JvmField val name: String) : ChannelTab()
data class CategoryTab(@JvmField val categoryId: Long) : ChannelTab()

/** The active profile and the sources selected for it. */
data class ProfileScope(@JvmField val profileId: Long, @JvmField val sourceIds: List<Long>)

/** A database flow kept as current state in a scope. */
class ObservedState<T>(flow: Flow<T>, scope: kotlinx.coroutines.CoroutineScope, initial: T) {
    @JvmField
    val state: StateFlow<T> = flow.stateIn(scope, SharingStarted.Eagerly, initial)
}

/** The Channels screen: a paging source per tab, profile, search text and sort mode. */
class ChannelsViewModel(
    @JvmField val channelDao: ChannelDataSource,
    @JvmField val customCategoryDao: CustomCategoryDataSource,
    categoryDao: CategoryDao,
    contentOrderDao: ContentOrderDao,
) : ViewModel() {
    @JvmField
    val categoryContextKeys = ObservedState(categoryDao.observeContextKeys(MediaType.LIVE), viewModelScope, emptyMap())

    @JvmField
    val orderedContextKeys = ObservedState(contentOrderDao.observeContextKeys(MediaType.LIVE), viewModelScope, emptySet())

    @Suppress("UNCHECKED_CAST")
    fun pagingSource(tab: ChannelTab, scope: ProfileScope, search: String, sort: `SettingsRepository$SortMode`) =
        ChannelFlowFactory(this, tab, scope, search, sort, 0).produce() as PagingSource<Int, Any>

    companion object {
        @JvmField
        val TABS: List<ChannelTab> = listOf(AllTab, FavoritesTab, HistoryTab, CatchupTab)
    }
}
