package tv.own.owntv.core.theme

/** Glass material presets. */
enum class GlassSurface { CARDS }
