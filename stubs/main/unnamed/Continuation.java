// Stand-in name for Kotlin's Continuation (see ContinuationFrame.of, whose adapter is one).
package unnamed;

public interface Continuation extends kotlin.coroutines.Continuation<Object> {
}
