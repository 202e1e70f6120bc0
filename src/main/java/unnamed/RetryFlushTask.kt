package unnamed

import kotlinx.coroutines.delay

/**
 * Makes six flush attempts, waiting 50 ms first and then 100 to 300 ms between tries.
 */
class RetryFlushTask(private val owner: FlushTarget) {
    suspend operator fun invoke() {
        var attempt = 0
        delay(50)
        while (true) {
            try {
                owner.flush()
            } catch (e: Throwable) {
                // failures are ignored; the next attempt retries
            }
            if (++attempt >= 6) break
            delay(50L * (attempt + 1))
        }
    }
}
