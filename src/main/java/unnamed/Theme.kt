package unnamed

/**
 * The app's theme: one palette and one typography object, provided by the root under their locals. The screens read
 * them under several names (ThemeColors/Palette/t74, TextStyles/Typography/n17), so each name is a class of the chain.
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

open class Palette : ThemeColors() {
    @JvmField val accent = by4.c(0xFF3B82F6)
    @JvmField val cardFocusedColor = by4.c(0xFF24304A)
    @JvmField val cardBorderColor = borderColor
    @JvmField val textPrimary = primaryText
    @JvmField val textSecondary = secondaryText
}

/** Short names: d poster background, i primary text, j secondary text, l divider, m muted text. */
class t74 : Palette() {
    @JvmField val d = by4.c(0xFF1F2937)
    @JvmField val i = primaryText
    @JvmField val j = secondaryText
    @JvmField val l = borderColor
    @JvmField val m = by4.c(0xFF64748B)
}

open class TextStyles {
    @JvmField val heading = tq6(22f)
    @JvmField val body = tq6(16f)
}

open class Typography : TextStyles() {
    @JvmField val display = tq6(34f)
    @JvmField val title = tq6(24f)
    @JvmField val headline = heading
    @JvmField val subtitle = tq6(18f)
    @JvmField val label = tq6(14f)
    @JvmField val caption = tq6(13f)
}

/** Short names in Material's order: d headline, g/h titles, j/k/l body large/medium/small, n label. */
class n17 : Typography() {
    @JvmField val d = tq6(32f)
    @JvmField val g = tq6(22f)
    @JvmField val h = tq6(16f)
    @JvmField val j = body
    @JvmField val k = tq6(14f)
    @JvmField val l = tq6(12f)
    @JvmField val n = tq6(12f)
}

object PaletteLocals { @JvmField val LOCAL = LocalKey(null) }
object u74 { @JvmField val a: ia1 = PaletteLocals.LOCAL }
object TypographyLocals { @JvmField val LOCAL = LocalKey(null) }
object TextStyleLocals { @JvmField val LOCAL: CompositionLocalKey = TypographyLocals.LOCAL }
object o17 { @JvmField val a: ia1 = TypographyLocals.LOCAL }
