package tv.own.owntv.core.settings

/** How often a playlist source is refreshed; MANUAL is every chosen number of hours. */
enum class PlaylistAutoRefresh { OFF, STARTUP, HOURS_6, HOURS_12, MANUAL }
