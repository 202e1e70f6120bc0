package unnamed

import androidx.compose.runtime.ProduceStateScope

/**
 * Sets a produced state to what [source] loads. A failed load leaves null for kind 0 and an
 * empty list otherwise.
 */
class StateUpdater(
    private val kind: Byte,
    private val source: suspend () -> Any?,
) : suspend (ProduceStateScope<Any?>) -> Unit {
    override suspend fun invoke(state: ProduceStateScope<Any?>) {
        when (kind.toInt()) {
            // A result of the wrong type also counts as a failed load and gives null.
            0 -> state.value = runCatching { source() as LoadedDetails }.getOrNull()
            // Kind 1 and every other kind behave the same.
            1 -> state.value = runCatching { source() as List<*> }.getOrDefault(emptyList<Any?>())
            else -> state.value = runCatching { source() as List<*> }.getOrDefault(emptyList<Any?>())
        }
    }
}
