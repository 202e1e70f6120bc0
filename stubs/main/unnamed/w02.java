// Stand-in name for Kotlin's Function3, invoked as h(a, b, c).
package unnamed;

import kotlin.jvm.functions.Function3;

public interface w02 extends Function3<Object, Object, Object, Object> {
    Object h(Object a, Object b, Object c);

    @Override
    default Object invoke(Object a, Object b, Object c) {
        return h(a, b, c);
    }
}
