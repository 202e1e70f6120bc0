package tv.own.owntv.ui.components;

/**
 * The app's row and button icons.
 */
public enum OwnTVIcon {
    IMAGE,
    LANGUAGE,
    GEAR,
    MENU,
    SERIES,
    SETTINGS,
    FAVORITE,
    HISTORY,
    BACKUP,
    REFRESH,
    WARNING,
    INFO,
    ADD,
    FOLDER,
    PHONE,
    LIST
}
