/*
 * Turns the channel screen's tab, profile scope, search text and sort mode into the query source
 * that lists its channels. It also handles a trailer step for the media view model. With a blank
 * search, the SQL depends on the tab and on whether the sort mode is PLAYLIST. With search text,
 * every tab adds a name LIKE filter and the sort mode is not consulted. Channel tabs read through
 * ChannelDao and custom categories through CustomCategoryDao, and each query source receives the
 * table names its SQL reads.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowCollector;

import tv.own.owntv.core.settings.SettingsRepository$SortMode;

/**
 * caseId chooses the body of invoke(): case 0 turns the channel screen state into a query source,
 * and any other value runs the trailer step. The five Object fields are cast differently in each
 * case, so the constructor arguments must match the caseId or the casts throw ClassCastException.
 */
public final class ChannelFlowFactory implements Function0 {
    public final byte caseId;
    public final Object value;
    public final Object scope;
    public final Object state;
    public final Object stateSink;
    public final Object dispatcher;

    public ChannelFlowFactory(Object value, Object scope, Object state, Object stateSink, Object dispatcher, byte caseId) {
        this.caseId = caseId;
        this.value = value;
        this.scope = scope;
        this.state = state;
        this.stateSink = stateSink;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke() {
        byte b = this.caseId;
        Object value = this.value;
        Object dispatcher = this.dispatcher;
        Object stateSink = this.stateSink;
        Object state = this.state;
        Object scope = this.scope;
        switch (b) {
            case 0: {
                // In case 0 the fields hold, in order, the view model, the selected tab, the
                // profile scope, the search text and the sort mode.
                ChannelsViewModel viewModel = (ChannelsViewModel) value;
                ChannelTab tab = (ChannelTab) scope;
                ProfileScope profileScope = (ProfileScope) state;
                String searchQuery = (String) stateSink;
                SettingsRepository$SortMode sortMode = (SettingsRepository$SortMode) dispatcher;
                List list = ChannelsViewModel.TABS;
                long profileId = profileScope.profileId;
                List effectiveSourceIds = profileScope.sourceIds;
                ChannelDataSource dao = viewModel.channelDao;
                CustomCategoryDataSource customCategories = viewModel.customCategoryDao;
                // An empty source selection still needs a valid IN (...) list
                List list2 = effectiveSourceIds.isEmpty() ? CollectionsKt.listOf(Long.valueOf(-1L)) : effectiveSourceIds;
                // Only PLAYLIST selects playlist order; any other sort mode falls through to the
                // name-ordered queries.
                boolean playlistOrder = sortMode == SettingsRepository$SortMode.PLAYLIST;
                // A search of only whitespace counts as blank and takes the unfiltered branch.
                boolean blank = StringsKt.isBlank(searchQuery);
                CatchupTab catchupTab = CatchupTab.INSTANCE;
                HistoryTab historyTab = HistoryTab.INSTANCE;
                FavoritesTab favoritesTab = FavoritesTab.INSTANCE;
                AllTab allTab = AllTab.INSTANCE;
                // Tabs are tested in the order All, Favorites, History, Catchup, custom category,
                // then category. A tab matching none of these throws NoWhenBranchMatchedException.
                if (blank) {
                    if (tab.equals(allTab)) {
                        // Playlist order groups channels by source and keeps each source's own
                        // sortOrder. Otherwise channels from all sources are merged by name.
                        if (playlistOrder) {
                            ChannelDao channelDao = (ChannelDao) dao;
                            String sql = SqlText.inClause(list2, CommonUtils.builderOf("SELECT * FROM channels WHERE sourceId IN ("),
                                    ") ORDER BY sourceId ASC, sortOrder ASC, name ASC");
                            SqlQuery query = new SqlQuery(sql, new SourceIdsBinder(list2, (byte) 1));
                            // The trailing byte differs in every branch and travels with that
                            // branch's SQL, so keep the two paired when editing.
                            return new ChannelQuerySource(query, channelDao, channelDao.database, new String[]{"channels"}, (byte) 1);
                        }
                        ChannelDao channelDao = (ChannelDao) dao;
                        String sql = SqlText.inClause(list2, CommonUtils.builderOf("SELECT * FROM channels WHERE sourceId IN ("),
                                ") ORDER BY name ASC");
                        SqlQuery query = new SqlQuery(sql, new SourceIdsBinder(list2, (byte) 2));
                        return new ChannelQuerySource(query, channelDao, channelDao.database, new String[]{"channels"}, (byte) 0);
                    }
                    if (tab.equals(favoritesTab)) {
                        ChannelDao channelDao = (ChannelDao) dao;
                        // Favorites with a saved content_order position come first, and the rest
                        // are ordered newest-added first.
                        String sql = SqlText.inClause(list2,
                                CommonUtils.builderOf("SELECT c.* FROM channels c INNER JOIN favorites f ON f.itemId = c.id AND f.mediaType = 'LIVE' LEFT JOIN content_order o ON o.itemId = c.id AND o.profileId = ? AND o.mediaType = 'LIVE' AND o.contextKey = ? WHERE f.profileId = ? AND c.sourceId IN ("),
                                ") ORDER BY (CASE WHEN o.position IS NULL THEN 1 ELSE 0 END), o.position, f.addedAt DESC");
                        SqlQuery query = new SqlQuery(sql, new ProfileSourcesBinder(profileId, list2, (byte) 0));
                        return new ChannelQuerySource(query, channelDao, channelDao.database,
                                new String[]{"channels", "favorites", "content_order"}, (byte) 8);
                    }
                    if (tab.equals(historyTab)) {
                        ChannelDao channelDao = (ChannelDao) dao;
                        // Only LIVE history entries of this profile match, ordered most recently
                        // watched first.
                        String sql = SqlText.inClause(list2,
                                CommonUtils.builderOf("SELECT c.* FROM channels c INNER JOIN watch_history h ON h.itemId = c.id AND h.mediaType = 'LIVE' WHERE h.profileId = ? AND c.sourceId IN ("),
                                ") ORDER BY h.watchedAt DESC");
                        SqlQuery query = new SqlQuery(sql, new ProfileSourcesBinder(profileId, list2, (byte) 1));
                        return new ChannelQuerySource(query, channelDao, channelDao.database,
                                new String[]{"channels", "watch_history"}, (byte) 9);
                    }
                    if (tab.equals(catchupTab)) {
                        if (playlistOrder) {
                            ChannelDao channelDao = (ChannelDao) dao;
                            // Same as the All tab, restricted to catchup = 1.
                            String sql = SqlText.inClause(list2, CommonUtils.builderOf("SELECT * FROM channels WHERE sourceId IN ("),
                                    ") AND catchup = 1 ORDER BY sourceId ASC, sortOrder ASC, name ASC");
                            SqlQuery query = new SqlQuery(sql, new SourceIdsBinder(list2, (byte) 3));
                            return new ChannelQuerySource(query, channelDao, channelDao.database, new String[]{"channels"}, (byte) 7);
                        }
                        ChannelDao channelDao = (ChannelDao) dao;
                        String sql = SqlText.inClause(list2, CommonUtils.builderOf("SELECT * FROM channels WHERE sourceId IN ("),
                                ") AND catchup = 1 ORDER BY name ASC");
                        SqlQuery query = new SqlQuery(sql, new SourceIdsBinder(list2, (byte) 4));
                        return new ChannelQuerySource(query, channelDao, channelDao.database, new String[]{"channels"}, (byte) 6);
                    }
                    if (tab instanceof CustomCategoryTab) {
                        CustomCategoryTab customTab = (CustomCategoryTab) tab;
                        // Playlist order is delegated to observeChannelsSorted. Otherwise the SQL
                        // here orders members by saved content_order position, then by channel
                        // name.
                        if (playlistOrder) {
                            String name = customTab.name;
                            return ((CustomCategoryDao) customCategories).observeChannelsSorted(profileId, name, list2);
                        }
                        String name2 = customTab.name;
                        CustomCategoryDao customDao = (CustomCategoryDao) customCategories;
                        String sql2 = SqlText.inClause(list2,
                                new StringBuilder()
                                .append("SELECT c.* FROM channels c INNER JOIN custom_category_members m ON m.itemId = c.id AND m.profileId = ? AND m.mediaType = 'LIVE' AND m.contextKey = ? LEFT JOIN content_order o ON o.itemId = c.id AND o.profileId = ? AND o.mediaType = 'LIVE' AND o.contextKey = ? WHERE c.sourceId IN ("),
                                ") ORDER BY (CASE WHEN o.position IS NULL THEN 1 ELSE 0 END), o.position, c.name");
                        SqlQuery query = new SqlQuery(sql2, new ProfileListBinder(profileId, name2, list2, (byte) 6));
                        return new CustomCategoryQuerySource(query, customDao, customDao.database,
                                new String[]{"channels", "custom_category_members", "content_order"}, (byte) 1);
                    }
                    if (tab instanceof CategoryTab) {
                        CategoryTab categoryTab = (CategoryTab) tab;
                        long categoryId = categoryTab.categoryId;
                        Long boxedCategoryId = categoryId;
                        // The context key is read from the current value of the
                        // categoryContextKeys map, and a category missing from that map gets the
                        // empty string.
                        String contextKey = (String) ((Map) viewModel.categoryContextKeys.state.getValue()).get(boxedCategoryId);
                        if (contextKey == null) {
                            contextKey = "";
                        }
                        // Categories without a custom order use the plain category queries
                        if (!((Set) viewModel.orderedContextKeys.state.getValue()).contains(contextKey)) {
                            if (playlistOrder) {
                                ChannelDao channelDao = (ChannelDao) dao;
                                SqlQuery query = new SqlQuery("SELECT * FROM channels WHERE categoryId = ? ORDER BY sortOrder ASC, name ASC",
                                        new LongBinder(categoryId, (byte) 6));
                                return new ChannelQuerySource(query, channelDao, channelDao.database, new String[]{"channels"}, (byte) 2);
                            }
                            ChannelDao channelDao = (ChannelDao) dao;
                            SqlQuery query = new SqlQuery("SELECT * FROM channels WHERE categoryId = ? ORDER BY name ASC",
                                    new LongBinder(categoryId, (byte) 9));
                            return new ChannelQuerySource(query, channelDao, channelDao.database, new String[]{"channels"}, (byte) 3);
                        }
                        // The SQL built below is the same text that queryByCategory builds. The
                        // two paths differ only in the binder tag (1 here, 0 there) and the query
                        // source tag (5 here, 4 there).
                        long orderedCategoryId = categoryTab.categoryId;
                        if (playlistOrder) {
                            return ((ChannelDao) dao).queryByCategory(orderedCategoryId, profileId, contextKey);
                        }
                        ChannelDao channelDao = (ChannelDao) dao;
                        SqlQuery query = new SqlQuery("SELECT c.* FROM channels c LEFT JOIN content_order o ON o.itemId = c.id AND o.profileId = ? AND o.mediaType = 'LIVE' AND o.contextKey = ? WHERE c.categoryId = ? ORDER BY (CASE WHEN o.position IS NULL THEN 1 ELSE 0 END), o.position, c.name",
                                new CategoryOrderBinder(profileId, contextKey, orderedCategoryId, (byte) 1));
                        return new ChannelQuerySource(query, channelDao, channelDao.database,
                                new String[]{"channels", "content_order"}, (byte) 5);
                    }
                    throw new NoWhenBranchMatchedException();
                } else {
                    // Search matches the text anywhere in the name through '%' || ? || '%'. The
                    // int from inClauseWithArg goes to the binder together with the list and the
                    // search text.
                    if (tab.equals(allTab)) {
                        ChannelDao channelDao = (ChannelDao) dao;
                        StringBuilder builder = CommonUtils.builderOf("SELECT * FROM channels WHERE sourceId IN (");
                        int count = SqlText.inClauseWithArg(list2, builder, ") AND name LIKE '%' || ", "?", " || '%' ORDER BY name ASC");
                        String sql = builder.toString();
                        SqlQuery query = new SqlQuery(sql, new SourceSearchBinder(list2, count, searchQuery, (byte) 2));
                        return new ChannelQuerySource(query, channelDao, channelDao.database, new String[]{"channels"}, (byte) 10);
                    }
                    if (tab.equals(favoritesTab)) {
                        ChannelDao channelDao = (ChannelDao) dao;
                        // Unlike the blank-search favorites query, this one has no content_order
                        // join, so saved positions are ignored while searching; matches are
                        // ordered newest-added first.
                        StringBuilder builder = CommonUtils.builderOf("SELECT c.* FROM channels c INNER JOIN favorites f ON f.itemId = c.id AND f.mediaType = 'LIVE' WHERE f.profileId = ? AND c.sourceId IN (");
                        int count = SqlText.inClauseWithArg(list2, builder, ") AND c.name LIKE '%' || ", "?",
                                " || '%' ORDER BY f.addedAt DESC");
                        String sql = builder.toString();
                        SqlQuery query = new SqlQuery(sql, new ProfileSearchBinder(profileId, list2, count, searchQuery, (byte) 1));
                        return new ChannelQuerySource(query, channelDao, channelDao.database,
                                new String[]{"channels", "favorites"}, (byte) 12);
                    }
                    if (tab.equals(historyTab)) {
                        ChannelDao channelDao = (ChannelDao) dao;
                        // Matching history channels keep the most-recently-watched-first order.
                        StringBuilder builder = CommonUtils.builderOf("SELECT c.* FROM channels c INNER JOIN watch_history h ON h.itemId = c.id AND h.mediaType = 'LIVE' WHERE h.profileId = ? AND c.sourceId IN (");
                        int count = SqlText.inClauseWithArg(list2, builder, ") AND c.name LIKE '%' || ", "?",
                                " || '%' ORDER BY h.watchedAt DESC");
                        String sql = builder.toString();
                        SqlQuery query = new SqlQuery(sql, new ProfileSearchBinder(profileId, list2, count, searchQuery, (byte) 0));
                        return new ChannelQuerySource(query, channelDao, channelDao.database,
                                new String[]{"channels", "watch_history"}, (byte) 13);
                    }
                    if (tab.equals(catchupTab)) {
                        ChannelDao channelDao = (ChannelDao) dao;
                        // The catchup filter and the name filter both apply, and matches are
                        // ordered by name.
                        StringBuilder builder = CommonUtils.builderOf("SELECT * FROM channels WHERE sourceId IN (");
                        int count = SqlText.inClauseWithArg(list2, builder, ") AND catchup = 1 AND name LIKE '%' || ", "?",
                                " || '%' ORDER BY name ASC");
                        String sql = builder.toString();
                        SqlQuery query = new SqlQuery(sql, new SourceSearchBinder(list2, count, searchQuery, (byte) 1));
                        return new ChannelQuerySource(query, channelDao, channelDao.database, new String[]{"channels"}, (byte) 11);
                    }
                    if (tab instanceof CustomCategoryTab) {
                        String name = ((CustomCategoryTab) tab).name;
                        CustomCategoryDao customDao = (CustomCategoryDao) customCategories;
                        StringBuilder builder = new StringBuilder();
                        // Searching a custom category orders by the member's own position, then
                        // sortOrder and name, instead of by the content_order join used without a
                        // search.
                        builder.append("SELECT c.* FROM channels c INNER JOIN custom_category_members m ON m.itemId = c.id AND m.profileId = ? AND m.mediaType = 'LIVE' AND m.contextKey = ? WHERE c.sourceId IN (");
                        int count = SqlText.inClauseWithArg(list2, builder, ") AND c.name LIKE '%' || ", "?",
                                " || '%' ORDER BY m.position, c.sortOrder, c.name");
                        String str = builder.toString();
                        SqlQuery query = new SqlQuery(str, new CustomCategorySearchBinder(profileId, name, list2, count, searchQuery, (byte) 2));
                        return new CustomCategoryQuerySource(query, customDao, customDao.database,
                                new String[]{"channels", "custom_category_members"}, (byte) 4);
                    }
                    if (tab instanceof CategoryTab) {
                        long categoryId = ((CategoryTab) tab).categoryId;
                        ChannelDao channelDao = (ChannelDao) dao;
                        // The category search ignores the context keys and the sort mode, and
                        // always orders by sortOrder, then name.
                        SqlQuery query = new SqlQuery("SELECT * FROM channels WHERE categoryId = ? AND name LIKE '%' || ? || '%' ORDER BY sortOrder ASC, name ASC",
                                new CategorySearchBinder(categoryId, searchQuery, (byte) 0));
                        return new ChannelQuerySource(query, channelDao, channelDao.database, new String[]{"channels"}, (byte) 14);
                    }
                    throw new NoWhenBranchMatchedException();
                }
            }
            // Any caseId other than 0 treats value as a TrailerState and the other four fields as
            // the media view model, two state holders and a flow collector.
            default: {
                MediaViewModel mediaComposite = (MediaViewModel) scope;
                StateHolder trailerKey = (StateHolder) state;
                StateHolder trailerData = (StateHolder) stateSink;
                FlowCollector flowCollector = (FlowCollector) dispatcher;
                TrailerState state2 = (TrailerState) value;
                // A state with a key is applied at once: the first holder is set to false and the
                // second receives the state. Without a key, a TrailerLoadTask is launched in the
                // view model's scope, with a handler built from the collector and the state.
                if (state2.key != null) {
                    trailerKey.setValue(Boolean.FALSE);
                    trailerData.setValue(state2);
                } else {
                    TrailerResultHandler handler = new TrailerResultHandler(flowCollector, state2, (byte) 1);
                    CoroutineHelpers.launch(ViewModelKt.getViewModelScope(mediaComposite), null, null,
                            new TrailerLoadTask(mediaComposite, state2, handler, null, (byte) 6), 3);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
