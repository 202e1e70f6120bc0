// Stand-in for the few Compose helpers the decompiled screens still name by the short names of the minified
// files: ix1.s (a Text argument), tk0.a (AsyncImage's scale), tt0.h0 (a modifier that returns the chain).
@file:Suppress("UNUSED_PARAMETER", "unused", "ClassName")

package unnamed

class ix1 { companion object { @JvmField val s = Any() } }
class tk0 { companion object { @JvmField val a = Any() } }
object tt0 { @JvmStatic fun h0(m: UiModifier) = m }
