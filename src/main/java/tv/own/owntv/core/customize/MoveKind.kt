package tv.own.owntv.core.customize

/** Which way a category moves in a manual reorder. */
enum class MoveKind { UP, DOWN }
