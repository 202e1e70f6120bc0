// Stand-in for Koin (dependency injection) under the renamed names the app uses: the container (Koin, held in
// Koin.current), its scope registry (ScopeRegistry) and root scope (DependencyScope, an InjectScope), definitions
// per class (single or factory) and look-ups by KClass or Class plus qualifier.
package unnamed

import android.content.Context
import kotlin.reflect.KClass

/** The parameters handed to a definition (none are used). */
class ParamHolder

class DependencyScope : InjectScope {
    private class Definition(val single: Boolean, val make: (Any?, Any?) -> Any?) {
        var instance: Any? = null
    }

    private val definitions = HashMap<Pair<KClass<*>, Any?>, Definition>()

    /** Registers one shared instance, made on first look-up, under each of the given types. */
    fun single(make: (Any?, Any?) -> Any?, vararg types: KClass<*>) = define(Definition(true, make), types)

    /** Registers a definition that makes a new instance on each look-up. */
    fun factory(make: (Any?, Any?) -> Any?, vararg types: KClass<*>) = define(Definition(false, make), types)

    private fun define(definition: Definition, types: Array<out KClass<*>>) {
        for (type in types) definitions[type to null] = definition
    }

    fun get(type: KClass<*>, qualifier: Any?): Any? {
        val d = definitions[type to qualifier] ?: throw IllegalStateException("No definition found for type '${type.qualifiedName}'")
        if (!d.single) return d.make(this, ParamHolder())
        synchronized(d) {
            return d.instance ?: d.make(this, ParamHolder()).also { d.instance = it }
        }
    }
}

class ScopeRegistry(@JvmField val rootScope: DependencyScope)

class Koin {
    @JvmField
    val scopeRegistry = ScopeRegistry(DependencyScope())

    companion object {
        /** Koin's GlobalContext: the started container, null before the app starts it. */
        @JvmField
        var current: Koin? = null

        /** Starts a new container for the app, with the app as its Context, and makes it the current one. */
        @JvmStatic
        fun start(app: Context): DependencyScope {
            val koin = Koin()
            koin.scopeRegistry.rootScope.single({ _, _ -> app }, Context::class)
            current = koin
            return koin.scopeRegistry.rootScope
        }

        /** The root scope of the current container. */
        @JvmStatic
        fun scope(): DependencyScope = (current ?: error("KoinApplication has not been started")).scopeRegistry.rootScope
    }
}

object ScopeLookup {
    @JvmStatic
    fun get(scope: DependencyScope, params: ParamHolder?, type: Class<*>, qualifier: Any?): Any? = scope.get(type.kotlin, qualifier)
}
