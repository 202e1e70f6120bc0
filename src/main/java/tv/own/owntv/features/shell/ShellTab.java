package tv.own.owntv.features.shell;

import tv.own.owntv.R;

/** The shell's tabs, in the order of the tab row, with their labels. */
public enum ShellTab {
    LIVE(R.string.tab_live),
    MOVIES(R.string.tab_movies),
    SERIES(R.string.tab_series),
    DOWNLOADS(R.string.shell_tab_downloads),
    MORE(R.string.shell_tab_more);

    public final int label;

    ShellTab(int label) {
        this.label = label;
    }
}
