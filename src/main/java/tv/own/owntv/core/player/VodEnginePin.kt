package tv.own.owntv.core.player

/** The engine a VOD item is pinned to (AUTO: none). */
enum class VodEnginePin { AUTO, MPV, EXO }
