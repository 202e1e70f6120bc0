package tv.own.owntv.core.metadata

import tv.own.owntv.core.settings.SettingsRepository

/** The metadata settings as saved in the settings prefs; the credentials give the tier. */
class MetadataConfig(val mode: MetadataMode, val apiKey: String, val selfHostUrl: String, val language: String, val baseUrl: String) {
    val tier: `MetadataConfig$Tier`
        get() = when {
            selfHostUrl.isNotBlank() -> `MetadataConfig$Tier`.SELF_HOST
            apiKey.isNotBlank() -> `MetadataConfig$Tier`.OWN_KEY
            else -> `MetadataConfig$Tier`.DEFAULT_WORKER
        }

    /** Where requests go: the self-hosted server, else the TMDB server (base URL setting) that the default worker also answers on. */
    val server get() = (if (tier == `MetadataConfig$Tier`.SELF_HOST) selfHostUrl else baseUrl).trim().trimEnd('/')

    companion object {
        const val MODE = "metadata_mode"
        const val SELF_HOST_URL = "tmdb_self_host_url"
        const val LANGUAGE = "tmdb_language"

        /** The TMDB server's base URL; runs and tests point it at the stand-in (README). */
        const val BASE_URL = "tmdb_base_url"

        @JvmStatic
        fun of(s: SettingsRepository) = MetadataConfig(MetadataMode.valueOf(s.text(MODE, MetadataMode.PROVIDER_PLUS_TMDB.name)),
            s.tmdbApiKey(), s.text(SELF_HOST_URL), s.text(LANGUAGE, "auto"), s.text(BASE_URL, "https://api.themoviedb.org"))
    }
}
