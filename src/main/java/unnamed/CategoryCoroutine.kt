package unnamed

/**
 * Variant is fixed at construction, so each instance always requests the same category list.
 */
class CategoryCoroutine(
    val variant: Byte,
    val service: ServiceContainer,
    val context: XtreamLogin
) {

    // The variant picks which category list is requested: 0 live, 1 VOD, anything else series.
    suspend operator fun invoke(receiver: Function2<Any?, Any?, Any?>): Any? {
        val mode: String = when (variant) {
            (0).toByte() -> {
                "get_live_categories"
            }
            (1).toByte() -> {
                "get_vod_categories"
            }

            else -> {
                "get_series_categories"
            }
        }

        // The request result is returned unchanged and untyped.
        return service.requestSender.request(context, mode, receiver)
    }
}
