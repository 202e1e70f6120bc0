package tv.own.owntv.ui.components

/** The app's icons (drawn as nothing here: a card's text says what it is). */
enum class OwnTVIcon { ADD, BACKUP, FOLDER, PHONE, LIST }
