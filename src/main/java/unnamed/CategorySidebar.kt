package unnamed

import tv.own.owntv.R

/**
 * The browser's category sidebar: one row per item ("title (count)"), the selected one marked ([selectedIndex], else what
 * [selected] gives); OK on a row hands its index to [onSelect], focusing it to [onFocus].
 */
fun CategorySidebar(items: List<SidebarItem>, spanCount: Int, onSelect: Function1<Any?, Any?>, onFocus: Function1<Any?, Any?>, header: Any?, modifier: UiModifier, state: GridState, focus: FocusTarget,
                    selectedIndex: Int?, selected: Function0<Any?>, width: Float, collapsed: Boolean, c: UiComposer, changed: Int, changed1: Int, defaults: Int) {
    val current = selectedIndex ?: selected()
    Ui.column(c, Ui.focusRequester(modifier, focus))
    items.forEachIndexed { i, item ->
        c.startReplaceGroup(i)
        val label = if (item.badge == null) item.title else Strings.format(R.string.vod_category_count, arrayOf(item.title, item.badge), c)
        button(c, label, { onSelect(i) }, selected = i == current, m = Ui.onFocusChanged(null) {
            if ((it as FocusState).isFocused) onFocus(i)
            kotlin.Unit
        })
        c.endReplaceGroup()
    }
    Ui.close(c)
}
