package tv.own.owntv.ui.components;

/**
 * The app's button and placeholder icons.
 */
public enum OwnTVIcon {
    MENU,
    SERIES
}
