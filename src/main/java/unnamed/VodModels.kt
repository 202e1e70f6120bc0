package unnamed

import android.database.Cursor

/** A movie, series or episode ([episode]: its id is an episode row's) as the browser shows it; year and rating are null when the provider gave none. */
class VodItem(@JvmField val id: Long, @JvmField val name: String, @JvmField val plot: String?, @JvmField val year: Number?,
              @JvmField val rating: Number?, @JvmField val cover: String?, @JvmField val backdrop: String? = null, @JvmField val episode: Boolean = false) {
    fun matches(query: String) = name.contains(query.trim(), true)

    companion object {
        /** A movies/series row (id, name, overview, year, rating, poster). */
        fun of(c: Cursor) = VodItem(c.long("id"), c.text("name").orEmpty(), c.text("overview"), c.text("year")?.toIntOrNull(),
            c.text("rating")?.toDoubleOrNull(), c.text("poster"))
    }
}

/** A season of the opened series and its episodes. */
class Season(@JvmField val number: Int, @JvmField val episodes: List<VodItem>)

/** A sidebar entry: a category of the database (id ≥ 0), All (id ALL) or the favourites ([source] FavoritesSource); badge = items. */
class SidebarCategory(@JvmField val id: Long, @JvmField val name: String?, @JvmField val source: Any?, @JvmField val badge: Int?,
                      @JvmField val logo: String? = null) {
    companion object {
        const val ALL = -1L
        const val FAVORITES = -2L
    }
}

object FavoritesSource

/** A sidebar row: title and item count (the logo, subtitle and favourites flag of the 6-argument form are not shown; its int is the default mask). */
class SidebarItem(@JvmField val title: String, @JvmField val badge: Int?) {
    constructor(title: String, logo: String?, subtitle: Any?, favorite: Boolean, badge: Int?, mask: Int) : this(title, badge)
}

/** paneMode 0: compact (no details panel). */
class VodLayoutSpec(@JvmField val paneMode: Int)

class PaneWidths(@JvmField val sidebar: Float, @JvmField val content: Float, @JvmField val details: Float)

/** TMDB's data for an item: images (paths), overview, year, rating, genre and cast names. */
class TmdbInfo(@JvmField val backdropPath: String?, @JvmField val posterPath: String?, @JvmField val overview: String?, @JvmField val year: Number?,
               @JvmField val rating: Number?, @JvmField val genres: List<String>, @JvmField val cast: List<String>)

/** The details loaded for the item [itemId] (StateUpdater kind 0); TmdbEnrichment is the TMDB one. */
open class LoadedDetails(@JvmField val itemId: Long, @JvmField val details: TmdbInfo?)
class TmdbEnrichment(itemId: Long, details: TmdbInfo?) : LoadedDetails(itemId, details)
