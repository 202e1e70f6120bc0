/*
 * Makes one settings call chosen by mode: 0 flushes the repository, 1 reloads it, and any other
 * value loads the store.
 */
package unnamed

class CacheFlushJob(
    private val owner: SettingsStateHolder,
    private val mode: Byte,
) {
    suspend fun run(): Any? = when (mode.toInt()) {
        0 -> owner.settingsRepository.flush()
        1 -> owner.settingsRepository.reload()
        else -> owner.settingsStore.load()
    }
}
