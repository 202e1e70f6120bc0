// Stand-in for Room's DBUtil.performSuspending as the Java callers write it (continuation first).
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class DbUtils {
    private DbUtils() {
    }

    public static Object performSuspending(Continuation continuation, DatabaseBase db, boolean readOnly, boolean inTransaction, Function1 block) {
        return RoomKt.performSuspending(db, readOnly, inTransaction, block, continuation);
    }
}
