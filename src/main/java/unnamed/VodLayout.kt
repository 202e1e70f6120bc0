package unnamed

import tv.own.owntv.R
import tv.own.owntv.core.settings.`SettingsRepository$SortMode`

object VodLayoutUtils {
    /** The share of the width the details panel takes (none in the compact layout). */
    @JvmStatic fun detailsFraction(showDetails: Boolean) = if (showDetails) 0.34f else 0f

    /** A fixed sidebar; the rest (less the gaps) split between content and details. */
    @JvmStatic fun paneWidths(spec: VodLayoutSpec, maxWidth: Float, detailsFraction: Float): PaneWidths {
        val rest = maxWidth - SIDEBAR - 50f
        return PaneWidths(SIDEBAR, rest * (1 - detailsFraction), rest * detailsFraction)
    }

    /** A category's sidebar title: its name, else Favorites or [fallback] (All). */
    @JvmStatic fun categoryTitle(category: SidebarCategory, fallback: Int, c: UiComposer, changed: Int): String =
        category.name ?: Strings.string(if (category.source is FavoritesSource) R.string.vod_favorites else fallback, c)

    @JvmStatic fun castNames(cast: List<*>?) = names(cast)

    @JvmStatic fun yearLabel(year: Int, c: UiComposer) = year.toString()

    internal fun names(list: List<*>?) = list.orEmpty().mapNotNullTo(ArrayList()) { it?.toString()?.takeIf(String::isNotBlank) }

    private const val SIDEBAR = 240f
}

object VodMappers {
    @JvmStatic fun sortMode(state: ValueState) = state.value as `SettingsRepository$SortMode`

    @JvmStatic fun genreNames(genres: List<*>?): Collection<String> = VodLayoutUtils.names(genres)
}

/** TMDB image URLs from their paths (null without one). */
object TmdbImages {
    @JvmStatic fun backdropUrl(path: String?) = imageUrl(path, "w1280")

    @JvmStatic fun imageUrl(path: String?, size: String) = if (path.isNullOrBlank()) null else "https://image.tmdb.org/t/p/$size$path"
}
