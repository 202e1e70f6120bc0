// Stand-in name for Kotlin's Function2, invoked as i(a, b).
package unnamed;

import kotlin.jvm.functions.Function2;

public interface v02 extends Function2<Object, Object, Object> {
    Object i(Object a, Object b);

    @Override
    default Object invoke(Object a, Object b) {
        return i(a, b);
    }
}
