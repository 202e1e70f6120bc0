// Stand-in name for Kotlin's Function3.
package unnamed;

import kotlin.jvm.functions.Function3;

public interface w02 extends Function3<Object, Object, Object, Object> {
}
