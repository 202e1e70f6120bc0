/*
 * Draws the More screen as a row of two glass panels: a scrolling menu column of seven MoreRow
 * entries, and a detail panel for the row held in selectedRow. The constructor only stores states,
 * callbacks and paths, and invoke reads them on every pass, so row counts and detail content
 * follow those states. Each row's select and open callbacks are cached in the composer and rebuilt
 * only when the state they wrap reports a change. The detail panel reads selectedRow again for its
 * title, subtitle, header value and page content.
 */
package tv.own.owntv.features.more;

import java.util.List;
import java.util.Map;

import tv.own.owntv.core.theme.GlassSurface;
import tv.own.owntv.features.shell.components.ShellComponentsKt;
import tv.own.owntv.ui.components.OwnTVIcon;

import unnamed.AlignmentFunction;
import unnamed.Arrangements;
import unnamed.BackupStatus;
import unnamed.ClipShape;
import unnamed.ColumnLayouts;
import unnamed.ColumnPolicy;
import unnamed.ComposeInline;
import unnamed.ComposeUtils;
import unnamed.ComposerConstants;
import unnamed.ConstraintsScope;
import unnamed.CountSummary;
import unnamed.Dimens;
import unnamed.DpValue;
import unnamed.EmptyMarker;
import unnamed.EmptyModifier;
import unnamed.FillModifier;
import unnamed.FloatFlagElement;
import unnamed.FocusTarget;
import unnamed.GlassModifiers;
import unnamed.Helpers;
import unnamed.HorizontalAlignment;
import unnamed.LayoutNodes;
import unnamed.LocalSyncStatus;
import unnamed.LocalsMap;
import unnamed.MapUtils;
import unnamed.ModifierExtras;
import unnamed.ModifierMaterializer;
import unnamed.NodeFactory;
import unnamed.NodeSetter;
import unnamed.NodeUpdater;
import unnamed.NodeUpdates;
import unnamed.ReadableState;
import unnamed.RowLayouts;
import unnamed.RowPolicy;
import unnamed.Scrolling;
import unnamed.SizeModifiers;
import unnamed.SpacedArrangement;
import unnamed.StringResources;
import unnamed.ThemeColors;
import unnamed.UiComposer;
import unnamed.UiDefaults;
import unnamed.UiModifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import unnamed.VerticalArrangement;
import unnamed.WritableState;

public final class MoreScreen implements Function3 {
    /**
     * Handed only to the open action of the error log row, built with byte 0.
     */
    public final WritableState backupState;
    /**
     * Handed only to the open action of the about row.
     */
    public final WritableState aboutState;
    /**
     * Passed unchanged to settingsPage when SETTINGS is selected.
     */
    public final List settingsItems;
    /**
     * Item lists shown by userDataPage on the favorites and history pages.
     */
    public final ReadableState favoriteItems;
    public final ReadableState historyItems;
    /**
     * Status values read only when the backup page or the local sync page is drawn.
     */
    public final ReadableState backupStatus;
    public final ReadableState localSyncStatus;
    /**
     * Shape used for clipping, the glass fill and the border of both panels.
     */
    public final ClipShape modifier;
    /**
     * Supplies the card fill color and the border color shared by both panels.
     */
    public final ThemeColors colors;
    /**
     * Maps each MoreRow to the FocusTarget handed to that row; each row looks up its own constant.
     */
    public final Map rowActions;
    /**
     * The currently selected row. Every menu row reads it to mark selection, each select action is
     * built around it, and the detail panel switches on it.
     */
    public final WritableState selectedRow;
    /**
     * Wrapped together with scope into the OpenRowAction of the settings row; a change to it
     * rebuilds that action.
     */
    public final Function0 onRowOpen;
    /**
     * Shared by the open actions of favorites, history, backup and local sync, each built with its
     * own byte value.
     */
    public final WritableState rowState;
    /**
     * The backup row and the backup detail show backupPath, or backupFallbackPath when backupPath
     * is null.
     */
    public final String backupPath;
    public final String backupFallbackPath;
    /**
     * Shown as the local sync row value, and kept as the detail header value when LOCAL_SYNC is
     * selected.
     */
    public final String localSyncPath;
    /**
     * List whose size is the settings row value and the count fed to the settings detail plural.
     */
    public final ReadableState profiles;
    /**
     * Passed into every open action built in invoke.
     */
    public final Function1 scope;
    /**
     * Three-part counts whose sum is shown as the row value, e.g. 4 + 2 + 1 shows 7.
     */
    public final ReadableState favoriteStats;
    public final ReadableState historyStats;
    /**
     * May hold null, in which case both the row value and the detail value show 0.
     */
    public final ReadableState errorLogs;

    /**
     * Parameters arrive in a different order from the fields. Several arrive as WritableState but
     * are kept only as ReadableState, so invoke only reads them.
     */
    public MoreScreen(ClipShape modifier, ThemeColors colors, Map rowActions, WritableState selectedRow, Function0 onRowOpen,
            WritableState rowState, String backupPath, String backupFallbackPath, String localSyncPath,
            WritableState profiles, Function1 scope, WritableState favoriteStats, WritableState historyStats,
            WritableState errorLogs, WritableState backupState, WritableState aboutState, List settingsItems,
            WritableState favoriteItems, WritableState historyItems, WritableState backupStatus,
            WritableState localSyncStatus) {
        this.modifier = modifier;
        this.colors = colors;
        this.rowActions = rowActions;
        this.selectedRow = selectedRow;
        this.onRowOpen = onRowOpen;
        this.rowState = rowState;
        this.backupPath = backupPath;
        this.backupFallbackPath = backupFallbackPath;
        this.localSyncPath = localSyncPath;
        this.profiles = profiles;
        this.scope = scope;
        this.favoriteStats = favoriteStats;
        this.historyStats = historyStats;
        this.errorLogs = errorLogs;
        this.backupState = backupState;
        this.aboutState = aboutState;
        this.settingsItems = settingsItems;
        this.favoriteItems = favoriteItems;
        this.historyItems = historyItems;
        this.backupStatus = backupStatus;
        this.localSyncStatus = localSyncStatus;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // Arguments arrive untyped: the scope that gives the available width, the composer, and an
        // int of change bits.
        ConstraintsScope boxScope = (ConstraintsScope) scopeArg;
        UiComposer composer = (UiComposer) composerArg;
        int changed = (Integer) changedArg;
        // When neither bit of mask 6 is set yet, records 4 if the composer sees boxScope as
        // changed and 2 otherwise.
        if ((changed & 6) == 0) {
            changed |= composer.changed(boxScope) ? 4 : 2;
        }
        // The body runs only if shouldExecute agrees, given bit 1 and whether the bits under mask
        // 19 differ from 18. E.g. starting at 0 with an unchanged scope, changed becomes 2, 2 & 19
        // is 2, and the second argument is true.
        if (composer.shouldExecute(changed & 1, (changed & 19) != 18)) {
            // The menu column is capped at 34% of the available width.
            float panelWidth = Dimens.panelWidth;
            DpValue listWidth = new DpValue(panelWidth);
            // E.g. with maxWidth 1000 the cap is 340: a panelWidth above 340 is cut to 340, and a
            // smaller one is kept.
            float maxWidth = boxScope.maxWidth() * 0.34F;
            DpValue maxListWidth = new DpValue(maxWidth);
            if (listWidth.compareTo(maxListWidth) > 0) {
                listWidth = maxListWidth;
            }
            FillModifier rowModifier = SizeModifiers.fillElement;
            // The outer row spaces its two panels 12 apart and takes the size given by
            // fillElement.
            RowPolicy rowPolicy = RowLayouts.rowPolicy(new SpacedArrangement(12.0F, new AlignmentFunction((byte) 0)),
                    UiDefaults.rowAlignment, composer, 6);
            // The key hash, the locals and the materialized modifier are gathered first, then
            // written into the node right after it is created or reused.
            int rowHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap rowLocals = composer.currentLocals();
            UiModifier rowContent = ModifierMaterializer.materialize(composer, rowModifier);
            composer.startNode();
            boolean inserting = composer.inserting;
            NodeFactory factory = LayoutNodes.factory;
            // A new node is created only while the composer is inserting; on later passes the
            // existing node is reused and the setters below update it.
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiDefaults.setMeasurePolicy;
            NodeUpdates.set(setMeasurePolicy, composer, rowPolicy);
            NodeSetter setLocals = UiDefaults.setLocals;
            NodeUpdates.set(setLocals, composer, rowLocals);
            Integer rowHashValue = rowHash;
            NodeSetter setKeyHash = UiDefaults.setCompositeKeyHash;
            NodeUpdates.set(setKeyHash, composer, rowHashValue);
            NodeUpdater keyHashUpdater = UiDefaults.keyHashUpdater;
            NodeUpdates.update(composer, keyHashUpdater);
            NodeSetter setModifier = UiDefaults.setModifier;
            NodeUpdates.set(setModifier, composer, rowContent);
            EmptyModifier base = EmptyModifier.INSTANCE;
            // Menu column modifiers are applied in this order: the capped width, full height, clip
            // to the shape, glass fill, a border of width 1, a vertical scroll with a remembered
            // scroll state, then inner padding of 8 and 10.
            UiModifier listSize = SizeModifiers.fillMaxHeight(SizeModifiers.width(base, listWidth.value), 1.0F);
            ClipShape shape = this.modifier;
            UiModifier clipped = Helpers.clip(listSize, shape);
            GlassSurface surface = GlassSurface.CARDS;
            ThemeColors colors = this.colors;
            long cardColor = colors.cardColor;
            long borderColor = colors.borderColor;
            UiModifier listModifier = Helpers.padding(Scrolling.verticalScroll(ComposeUtils.border(GlassModifiers.glass(clipped,
                    surface, cardColor, shape, 0.0F, null, null, false, composer, 48, 120), 1.0F, borderColor, shape),
                    Scrolling.rememberScrollState(composer), true), 8.0F, 10.0F);
            HorizontalAlignment columnAlignment = UiDefaults.columnAlignment;
            VerticalArrangement top = Arrangements.top;
            // Children of the menu column stack from the top.
            ColumnPolicy listPolicy = ColumnLayouts.columnPolicy(top, columnAlignment, composer, 0);
            int listHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap listLocals = composer.currentLocals();
            UiModifier listContent = ModifierMaterializer.materialize(composer, listModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setMeasurePolicy, composer, listPolicy);
            NodeUpdates.set(setLocals, composer, listLocals);
            // Performs the same key-hash set and update that the outer row performs step by step.
            ComposeInline.setCompositeHash(listHash, composer, setKeyHash, composer, keyHashUpdater);
            NodeUpdates.set(setModifier, composer, listContent);

            // Each row follows one pattern. It resolves its title and subtitle, computes its
            // value, and reads selectedRow and its focus target. It then fetches or builds its two
            // callbacks before calling moreRow.
            MoreRow settingsRow = MoreRow.SETTINGS;
            OwnTVIcon settingsIcon = OwnTVIcon.SETTINGS;
            String settingsTitle = StringResources.stringResource(2131820611, composer);
            String settingsSubtitle = StringResources.stringResource(2131821194, composer);
            ReadableState profiles = this.profiles;
            // The value is the profile count, e.g. a list of 3 profiles shows 3.
            String settingsValue = String.valueOf(((List) profiles.getValue()).size());
            WritableState selectedRow = this.selectedRow;
            MoreRow settingsSelected = (MoreRow) selectedRow.getValue();
            Map rowActions = this.rowActions;
            FocusTarget settingsFocus = (FocusTarget) MapUtils.getValue(settingsRow, rowActions);
            // Remembered values are read back in call order, so each rememberedValue here pairs
            // with one earlier stored value. Adding, removing or reordering these steps shifts
            // which value each step receives.
            boolean settingsSelectedChanged = composer.changed(selectedRow);
            Object settingsSelect = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            // Rebuilt when selectedRow changes, or on first composition when the slot still holds
            // EMPTY; otherwise the cached action is reused.
            if (settingsSelectedChanged || settingsSelect == empty) {
                // Each row gives RowClickAction its own byte, from settings down to about: 1, 4,
                // 5, 6, 7, 2 and 3.
                settingsSelect = new RowClickAction(selectedRow, (byte) 1);
                composer.updateRememberedValue(settingsSelect);
            }
            Function1 settingsSelectAction = (Function1) settingsSelect;
            Function0 onRowOpen = this.onRowOpen;
            boolean onRowOpenChanged = composer.changed(onRowOpen);
            Object settingsOpen = composer.rememberedValue();
            Function1 scope = this.scope;
            // Only the settings row uses OpenRowAction, which wraps onRowOpen; the other rows use
            // RowStateAction.
            if (onRowOpenChanged || settingsOpen == empty) {
                settingsOpen = new OpenRowAction(scope, onRowOpen, (byte) 1);
                composer.updateRememberedValue(settingsOpen);
            }
            // moreRow receives the row constant, icon, title, subtitle, value, current selection,
            // focus target and both callbacks.
            MoreComponentsKt.moreRow(settingsRow, settingsIcon, settingsTitle, settingsSubtitle, settingsValue,
                    settingsSelected, settingsFocus, settingsSelectAction, (Function0) settingsOpen, composer, 54);
            // Section label between the settings row and the user-data rows.
            MoreComponentsKt.sectionLabel(0, composer, StringResources.stringResource(2131822043, composer));

            MoreRow favoritesRow = MoreRow.FAVORITES;
            OwnTVIcon favoritesIcon = OwnTVIcon.FAVORITE;
            String favoritesTitle = StringResources.stringResource(2131820743, composer);
            String favoritesSubtitle = StringResources.stringResource(2131821190, composer);
            ReadableState favoriteStats = this.favoriteStats;
            CountSummary favoriteCounts = (CountSummary) favoriteStats.getValue();
            // The sum comes from a fresh read of favoriteStats on each pass, so the row follows
            // that state.
            String favoritesValue = String.valueOf(favoriteCounts.first + favoriteCounts.second + favoriteCounts.third);
            MoreRow favoritesSelected = (MoreRow) selectedRow.getValue();
            FocusTarget favoritesFocus = (FocusTarget) MapUtils.getValue(favoritesRow, rowActions);
            boolean favoritesSelectedChanged = composer.changed(selectedRow);
            Object favoritesSelect = composer.rememberedValue();
            if (favoritesSelectedChanged || favoritesSelect == empty) {
                favoritesSelect = new RowClickAction(selectedRow, (byte) 4);
                composer.updateRememberedValue(favoritesSelect);
            }
            Function1 favoritesSelectAction = (Function1) favoritesSelect;
            WritableState rowState = this.rowState;
            // Keyed on rowState rather than selectedRow, because rowState is what this open action
            // wraps.
            boolean favoritesStateChanged = composer.changed(rowState);
            Object favoritesOpen = composer.rememberedValue();
            if (favoritesStateChanged || favoritesOpen == empty) {
                favoritesOpen = new RowStateAction(scope, rowState, (byte) 2);
                composer.updateRememberedValue(favoritesOpen);
            }
            MoreComponentsKt.moreRow(favoritesRow, favoritesIcon, favoritesTitle, favoritesSubtitle, favoritesValue,
                    favoritesSelected, favoritesFocus, favoritesSelectAction, (Function0) favoritesOpen, composer, 54);

            MoreRow historyRow = MoreRow.HISTORY;
            OwnTVIcon historyIcon = OwnTVIcon.HISTORY;
            String historyTitle = StringResources.stringResource(2131820745, composer);
            String historySubtitle = StringResources.stringResource(2131821192, composer);
            ReadableState historyStats = this.historyStats;
            CountSummary historyCounts = (CountSummary) historyStats.getValue();
            // Same three-part sum as favorites, taken from historyStats.
            String historyValue = String.valueOf(historyCounts.first + historyCounts.second + historyCounts.third);
            MoreRow historySelected = (MoreRow) selectedRow.getValue();
            FocusTarget historyFocus = (FocusTarget) MapUtils.getValue(historyRow, rowActions);
            boolean historySelectedChanged = composer.changed(selectedRow);
            Object historySelect = composer.rememberedValue();
            if (historySelectedChanged || historySelect == empty) {
                historySelect = new RowClickAction(selectedRow, (byte) 5);
                composer.updateRememberedValue(historySelect);
            }
            Function1 historySelectAction = (Function1) historySelect;
            boolean historyStateChanged = composer.changed(rowState);
            Object historyOpen = composer.rememberedValue();
            if (historyStateChanged || historyOpen == empty) {
                historyOpen = new RowStateAction(scope, rowState, (byte) 3);
                composer.updateRememberedValue(historyOpen);
            }
            MoreComponentsKt.moreRow(historyRow, historyIcon, historyTitle, historySubtitle, historyValue,
                    historySelected, historyFocus, historySelectAction, (Function0) historyOpen, composer, 54);

            MoreRow backupRow = MoreRow.BACKUP;
            OwnTVIcon backupIcon = OwnTVIcon.BACKUP;
            String backupTitle = StringResources.stringResource(2131821650, composer);
            String backupSubtitle = StringResources.stringResource(2131821188, composer);
            String backupPath = this.backupPath;
            String backupFallbackPath = this.backupFallbackPath;
            // When both paths are null, the row value is null.
            String backupValue = backupPath == null ? backupFallbackPath : backupPath;
            MoreRow backupSelected = (MoreRow) selectedRow.getValue();
            FocusTarget backupFocus = (FocusTarget) MapUtils.getValue(backupRow, rowActions);
            boolean backupSelectedChanged = composer.changed(selectedRow);
            Object backupSelect = composer.rememberedValue();
            if (backupSelectedChanged || backupSelect == empty) {
                backupSelect = new RowClickAction(selectedRow, (byte) 6);
                composer.updateRememberedValue(backupSelect);
            }
            Function1 backupSelectAction = (Function1) backupSelect;
            boolean backupStateChanged = composer.changed(rowState);
            Object backupOpen = composer.rememberedValue();
            if (backupStateChanged || backupOpen == empty) {
                backupOpen = new RowStateAction(scope, rowState, (byte) 4);
                composer.updateRememberedValue(backupOpen);
            }
            MoreComponentsKt.moreRow(backupRow, backupIcon, backupTitle, backupSubtitle, backupValue,
                    backupSelected, backupFocus, backupSelectAction, (Function0) backupOpen, composer, 54);

            MoreRow localSyncRow = MoreRow.LOCAL_SYNC;
            OwnTVIcon localSyncIcon = OwnTVIcon.REFRESH;
            String localSyncTitle = StringResources.stringResource(2131821170, composer);
            String localSyncSubtitle = StringResources.stringResource(2131821193, composer);
            MoreRow localSyncSelected = (MoreRow) selectedRow.getValue();
            FocusTarget localSyncFocus = (FocusTarget) MapUtils.getValue(localSyncRow, rowActions);
            boolean localSyncSelectedChanged = composer.changed(selectedRow);
            Object localSyncSelect = composer.rememberedValue();
            if (localSyncSelectedChanged || localSyncSelect == empty) {
                localSyncSelect = new RowClickAction(selectedRow, (byte) 7);
                composer.updateRememberedValue(localSyncSelect);
            }
            Function1 localSyncSelectAction = (Function1) localSyncSelect;
            boolean localSyncStateChanged = composer.changed(rowState);
            Object localSyncOpen = composer.rememberedValue();
            if (localSyncStateChanged || localSyncOpen == empty) {
                localSyncOpen = new RowStateAction(scope, rowState, (byte) 5);
                composer.updateRememberedValue(localSyncOpen);
            }
            Function0 localSyncOpenAction = (Function0) localSyncOpen;
            // Also the detail value for the local sync page.
            String detailValue = this.localSyncPath;
            MoreComponentsKt.moreRow(localSyncRow, localSyncIcon, localSyncTitle, localSyncSubtitle, detailValue,
                    localSyncSelected, localSyncFocus, localSyncSelectAction, localSyncOpenAction, composer, 54);
            // Second section label, placed before the error log and about rows.
            MoreComponentsKt.sectionLabel(0, composer, StringResources.stringResource(2131821585, composer));

            MoreRow errorLogRow = MoreRow.ERROR_LOG;
            OwnTVIcon errorLogIcon = OwnTVIcon.WARNING;
            String errorLogTitle = StringResources.stringResource(2131822336, composer);
            String errorLogSubtitle = StringResources.stringResource(2131821189, composer);
            ReadableState errorLogs = this.errorLogs;
            List errors = (List) errorLogs.getValue();
            // A null list counts as 0 instead of calling size() on it.
            String errorLogValue = String.valueOf(errors != null ? errors.size() : 0);
            MoreRow errorLogSelected = (MoreRow) selectedRow.getValue();
            FocusTarget errorLogFocus = (FocusTarget) MapUtils.getValue(errorLogRow, rowActions);
            boolean errorLogSelectedChanged = composer.changed(selectedRow);
            Object errorLogSelect = composer.rememberedValue();
            if (errorLogSelectedChanged || errorLogSelect == empty) {
                errorLogSelect = new RowClickAction(selectedRow, (byte) 2);
                composer.updateRememberedValue(errorLogSelect);
            }
            Function1 errorLogSelectAction = (Function1) errorLogSelect;
            // Created once while the slot holds EMPTY and reused afterward, because nothing it
            // wraps is checked for change.
            Object errorLogOpen = composer.rememberedValue();
            if (errorLogOpen == empty) {
                errorLogOpen = new RowStateAction(scope, this.backupState, (byte) 0);
                composer.updateRememberedValue(errorLogOpen);
            }
            MoreComponentsKt.moreRow(errorLogRow, errorLogIcon, errorLogTitle, errorLogSubtitle, errorLogValue,
                    errorLogSelected, errorLogFocus, errorLogSelectAction, (Function0) errorLogOpen, composer, 100663350);

            MoreRow aboutRow = MoreRow.ABOUT;
            OwnTVIcon aboutIcon = OwnTVIcon.INFO;
            String aboutTitle = StringResources.stringResource(2131821551, composer);
            String aboutSubtitle = StringResources.stringResource(2131821187, composer);
            MoreRow aboutSelected = (MoreRow) selectedRow.getValue();
            FocusTarget aboutFocus = (FocusTarget) MapUtils.getValue(aboutRow, rowActions);
            boolean aboutSelectedChanged = composer.changed(selectedRow);
            Object aboutSelect = composer.rememberedValue();
            if (aboutSelectedChanged || aboutSelect == empty) {
                aboutSelect = new RowClickAction(selectedRow, (byte) 3);
                composer.updateRememberedValue(aboutSelect);
            }
            Function1 aboutSelectAction = (Function1) aboutSelect;
            Object aboutOpen = composer.rememberedValue();
            if (aboutOpen == empty) {
                aboutOpen = new RowStateAction(scope, this.aboutState, (byte) 1);
                composer.updateRememberedValue(aboutOpen);
            }
            // The about row shows a fixed version string as its value.
            MoreComponentsKt.moreRow(aboutRow, aboutIcon, aboutTitle, aboutSubtitle, "5.0.0", aboutSelected,
                    aboutFocus, aboutSelectAction, (Function0) aboutOpen, composer, 100687926);
            // The footer ends the menu list; end(true) then closes the menu column node.
            MoreComponentsKt.listFooter(0, composer);
            composer.end(true);

            // Detail panel for the selected row.
            UiModifier detailModifier = ComposeUtils.border(GlassModifiers.glass(Helpers.clip(
                    SizeModifiers.fillMaxHeight(new FloatFlagElement(1.0F, true), 1.0F), shape), surface,
                    colors.cardColor, shape, 0.0F, null, null, false, composer, 48, 120), 1.0F, borderColor, shape);
            // The detail panel shares the shape, glass surface and border of the menu panel, but
            // has no scroll or padding. Its width comes from FloatFlagElement(1.0F, true) instead
            // of a fixed width.
            ColumnPolicy detailPolicy = ColumnLayouts.columnPolicy(top, columnAlignment, composer, 0);
            int detailHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap detailLocals = composer.currentLocals();
            UiModifier detailContent = ModifierMaterializer.materialize(composer, detailModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setMeasurePolicy, composer, detailPolicy);
            NodeUpdates.set(setLocals, composer, detailLocals);
            ComposeInline.setCompositeHash(detailHash, composer, setKeyHash, composer, keyHashUpdater);
            NodeUpdates.set(setModifier, composer, detailContent);
            // In the title switch, each case wraps stringResource in a group with its own key and
            // uses the same resource id as that row's title in the menu.
            MoreRow detailRow = (MoreRow) selectedRow.getValue();
            String detailTitle;
            switch (detailRow) {
                case SETTINGS:
                    detailTitle = ComposeInline.groupedString(composer, 697637172, 2131820611, composer, false);
                    break;
                case FAVORITES:
                    detailTitle = ComposeInline.groupedString(composer, 697639931, 2131820743, composer, false);
                    break;
                case HISTORY:
                    detailTitle = ComposeInline.groupedString(composer, 697642841, 2131820745, composer, false);
                    break;
                case BACKUP:
                    detailTitle = ComposeInline.groupedString(composer, 697645656, 2131821650, composer, false);
                    break;
                case LOCAL_SYNC:
                    detailTitle = ComposeInline.groupedString(composer, 697648561, 2131821170, composer, false);
                    break;
                case ERROR_LOG:
                    detailTitle = ComposeInline.groupedString(composer, 697651228, 2131822336, composer, false);
                    break;
                case ABOUT:
                    detailTitle = ComposeInline.groupedString(composer, 697654095, 2131821551, composer, false);
                    break;
                default:
                    // noBranch supplies the exception thrown for a value outside the seven cases.
                    throw ComposeInline.noBranch(697635916, composer, false);
            }
            int subtitleKey;
            int subtitleRes;
            // Subtitle ids are picked first and resolved in a single groupedString call. Only
            // SETTINGS reuses its menu subtitle id; the other rows use a separate detail id.
            switch ((MoreRow) selectedRow.getValue()) {
                case SETTINGS:
                    subtitleKey = 697671676;
                    subtitleRes = 2131821194;
                    break;
                case FAVORITES:
                    subtitleKey = 697674812;
                    subtitleRes = 2131821180;
                    break;
                case HISTORY:
                    subtitleKey = 697677882;
                    subtitleRes = 2131821183;
                    break;
                case BACKUP:
                    subtitleKey = 697680868;
                    subtitleRes = 2131821653;
                    break;
                case LOCAL_SYNC:
                    subtitleKey = 697684279;
                    subtitleRes = 2131821130;
                    break;
                case ERROR_LOG:
                    subtitleKey = 697687268;
                    subtitleRes = 2131822334;
                    break;
                case ABOUT:
                    subtitleKey = 697690523;
                    subtitleRes = 2131821552;
                    break;
                default:
                    throw ComposeInline.noBranch(697670364, composer, false);
            }
            String detailSubtitle = ComposeInline.groupedString(composer, subtitleKey, subtitleRes, composer, false);
            // detailValue enters this switch holding localSyncPath, and every case except
            // LOCAL_SYNC overwrites it.
            switch ((MoreRow) selectedRow.getValue()) {
                case SETTINGS:
                    composer.startReplaceGroup(697696673);
                    // The count picks the plural form and is also its format argument, e.g. 1
                    // profile and 4 profiles select different forms, each filled with its number.
                    detailValue = StringResources.pluralResource(2131689520, ((List) profiles.getValue()).size(),
                            new Object[]{((List) profiles.getValue()).size()}, composer);
                    composer.end(false);
                    break;
                case FAVORITES:
                    {
                        composer.startReplaceGroup(697701426);
                        // These cases open and close an empty replace group with a distinct key,
                        // then compute the value outside that group.
                        composer.end(false);
                        CountSummary counts = (CountSummary) favoriteStats.getValue();
                        detailValue = String.valueOf(counts.first + counts.second + counts.third);
                        break;
                    }
                case HISTORY:
                    {
                        composer.startReplaceGroup(697703602);
                        composer.end(false);
                        CountSummary counts = (CountSummary) historyStats.getValue();
                        detailValue = String.valueOf(counts.first + counts.second + counts.third);
                        break;
                    }
                case BACKUP:
                    composer.startReplaceGroup(154028163);
                    composer.end(false);
                    // Same null fallback as the backup row value.
                    detailValue = backupPath == null ? backupFallbackPath : backupPath;
                    break;
                case LOCAL_SYNC:
                    composer.startReplaceGroup(697707537);
                    composer.end(false);
                    break;
                case ERROR_LOG:
                    {
                        composer.startReplaceGroup(697710066);
                        composer.end(false);
                        List logs = (List) errorLogs.getValue();
                        // Same null-safe count as the error log row value.
                        detailValue = String.valueOf(logs != null ? logs.size() : 0);
                        break;
                    }
                case ABOUT:
                    composer.startReplaceGroup(204603717);
                    composer.end(false);
                    // The about detail repeats the fixed version string shown in the row.
                    detailValue = "5.0.0";
                    break;
                default:
                    throw ComposeInline.noBranch(697694313, composer, false);
            }
            // The header gets the title, subtitle and value chosen above for the same selected
            // row.
            ShellComponentsKt.pageHeader(detailTitle, detailSubtitle, detailValue, false, composer, 3072);
            // The page column is padded 18 and 6 inside the detail panel and holds the content of
            // the selected page.
            UiModifier pageModifier = Helpers.padding(ModifierExtras.decorate(base), 18.0F, 6.0F);
            ColumnPolicy pagePolicy = ColumnLayouts.columnPolicy(top, columnAlignment, composer, 0);
            int pageHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap pageLocals = composer.currentLocals();
            UiModifier pageContent = ModifierMaterializer.materialize(composer, pageModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setMeasurePolicy, composer, pagePolicy);
            NodeUpdates.set(setLocals, composer, pageLocals);
            ComposeInline.setCompositeHash(pageHash, composer, setKeyHash, composer, keyHashUpdater);
            NodeUpdates.set(setModifier, composer, pageContent);
            // Each page is drawn inside its own replace group with a distinct key, so switching
            // rows changes the group emitted at this position.
            switch ((MoreRow) selectedRow.getValue()) {
                case SETTINGS:
                    composer.startReplaceGroup(1776721836);
                    MoreComponentsKt.settingsPage(this.settingsItems, composer, 6);
                    composer.end(false);
                    break;
                case FAVORITES:
                    composer.startReplaceGroup(1776724150);
                    // Favorites and history share userDataPage and differ only in the counts and
                    // item list passed.
                    MoreComponentsKt.userDataPage((CountSummary) favoriteStats.getValue(),
                            (List) this.favoriteItems.getValue(), composer, 6);
                    composer.end(false);
                    break;
                case HISTORY:
                    composer.startReplaceGroup(1776726707);
                    MoreComponentsKt.userDataPage((CountSummary) historyStats.getValue(),
                            (List) this.historyItems.getValue(), composer, 6);
                    composer.end(false);
                    break;
                case BACKUP:
                    composer.startReplaceGroup(1776729128);
                    // The backup and local sync pages read their status states only here, when
                    // their row is selected.
                    MoreComponentsKt.backupPage((BackupStatus) this.backupStatus.getValue(), composer, 0);
                    composer.end(false);
                    break;
                case LOCAL_SYNC:
                    composer.startReplaceGroup(1776731333);
                    MoreComponentsKt.localSyncPage((LocalSyncStatus) this.localSyncStatus.getValue(), composer, 8);
                    composer.end(false);
                    break;
                case ERROR_LOG:
                    composer.startReplaceGroup(1776733418);
                    // The error list is passed to errorLogPage as read, even when it is null.
                    MoreComponentsKt.errorLogPage((List) errorLogs.getValue(), composer, 0);
                    composer.end(false);
                    break;
                case ABOUT:
                    composer.startReplaceGroup(1776735517);
                    MoreComponentsKt.aboutPage(0, composer);
                    composer.end(false);
                    break;
                default:
                    throw ComposeInline.noBranch(1776720349, composer, false);
            }
            // Closes the page column; pageTitle is then emitted inside the detail column, after
            // the page content.
            composer.end(true);
            MoreComponentsKt.pageTitle(0, composer, detailTitle);
            // Closes the detail column node and then the outer row node.
            composer.end(true);
            composer.end(true);
        } else {
            // On a skipped pass the composer jumps to the end of this group without running the
            // body.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
