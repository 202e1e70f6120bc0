package unnamed

/**
 * The app's theme: one palette and one typography object, provided by the root under their locals. The screens read
 * them under several names (ThemeColors/Palette, TextStyles/Typography), so each name is a class of the chain.
 */
open class ThemeColors {
    @JvmField val background = by4.c(0xFF0B0F17)
    @JvmField val cardColor = by4.c(0xFF161C28)
    @JvmField val borderColor = by4.c(0xFF2A3446)
    @JvmField val primaryText = by4.c(0xFFF1F5F9)
    @JvmField val secondaryText = by4.c(0xFF94A3B8)
    @JvmField val bannerBackground = by4.c(0xFF1E3A8A)
    @JvmField val bannerText = by4.c(0xFFE0E7FF)
}

/** Short names: d poster background, i primary text, j secondary text, l divider, m muted text. */
open class Palette : ThemeColors() {
    @JvmField val accent = by4.c(0xFF3B82F6)
    @JvmField val cardFocusedColor = by4.c(0xFF24304A)
    @JvmField val cardBorderColor = borderColor
    @JvmField val textPrimary = primaryText
    @JvmField val textSecondary = secondaryText
    @JvmField val d = by4.c(0xFF1F2937)
    @JvmField val i = primaryText
    @JvmField val j = secondaryText
    @JvmField val l = borderColor
    @JvmField val m = by4.c(0xFF64748B)
}

open class TextStyles {
    @JvmField val heading = TypeStyle(22f)
    @JvmField val body = TypeStyle(16f)
}

/** Short names in Material's order: d headline, g/h titles, j/k/l body large/medium/small, n label. */
open class Typography : TextStyles() {
    @JvmField val display = TypeStyle(34f)
    @JvmField val title = TypeStyle(24f)
    @JvmField val headline = heading
    @JvmField val subtitle = TypeStyle(18f)
    @JvmField val label = TypeStyle(14f)
    @JvmField val caption = TypeStyle(13f)
    @JvmField val d = TypeStyle(32f)
    @JvmField val g = TypeStyle(22f)
    @JvmField val h = TypeStyle(16f)
    @JvmField val j = body
    @JvmField val k = TypeStyle(14f)
    @JvmField val l = TypeStyle(12f)
    @JvmField val n = TypeStyle(12f)
}

object PaletteLocals { @JvmField val LOCAL = LocalKey(null) }
object TypographyLocals { @JvmField val LOCAL = LocalKey(null) }
object TextStyleLocals { @JvmField val LOCAL: CompositionLocalKey = TypographyLocals.LOCAL }
