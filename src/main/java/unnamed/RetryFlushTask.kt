package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Makes up to six flush attempts, waiting 50 ms first and then 100 to 300 ms between tries; stops at the first that
 * succeeds and throws the last failure when all six fail.
 */
class RetryFlushTask(private val owner: FlushTarget) {
    suspend operator fun invoke() {
        var attempt = 0
        delay(50)
        while (true) {
            try {
                owner.flush()
                return
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // the next attempt retries; the sixth failure is thrown
                if (++attempt >= 6) throw e
            }
            delay(50L * (attempt + 1))
        }
    }
}
