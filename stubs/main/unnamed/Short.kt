// Stand-in for the few Compose and Kotlin helpers the decompiled screens still name by the short names of the minified
// files: ix1.s (a Text argument), tk0.a (AsyncImage's scale), tt0.h0 (a modifier that returns the chain) and l64.t
// (a StringBuilder of five strings).
@file:Suppress("UNUSED_PARAMETER", "unused", "ClassName")

package unnamed

class ix1 { companion object { @JvmField val s = Any() } }
class tk0 { companion object { @JvmField val a = Any() } }
object tt0 { @JvmStatic fun h0(m: UiModifier) = m }
object l64 {
    @JvmStatic fun t(a: String?, b: String?, c: String?, d: String?, e: String?): StringBuilder = StringBuilder().append(a).append(b).append(c).append(d).append(e)
}
