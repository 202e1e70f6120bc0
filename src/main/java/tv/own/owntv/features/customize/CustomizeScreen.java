/*
 * Draws one full screen as a composable body: a padded column holding a title, a subtitle, a
 * toolbar row of three media-type tabs and option buttons, an optional selection banner and a lazy
 * item grid. After the column come whichever dialogs the shared state turns on. All state lives in
 * holders passed to the constructor. The body only reads them and wraps them in callbacks that the
 * tabs, buttons, grid and dialogs call later. Each callback is cached in a composer slot and
 * rebuilt only when the inputs it checks report a change. Dialogs follow a fixed order: EPG, sort,
 * filter, delete group, rename group, reset, group actions, the message host, then PIN editing.
 */
package tv.own.owntv.features.customize;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tv.own.owntv.core.customize.SpanSelector$Mode;
import tv.own.owntv.core.model.MediaType;
import tv.own.owntv.core.settings.SettingsRepository$SortMode;
import tv.own.owntv.features.settings.OptionDialogs;
import tv.own.owntv.ui.components.OwnTVButtonStyle;

import unnamed.Arrangements;
import unnamed.Buttons;
import unnamed.ColumnLayout;
import unnamed.ColumnMeasurePolicy;
import unnamed.CommonFunctions;
import unnamed.ComposeHelpers;
import unnamed.ComposerConstants;
import unnamed.CompositeKey;
import unnamed.CompositionLocalKey;
import unnamed.CustomGroup;
import unnamed.CustomizeViewModel;
import unnamed.EmptyMarker;
import unnamed.EmptyModifier;
import unnamed.FillModifier;
import unnamed.FocusAction;
import unnamed.FocusCallback;
import unnamed.FocusTarget;
import unnamed.GridContent;
import unnamed.GridSelectionCallback;
import unnamed.GridState;
import unnamed.GroupCallback;
import unnamed.GroupConfirmAction;
import unnamed.GroupStateAction;
import unnamed.GroupViewModelAction;
import unnamed.HorizontalArrangement;
import unnamed.InputDialogs;
import unnamed.ItemSource;
import unnamed.KeyUtils;
import unnamed.LayoutHelpers;
import unnamed.LayoutModifiers;
import unnamed.LocalMap;
import unnamed.MessageHost;
import unnamed.ModifierChains;
import unnamed.ModifierDecorations;
import unnamed.ModifierExtensions;
import unnamed.MutableNumberState;
import unnamed.MutableValueState;
import unnamed.NodeFactories;
import unnamed.NodeFactory;
import unnamed.NodeSetter;
import unnamed.NodeUpdater;
import unnamed.NodeUpdates;
import unnamed.NumberStateAction;
import unnamed.OptionItem;
import unnamed.PinDialogs;
import unnamed.PinSettings;
import unnamed.PinStepCallback;
import unnamed.ReadableState;
import unnamed.RowLayout;
import unnamed.RowMeasurePolicy;
import unnamed.RowScopeModifiers;
import unnamed.Shapes;
import unnamed.SizeModifiers;
import unnamed.SlotReader;
import unnamed.SpacedArrangement;
import unnamed.Spacers;
import unnamed.SpanSelection;
import unnamed.StateAction;
import unnamed.StateCallback;
import unnamed.StringResources;
import unnamed.TextLabels;
import unnamed.TextStyleLocals;
import unnamed.TextStyleSpec;
import unnamed.TextStyles;
import unnamed.ThemeColors;
import unnamed.UiComposer;
import unnamed.UiConstants;
import unnamed.UiModifier;
import unnamed.UiUtils;
import unnamed.VerticalAlignment;
import unnamed.ViewModelAction;
import unnamed.ViewModelMultiCallback;
import unnamed.ViewModelStateAction;
import unnamed.ViewModelStateCallback;

/**
 * A Function2 taking the composer and a changed bit mask, so an instance can be passed as
 * composable content. Every field is fixed at construction and read on each recomposition.
 */
public final class CustomizeScreen implements Function2 {
    /**
     * Caller-supplied modifier. The root column extends it with fill-max-size, screen padding, a
     * key handler and group semantics, then padding of 40 and 28.
     */
    public final UiModifier modifier;
    /**
     * Captured by most callbacks. changedInstance compares it by identity, so only a different
     * object rebuilds them. The body also reads its repository and messages directly.
     */
    public final CustomizeViewModel viewModel;
    /**
     * Captured by the grid selection callback and the filter dialog callback. A different instance
     * rebuilds both.
     */
    public final ItemSource itemSource;
    /**
     * Scroll state handed to the lazy list. The selection callback and the filter callback also
     * capture it, so a new holder rebuilds both.
     */
    public final GridState listState;
    public final FocusTarget tabFocus;
    public final ThemeColors colors;
    /**
     * Read by three grid pieces: the metrics action, the selection callback and the grid content.
     * Each is rebuilt when composer.changed reports a new holder.
     */
    public final MutableValueState gridMetrics;
    /**
     * Plain int checked with changedInt, so a different column count by itself rebuilds the
     * selection callback.
     */
    public final int columnCount;
    /**
     * Map shared by the selection callback and the grid content. Both are checked by instance.
     */
    public final Map positions;
    /**
     * Only the grid content reads this holder. A new holder rebuilds that content.
     */
    public final MutableValueState itemsState;
    public final MutableValueState mediaType;
    /**
     * Held as read-only views because the body only calls getValue on them. A non-null spanAnchor
     * is the only condition for drawing the selection banner.
     */
    public final ReadableState spanAnchor;
    public final ReadableState spanMode;
    public final ReadableState selectedIds;
    /**
     * Holds a focus target that is handed to the message host near the end of the body. Every
     * toolbar button callback captures this holder, and a new holder rebuilds all of them.
     */
    public final MutableValueState lastFocus;
    /**
     * Each focus requester is attached to one toolbar button's modifier and is also captured by
     * that button's callback.
     */
    public final FocusTarget sortFocus;
    public final FocusTarget filterFocus;
    public final FocusTarget epgFocus;
    public final FocusTarget resetFocus;
    public final FocusTarget pinFocus;
    public final FocusTarget removePinFocus;
    public final ReadableState sortMode;
    /**
     * Boolean flags read after the column closes. When a flag is true, the matching dialog is
     * drawn, and that dialog's dismiss action is built over the same flag.
     */
    public final MutableValueState showSortDialog;
    public final ReadableState visibilityFilter;
    public final MutableValueState showFilterDialog;
    public final ReadableState epgHidden;
    public final MutableValueState showEpgDialog;
    public final MutableValueState showResetDialog;
    /**
     * The pin field of the held PinSettings decides the toolbar layout. Null gives one PIN button;
     * any other value gives two.
     */
    public final MutableValueState pinSettings;
    /**
     * State for the two-step PIN entry. pinEdit picks the dialog kind, firstPinEntered picks the
     * first or second entry dialog, and confirming keys and titles the second one.
     */
    public final MutableValueState firstPin;
    public final MutableValueState firstPinEntered;
    public final MutableValueState confirming;
    public final MutableValueState pinEdit;
    public final ReadableState selectionAnchor;
    /**
     * Written through the grid's onPositioned callback and read again through the bounds action
     * given to span selection.
     */
    public final MutableValueState gridBounds;
    public final ReadableState spanSelecting;
    public final ReadableState spanStart;
    public final ReadableState spanEnd;
    /**
     * Passed both to the span-selection scroll action and to the grid content.
     */
    public final MutableNumberState scrollOffset;
    /**
     * Nullable CustomGroup holders. A non-null value in renameGroup, deleteGroup or groupActions
     * opens the dialog for that group.
     */
    public final MutableValueState renameGroup;
    public final MutableValueState deleteGroup;
    public final MutableValueState groupActions;
    /**
     * Only passed on to the grid content. No dialog in this body reads it.
     */
    public final MutableValueState itemMenu;

    /**
     * Stores every argument without checks. Holders that arrive as MutableValueState are kept
     * under the ReadableState type when the body only reads them.
     */
    public CustomizeScreen(UiModifier modifier, CustomizeViewModel viewModel, ItemSource itemSource, GridState listState,
            FocusTarget tabFocus, ThemeColors colors, MutableValueState gridMetrics, int columnCount, Map positions,
            MutableValueState itemsState, MutableValueState mediaType, MutableValueState spanAnchor,
            MutableValueState spanMode, MutableValueState selectedIds, MutableValueState lastFocus,
            FocusTarget sortFocus, FocusTarget filterFocus, FocusTarget epgFocus, FocusTarget resetFocus,
            FocusTarget pinFocus, FocusTarget removePinFocus, MutableValueState sortMode,
            MutableValueState showSortDialog, MutableValueState visibilityFilter, MutableValueState showFilterDialog,
            MutableValueState epgHidden, MutableValueState showEpgDialog, MutableValueState showResetDialog,
            MutableValueState pinSettings, MutableValueState firstPin, MutableValueState firstPinEntered,
            MutableValueState confirming, MutableValueState pinEdit, MutableValueState selectionAnchor,
            MutableValueState gridBounds, MutableValueState spanSelecting, MutableValueState spanStart,
            MutableValueState spanEnd, MutableNumberState scrollOffset, MutableValueState renameGroup,
            MutableValueState deleteGroup, MutableValueState groupActions, MutableValueState itemMenu) {
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.itemSource = itemSource;
        this.listState = listState;
        this.tabFocus = tabFocus;
        this.colors = colors;
        this.gridMetrics = gridMetrics;
        this.columnCount = columnCount;
        this.positions = positions;
        this.itemsState = itemsState;
        this.mediaType = mediaType;
        this.spanAnchor = spanAnchor;
        this.spanMode = spanMode;
        this.selectedIds = selectedIds;
        this.lastFocus = lastFocus;
        this.sortFocus = sortFocus;
        this.filterFocus = filterFocus;
        this.epgFocus = epgFocus;
        this.resetFocus = resetFocus;
        this.pinFocus = pinFocus;
        this.removePinFocus = removePinFocus;
        this.sortMode = sortMode;
        this.showSortDialog = showSortDialog;
        this.visibilityFilter = visibilityFilter;
        this.showFilterDialog = showFilterDialog;
        this.epgHidden = epgHidden;
        this.showEpgDialog = showEpgDialog;
        this.showResetDialog = showResetDialog;
        this.pinSettings = pinSettings;
        this.firstPin = firstPin;
        this.firstPinEntered = firstPinEntered;
        this.confirming = confirming;
        this.pinEdit = pinEdit;
        this.selectionAnchor = selectionAnchor;
        this.gridBounds = gridBounds;
        this.spanSelecting = spanSelecting;
        this.spanStart = spanStart;
        this.spanEnd = spanEnd;
        this.scrollOffset = scrollOffset;
        this.renameGroup = renameGroup;
        this.deleteGroup = deleteGroup;
        this.groupActions = groupActions;
        this.itemMenu = itemMenu;
    }

    /**
     * Emits the whole tree for one pass and always returns Unit.INSTANCE. Before the body runs,
     * the composer decides whether it may skip from the changed bits.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        int changed = (Integer) changedArg;
        // Passes the low bit and whether the low two bits differ from 2. Example: changed 2 gives
        // (0, false), and the composer may skip to the group end below. Changed 3 gives (1, true).
        // Changed 0 gives (0, true).
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            FillModifier fillMaxSize = SizeModifiers.FILL_MAX_SIZE;
            // Fill-max-size is chained onto the caller's modifier before screen padding, so the
            // padding is measured inside the filled area.
            UiModifier paddedModifier = UiUtils.screenPadding(modifier.then(fillMaxSize), null, null, composer, 0, 7);
            // A slot value equal to ComposerConstants.EMPTY means nothing is stored yet. This key
            // handler checks no inputs, so it keeps the tabFocus captured on its first
            // composition.
            Object keyHandler = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (keyHandler == empty) {
                keyHandler = new FocusCallback(tabFocus, (byte) 3);
                composer.updateRememberedValue(keyHandler);
            }
            // Modifier order matters: the key handler wraps the padded modifier, group semantics
            // wrap that, and padding of 40 and 28 is applied last.
            UiModifier columnModifier = ModifierExtensions.padding(
                    ModifierDecorations.asGroup(LayoutModifiers.withKeyHandler(paddedModifier, (Function1) keyHandler)),
                    40.0F, 28.0F);

            // Outer column node
            ColumnMeasurePolicy columnPolicy =
                    ColumnLayout.columnMeasurePolicy(Arrangements.TOP, UiConstants.ALIGN_START, composer, 0);
            // Key hash, locals and the materialized modifier are taken before the node starts. The
            // node is created only while the composer is inserting and reused otherwise. Then
            // measure policy, locals, key hash, attach update and modifier are applied in that
            // order.
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap columnLocals = composer.currentLocals();
            UiModifier columnMaterialized = LayoutModifiers.materialize(composer, columnModifier);
            composer.startReusableNode();
            NodeFactory nodeFactory = NodeFactories.CONSTRUCTOR;
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiConstants.SET_MEASURE_POLICY;
            NodeUpdates.set(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocals = UiConstants.SET_LOCALS;
            NodeUpdates.set(setLocals, composer, columnLocals);
            NodeSetter setKeyHash = UiConstants.SET_KEY_HASH;
            NodeUpdates.set(setKeyHash, composer, columnKeyHash);
            NodeUpdater onAttach = UiConstants.ON_ATTACH;
            NodeUpdates.update(composer, onAttach);
            NodeSetter setModifier = UiConstants.SET_MODIFIER;
            NodeUpdates.set(setModifier, composer, columnMaterialized);

            // Title and subtitle go straight into the column, colored from the theme's primary and
            // secondary text and styled from the text-styles composition local.
            String title = StringResources.string(2131821849, composer);
            CompositionLocalKey textStylesLocal = TextStyleLocals.LOCAL;
            TextStyleSpec headingStyle = ((TextStyles) composer.consume(textStylesLocal)).heading;
            long primaryText = colors.primaryText;
            TextLabels.text(title, null, primaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, headingStyle,
                    composer, 0, 0, 65530);
            EmptyModifier none = EmptyModifier.INSTANCE;
            String subtitle = ComposeHelpers.spacedString(4.0F, 2131821792, composer, composer, none);
            TextStyleSpec bodyStyle = ((TextStyles) composer.consume(textStylesLocal)).body;
            long secondaryText = colors.secondaryText;
            TextLabels.text(subtitle, null, secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    bodyStyle, composer, 0, 0, 65530);
            // Sixteen units of space separate the heading block from the toolbar row.
            Spacers.spacer(composer, SizeModifiers.height(none, 16.0F));

            // Toolbar row
            VerticalAlignment centerVertically = UiConstants.CENTER_VERTICALLY;
            HorizontalArrangement startArrangement = Arrangements.START;
            // Start arrangement with vertical centering. The node steps match the column's, except
            // key hash and attach are applied through one helper call.
            RowMeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(startArrangement, centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap rowLocals = composer.currentLocals();
            UiModifier rowMaterialized = LayoutModifiers.materialize(composer, none);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setMeasurePolicy, composer, rowPolicy);
            NodeUpdates.set(setLocals, composer, rowLocals);
            ComposeHelpers.updateKeyHash(rowKeyHash, composer, setKeyHash, composer, onAttach);
            NodeUpdates.set(setModifier, composer, rowMaterialized);

            String liveLabel = StringResources.string(2131822183, composer);
            // A tab is marked selected only when mediaType holds exactly its value. The three tabs
            // compare against LIVE, MOVIE and SERIES in turn.
            boolean liveSelected = (MediaType) mediaType.getValue() == MediaType.LIVE;
            // Only the first tab gets tabFocus as its requester; this is the same target the
            // column's key handler captured.
            UiModifier liveModifier = UiUtils.focusRequester(none, tabFocus);
            // Each tab action is rebuilt when a different view model instance arrives. The three
            // actions share the ViewModelAction type and differ only in the byte passed with the
            // view model.
            boolean liveChanged = composer.changedInstance(viewModel);
            Object selectLive = composer.rememberedValue();
            if (liveChanged || selectLive == empty) {
                selectLive = new ViewModelAction(viewModel, (byte) 0);
                composer.updateRememberedValue(selectLive);
            }
            CustomizeDialogs.mediaTypeTab(liveLabel, liveSelected, liveModifier, (Function0) selectLive, composer, 0, 0);
            Spacers.spacer(composer, SizeModifiers.width(none, 10.0F));

            String moviesLabel = StringResources.string(2131822260, composer);
            boolean moviesSelected = (MediaType) mediaType.getValue() == MediaType.MOVIE;
            boolean moviesChanged = composer.changedInstance(viewModel);
            Object selectMovies = composer.rememberedValue();
            if (moviesChanged || selectMovies == empty) {
                selectMovies = new ViewModelAction(viewModel, (byte) 1);
                composer.updateRememberedValue(selectMovies);
            }
            CustomizeDialogs.mediaTypeTab(moviesLabel, moviesSelected, null, (Function0) selectMovies, composer, 0, 4);
            Spacers.spacer(composer, SizeModifiers.width(none, 10.0F));

            String seriesLabel = StringResources.string(2131822534, composer);
            boolean seriesSelected = (MediaType) mediaType.getValue() == MediaType.SERIES;
            boolean seriesChanged = composer.changedInstance(viewModel);
            Object selectSeries = composer.rememberedValue();
            if (seriesChanged || selectSeries == empty) {
                selectSeries = new ViewModelAction(viewModel, (byte) 3);
                composer.updateRememberedValue(selectSeries);
            }
            CustomizeDialogs.mediaTypeTab(seriesLabel, seriesSelected, null, (Function0) selectSeries, composer, 0, 4);
            // A spacer with weight 1 takes the free width, pushing every button after the tabs to
            // the row's end.
            Spacers.spacer(composer, RowScopeModifiers.weight(none, 1.0F));

            // Formats one string around the current mode's name. PLAYLIST picks 2131820937 and any
            // other mode picks 2131822548, the same ids the sort dialog uses for its two options.
            String sortLabel = StringResources.format(2131821843,
                    new Object[]{StringResources.string((SettingsRepository$SortMode) sortMode.getValue()
                    == SettingsRepository$SortMode.PLAYLIST ? 2131820937 : 2131822548, composer)}, composer);
            OwnTVButtonStyle secondary = OwnTVButtonStyle.SECONDARY;
            UiModifier sortModifier = UiUtils.focusRequester(none, sortFocus);
            // Only lastFocus is checked for a change. The focus target and dialog flag captured
            // with it keep the values from the pass that built the callback.
            boolean sortChanged = composer.changed(lastFocus);
            Object openSort = composer.rememberedValue();
            if (sortChanged || openSort == empty) {
                openSort = new FocusAction(sortFocus, lastFocus, showSortDialog, (byte) 3);
                composer.updateRememberedValue(openSort);
            }
            Buttons.textButton(sortLabel, (Function0) openSort, sortModifier, secondary, null, false, false, null, false,
                    composer, 3072, 496);
            Spacers.spacer(composer, SizeModifiers.width(none, 10.0F));

            // visibilityFilter is read here for the button label and read again by the filter
            // dialog for its selected key.
            CustomizeVisibilityFilter filter = (CustomizeVisibilityFilter) visibilityFilter.getValue();
            Object noKey = null;
            int filterLabelId;
            // Each filter value maps to the same string id its option uses in the filter dialog. A
            // value outside ALL, VISIBLE and HIDDEN throws NoWhenBranchMatchedException and leaves
            // the body without finishing the layout.
            switch (filter) {
                case ALL:
                    filterLabelId = 2131821795;
                    break;
                case VISIBLE:
                    filterLabelId = 2131821799;
                    break;
                case HIDDEN:
                    filterLabelId = 2131821797;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Example: a HIDDEN filter picks 2131821797, and that string becomes the single format
            // argument of 2131821796.
            String filterLabel = StringResources.format(2131821796,
                    new Object[]{StringResources.string(filterLabelId, composer)}, composer);
            UiModifier filterModifier = UiUtils.focusRequester(none, filterFocus);
            boolean filterChanged = composer.changed(lastFocus);
            Object openFilter = composer.rememberedValue();
            if (filterChanged || openFilter == empty) {
                openFilter = new FocusAction(filterFocus, lastFocus, showFilterDialog, (byte) 4);
                composer.updateRememberedValue(openFilter);
            }
            Buttons.textButton(filterLabel, (Function0) openFilter, filterModifier, secondary, null, false, false, null,
                    false, composer, 3072, 496);
            Spacers.spacer(composer, SizeModifiers.width(none, 10.0F));

            // epgHidden true picks 2131821783, the EPG dialog's HIDE label. False picks
            // 2131821784, its SHOW label.
            String epgLabel = StringResources.format(2131821815,
                    new Object[]{StringResources.string(((Boolean) epgHidden.getValue()).booleanValue()
                    ? 2131821783 : 2131821784, composer)}, composer);
            UiModifier epgModifier = UiUtils.focusRequester(none, epgFocus);
            boolean epgChanged = composer.changed(lastFocus);
            Object openEpg = composer.rememberedValue();
            if (epgChanged || openEpg == empty) {
                openEpg = new FocusAction(epgFocus, lastFocus, showEpgDialog, (byte) 5);
                composer.updateRememberedValue(openEpg);
            }
            Buttons.textButton(epgLabel, (Function0) openEpg, epgModifier, secondary, null, false, false, null, false,
                    composer, 3072, 496);
            Spacers.spacer(composer, SizeModifiers.width(none, 10.0F));

            // The reset button's callback only receives showResetDialog. The confirmation itself
            // is drawn after the column.
            String resetLabel = StringResources.string(2131821816, composer);
            UiModifier resetModifier = UiUtils.focusRequester(none, resetFocus);
            boolean resetChanged = composer.changed(lastFocus);
            Object openReset = composer.rememberedValue();
            if (resetChanged || openReset == empty) {
                openReset = new FocusAction(resetFocus, lastFocus, showResetDialog, (byte) 6);
                composer.updateRememberedValue(openReset);
            }
            Buttons.textButton(resetLabel, (Function0) openReset, resetModifier, secondary, null, false, false, null,
                    false, composer, 3072, 496);
            Spacers.spacer(composer, SizeModifiers.width(none, 10.0F));

            // Without a stored PIN only "set" is offered, otherwise "change" and "remove"
            String pin = ((PinSettings) pinSettings.getValue()).pin;
            // Each branch starts and ends a replace group under its own key, so the slots one
            // button layout remembered are not read by the other when a PIN appears or is cleared.
            if (pin == null) {
                composer.startReplaceGroup(-2146732755);
                String setPinLabel = StringResources.string(2131821840, composer);
                boolean setPinChanged = composer.changed(lastFocus);
                Object setPin = composer.rememberedValue();
                if (setPinChanged || setPin == empty) {
                    // The set and change callbacks share the PinButtonAction type and the same six
                    // captures. They differ only in the trailing byte, 0 or 1.
                    setPin = new PinButtonAction(pinFocus, lastFocus, firstPin, firstPinEntered, confirming, pinEdit,
                            (byte) 0);
                    composer.updateRememberedValue(setPin);
                }
                // Unlike the secondary buttons around it, this button passes a null style and
                // flags 0 and 504.
                Buttons.textButton(setPinLabel, (Function0) setPin, UiUtils.focusRequester(none, pinFocus), null, null,
                        false, false, null, false, composer, 0, 504);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-2146302041);
                String changePinLabel = StringResources.string(2131821786, composer);
                UiModifier changePinModifier = UiUtils.focusRequester(none, pinFocus);
                boolean changePinChanged = composer.changed(lastFocus);
                Object changePin = composer.rememberedValue();
                if (changePinChanged || changePin == empty) {
                    changePin = new PinButtonAction(pinFocus, lastFocus, firstPin, firstPinEntered, confirming,
                            pinEdit, (byte) 1);
                    composer.updateRememberedValue(changePin);
                }
                Buttons.textButton(changePinLabel, (Function0) changePin, changePinModifier, secondary, null, false,
                        false, null, false, composer, 3072, 496);
                Spacers.spacer(composer, SizeModifiers.width(none, 10.0F));
                String removePinLabel = StringResources.string(2131821830, composer);
                UiModifier removePinModifier = UiUtils.focusRequester(none, removePinFocus);
                boolean removePinChanged = composer.changed(lastFocus);
                Object removePin = composer.rememberedValue();
                if (removePinChanged || removePin == empty) {
                    // The remove callback captures only its focus target, lastFocus and pinEdit,
                    // not the first-PIN or confirming states.
                    removePin = new RemovePinAction(removePinFocus, lastFocus, pinEdit);
                    composer.updateRememberedValue(removePin);
                }
                Buttons.textButton(removePinLabel, (Function0) removePin, removePinModifier, secondary, null, false,
                        false, null, false, composer, 3072, 496);
                composer.end(false);
            }
            // Closes the toolbar row and adds 16 units of space before the banner or grid.
            LayoutHelpers.endNodeAndSpace(composer, true, none, 16.0F, composer);

            // Span selection banner
            String anchor = (String) spanAnchor.getValue();
            // When spanAnchor is null, the else branch still opens and closes an empty group under
            // its own key, keeping the slot layout the same shape.
            if (anchor != null) {
                composer.startReplaceGroup(-743923350);
                // Banner styling in order: full width, clipped to a 12-unit rounded shape,
                // colors.bannerBackground behind it, then padding of 16 and 10 inside the
                // background.
                UiModifier bannerShape = ModifierExtensions.clip(SizeModifiers.fillMaxWidth(none, 1.0F),
                        Shapes.rounded(12.0F));
                UiModifier bannerModifier = ModifierExtensions.padding(
                        LayoutModifiers.background(bannerShape, colors.bannerBackground, ModifierDecorations.RECTANGLE),
                        16.0F, 10.0F);
                RowMeasurePolicy bannerPolicy =
                        RowLayout.rowMeasurePolicy(startArrangement, centerVertically, composer, 48);
                int bannerKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalMap bannerLocals = composer.currentLocals();
                UiModifier bannerMaterialized = LayoutModifiers.materialize(composer, bannerModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                NodeUpdates.set(setMeasurePolicy, composer, bannerPolicy);
                NodeUpdates.set(setLocals, composer, bannerLocals);
                ComposeHelpers.updateKeyHash(bannerKeyHash, composer, setKeyHash, composer, onAttach);
                NodeUpdates.set(setModifier, composer, bannerMaterialized);
                String bannerText;
                // Text is chosen in priority order: HIDE mode, RENAME mode, a non-null
                // selectionAnchor, then a default string. Each choice uses its own group key, so
                // switching between texts does not mix slots.
                if ((SpanSelector$Mode) spanMode.getValue() == SpanSelector$Mode.HIDE) {
                    bannerText = ComposeHelpers.groupString(composer, 352870894, 2131821823, composer, false);
                } else if ((SpanSelector$Mode) spanMode.getValue() == SpanSelector$Mode.RENAME) {
                    bannerText = ComposeHelpers.groupString(composer, 352875824, 2131821827, composer, false);
                } else if ((String) selectionAnchor.getValue() != null) {
                    composer.startReplaceGroup(352884163);
                    // The selection size is used both as the plural quantity and as the format
                    // argument. With 3 ids selected, 2131689512 is formatted for quantity 3 with
                    // argument 3.
                    bannerText = StringResources.plural(2131689512, ((Set) selectedIds.getValue()).size(),
                            new Object[]{((Set) selectedIds.getValue()).size()}, composer);
                    composer.end(false);
                } else {
                    bannerText = ComposeHelpers.groupString(composer, 352880238, 2131821825, composer, false);
                }
                TextStyleSpec bannerStyle = ((TextStyles) composer.consume(textStylesLocal)).body;
                long bannerTextColor = colors.bannerText;
                // The text takes weight 1, so the exit button stays at the row's end whatever the
                // text length.
                UiModifier bannerTextModifier = RowScopeModifiers.weight(none, 1.0F);
                TextLabels.text(bannerText, bannerTextModifier, bannerTextColor, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, bannerStyle, composer, 0, 0, 65528);
                Spacers.spacer(composer, SizeModifiers.width(none, 10.0F));
                // Uses the same ViewModelAction type as the tabs, with byte 2. It is rebuilt when
                // the view model instance changes.
                String exitLabel = StringResources.string(2131820588, composer);
                boolean exitChanged = composer.changedInstance(viewModel);
                Object exitSelection = composer.rememberedValue();
                if (exitChanged || exitSelection == empty) {
                    exitSelection = new ViewModelAction(viewModel, (byte) 2);
                    composer.updateRememberedValue(exitSelection);
                }
                Buttons.textButton(exitLabel, (Function0) exitSelection, null, secondary, null, false, false, null,
                        false, composer, 3072, 500);
                // Closes the banner row and adds 12 units of space before the grid.
                LayoutHelpers.endNodeAndSpace(composer, true, none, 12.0F, composer);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-742503953);
                composer.end(false);
            }

            // Item grid
            SpacedArrangement spacing = new SpacedArrangement(8.0F, new CommonFunctions((byte) 0));
            UiModifier gridBase = ModifierChains.fromElement(fillMaxSize);
            // The positioned callback writes into gridBounds. It is built only once because
            // gridBounds is never checked for a change here.
            Object boundsCallback = composer.rememberedValue();
            if (boundsCallback == empty) {
                boundsCallback = new StateCallback(gridBounds, (byte) 26);
                composer.updateRememberedValue(boundsCallback);
            }
            UiModifier positionedGrid = ModifierExtensions.onPositioned(gridBase, (Function1) boundsCallback);
            // The selecting flag and the start and end indices are read fresh on every pass, so
            // the selectable modifier always gets current values.
            boolean selecting = (Boolean) spanSelecting.getValue();
            int selectionStart = ((Number) spanStart.getValue()).intValue();
            int selectionEnd = ((Number) spanEnd.getValue()).intValue();
            Object boundsAction = composer.rememberedValue();
            if (boundsAction == empty) {
                boundsAction = new StateAction(gridBounds, (byte) 16);
                composer.updateRememberedValue(boundsAction);
            }
            boolean metricsChanged = composer.changed(gridMetrics);
            Object metricsAction = composer.rememberedValue();
            if (metricsChanged || metricsAction == empty) {
                metricsAction = new StateAction(gridMetrics, (byte) 17);
                composer.updateRememberedValue(metricsAction);
            }
            Object scrollAction = composer.rememberedValue();
            if (scrollAction == empty) {
                scrollAction = new NumberStateAction(scrollOffset, (byte) 1);
                composer.updateRememberedValue(scrollAction);
            }
            // Bitwise OR is used instead of || so that every changed call runs. Each call reads
            // and updates its own slot, so all five must run on every pass in the same order, even
            // after one returns true.
            boolean selectionInputsChanged = composer.changedInstance(itemSource) | composer.changed(listState)
                    | composer.changedInt(columnCount) | composer.changed(gridMetrics)
                    | composer.changedInstance(positions);
            Object onSelect = composer.rememberedValue();
            if (selectionInputsChanged || onSelect == empty) {
                onSelect = new GridSelectionCallback(itemSource, listState, columnCount, gridMetrics, positions,
                        (byte) 2);
                composer.updateRememberedValue(onSelect);
            }
            // Wraps the positioned grid with span selection, giving it the current flags, the
            // bounds, metrics and scroll actions, and the remembered selection callback.
            UiModifier gridModifier = SpanSelection.spanSelectable(positionedGrid, selecting, selectionStart,
                    selectionEnd, (Function0) boundsAction, (Function0) metricsAction, (Function0) scrollAction,
                    (Function1) onSelect);
            // The content is rebuilt when any of ten inputs changes. tabFocus, renameGroup,
            // deleteGroup, scrollOffset, groupActions and itemMenu are captured without being
            // checked.
            boolean contentChanged = composer.changed(itemsState) | composer.changed(mediaType)
                    | composer.changed(colors) | composer.changedInstance(viewModel) | composer.changed(gridMetrics)
                    | composer.changed(spanAnchor) | composer.changed(spanMode) | composer.changed(selectedIds)
                    | composer.changedInstance(positions) | composer.changed(lastFocus);
            Object gridContent = composer.rememberedValue();
            if (contentChanged || gridContent == empty) {
                gridContent = new GridContent(itemsState, colors, mediaType, viewModel, tabFocus, gridMetrics,
                        lastFocus, positions, spanAnchor, spanMode, selectedIds, renameGroup, deleteGroup,
                        scrollOffset, groupActions, itemMenu);
                composer.updateRememberedValue(gridContent);
            }
            // The lazy list gets the list state, the 8-unit spacing and the remembered content
            // lambda, which supplies the rows.
            LayoutModifiers.lazyList(gridModifier, listState, null, spacing, null, null, false, null,
                    (Function1) gridContent, composer, 24576, 492);
            // Ends the outer column node. Everything after this is emitted outside the column.
            composer.end(true);

            // Every dialog block follows one pattern. The open branch uses its own group key, and
            // the closed branch opens and ends an empty group under another key. This keeps each
            // dialog's remembered callbacks in stable slots whichever dialogs are open.
            if ((Boolean) showEpgDialog.getValue()) {
                composer.startReplaceGroup(1209052528);
                String epgTitle = StringResources.string(2131821817, composer);
                OptionItem[] epgOptions = new OptionItem[2];
                String showLabel = StringResources.string(2131821784, composer);
                // Option keys SHOW and HIDE are compared with the selected key computed from
                // epgHidden, where true gives HIDE.
                epgOptions[0] = new OptionItem("SHOW", showLabel);
                String hideLabel = StringResources.string(2131821783, composer);
                epgOptions[1] = new OptionItem("HIDE", hideLabel);
                List epgList = UiUtils.toList(epgOptions);
                String epgSelected = ((Boolean) epgHidden.getValue()).booleanValue() ? "HIDE" : "SHOW";
                boolean epgSelectChanged = composer.changedInstance(viewModel);
                Object onEpgSelected = composer.rememberedValue();
                if (epgSelectChanged || onEpgSelected == empty) {
                    // The selection callback captures the view model and the dialog flag. The
                    // dismiss action over the same flag is built only once.
                    onEpgSelected = new ViewModelStateCallback(viewModel, showEpgDialog, (byte) 2);
                    composer.updateRememberedValue(onEpgSelected);
                }
                Object dismissEpg = composer.rememberedValue();
                if (dismissEpg == empty) {
                    dismissEpg = new StateAction(showEpgDialog, (byte) 7);
                    composer.updateRememberedValue(dismissEpg);
                }
                OptionDialogs.optionDialog(epgTitle, epgList, epgSelected, (Function1) onEpgSelected,
                        (Function0) dismissEpg, false, null, null, composer, 24576, 224);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1209595493);
                composer.end(false);
            }

            // Same pattern as the EPG dialog, with the sort mode's enum name as the selected key.
            if ((Boolean) showSortDialog.getValue()) {
                composer.startReplaceGroup(1209641156);
                String sortTitle = StringResources.string(2131821844, composer);
                OptionItem[] sortOptions = new OptionItem[2];
                String playlistLabel = StringResources.string(2131820937, composer);
                sortOptions[0] = new OptionItem("PLAYLIST", playlistLabel);
                String alphaLabel = StringResources.string(2131822548, composer);
                sortOptions[1] = new OptionItem("ALPHA", alphaLabel);
                List sortList = UiUtils.toList(sortOptions);
                // name() of the current mode lines up with the PLAYLIST and ALPHA option keys when
                // the mode is one of those two.
                String sortSelected = ((SettingsRepository$SortMode) sortMode.getValue()).name();
                boolean sortSelectChanged = composer.changedInstance(viewModel);
                Object onSortSelected = composer.rememberedValue();
                if (sortSelectChanged || onSortSelected == empty) {
                    onSortSelected = new ViewModelStateCallback(viewModel, showSortDialog, (byte) 0);
                    composer.updateRememberedValue(onSortSelected);
                }
                Object dismissSort = composer.rememberedValue();
                if (dismissSort == empty) {
                    dismissSort = new StateAction(showSortDialog, (byte) 8);
                    composer.updateRememberedValue(dismissSort);
                }
                OptionDialogs.optionDialog(sortTitle, sortList, sortSelected, (Function1) onSortSelected,
                        (Function0) dismissSort, false, null, null, composer, 24576, 224);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1210257157);
                composer.end(false);
            }

            if ((Boolean) showFilterDialog.getValue()) {
                composer.startReplaceGroup(1210312492);
                String filterTitle = StringResources.string(2131821798, composer);
                OptionItem[] filterOptions = new OptionItem[3];
                String allLabel = StringResources.string(2131821795, composer);
                filterOptions[0] = new OptionItem("ALL", allLabel);
                String visibleLabel = StringResources.string(2131821799, composer);
                filterOptions[1] = new OptionItem("VISIBLE", visibleLabel);
                String hiddenLabel = StringResources.string(2131821797, composer);
                filterOptions[2] = new OptionItem("HIDDEN", hiddenLabel);
                List filterList = UiUtils.toList(filterOptions);
                // The enum name of the current filter is used as the selected key. The switch
                // above covers ALL, VISIBLE and HIDDEN, which match the three option keys here.
                String filterSelected = ((CustomizeVisibilityFilter) visibilityFilter.getValue()).name();
                // Besides the view model, the filter callback checks itemSource and listState, so
                // a change to either also rebuilds it.
                boolean filterSelectChanged = composer.changedInstance(viewModel)
                        | composer.changedInstance(itemSource) | composer.changed(listState);
                Object onFilterSelected = composer.rememberedValue();
                if (filterSelectChanged || onFilterSelected == empty) {
                    onFilterSelected = new ViewModelMultiCallback(viewModel, itemSource, listState, showFilterDialog,
                            (byte) 5);
                    composer.updateRememberedValue(onFilterSelected);
                }
                Object dismissFilter = composer.rememberedValue();
                if (dismissFilter == empty) {
                    dismissFilter = new StateAction(showFilterDialog, (byte) 9);
                    composer.updateRememberedValue(dismissFilter);
                }
                OptionDialogs.optionDialog(filterTitle, filterList, filterSelected, (Function1) onFilterSelected,
                        (Function0) dismissFilter, false, null, null, composer, 24576, 224);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1211166821);
                composer.end(false);
            }

            // The closed branch uses a key one below the open branch's key and emits nothing.
            CustomGroup groupToDelete = (CustomGroup) deleteGroup.getValue();
            if (groupToDelete == null) {
                composer.startReplaceGroup(1211354711);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1211354712);
                // The title formats the group's name. The message and confirm strings are fixed.
                String deleteTitle = StringResources.format(2131821790, new Object[]{groupToDelete.name}, composer);
                String deleteMessage = StringResources.string(2131821791, composer);
                String deleteConfirm = StringResources.string(2131820592, composer);
                // The confirm action captures the group itself, so showing a different group
                // rebuilds it. It also receives renameGroup alongside deleteGroup.
                boolean deleteChanged = composer.changedInstance(viewModel) | composer.changedInstance(groupToDelete);
                Object onDelete = composer.rememberedValue();
                if (deleteChanged || onDelete == empty) {
                    onDelete = new GroupConfirmAction(viewModel, groupToDelete, deleteGroup, renameGroup, (byte) 1);
                    composer.updateRememberedValue(onDelete);
                }
                Object dismissDelete = composer.rememberedValue();
                if (dismissDelete == empty) {
                    dismissDelete = new StateAction(deleteGroup, (byte) 10);
                    composer.updateRememberedValue(dismissDelete);
                }
                CustomizeDialogs.confirmDialog(deleteTitle, deleteMessage, deleteConfirm, (Function0) onDelete,
                        (Function0) dismissDelete, composer, 24576);
                composer.end(false);
            }

            CustomGroup groupToRename = (CustomGroup) renameGroup.getValue();
            if (groupToRename == null) {
                composer.startReplaceGroup(1211899970);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1211899971);
                // A group with a null id is treated as new: it gets title 2131821838 and an extra
                // action. A group with an id gets 2131821834 and passes null for the extra action.
                boolean isNewGroup = groupToRename.id == null;
                String renameTitle = StringResources.string(isNewGroup ? 2131821838 : 2131821834, composer);
                String initialName = groupToRename.name;
                // The message is formatted from the group's description, while the input field
                // starts from the group's name.
                String renameMessage = StringResources.format(2131821835, new Object[]{groupToRename.description},
                        composer);
                Function0 extraAction;
                // The nested replace group keeps the extra action's slot separate from the null
                // branch. The extra action is rebuilt when the group instance changes.
                if (isNewGroup) {
                    composer.startReplaceGroup(-104776355);
                    boolean extraChanged = composer.changedInstance(groupToRename);
                    Object newGroupAction = composer.rememberedValue();
                    if (extraChanged || newGroupAction == empty) {
                        newGroupAction = new GroupStateAction(groupToRename, deleteGroup, renameGroup, (byte) 4);
                        composer.updateRememberedValue(newGroupAction);
                    }
                    extraAction = (Function0) newGroupAction;
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(-104725113);
                    composer.end(false);
                    extraAction = null;
                }
                boolean renameChanged = composer.changedInstance(viewModel) | composer.changedInstance(groupToRename);
                Object onRename = composer.rememberedValue();
                if (renameChanged || onRename == empty) {
                    onRename = new GroupCallback(viewModel, groupToRename, renameGroup, (byte) 6);
                    composer.updateRememberedValue(onRename);
                }
                Object dismissRename = composer.rememberedValue();
                if (dismissRename == empty) {
                    dismissRename = new StateAction(renameGroup, (byte) 11);
                    composer.updateRememberedValue(dismissRename);
                }
                // The dialog gets the remembered submit callback, the dismiss action over
                // renameGroup and the optional extra action. The two flag ints are passed as they
                // are.
                InputDialogs.textInputDialog(renameTitle, initialName, (Function1) onRename, (Function0) dismissRename,
                        null, null, renameMessage, extraAction, false, composer, 3072, 304);
                composer.end(false);
            }

            // Shown while showResetDialog is true. The callback captures the view model and the
            // flag, and the dismiss action is built once.
            if ((Boolean) showResetDialog.getValue()) {
                composer.startReplaceGroup(1212819090);
                String resetTitle = StringResources.string(2131821819, composer);
                String resetMessage = StringResources.string(2131821818, composer);
                String resetConfirm = StringResources.string(2131820591, composer);
                boolean resetConfirmChanged = composer.changedInstance(viewModel);
                Object onReset = composer.rememberedValue();
                if (resetConfirmChanged || onReset == empty) {
                    onReset = new ViewModelStateCallback(viewModel, showResetDialog, (byte) 1);
                    composer.updateRememberedValue(onReset);
                }
                Object dismissReset = composer.rememberedValue();
                if (dismissReset == empty) {
                    dismissReset = new StateAction(showResetDialog, (byte) 12);
                    composer.updateRememberedValue(dismissReset);
                }
                // Reuses the text input dialog with no initial text, a confirm label and a
                // message. The flag ints differ from the rename call.
                InputDialogs.textInputDialog(resetTitle, null, (Function1) onReset, (Function0) dismissReset, null,
                        resetConfirm, resetMessage, null, false, composer, 100666368, 146);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1213243077);
                composer.end(false);
            }

            CustomGroup actionGroup = (CustomGroup) groupActions.getValue();
            if (actionGroup == null) {
                composer.startReplaceGroup(1213269767);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1213269768);
                // The group's items are fetched from the repository on every pass while the dialog
                // is open. A null list counts as 0, and that count is passed to the dialog.
                ArrayList groupItems = viewModel.repository.itemsInGroup(actionGroup);
                int itemCount = groupItems != null ? groupItems.size() : 0;
                boolean firstChanged = composer.changedInstance(viewModel) | composer.changedInstance(actionGroup);
                Object firstAction = composer.rememberedValue();
                if (firstChanged || firstAction == empty) {
                    // The two group actions share the GroupViewModelAction type and captures,
                    // differing only in byte 0 or 1. Each is rebuilt when the view model or the
                    // group instance changes.
                    firstAction = new GroupViewModelAction(viewModel, actionGroup, groupActions, (byte) 0);
                    composer.updateRememberedValue(firstAction);
                }
                boolean secondChanged = composer.changedInstance(viewModel) | composer.changedInstance(actionGroup);
                Object secondAction = composer.rememberedValue();
                if (secondChanged || secondAction == empty) {
                    secondAction = new GroupViewModelAction(viewModel, actionGroup, groupActions, (byte) 1);
                    composer.updateRememberedValue(secondAction);
                }
                boolean dismissChanged = composer.changedInstance(viewModel);
                Object dismissActions = composer.rememberedValue();
                if (dismissChanged || dismissActions == empty) {
                    dismissActions = new ViewModelStateAction(viewModel, groupActions, (byte) 0);
                    composer.updateRememberedValue(dismissActions);
                }
                CustomizeDialogs.deleteGroupDialog(itemCount, (Function0) firstAction, (Function0) secondAction,
                        (Function0) dismissActions, composer, 0);
                composer.end(false);
            }

            // Drawn after the dialogs above and before the PIN dialogs, and given whatever focus
            // target lastFocus holds at this pass.
            MessageHost.host(viewModel.messages, (FocusTarget) lastFocus.getValue(), composer, 0);

            // Null draws no PIN dialog. REMOVE shows a confirm dialog, SET and CHANGE share the
            // two-step entry, and any other value throws.
            PinEdit edit = (PinEdit) pinEdit.getValue();
            if (edit == null) {
                composer.startReplaceGroup(1213935895);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1213935896);
                switch (edit) {
                    case REMOVE:
                        {
                            composer.startReplaceGroup(1352648297);
                            String removeTitle = StringResources.string(2131821832, composer);
                            String removeMessage = StringResources.string(2131821831, composer);
                            String removeConfirm = StringResources.string(2131821829, composer);
                            boolean removeChanged = composer.changedInstance(viewModel);
                            Object onRemove = composer.rememberedValue();
                            if (removeChanged || onRemove == empty) {
                                // Confirming calls a ViewModelStateAction built over pinEdit with
                                // byte 1, rebuilt on a new view model. Dismiss is a separate
                                // StateAction built once.
                                onRemove = new ViewModelStateAction(viewModel, pinEdit, (byte) 1);
                                composer.updateRememberedValue(onRemove);
                            }
                            Object dismissRemove = composer.rememberedValue();
                            if (dismissRemove == empty) {
                                dismissRemove = new StateAction(pinEdit, (byte) 13);
                                composer.updateRememberedValue(dismissRemove);
                            }
                            CustomizeDialogs.confirmDialog(removeTitle, removeMessage, removeConfirm,
                                    (Function0) onRemove, (Function0) dismissRemove, composer, 24576);
                            composer.end(false);
                            break;
                        }
                    case SET:
                    case CHANGE:
                        composer.startReplaceGroup(-1016901408);
                        // false shows the first entry dialog. true shows the second entry dialog,
                        // whose title depends on confirming.
                        if ((Boolean) firstPinEntered.getValue()) {
                            composer.startReplaceGroup(-1016882343);
                            // Keyed by the confirm step so the entry dialog restarts between steps
                            Boolean confirmingValue = (Boolean) confirming.getValue();
                            // The key at the reader's current group is looked up only when the
                            // group index is below currentEnd; otherwise null is passed. If
                            // reuseKey returns null, a fresh CompositeKey is made from the string
                            // confirm and the flag.
                            SlotReader reader = composer.reader;
                            int group = reader.currentGroup;
                            Object movableKey = KeyUtils.reuseKey(
                                    group < reader.currentEnd ? reader.groupKeyObject(group, reader.groups) : noKey,
                                    confirmingValue);
                            composer.startMovableGroup(1352671329,
                                    movableKey == null ? new CompositeKey("confirm", confirmingValue) : movableKey);
                            // confirming true picks title 2131821822; false picks 2131821788.
                            String pinTitle = StringResources.string(((Boolean) confirming.getValue()).booleanValue()
                                    ? 2131821822 : 2131821788, composer);
                            boolean pinChanged = composer.changedInstance(viewModel);
                            Object onPinEntered = composer.rememberedValue();
                            if (pinChanged || onPinEntered == empty) {
                                // Captures the view model, firstPin, pinEdit and confirming, but
                                // is rebuilt only when the view model instance changes.
                                onPinEntered = new ViewModelMultiCallback(viewModel, firstPin, pinEdit, confirming,
                                        (byte) 6);
                                composer.updateRememberedValue(onPinEntered);
                            }
                            Object dismissPin = composer.rememberedValue();
                            if (dismissPin == empty) {
                                dismissPin = new StateAction(pinEdit, (byte) 14);
                                composer.updateRememberedValue(dismissPin);
                            }
                            PinDialogs.pinEntryDialog(pinTitle, (Function1) onPinEntered, (Function0) dismissPin, true,
                                    composer, 3456, 0);
                            // The two ends close the movable group first and then this branch's
                            // replace group, mirroring the order in which they were started.
                            composer.end(false);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(-1016127276);
                            // The first step uses the fixed movable key first, so it never shares
                            // slots with the confirm step.
                            composer.startMovableGroup(1352695686, "first");
                            String firstTitle = StringResources.string(2131821820, composer);
                            Object onFirstPin = composer.rememberedValue();
                            if (onFirstPin == empty) {
                                // Needs no view model. It is built once over firstPin,
                                // firstPinEntered and confirming.
                                onFirstPin = new PinStepCallback(firstPin, firstPinEntered, confirming, (byte) 3);
                                composer.updateRememberedValue(onFirstPin);
                            }
                            Object dismissFirst = composer.rememberedValue();
                            if (dismissFirst == empty) {
                                dismissFirst = new StateAction(pinEdit, (byte) 15);
                                composer.updateRememberedValue(dismissFirst);
                            }
                            PinDialogs.pinEntryDialog(firstTitle, (Function1) onFirstPin, (Function0) dismissFirst, true,
                                    composer, 3504, 0);
                            composer.end(false);
                            composer.end(false);
                        }
                        // Closes the group that SET and CHANGE share.
                        composer.end(false);
                        break;
                    default:
                        // A PinEdit value other than REMOVE, SET and CHANGE fails here instead of
                        // drawing nothing.
                        throw ComposeHelpers.unexpectedBranch(1352648577, composer, false);
                }
                // Closes the group opened for a non-null pinEdit.
                composer.end(false);
            }
        } else {
            // No state holder is read on this path.
            composer.skipToGroupEnd();
        }
        // Both paths return Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
