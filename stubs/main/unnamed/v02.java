// Stand-in name for Kotlin's Function2.
package unnamed;

import kotlin.jvm.functions.Function2;

public interface v02 extends Function2<Object, Object, Object> {
}
