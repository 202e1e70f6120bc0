package unnamed

import tv.own.owntv.R

/** A line shown above an item's details (a failed TMDB lookup). */
class DetailsNotice(@JvmField val text: String)

fun NoticeCard(notice: DetailsNotice, modifier: UiModifier?, c: UiComposer, changed: Int) = Ui.text(c, Strings.format(R.string.vod_tmdb_failed, arrayOf(notice.text), c), modifier)
