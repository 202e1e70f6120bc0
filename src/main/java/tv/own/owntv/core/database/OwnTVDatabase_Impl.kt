/*
 * Creates the version 1 schema and hands out the DAOs. createAllTables builds each table from a
 * name and column list, reusing shared fragments for profile-owned rows, per-item user data and
 * the movie and series columns, then adds two lookup indexes. The accessors return a new DAO on
 * each call, except for channels, custom categories, progress and episodes. Those four are created
 * lazily on first use and then reused for this database instance.
 */
package tv.own.owntv.core.database

import android.database.sqlite.SQLiteDatabase
import unnamed.*

/** The generated side of OwnTVDatabase: the schema and the DAO objects. */
class OwnTVDatabase_Impl : OwnTVDatabase() {
    override val version = 1

    // IF NOT EXISTS makes a second run on a database that already has these tables leave them and
    // their rows as they are.
    override fun createAllTables(db: SQLiteDatabase) {
        // Every table using this fragment loses a profile's rows when that profile is deleted.
        // tombstones keeps a plain profileId column without the reference, so its rows stay.
        // SQLite applies ON DELETE CASCADE only while foreign keys are enabled on the connection.
        val profileKey = "profileId INTEGER NOT NULL REFERENCES profiles(id) ON DELETE CASCADE"
        // A user item is named by the pair itemId and mediaType, with no reference to the catalog
        // tables, so these rows are not removed along with a catalog row. For example, a favorite
        // for item 42 of type MOVIE is a different row from one for item 42 of type SERIES.
        val userItem = "$profileKey, itemId INTEGER NOT NULL, mediaType TEXT NOT NULL"
        // Shared by movies and series. cast is backquoted because CAST is an SQL keyword, and
        // sortOrder becomes 0 when an insert omits it.
        val vod = "id INTEGER PRIMARY KEY AUTOINCREMENT, sourceId INTEGER NOT NULL, remoteId TEXT, categoryId INTEGER, name TEXT NOT NULL, " +
            "poster TEXT, year TEXT, rating REAL, genres TEXT, overview TEXT, `cast` TEXT, trailer TEXT, tmdbId INTEGER, addedAt INTEGER, " +
            "sortOrder INTEGER NOT NULL DEFAULT 0"
        // Each string is prefixed with CREATE TABLE IF NOT EXISTS. UNIQUE (sourceId, remoteId)
        // lets a source hold a given remote id only once, while rows with a null remoteId never
        // clash, since SQLite treats nulls as distinct. content_order and custom_category_members
        // key on profileId, mediaType and contextKey before itemId, so one list's rows sit
        // together in key order.
        listOf(
            "profiles (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)",
            "sources (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, name TEXT NOT NULL, url TEXT, username TEXT, password TEXT, " +
                "mac TEXT, serial TEXT, deviceId TEXT, deviceId2 TEXT, signature TEXT, epgUrl TEXT, userAgent TEXT, preferHls INTEGER NOT NULL DEFAULT 0, " +
                "syncLive INTEGER NOT NULL DEFAULT 1, syncVod INTEGER NOT NULL DEFAULT 1, syncSeries INTEGER NOT NULL DEFAULT 1, hlsSupport TEXT, later TEXT, " +
                "lastImport INTEGER NOT NULL DEFAULT 0)",
            "profile_sources ($profileKey, sourceId INTEGER NOT NULL REFERENCES sources(id) ON DELETE CASCADE, PRIMARY KEY (profileId, sourceId))",
            "categories (id INTEGER PRIMARY KEY AUTOINCREMENT, sourceId INTEGER NOT NULL, remoteId TEXT, mediaType TEXT NOT NULL, name TEXT NOT NULL, " +
                "parentId TEXT, sortOrder INTEGER NOT NULL DEFAULT 0)",
            "channels (id INTEGER PRIMARY KEY AUTOINCREMENT, sourceId INTEGER NOT NULL, remoteId TEXT, categoryId INTEGER, number INTEGER NOT NULL DEFAULT 0, " +
                "name TEXT NOT NULL, logo TEXT, url TEXT, epgChannelId TEXT, catchup INTEGER NOT NULL DEFAULT 0, catchupDays INTEGER NOT NULL DEFAULT 0, " +
                "sortOrder INTEGER NOT NULL DEFAULT 0, UNIQUE (sourceId, remoteId))",
            "movies ($vod, containerExt TEXT, UNIQUE (sourceId, remoteId))",
            "series ($vod, UNIQUE (sourceId, remoteId))",
            "episodes (id INTEGER PRIMARY KEY AUTOINCREMENT, providerId INTEGER NOT NULL, sourceId INTEGER NOT NULL, remoteId TEXT, season INTEGER NOT NULL, " +
                "episode INTEGER NOT NULL, title TEXT, containerExt TEXT, plot TEXT, poster TEXT, durationSec INTEGER, UNIQUE (sourceId, remoteId))",
            "favorites ($userItem, addedAt INTEGER NOT NULL, PRIMARY KEY (profileId, itemId, mediaType))",
            "watch_history ($userItem, watchedAt INTEGER NOT NULL, PRIMARY KEY (profileId, itemId, mediaType))",
            "progress ($userItem, progress INTEGER NOT NULL, duration INTEGER NOT NULL DEFAULT 0, updatedAt INTEGER NOT NULL, PRIMARY KEY (profileId, itemId, mediaType))",
            "content_order ($userItem, contextKey TEXT NOT NULL, position INTEGER NOT NULL, PRIMARY KEY (profileId, mediaType, contextKey, itemId))",
            "custom_category_members ($userItem, contextKey TEXT NOT NULL, position INTEGER NOT NULL, PRIMARY KEY (profileId, mediaType, contextKey, itemId))",
            "series_sort_order ($profileKey, seriesId INTEGER NOT NULL, sortOrder TEXT NOT NULL, PRIMARY KEY (profileId, seriesId))",
            "playback_prefs ($profileKey, `key` TEXT NOT NULL, zoomMode TEXT, volume REAL, audioDelay INTEGER, PRIMARY KEY (profileId, `key`))",
            "tombstones (kind TEXT NOT NULL, profileId INTEGER NOT NULL, sourceId INTEGER, itemKey TEXT NOT NULL, deletedAt INTEGER NOT NULL, PRIMARY KEY (kind, profileId, itemKey))",
            "epg_programs (id INTEGER PRIMARY KEY AUTOINCREMENT, sourceId INTEGER NOT NULL, channelKey TEXT NOT NULL, start INTEGER NOT NULL, `end` INTEGER NOT NULL, " +
                "title TEXT NOT NULL, description TEXT)",
            "metadata (mediaType TEXT NOT NULL, itemKey TEXT NOT NULL, tmdbId INTEGER, json TEXT NOT NULL, fetchedAt INTEGER NOT NULL, PRIMARY KEY (mediaType, itemKey))",
            "trending (mediaType TEXT NOT NULL, position INTEGER NOT NULL, tmdbId INTEGER NOT NULL, json TEXT NOT NULL, fetchedAt INTEGER NOT NULL, PRIMARY KEY (mediaType, position))",
            "subtitles (id INTEGER PRIMARY KEY AUTOINCREMENT, itemKey TEXT NOT NULL, language TEXT, fileName TEXT NOT NULL, path TEXT NOT NULL, downloadedAt INTEGER NOT NULL)",
            "tv_provider_programs (id INTEGER PRIMARY KEY AUTOINCREMENT, channelId INTEGER NOT NULL, programId INTEGER NOT NULL, itemKey TEXT NOT NULL)",
            "downloads (id INTEGER PRIMARY KEY AUTOINCREMENT, itemId INTEGER NOT NULL, mediaType TEXT NOT NULL, title TEXT NOT NULL, url TEXT NOT NULL, path TEXT, " +
                "status TEXT NOT NULL, downloadedBytes INTEGER NOT NULL DEFAULT 0, totalBytes INTEGER NOT NULL DEFAULT 0, error TEXT, createdAt INTEGER NOT NULL)",
            "recordings (id INTEGER PRIMARY KEY AUTOINCREMENT, channelId INTEGER NOT NULL, title TEXT NOT NULL, url TEXT NOT NULL, path TEXT, startAt INTEGER NOT NULL, " +
                "endAt INTEGER NOT NULL, status TEXT NOT NULL, bytes INTEGER NOT NULL DEFAULT 0, error TEXT)",
        ).forEach { db.execSQL("CREATE TABLE IF NOT EXISTS $it") }
        // Lets queries that filter channels by categoryId use an index; the table's other keys are
        // only id and (sourceId, remoteId).
        db.execSQL("CREATE INDEX IF NOT EXISTS index_channels_categoryId ON channels (categoryId)")
        // Does the same for episodes filtered by providerId, which none of the episodes table's
        // keys starts with.
        db.execSQL("CREATE INDEX IF NOT EXISTS index_episodes_providerId ON episodes (providerId)")
    }

    // Lazy makes each of these four DAOs a single object per database. Calling channelDao() twice
    // returns the same ChannelDao, while calling movieDao() twice returns two separate objects.
    private val channels by lazy { ChannelDao(this) }
    private val customCategories by lazy { CustomCategoryDao(this) }
    private val progress by lazy { ProgressDaoImpl(this) }
    private val episodes by lazy { EpisodeDaoImpl(this) }

    override fun epgDao() = EpgDao(this)
    override fun metadataDao() = MetadataDao(this)
    override fun profileDao() = ProfileDao(this)
    override fun trendingDao() = TrendingDao(this)
    override fun subtitleDao() = SubtitleDao(this)
    override fun sourceDao() = SourceDao(this)
    override fun categoryDao() = CategoryDao(this)
    override fun channelDao() = channels
    override fun movieDao() = MovieDao(this)
    override fun seriesDao() = SeriesDao(this)
    // Declared as EpisodeDao although the instance is an EpisodeDaoImpl, so callers see only the
    // EpisodeDao type; progressDao does the same with ProgressDaoImpl.
    override fun episodeDao(): EpisodeDao = episodes
    override fun favoriteDao() = FavoriteDao(this)
    override fun historyDao() = HistoryDao(this)
    override fun progressDao(): ProgressDao = progress
    override fun contentOrderDao() = ContentOrderDao(this)
    override fun playbackPrefsDao() = PlaybackPrefsDao(this)
    override fun customCategoryDao() = customCategories
    override fun seriesSortOrderDao() = SeriesSortOrderDao(this)
    override fun tombstoneDao() = TombstoneDao(this)
    override fun tvProviderProgramDao() = TvProviderProgramDao(this)
    override fun downloadDao() = DownloadDao(this)
    override fun recordingDao() = RecordingDao(this)
}
