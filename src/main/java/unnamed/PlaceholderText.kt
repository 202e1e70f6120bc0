package unnamed

/** The text an empty panel shows. */
fun PlaceholderText(text: String, modifier: zn3?, c: p12, changed: Int) = Ui.text(c, text, modifier)
