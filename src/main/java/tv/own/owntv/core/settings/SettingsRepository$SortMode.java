package tv.own.owntv.core.settings;

/** Order of a list: the playlist's own order, or by name. */
public enum SettingsRepository$SortMode {
    PLAYLIST,
    ALPHA
}
