/*
 * Declares the database's DAO accessors and its migration list. OwnTVDatabase_Impl supplies the
 * schema and the DAO objects behind them.
 */
package tv.own.owntv.core.database

import unnamed.*

/** The app's database (owntv.db): one accessor per DAO. */
abstract class OwnTVDatabase : DatabaseBase() {
    abstract fun epgDao(): EpgDao
    abstract fun metadataDao(): MetadataDao
    abstract fun profileDao(): ProfileDao
    abstract fun trendingDao(): TrendingDao
    abstract fun subtitleDao(): SubtitleDao
    abstract fun sourceDao(): SourceDao
    abstract fun categoryDao(): CategoryDao
    abstract fun channelDao(): ChannelDao
    abstract fun movieDao(): MovieDao
    abstract fun seriesDao(): SeriesDao
    // EpisodeDao is not among the types registered through FACTORY_TYPES, so the episode store
    // reaches it through this accessor.
    abstract fun episodeDao(): EpisodeDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun historyDao(): HistoryDao
    abstract fun progressDao(): ProgressDao
    abstract fun contentOrderDao(): ContentOrderDao
    abstract fun playbackPrefsDao(): PlaybackPrefsDao
    abstract fun customCategoryDao(): CustomCategoryDao
    abstract fun seriesSortOrderDao(): SeriesSortOrderDao
    abstract fun tombstoneDao(): TombstoneDao
    abstract fun tvProviderProgramDao(): TvProviderProgramDao
    abstract fun downloadDao(): DownloadDao
    abstract fun recordingDao(): RecordingDao

    // ALL_MIGRATIONS is a shared empty array, exposed as a static field for Java callers.
    companion object {
        /** Schema version 1 is the first: no older schema to migrate from. */
        @JvmField
        val ALL_MIGRATIONS = arrayOf<SchemaMigration>()
    }
}
