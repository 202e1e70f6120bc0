// Stand-in name for Kotlin's Function0, invoked as a().
package unnamed;

import kotlin.jvm.functions.Function0;

public interface f02 extends Function0<Object> {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
