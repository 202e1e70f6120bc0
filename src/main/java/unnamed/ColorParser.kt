package unnamed

/** Reads a colour typed as hex: "#RRGGBB" or "RRGGBB" (spaces around are ignored); null when it is not one. */
object ColorParser {
    @JvmStatic
    fun parse(text: String?): Long? {
        val hex = text?.trim()?.removePrefix("#") ?: return null
        if (!HEX.matches(hex)) return null
        return by4.c(0xFF000000 or hex.toLong(16))
    }

    private val HEX = Regex("[0-9a-fA-F]{6}")
}
