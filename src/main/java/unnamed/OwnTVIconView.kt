package unnamed

import tv.own.owntv.ui.components.OwnTVIcon

/** An icon: a plain shape here, nothing to read. */
fun OwnTVIconView(icon: OwnTVIcon, tint: Long, modifier: UiModifier?, filled: Boolean, c: UiComposer, changed: Int, defaults: Int) = Spacers.spacer(c, modifier)
