package unnamed

import tv.own.owntv.R

/** The catalogue source, settings cache, player and pending-state handles a live list row is handed (none are used by it yet). */
interface CatalogSource
interface CacheRef
interface PlayerRef
interface StateRef

/** A row of the live channel list: the channel's number (with [flag]) and name; nothing while its page loads. */
class ScopedWorker(private val items: SourceHandle, private val flag: Boolean, settings: CacheRef?, repository: CatalogSource?, enabledState: ObservableState,
                   cache: Map<*, *>, pendingA: StateRef?, pendingB: StateRef?, pendingC: StateRef?, visibleState: ObservableState, player: PlayerRef?,
                   loadingState: ObservableState, errorState: ObservableState) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as UiComposer
        val channel = items[index as Int] as Channel? ?: return kotlin.Unit
        Ui.text(c, if (flag) Strings.format(R.string.live_channel_row, arrayOf(channel.number, channel.name), c) else channel.name, null)
        return kotlin.Unit
    }
}
