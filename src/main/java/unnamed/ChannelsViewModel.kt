package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.filter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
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

/**
 * The Channels screen: a paging source per tab, profile, search text and sort mode; for the active profile, the tabs with one
 * per Customize group of live channels, and the chosen tab's channels in Customize's Live sort without the hidden ones.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ChannelsViewModel(
    @JvmField val channelDao: ChannelDataSource,
    @JvmField val customCategoryDao: CustomCategoryDataSource,
    categoryDao: CategoryDao,
    contentOrderDao: ContentOrderDao,
    private val customize: CustomizeRepository,
) : ViewModel() {
    @JvmField
    val categoryContextKeys = ObservedState(categoryDao.observeContextKeys(MediaType.LIVE), viewModelScope, emptyMap())

    @JvmField
    val orderedContextKeys = ObservedState(contentOrderDao.observeContextKeys(MediaType.LIVE), viewModelScope, emptySet())

    @Suppress("UNCHECKED_CAST")
    fun pagingSource(tab: ChannelTab, scope: ProfileScope, search: String, sort: `SettingsRepository$SortMode`) =
        ChannelFlowFactory(this, tab, scope, search, sort, 0).invoke() as PagingSource<Int, Any>

    private val profileId = customize.settings.prefs.getLong("active_profile_id", -1L)

    /** Customize's live rows of the profile: its groups, then its channels (hidden or not). */
    private val customized = ObservedState(customize.rows(profileId, MediaType.LIVE, `SettingsRepository$SortMode`.PLAYLIST), viewModelScope, emptyList())

    @JvmField
    val tabs = ObservedState(customized.state.map { rows -> TABS + rows.filterIsInstance<CustomGroup>().map { CustomCategoryTab(it.name) } }, viewModelScope, TABS)

    /** The tab chosen; All once it is gone (its group deleted). */
    @JvmField
    val tab = MutableStateFlow<ChannelTab>(AllTab)

    @JvmField
    val selected = ObservedState(combine(tab, tabs.state) { t, list -> if (t in list) t else AllTab }, viewModelScope, AllTab)

    /** The selected tab's channels of the [sources], paged in Customize's Live sort, hidden ones left out. */
    fun channels(sources: () -> List<Long>) = combine(selected.state, customize.settings.sortMode(MediaType.LIVE), customized.state) { t, sort, rows ->
        Triple(t, sort, rows.filterIsInstance<CustomizeItem>().filter { it.hidden }.map { it.id }.toSet())
    }.distinctUntilChanged().flatMapLatest { (t, sort, hidden) ->
        Pager(PagingConfig(50)) { pagingSource(t, ProfileScope(profileId, sources()), "", sort) }.flow.map { page -> page.filter { (it as Channel).id !in hidden } }
    }.cachedIn(viewModelScope)

    companion object {
        @JvmField
        val TABS: List<ChannelTab> = listOf(AllTab, FavoritesTab, HistoryTab, CatchupTab)
    }
}
