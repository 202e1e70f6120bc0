package unnamed

import tv.own.owntv.R
import tv.own.owntv.core.settings.`SettingsRepository$SortMode`

/** The browser's search field: [hint] is its label. */
fun SearchField(query: String, onChange: Function1<Any?, Any?>, modifier: UiModifier?, hint: String, x: Any?, c: UiComposer, changed: Int, defaults: Int) =
    Ui.textField(c, query, onChange, hint, modifier)

/** The sort toggle: shows the sort in use ([label] names playlist order). */
fun SortButton(mode: `SettingsRepository$SortMode`, onClick: Function0<Any?>, modifier: UiModifier?, label: String, c: UiComposer, changed: Int, defaults: Int) =
    button(c, if (mode == `SettingsRepository$SortMode`.PLAYLIST) label else Strings.string(R.string.customize_sort_alphabetical, c), onClick, m = modifier)
