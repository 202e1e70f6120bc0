/*
 * Builds SQL over the channels table and its joins with favorites, watch_history and
 * content_order, then hands each statement to a query object that binds its arguments. Methods
 * returning ObservableQuery go through CoroutineHelpers.createFlow, together with the names of
 * every table their SQL reads. Methods returning Object run once through DbUtils.performSuspending
 * with a continuation. Id lists become an IN (...) list through SqlText.inClause or
 * Placeholders.append, and the same list is passed to the query object, so the bound values must
 * line up with the placeholders.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

import tv.own.owntv.core.database.OwnTVDatabase_Impl;

public final class ChannelDao implements ChannelDataSource {
    public final DatabaseBase database;
    public final InsertAdapter rowMapper;
    public final UpdateAdapter rowUpdater;

    public ChannelDao(OwnTVDatabase_Impl database) {
        this.database = database;
        rowMapper = new InsertAdapter((byte) 1);
        this.rowUpdater = new UpdateAdapter((byte) 1);
    }

    public final ObservableQuery countInSources(List sources) {
        // The source list sizes the IN list here and is passed again to SourceCountQuery for
        // binding.
        String sql = SqlText.inClause(sources, CommonUtils.builderOf("SELECT COUNT(*) FROM channels WHERE sourceId IN ("), ")");
        String[] tables = {"channels"};
        SourceCountQuery query = new SourceCountQuery(sql, sources, (byte) 2);
        return CoroutineHelpers.createFlow(database, false, tables, query);
    }

    public final Object countCatchupInSources(List sources, ContinuationBase continuation) {
        // Same count as countInSources, limited to catchup = 1, but run once instead of returned
        // as an observable query.
        String sql = SqlText.inClause(sources, CommonUtils.builderOf("SELECT COUNT(*) FROM channels WHERE sourceId IN ("), ") AND catchup = 1");
        SourceCountQuery query = new SourceCountQuery(sql, sources, (byte) 0);
        return DbUtils.performSuspending(continuation, database, true, false, query);
    }

    /**
     * In this SQL the profile ? comes before the IN list, so the binder gets the id ahead of the
     * contexts.
     */
    public final ObservableQuery countFavorites(long userId, List contexts) {
        String sql = SqlText.inClause(contexts,
                CommonUtils.builderOf("SELECT COUNT(*) FROM favorites f INNER JOIN channels c ON c.id = f.itemId WHERE f.profileId = ? AND f.mediaType = 'LIVE' AND c.sourceId IN ("),
                ")");
        String[] tables = {"favorites", "channels"};
        ProfileListBinder binder = new ProfileListBinder(sql, userId, contexts, (byte) 2);
        return CoroutineHelpers.createFlow(database, false, tables, binder);
    }

    public final ObservableQuery countWatchHistory(long userId, List contexts) {
        String query = SqlText.inClause(contexts,
                CommonUtils.builderOf("SELECT COUNT(*) FROM watch_history h INNER JOIN channels c ON c.id = h.itemId WHERE h.profileId = ? AND h.mediaType = 'LIVE' AND c.sourceId IN ("),
                ")");
        String[] tables = {"watch_history", "channels"};
        ProfileListBinder binder = new ProfileListBinder(query, userId, contexts, (byte) 3);
        return CoroutineHelpers.createFlow(database, false, tables, binder);
    }

    /**
     * The flag pair given to performSuspending is the reverse of the reads' (true, false). The
     * call returns COROUTINE_SUSPENDED when it suspends and otherwise Unit, whatever the delete
     * produced.
     */
    public final Object deleteBySourceAndRemoteIds(long sourceId, List remoteIds, TaskContinuation continuation) {
        String sqlString = SqlText.inClause(remoteIds, CommonUtils.builderOf("DELETE FROM channels WHERE sourceId = ? AND remoteId IN ("), ")");
        ProfileListBinder binder = new ProfileListBinder(sqlString, sourceId, remoteIds, (byte) 0);
        Object result = DbUtils.performSuspending(continuation, this.database, false, true, binder);
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object findByNumber(List categories, int number, ChannelNumberContinuation callback) {
        StringBuilder sqlBuilder = CommonUtils.builderOf("SELECT * FROM channels WHERE sourceId IN (");
        // The number's ? comes after the IN list, and the int returned here goes to
        // NumberLookupQuery next to the categories. When several sources share a number, the one
        // with the lowest sourceId comes first.
        int count = SqlText.inClauseWithArg(categories, sqlBuilder, ") AND number = ", "?", " ORDER BY sourceId ASC, sortOrder ASC, name ASC, id ASC");
        String sql = sqlBuilder.toString();
        NumberLookupQuery query = new NumberLookupQuery(sql, categories, count, number);
        return DbUtils.performSuspending(callback, this.database, true, false, query);
    }

    public final Object findById(long id, ContinuationBase continuation) {
        LongBinder payload = new LongBinder(id, (byte) 8);
        return DbUtils.performSuspending(continuation, database, true, false, payload);
    }

    public final ObservableQuery observeCatchupInSources(List sources) {
        String query = SqlText.inClause(sources, CommonUtils.builderOf("SELECT COUNT(*) FROM channels WHERE sourceId IN ("), ") AND catchup = 1");
        String[] tables = {"channels"};
        CatchupCountQuery statement = new CatchupCountQuery(query, sources, (byte) 0);
        return CoroutineHelpers.createFlow(database, false, tables, statement);
    }

    public final ChannelQuerySource queryByCategory(long categoryId, long userId, String query) {
        // The String argument is bound to o.contextKey and is not a search text. Rows with a
        // stored position come first in position order, and the rest follow by sortOrder, then
        // name.
        SqlQuery sqlQuery = new SqlQuery("SELECT c.* FROM channels c LEFT JOIN content_order o ON o.itemId = c.id AND o.profileId = ? AND o.mediaType = 'LIVE' AND o.contextKey = ? WHERE c.categoryId = ? ORDER BY (CASE WHEN o.position IS NULL THEN 1 ELSE 0 END), o.position, c.sortOrder, c.name",
                new CategoryOrderBinder(userId, query, categoryId, (byte) 0));
        return new ChannelQuerySource(sqlQuery, this, database, new String[]{"channels", "content_order"}, (byte) 4);
    }

    public final ObservableQuery observeRecentChannels(int limit, long userId) {
        String[] tables = {"channels", "watch_history"};
        RecentChannelsQuery query = new RecentChannelsQuery(limit, userId);
        return CoroutineHelpers.createFlow(database, false, tables, query);
    }

    public final ObservableQuery observeRecentlyWatched(long userId, List contexts, int limit) {
        StringBuilder stringBuilder = CommonUtils.builderOf("SELECT c.*, h.watchedAt FROM channels c INNER JOIN watch_history h ON h.itemId = c.id AND h.mediaType = 'LIVE' WHERE h.profileId = ? AND c.sourceId IN (");
        // The placeholder count is taken once and passed with the list to RecentHistoryQuery.
        // LIMIT is bound as a parameter after the IN list.
        int size = contexts.size();
        Placeholders.append(size, stringBuilder);
        String sql = stringBuilder.append(") ORDER BY h.watchedAt DESC LIMIT ").append("?").toString();
        String[] tables = {"channels", "watch_history"};
        RecentHistoryQuery query = new RecentHistoryQuery(sql, userId, contexts, size, limit);
        return CoroutineHelpers.createFlow(this.database, false, tables, query);
    }

    public final Object findPagedByCategory(long categoryId, long userId, String query, int limit, ContinuationBase completion) {
        // CategoryPageQuery takes limit first and categoryId after userId, which is not the order
        // of this method's parameters.
        CategoryPageQuery pageQuery = new CategoryPageQuery(limit, userId, categoryId, query);
        return DbUtils.performSuspending(completion, database, true, false, pageQuery);
    }

    public final Object findFavoritesPaged(long userId, String token, List sources, int limit, TaskContinuation completion) {
        // Three ? come before the IN list: the profile and context key for content_order, then the
        // favorites profile. Favorites with a stored position come first, and the rest are ordered
        // newest-added first.
        StringBuilder stringBuilder = CommonUtils.builderOf("SELECT c.* FROM channels c INNER JOIN favorites f ON f.itemId = c.id AND f.mediaType = 'LIVE' LEFT JOIN content_order o ON o.itemId = c.id AND o.profileId = ? AND o.mediaType = 'LIVE' AND o.contextKey = ? WHERE f.profileId = ? AND c.sourceId IN (");
        int size = sources.size();
        Placeholders.append(size, stringBuilder);
        String sql = stringBuilder.append(") ORDER BY (CASE WHEN o.position IS NULL THEN 1 ELSE 0 END), o.position, f.addedAt DESC LIMIT ")
                .append("?").toString();
        FavoritesPageQuery query = new FavoritesPageQuery(sql, userId, token, sources, size, limit, (byte) 0);
        return DbUtils.performSuspending(completion, database, true, false, query);
    }
}
