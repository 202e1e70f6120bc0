package tv.own.owntv.core.player

/** The engine a VOD item is pinned to (AUTO: none). */
enum class VodEnginePin { AUTO, MPV, EXO }

/** Which engine the VOD player tries first (the HUD's engine toggle switches it). */
enum class EnginePreference { MPV_FIRST, EXO_FIRST }
