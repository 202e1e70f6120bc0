package unnamed

/** The text an empty panel shows. */
fun PlaceholderText(text: String, modifier: UiModifier?, c: p12, changed: Int) = Ui.text(c, text, modifier)
