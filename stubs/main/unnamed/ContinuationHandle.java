// Stand-in name for Kotlin's Continuation.
package unnamed;

public interface ContinuationHandle extends kotlin.coroutines.Continuation<Object> {
}
