package tv.own.owntv.core.metadata

/**
 * Where the movies and series browser takes an item's details from: the provider's data only ([enrich] false), the
 * provider's data completed by TMDB, or TMDB's data first ([tmdbWins]) with the provider's as fallback.
 */
enum class MetadataMode(val enrich: Boolean, val tmdbWins: Boolean) {
    PROVIDER(false, false),
    PROVIDER_PLUS_TMDB(true, false),
    TMDB_ONLY(true, true),
}
