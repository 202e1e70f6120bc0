package unnamed

/** The text an empty panel shows. */
fun PlaceholderText(text: String, modifier: UiModifier?, c: UiComposer, changed: Int) = Ui.text(c, text, modifier)
