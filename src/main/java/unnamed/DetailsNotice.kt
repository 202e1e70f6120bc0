package unnamed

/** A line shown above an item's details (a failed TMDB lookup). */
class DetailsNotice(@JvmField val text: String)

fun NoticeCard(notice: DetailsNotice, modifier: zn3?, c: p12, changed: Int) = Ui.text(c, notice.text, modifier)
