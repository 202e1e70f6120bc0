// Stand-in: Kotlin's Result as SuspendWorker builds it (Outcome(value), Failure(error) as a failed value,
// Outcome.exceptionOf = exceptionOrNull).
package unnamed

class Failure(@JvmField val exception: Throwable)

class Outcome(@JvmField val value: Any?) {
    companion object {
        @JvmStatic fun exceptionOf(value: Any?): Throwable? = (value as? Failure)?.exception
    }
}
