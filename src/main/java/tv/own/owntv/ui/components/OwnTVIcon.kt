package tv.own.owntv.ui.components

/** The app's icons (drawn as a plain shape). */
enum class OwnTVIcon { SETTINGS, FAVORITE, HISTORY, BACKUP, REFRESH, WARNING, INFO }
