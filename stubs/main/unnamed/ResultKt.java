// Stand-in: Kotlin's Result.throwOnFailure under the name SuspendWorker calls.
package unnamed;

public final class ResultKt {
    public static void throwIfFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
