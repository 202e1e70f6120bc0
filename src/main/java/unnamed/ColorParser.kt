package unnamed

/** Reads a colour typed as hex: "#RRGGBB" or "RRGGBB" (spaces around are ignored); null when it is not one. */
object ColorParser {
    @JvmStatic
    fun parse(text: String?): Long? {
        val hex = text?.trim()?.removePrefix("#") ?: return null
        if (hex.length != 6) return null
        return hex.toLongOrNull(16)?.let { by4.c(0xFF000000 or it) }
    }
}
