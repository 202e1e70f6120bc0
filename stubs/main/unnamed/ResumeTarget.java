// Stand-in name for Kotlin's Continuation.
package unnamed;

public interface ResumeTarget extends kotlin.coroutines.Continuation<Object> {
}
