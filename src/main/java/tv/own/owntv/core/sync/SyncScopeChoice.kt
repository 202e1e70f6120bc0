package tv.own.owntv.core.sync

/** When a kind of content (live, movies, series) of a new source is synced: now, later, or not at all. */
enum class SyncScopeChoice { Now, Later, Off }
