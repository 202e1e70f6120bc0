// Stand-in for Koin (dependency injection) under the renamed names the app uses: the container (Koin, held in
// l6.Y), its scope registry (o95) and root scope (DependencyScope / m95 / InjectScope), definitions per class
// (single or factory) and look-ups by KClass or Class plus qualifier.
package unnamed

import android.content.Context
import kotlin.reflect.KClass

/** The parameters handed to a definition (none are used). */
class ParamHolder

open class DependencyScope {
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

class m95 : DependencyScope(), InjectScope {
    fun e(type: KClass<*>, qualifier: Any?): Any? = get(type, qualifier)
}

class o95(@JvmField val p: m95)

class Koin {
    @JvmField
    val c = o95(m95())

    companion object {
        /** Starts a new container for the app, with the app as its Context, and makes it the current one. */
        @JvmStatic
        fun start(app: Context): m95 {
            val koin = Koin()
            koin.c.p.single({ _, _ -> app }, Context::class)
            l6.Y = koin
            return koin.c.p
        }

        /** The root scope of the current container. */
        @JvmStatic
        fun scope(): m95 = (l6.Y ?: error("KoinApplication has not been started")).c.p
    }
}

object ScopeLookup {
    @JvmStatic
    fun get(scope: DependencyScope, params: ParamHolder?, type: Class<*>, qualifier: Any?): Any? = scope.get(type.kotlin, qualifier)
}
