/*
 * Builds the app's object graph and starts it. register walks FACTORY_TYPES and registers one
 * DatabaseFactory definition per variant number under every type listed for that number. It then
 * adds one definition per remaining class: view models and the VOD player controller through
 * factory, the rest through single. Each lambda fills its constructor arguments by type with the
 * private get, which looks the class up in the scope and casts the result. startApp registers the
 * definitions before it resolves anything from the scope.
 */
package tv.own.owntv

import androidx.work.Configuration
import androidx.work.WorkManager
import android.content.Context
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import tv.own.owntv.core.backup.BackupManager
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.metadata.TmdbClient
import tv.own.owntv.core.settings.SettingsRepository
import tv.own.owntv.player.PlaybackErrorLog
import unnamed.*

private inline fun <reified T : Any> DependencyScope.get(): T = get(T::class, null) as T

/** DatabaseFactory variant → the types its instance is registered under. */
private val FACTORY_TYPES: Map<Int, Array<KClass<*>>> = mapOf(
    0 to arrayOf(DefaultService::class, SenderInput::class, HttpClients::class), 1 to arrayOf(RequestSender::class, ServiceInput::class),
    2 to arrayOf(DependentService::class, XtreamApi::class), 3 to arrayOf(EpgDao::class), 4 to arrayOf(MetadataDao::class), 5 to arrayOf(ProfileDao::class),
    6 to arrayOf(TrendingDao::class), 7 to arrayOf(SubtitleDao::class), 8 to arrayOf(SourceDao::class), 9 to arrayOf(CategoryDao::class, CatalogStore::class),
    10 to arrayOf(ChannelDao::class, ChannelDataSource::class, ChannelRepository::class), 11 to arrayOf(MovieDao::class), 12 to arrayOf(SeriesDao::class),
    13 to arrayOf(OwnTVDatabase::class), 14 to arrayOf(FavoriteDao::class), 15 to arrayOf(HistoryDao::class), 16 to arrayOf(ProgressDao::class),
    17 to arrayOf(ContentOrderDao::class), 18 to arrayOf(PlaybackPrefsDao::class), 19 to arrayOf(CustomCategoryDao::class, CustomCategoryDataSource::class),
    20 to arrayOf(SeriesSortOrderDao::class), 21 to arrayOf(TombstoneDao::class), 22 to arrayOf(TvProviderProgramDao::class),
    23 to arrayOf(DownloadDao::class), 24 to arrayOf(RecordingDao::class),
)

/** The app's definitions: DatabaseFactory's services, database and DAOs, the settings and the view models. */
fun register(scope: DependencyScope) = with(scope) {
    // Keys 0 to 24 fit in a byte, so toByte keeps them unchanged. For key 10, one
    // DatabaseFactory(10) is registered under ChannelDao, ChannelDataSource and ChannelRepository,
    // so asking for any of the three reaches that one definition.
    for ((variant, types) in FACTORY_TYPES) single(DatabaseFactory(variant.toByte()), *types)
    // EpisodeDao has no entry in FACTORY_TYPES, so the store takes it from the resolved database.
    // This lambda reaches the database through the scope passed in as its first argument, cast to
    // DependencyScope.
    single({ s, _ -> EpisodeStore((s as DependencyScope).get<OwnTVDatabase>().episodeDao()) }, EpisodeStore::class)
    single({ s, _ -> EpisodeRepository(get(), get()) }, EpisodeRepository::class)
    single({ _, _ -> SettingsRepository(get()) }, SettingsRepository::class)
    single({ _, _ -> SettingsStore(get()) }, SettingsStore::class)
    single({ _, _ -> SettingsStateHolder(get(), get()) }, SettingsStateHolder::class)
    single({ _, _ -> EntrySource(get()) }, EntrySource::class)
    single({ _, _ -> CustomizationStore(get()) }, CustomizationStore::class)
    single({ _, _ -> TmdbOverrideStore(get()) }, TmdbOverrideStore::class)
    single({ _, _ -> UserDataRepository(get()) }, UserDataRepository::class)
    single({ _, _ -> BackupRepository(get(), get(), get(), get(), get(), get()) }, BackupRepository::class)
    single({ _, _ -> BackupManager(get()) }, BackupManager::class)
    single({ _, _ -> PlaybackErrorLog(get()) }, PlaybackErrorLog::class)
    factory({ _, _ -> ChannelsViewModel(get(), get(), get(), get(), get()) }, ChannelsViewModel::class)
    factory({ _, _ -> MediaViewModel(get<OwnTVDatabase>()) }, MediaViewModel::class)
    single({ _, _ -> CustomizeRepository(get(), get(), get()) }, CustomizeRepository::class)
    factory({ _, _ -> CustomizeViewModel(get()) }, CustomizeViewModel::class)
    // One definition answers three types: asking for BrowseViewModel or ReorderViewModel also
    // builds a VodViewModel.
    factory({ _, _ -> VodViewModel(get(), get(), get(), get(), get()) }, VodViewModel::class, BrowseViewModel::class, ReorderViewModel::class)
    single({ _, _ -> ServiceContainer(get()) }, ServiceContainer::class)
    single({ _, _ -> StreamProbe(get()) }, StreamProbe::class)
    single({ _, _ -> PlaylistStore() }, PlaylistStore::class)
    single({ _, _ -> GuideRepository(get(), get()) }, GuideRepository::class)
    single({ _, _ -> Indexer(get()) }, Indexer::class)
    // PortalClient has no definition of its own here. It is built inline, from a resolved
    // argument, each time this definition creates a SyncService.
    single({ _, _ -> SyncService(get(), get(), get(), get(), get(), PortalClient(get()), get(), get()) }, SyncService::class)
    // Requests for SourceRepo resolve to this same definition as SourceRepository.
    single({ _, _ -> SourceRepository(get(), get(), get(), get()) }, SourceRepository::class, SourceRepo::class)
    factory({ _, _ -> SetupViewModel(get(), get(), get(), get(), get(), get(), get<Context>().cacheDir) }, SetupViewModel::class)
    factory({ _, _ -> DisplaySizeViewModel(get()) }, DisplaySizeViewModel::class)
    single({ _, _ -> SourceFlagsRepo(get()) }, SourceFlagsRepo::class)
    single({ _, _ -> OpenSubtitlesApi(get()) }, OpenSubtitlesApi::class)
    single({ _, _ -> TmdbClient(get()) }, TmdbClient::class)
    factory({ _, _ -> MetadataSettingsViewModel(get(), get()) }, MetadataSettingsViewModel::class)
    single({ _, _ -> Downloader(get(), get(), get()) }, Downloader::class)
    single({ _, _ -> Recorder(get(), get(), get()) }, Recorder::class)
    single({ _, _ -> DownloadQueue(get(), get()) }, DownloadQueue::class)
    factory({ _, _ -> LivePlayerViewModel(get(), get(), get()) }, LivePlayerViewModel::class)
    factory({ _, _ -> VodPlayerController(get(), get()) }, VodPlayerController::class)
}

/** App start: the container with the app's definitions, the database opened, the start-up cache warmed, the sources' auto refresh begun. */
fun startApp(app: OwnTVApp) {
    val scope = Koin.start(app)
    // Configured ahead of register and the start-up calls below, so any of them that reaches
    // WorkManager finds it already initialized with AppWorkerFactory.
    WorkManager.initialize(app, Configuration.Builder().setWorkerFactory(AppWorkerFactory()).build())
    register(scope)
    // The result is dropped: resolving it here builds the database before the cache warmer and the
    // auto refresh run.
    scope.get<OwnTVDatabase>()
    // runBlocking holds the calling thread, the application's onCreate, until warming finishes, so
    // autoRefresh starts only after it.
    runBlocking { KoinCacheWarmer(app).invoke(null) }
    scope.get<SourceRepository>().autoRefresh()
}
