/*
 * Draws the main screen: a row of clickable tab labels above the selected tab's page. The selected
 * tab lives in one remembered state that starts at Movies. Each tab's click action and the back
 * action are ShellAction instances that write into that state. The whole Shell call is rerun
 * through a ShellAction restart block. Each switch of tab also launches LaterImportEffect for the
 * new tab.
 */
package tv.own.owntv.features.shell;

import kotlin.jvm.functions.Function0;
import tv.own.owntv.core.model.MediaType;
import tv.own.owntv.features.downloads.DownloadsScreen;
import tv.own.owntv.features.live.LiveScreen;
import tv.own.owntv.features.more.MorePagesKt;
import tv.own.owntv.features.shell.components.LaterImportEffect;
import tv.own.owntv.features.vod.VodScreen;
import unnamed.BackHandlers;
import unnamed.ComposerConstants;
import unnamed.Effects;
import unnamed.EmptyModifier;
import unnamed.RestartScope;
import unnamed.SizeModifiers;
import unnamed.StateFactory;
import unnamed.StringResources;
import unnamed.Ui;
import unnamed.UiComposer;
import unnamed.WritableState;

/**
 * The shell: a tab row (Live, Movies, Series, Downloads, More) above the selected tab's page; back from any other tab
 * returns to Movies.
 */
public final class ShellScreen {
    private ShellScreen() {
    }

    public static final void Shell(UiComposer composer, int changed) {
        composer.startRestartGroup(-1110392163);
        if (composer.shouldExecute(changed & 1, true)) {
            // On the first run rememberedValue returns EMPTY, so the state is created and stored
            // once; later runs get the same state back.
            Object cachedTab = composer.rememberedValue();
            if (cachedTab == ComposerConstants.EMPTY) {
                cachedTab = StateFactory.mutableStateOf(ShellTab.MOVIES);
                composer.updateRememberedValue(cachedTab);
            }
            WritableState tabState = (WritableState) cachedTab;
            ShellTab selected = (ShellTab) tabState.getValue();
            Object backAction = composer.rememberedValue();
            if (backAction == ComposerConstants.EMPTY) {
                backAction = new ShellAction(tabState, ShellTab.MOVIES);
                composer.updateRememberedValue(backAction);
            }
            // Back is handled only while a tab other than Movies is shown. On Movies the handler
            // is off, and back is left to other handlers.
            BackHandlers.handleBack(selected != ShellTab.MOVIES, (Function0) backAction, composer, 0, 0);
            Ui.column(composer, SizeModifiers.FILL_MAX_SIZE);
            Ui.row(composer, null);
            // Tabs are walked in enum order, which is also their order in the row.
            for (ShellTab tab : ShellTab.values()) {
                // One group per tab keeps each tab's remembered click action apart.
                composer.startReplaceGroup(tab.ordinal());
                Object selectAction = composer.rememberedValue();
                if (selectAction == ComposerConstants.EMPTY) {
                    selectAction = new ShellAction(tabState, tab);
                    composer.updateRememberedValue(selectAction);
                }
                Ui.text(composer, StringResources.string(tab.label, composer),
                        Ui.selected(Ui.clickable(EmptyModifier.INSTANCE, true, (Function0) selectAction), tab == selected));
                composer.end(false);
            }
            Ui.close(composer);
            // Each tab's page has its own group, so pages never share slots.
            composer.startReplaceGroup(-1110391000 + selected.ordinal());
            // The effect is keyed on the selected tab, so it starts again on each switch. For
            // Downloads or More its map has no media type, so it does nothing.
            Effects.launchedEffect(new LaterImportEffect(selected), composer, selected);
            if (selected == ShellTab.LIVE) {
                LiveScreen.Live(composer, 0);
            } else if (selected == ShellTab.MOVIES) {
                VodScreen.Vod(MediaType.MOVIE, composer, 0);
            } else if (selected == ShellTab.SERIES) {
                VodScreen.Vod(MediaType.SERIES, composer, 0);
            } else if (selected == ShellTab.DOWNLOADS) {
                DownloadsScreen.Downloads(composer, 0);
            } else {
                MorePagesKt.More(composer, 0);
            }
            composer.end(false);
            Ui.close(composer);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        // When a restart scope comes back, the int-variant ShellAction stored in it calls Shell
        // again with this call's flags.
        if (scope != null) {
            scope.block = new ShellAction(changed);
        }
    }
}
