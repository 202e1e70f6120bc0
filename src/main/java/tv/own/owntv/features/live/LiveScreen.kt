package tv.own.owntv.features.live

import androidx.paging.Pager
import androidx.paging.PagingConfig
import tv.own.owntv.core.database.OwnTVDatabase
import tv.own.owntv.core.settings.SettingsRepository
import tv.own.owntv.core.settings.`SettingsRepository$SortMode`
import tv.own.owntv.features.customize.Owner
import unnamed.*

/** The Live tab: the channels of every source (ChannelsViewModel's All tab in playlist order), a row each (ScopedCollector). */
object LiveScreen {
    @JvmStatic
    fun Live(c: UiComposer, changed: Int) {
        c.startRestartGroup(-1406960000)
        val vm = c.remember { Owner(Koin.scope().get(ChannelsViewModel::class, null) as ChannelsViewModel) }.vm
        val flow = c.remember {
            val db = Koin.scope().get(OwnTVDatabase::class, null) as OwnTVDatabase
            val profileId = (Koin.scope().get(SettingsRepository::class, null) as SettingsRepository).prefs.getLong("active_profile_id", -1L)
            Pager(PagingConfig(50)) {
                val sources = db.query("SELECT id FROM sources", null).use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }
                vm.pagingSource(AllTab, ProfileScope(profileId, sources), "", `SettingsRepository$SortMode`.PLAYLIST)
            }.flow
        }
        val items = PagingItems.collect(flow, c)
        val on = c.remember { StateFactory.mutableStateOf(true) }
        val off = c.remember { StateFactory.mutableStateOf(false) }
        Ui.lazyList(c, SizeModifiers.FILL_MAX_SIZE, false, ScopedCollector(items, true, null, null, on, emptyMap<Any, Any>(), null, null, null, on, null, off, off))
        c.endRestartGroup()?.updateScope({ cc: Any?, _: Any? -> Live(cc as UiComposer, changed or 1) })
    }
}
