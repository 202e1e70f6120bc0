package tv.own.owntv.core.theme

/** The glass material a card is drawn with. */
enum class GlassSurface { CARDS }
