package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tv.own.owntv.R
import tv.own.owntv.core.customize.`SpanSelector$Mode`
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.model.MediaType
import tv.own.owntv.core.settings.SettingsRepository
import tv.own.owntv.core.settings.`SettingsRepository$SortMode`
import tv.own.owntv.features.customize.CustomizeVisibilityFilter

/** The profile's customize PIN (null: none). */
class PinSettings(@JvmField val pin: String?)

/** A custom group of items (a custom category): [id] is its stored name, null while a span is being made a group. */
class CustomGroup(@JvmField val id: String?, @JvmField val name: String, @JvmField val description: String, @JvmField val itemIds: List<Long>)

/** A row of the media type's list with its customizations. */
class CustomizeItem(@JvmField val id: Long, @JvmField val name: String, @JvmField val hidden: Boolean, @JvmField val groups: List<String>)

/**
 * The customizations of the active profile: the rows of channels/movies/series in playlist order (category, content order,
 * provider order) or by name, custom groups in custom_category_members, hidden items in the CustomizationStore
 * (`cust_<profileId>_hidden_<TYPE>`: comma-separated ids), filter, EPG and PIN in the settings.
 */
class CustomizeRepository(private val db: OwnTVDatabase, @JvmField val settings: SettingsRepository, private val store: CustomizationStore) {
    private val groups = java.util.concurrent.ConcurrentHashMap<MediaType, List<CustomGroup>>()

    /** The active profile, else the first one. */
    suspend fun profileId(): Long = settings.activeProfileId.first().takeIf { it > 0 } ?: db.profileDao().getAll().firstOrNull()?.id ?: 0L

    /** The group's items as last loaded; null once the group is gone. */
    fun itemsInGroup(group: CustomGroup): ArrayList<Long>? = groups.values.flatten().firstOrNull { it.id == group.id }?.let { ArrayList(it.itemIds) }

    private fun hiddenKey(profile: Long, type: MediaType) = "cust_${profile}_hidden_${type.name}"

    private fun hidden(profile: Long, type: MediaType) = store.get(hiddenKey(profile, type)).orEmpty().split(',').mapNotNull { it.toLongOrNull() }.toSet()

    /** The list's rows: its groups, then its items. */
    @Suppress("UNCHECKED_CAST")
    fun rows(profile: Long, type: MediaType, sort: `SettingsRepository$SortMode`): Flow<List<Any>> {
        val table = TABLES.getValue(type)
        val order = if (sort == `SettingsRepository$SortMode`.PLAYLIST) "i.sourceId, k.sortOrder, k.id, (o.position IS NULL), o.position, i.sortOrder, i.name" else "i.name COLLATE NOCASE, i.id"
        val sql = "SELECT i.id, i.name FROM $table i LEFT JOIN categories k ON k.id = i.categoryId LEFT JOIN content_order o ON o.itemId = i.id " +
            "AND o.profileId = ? AND o.mediaType = ? AND o.contextKey = 'cat:' || k.sourceId || ':' || k.remoteId ORDER BY $order"
        val items = CoroutineHelpers.createFlow(db, false, arrayOf(table, "categories", "content_order")) {
            db.query(sql, ArgsBinder(listOf(profile, type))).use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) to c.getString(1) else null }.toList() }
        } as Flow<List<Pair<Long, String>>>
        val members = CoroutineHelpers.createFlow(db, false, arrayOf("custom_category_members")) {
            db.query("SELECT contextKey, itemId FROM custom_category_members WHERE profileId = ? AND mediaType = ? ORDER BY contextKey, position",
                ArgsBinder(listOf(profile, type))).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) to c.getLong(1) else null }.toList() }
        } as Flow<List<Pair<String, Long>>>
        return combine(items, members, store.data) { list, m, _ ->
            val hidden = hidden(profile, type)
            val names = list.toMap()
            val byItem = m.groupBy({ it.second }, { it.first })
            val found = m.groupBy({ it.first }, { it.second }).map { (name, ids) -> ids.filter { it in names }.let { CustomGroup(name, name, describe(it.map(names::getValue)), it) } }
            groups[type] = found
            found + list.map { (id, name) -> CustomizeItem(id, name, id in hidden, byItem[id].orEmpty()) }
        }
    }

    fun setHidden(profile: Long, type: MediaType, ids: Collection<Long>, hide: Boolean) =
        store.put(hiddenKey(profile, type), (if (hide) hidden(profile, type) + ids else hidden(profile, type) - ids.toSet()).sorted().joinToString(",").ifEmpty { null })

    /** Saves a group under [name]: a new one joins any group of that name, a renamed one moves its items over. */
    suspend fun saveGroup(profile: Long, type: MediaType, group: CustomGroup, name: String) {
        val dao = db.customCategoryDao()
        if (group.id != null && group.id != name) dao.setMembers(profile, type, group.id, emptyList())
        dao.setMembers(profile, type, name, (groups[type].orEmpty().firstOrNull { it.id == name }?.itemIds.orEmpty() + group.itemIds).distinct())
    }

    /** Removes a group (a new one: its items leave every group), hiding its items when asked. */
    suspend fun deleteGroup(profile: Long, type: MediaType, group: CustomGroup, hideItems: Boolean) {
        for (g in groups[type].orEmpty()) if (g.id == group.id || group.id == null) db.customCategoryDao().setMembers(profile, type, g.id!!, g.itemIds - group.itemIds.toSet())
        if (hideItems) setHidden(profile, type, group.itemIds, true)
    }

    /** Back to the defaults for one media type: no hidden items, groups or manual order; playlist sort, all items, EPG shown. */
    suspend fun reset(profile: Long, type: MediaType) {
        store.put(hiddenKey(profile, type), null)
        performSuspending(db, false, true) {
            db.execute("DELETE FROM custom_category_members WHERE profileId = ? AND mediaType = ?", ArgsBinder(listOf(profile, type)))
            db.execute("DELETE FROM content_order WHERE profileId = ? AND mediaType = ? AND contextKey LIKE 'cat:%'", ArgsBinder(listOf(profile, type)))
        }
        settings.setSortMode(type, `SettingsRepository$SortMode`.PLAYLIST)
        settings.setCustomizeFilter(type, CustomizeVisibilityFilter.ALL.name)
        settings.setEpgHidden(false)
    }

    companion object {
        private val TABLES = mapOf(MediaType.LIVE to "channels", MediaType.MOVIE to "movies", MediaType.SERIES to "series")

        fun describe(names: List<String>) = if (names.size < 2) names.joinToString() else "${names.first()} – ${names.last()}"
    }
}

/** The customize screen: media type, sort, filter, EPG, PIN, span selection and groups; [messages] are string ids. */
@OptIn(ExperimentalCoroutinesApi::class)
class CustomizeViewModel(@JvmField val repository: CustomizeRepository) : ViewModel() {
    private val settings = repository.settings
    private val profile = MutableStateFlow<Long?>(null)

    @JvmField
    val messages = MutableEventFlow()
    val mediaType = MutableStateFlow(MediaType.LIVE)
    val spanMode = MutableStateFlow(`SpanSelector$Mode`.SELECT)
    val spanAnchor = MutableStateFlow<String?>(null)
    val selectionAnchor = MutableStateFlow<String?>(null)
    val selectedIds = MutableStateFlow<Set<Long>>(emptySet())
    val spanSelecting = MutableStateFlow(false)
    val spanStart = MutableStateFlow(-1)
    val spanEnd = MutableStateFlow(-1)
    val sortMode = mediaType.flatMapLatest { settings.sortMode(it) }.state(`SettingsRepository$SortMode`.PLAYLIST)
    val filter = mediaType.flatMapLatest { settings.customizeFilter(it) }.map { CustomizeVisibilityFilter.valueOf(it) }.state(CustomizeVisibilityFilter.ALL)
    val epgHidden = settings.epgHidden().state(false)
    val pinSettings = combine(profile.filterNotNull(), settings.customizePinsFlow()) { p, pins -> PinSettings(pins.optString(p.toString()).ifEmpty { null }) }.state(PinSettings(null))
    private val rows = combine(profile.filterNotNull(), mediaType, sortMode) { p, t, s -> Triple(p, t, s) }
        .flatMapLatest { (p, t, s) -> repository.rows(p, t, s) }
    val items = combine(rows, filter) { r, f -> r.filter { it !is CustomizeItem || f == CustomizeVisibilityFilter.ALL || it.hidden == (f == CustomizeVisibilityFilter.HIDDEN) } }
        .state(emptyList())

    init {
        viewModelScope.launch { profile.value = repository.profileId() }
    }

    private fun <T> Flow<T>.state(initial: T) = stateIn(viewModelScope, SharingStarted.Eagerly, initial)

    /** Runs a change for the profile and shows its message. */
    private fun change(block: suspend (Long, MediaType) -> Int) {
        val type = mediaType.value
        viewModelScope.launch { messages.emit(block(profile.filterNotNull().first(), type)) }
    }

    fun select(type: MediaType) {
        exitSpan()
        mediaType.value = type
    }

    fun setSort(mode: `SettingsRepository$SortMode`) = settings.setSortMode(mediaType.value, mode)

    fun setFilter(filter: CustomizeVisibilityFilter) = settings.setCustomizeFilter(mediaType.value, filter.name)

    fun setEpgHidden(hidden: Boolean) = settings.setEpgHidden(hidden)

    fun savePin(pin: String) = change { p, _ -> settings.setCustomizePin(p.toString(), pin); R.string.customize_message_pin_saved }

    fun removePin() = change { p, _ -> settings.setCustomizePin(p.toString(), null); R.string.customize_message_pin_removed }

    fun reset() = change { p, t -> repository.reset(p, t); R.string.customize_message_reset }

    fun setHidden(ids: Collection<Long>, hide: Boolean) = change { p, t ->
        repository.setHidden(p, t, ids, hide)
        if (hide) R.string.customize_message_hidden else R.string.customize_message_shown
    }

    fun saveGroup(group: CustomGroup, name: String) {
        if (name.isNotBlank()) change { p, t -> repository.saveGroup(p, t, group, name.trim()); R.string.customize_message_group_saved }
    }

    fun deleteGroup(group: CustomGroup, hideItems: Boolean) = change { p, t -> repository.deleteGroup(p, t, group, hideItems); R.string.customize_message_group_deleted }

    /** Starts choosing a span of the list for [mode]: its first and last item are picked next. */
    fun startSpan(mode: `SpanSelector$Mode`) {
        exitSpan()
        spanMode.value = mode
        spanAnchor.value = mediaType.value.name
        spanSelecting.value = true
    }

    fun exitSpan() {
        spanAnchor.value = null
        selectionAnchor.value = null
        spanMode.value = `SpanSelector$Mode`.SELECT
        selectedIds.value = emptySet()
        spanSelecting.value = false
        spanStart.value = -1
        spanEnd.value = -1
    }

    /**
     * An item picked while a span is chosen: the first is the span's start, the second its end. HIDE then hides the span
     * (shows it when all of it is hidden); RENAME returns the span as a new group to name.
     */
    fun pick(item: CustomizeItem): CustomGroup? {
        val list = items.value.filterIsInstance<CustomizeItem>()
        val at = list.indexOfFirst { it.id == item.id }
        if (selectionAnchor.value == null) {
            selectionAnchor.value = item.id.toString()
            spanStart.value = at
            spanEnd.value = at
            selectedIds.value = setOf(item.id)
            return null
        }
        val span = list.subList(minOf(spanStart.value, at), maxOf(spanStart.value, at) + 1)
        val mode = spanMode.value
        exitSpan()
        if (mode == `SpanSelector$Mode`.HIDE) setHidden(span.map { it.id }, !span.all { it.hidden })
        return if (mode != `SpanSelector$Mode`.RENAME) null else CustomizeRepository.describe(span.map { it.name }).let { CustomGroup(null, it, it, span.map { s -> s.id }) }
    }
}
