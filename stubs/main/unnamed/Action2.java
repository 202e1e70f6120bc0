// Stand-in name for Kotlin's Function2 (also the shape of a DI definition: scope, parameters -> instance).
package unnamed;

import kotlin.jvm.functions.Function2;

public interface Action2 extends Function2<Object, Object, Object> {
}
