package unnamed

import android.view.KeyEvent

private fun KeyEvent.pageStep() =
    if (action != KeyEvent.ACTION_DOWN) 0 else when (keyCode) { KeyEvent.KEYCODE_PAGE_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> 1; KeyEvent.KEYCODE_PAGE_UP, KeyEvent.KEYCODE_CHANNEL_UP -> -1; else -> 0 }

/**
 * The sidebar's keys (while [enabled] and the sidebar has focus): page / channel up and down step the selected category by
 * a page of [span] rows through [onStep]. [row] and [col] locate the focused cell (the default focus search moves it).
 */
fun sidebarKeyNavigation(m: UiModifier, enabled: Boolean, row: Int, col: Int, hasFocus: Function0<Any?>, categories: Function0<Any?>, span: Function0<Any?>, onStep: Function1<Any?, Any?>): UiModifier =
    if (!enabled) m else Ui.onKeyEvent(m) {
        val step = (it as KeyEvent).pageStep()
        step != 0 && hasFocus() == true && (categories() as List<*>).isNotEmpty() && onStep(step * span() as Int) == true
    }

/**
 * The content column's keys (while [enabled], it has focus, there are items and no overview covers them): handed to [onKey]
 * (home: back to the first item). [selected] gives the selected item's index.
 */
fun contentKeyNavigation(m: UiModifier, enabled: Boolean, row: Int, col: Int, hasFocus: Function0<Any?>, count: Function0<Any?>, selected: Function0<Any?>, onKey: Function1<Any?, Any?>, overview: Function0<Any?>): UiModifier =
    if (!enabled) m else Ui.onKeyEvent(m) {
        hasFocus() == true && overview() != true && count() as Int > 0 && (selected() != 0 || (it as KeyEvent).keyCode != KeyEvent.KEYCODE_MOVE_HOME) &&
            onKey(it) == true
    }
