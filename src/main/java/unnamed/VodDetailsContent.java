/*
 * Composes, as a box-with-constraints content slot, an outer row of up to three panes: a category
 * sidebar, a content column and a details pane, each added under its own condition. The content
 * column stacks a title, an item count, a search, sort and view-mode toolbar, and then an empty
 * message, a lazy list or a lazy grid. The details pane merges the selected item's own fields with
 * TMDB enrichment for that same item, and the metadata mode decides which source comes first. All
 * inputs are final fields set by the constructor. Each handler given to a child is taken from
 * $composer.O() and replaced through j0 only when the checks on its inputs return true or O() gave
 * the empty marker.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import tv.own.owntv.core.metadata.MetadataMode;
import tv.own.owntv.core.settings.SettingsRepository;
import tv.own.owntv.ui.components.OwnTVButtonStyle;
import tv.own.owntv.ui.components.OwnTVIcon;

/**
 * Implements Kotlin's Function3, so it can be passed where content taking a scope, a composer and
 * an int of changed bits is expected. The fields hold everything the content reads, and invoke
 * returns Unit.INSTANCE on every path.
 */
public final class VodDetailsContent implements Function3 {
    /**
     * Layout spec that may be null. Only a non-null spec whose paneMode is 0 gives the compact
     * layout without a details pane. A null spec gives the full layout, with weight-based pane
     * sizes in place of computed widths.
     */
    public final VodLayoutSpec $vodItem;
    /**
     * Only ever compared with null. A null value adds the category sidebar and ends the content
     * modifier chain with tt0.h0; any other value leaves both out.
     */
    public final Season $season;
    /**
     * Holds the List of SidebarCategory entries the sidebar is built from, and is captured by the
     * seasons action, both category-select handlers and the row-focus handler.
     */
    public final MutableValueState $seasonsState;
    /**
     * Passed to CategorySidebar and captured by SpanCountValue variant 1. It is an int, so its
     * check uses $composer.d rather than f or h.
     */
    public final int $spanCount;
    public final VodViewModel $viewModel;
    /**
     * Grid state that is only passed through to CategorySidebar.
     */
    public final GridState $emptyState;
    /**
     * Focus target that is only passed through to CategorySidebar.
     */
    public final FocusTarget $watchedTracker;
    /**
     * Item source for the content column. Its count() picks the empty message when it returns 0,
     * and it is captured by the item-count, navigation and key handlers and by the item-content
     * lambdas.
     */
    public final SourceHandle $onSeasonSelected;
    /**
     * Read as the selected VodItem in the details pane, where a null value shows placeholder text.
     * Also captured by the navigation action and the item-content lambdas.
     */
    public final ValueState $currentGenre;
    /**
     * Holds a SettingsRepository.VodViewMode. LIST picks the lazy column and any other value the
     * lazy grid, while GRID alone picks the first toggle label and the MENU icon.
     */
    public final MutableValueState $viewModeState;
    /**
     * Scroll state handed to lazyVerticalGrid as the grid's state, and captured by the navigation
     * action and the content key handler.
     */
    public final ListScrollState $episodesState;
    /**
     * Grid-typed state handed to lazyColumn as the list's state, and captured by the navigation
     * action and the content key handler.
     */
    public final GridState $listState;
    /**
     * Coroutine scope captured only by ContentHomeKeyHandler.
     */
    public final CoroutineScope $tmdbDetails;
    /**
     * Captured by StateValueAction variant 24, which is the last action given to content key
     * navigation.
     */
    public final MutableValueState $overviewState;
    /**
     * Holds the Integer that CategorySidebar receives as its selected index. StateValueAction
     * variant 28, built once, also captures it.
     */
    public final MutableValueState $columnCountState;
    public final MutableValueState $sidebarFocusState;
    /**
     * These three are read on every full pass, as a Boolean and two ints, and passed to both the
     * sidebar and the content key-navigation modifiers.
     */
    public final ValueState $focusEnabledState;
    public final ValueState $focusRowState;
    public final ValueState $focusColumnState;
    /**
     * Captured with the seasons state by the sidebar row-focus handler and never read directly
     * here.
     */
    public final MutableValueState $sidebarExpandedState;
    public final MutableValueState $sidebarScrollState;
    /**
     * Captured by the content pane's focus-changed callback and by its key-navigation action.
     */
    public final MutableValueState $contentFocusState;
    /**
     * Both requesters are captured by the content key handler, the menu key handler and each
     * item-content lambda.
     */
    public final FocusTarget $gridFocusRequester;
    public final FocusTarget $listFocusRequester;
    /**
     * Format argument for the title, the item-count text and the search hint.
     */
    public final String $language;
    /**
     * These three are captured by the item-content lambdas and are part of their rebuild checks.
     */
    public final ValueState $favoritesState;
    public final ValueState $watchedState;
    public final ValueState $progressState;
    /**
     * Read as a Number. Its int value picks the plural form and is also a format argument.
     */
    public final ValueState $itemCountState;
    /**
     * Holds the search text shown in the field. When that text is not blank, its trimmed value
     * goes into the empty-result message.
     */
    public final ValueState $searchQueryState;
    /**
     * Converted by VodMappers.sortMode into the mode that the sort button shows.
     */
    public final ValueState $sortModeState;
    public final FocusTarget $itemFocusRequester;
    public final MutableValueState $focusedItemState;
    public final MutableValueState $lastFocusedState;
    public final MutableValueState $scrollTargetState;
    /**
     * Holds a TmdbEnrichment or null. Its details count only when its itemId equals the selected
     * item's id.
     */
    public final ValueState $enrichmentState;
    /**
     * Holds a MetadataMode. Its getTmdbWins result decides, for image, overview, year and rating,
     * whether TMDB values or the item's own values are tried first.
     */
    public final ValueState $metadataModeState;
    /**
     * Holds a List of DetailsNotice; only the first element, if there is one, is shown above the
     * poster.
     */
    public final ValueState $noticesState;

    /**
     * Stores each argument in the field of the same name with plain assignment and no checks.
     * Several parameters typed MutableValueState go into fields typed ValueState.
     */
    public VodDetailsContent(VodLayoutSpec vodItem, Season season, MutableValueState seasonsState, int spanCount,
            VodViewModel viewModel, GridState emptyState, FocusTarget watchedTracker, SourceHandle onSeasonSelected, MutableValueState currentGenre,
            MutableValueState viewModeState, ListScrollState episodesState, GridState listState, CoroutineScope tmdbDetails, MutableValueState overviewState,
            MutableValueState columnCountState, MutableValueState sidebarFocusState, MutableValueState focusEnabledState, MutableValueState focusRowState,
            MutableValueState focusColumnState, MutableValueState sidebarExpandedState, MutableValueState sidebarScrollState, MutableValueState contentFocusState,
            FocusTarget gridFocusRequester, FocusTarget listFocusRequester, String language, MutableValueState favoritesState, MutableValueState watchedState,
            MutableValueState progressState, MutableValueState itemCountState, MutableValueState searchQueryState, MutableValueState sortModeState, FocusTarget itemFocusRequester,
            MutableValueState focusedItemState, MutableValueState lastFocusedState, MutableValueState scrollTargetState, MutableValueState enrichmentState,
            MutableValueState metadataModeState, MutableValueState noticesState) {
        this.$vodItem = vodItem;
        this.$season = season;
        this.$seasonsState = seasonsState;
        this.$spanCount = spanCount;
        this.$viewModel = viewModel;
        this.$emptyState = emptyState;
        this.$watchedTracker = watchedTracker;
        this.$onSeasonSelected = onSeasonSelected;
        this.$currentGenre = currentGenre;
        this.$viewModeState = viewModeState;
        this.$episodesState = episodesState;
        this.$listState = listState;
        this.$tmdbDetails = tmdbDetails;
        this.$overviewState = overviewState;
        this.$columnCountState = columnCountState;
        this.$sidebarFocusState = sidebarFocusState;
        this.$focusEnabledState = focusEnabledState;
        this.$focusRowState = focusRowState;
        this.$focusColumnState = focusColumnState;
        this.$sidebarExpandedState = sidebarExpandedState;
        this.$sidebarScrollState = sidebarScrollState;
        this.$contentFocusState = contentFocusState;
        this.$gridFocusRequester = gridFocusRequester;
        this.$listFocusRequester = listFocusRequester;
        this.$language = language;
        this.$favoritesState = favoritesState;
        this.$watchedState = watchedState;
        this.$progressState = progressState;
        this.$itemCountState = itemCountState;
        this.$searchQueryState = searchQueryState;
        this.$sortModeState = sortModeState;
        this.$itemFocusRequester = itemFocusRequester;
        this.$focusedItemState = focusedItemState;
        this.$lastFocusedState = lastFocusedState;
        this.$scrollTargetState = scrollTargetState;
        this.$enrichmentState = enrichmentState;
        this.$metadataModeState = metadataModeState;
        this.$noticesState = noticesState;
    }

    /**
     * Runs one pass of the content. The three arguments are cast to their expected types, so a
     * wrong type throws ClassCastException and a null changed value throws NullPointerException on
     * unboxing. A full pass reads the fields, emits the panes in row order and returns
     * Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ConstraintsScope $this$BoxWithConstraints = (ConstraintsScope) scopeArg;
        p12 $composer = (p12) composerArg;
        int $changed = (Integer) changedArg;
        // The node setters and the top-start alignment are read once into locals and reused by
        // every node emitted below.
        NodeSetter setModifier = UiConstants.SET_MODIFIER;
        HashSetter applyCompositeKeyHash = UiConstants.APPLY_KEY_HASH;
        NodeSetter setCompositeKeyHash = UiConstants.SET_KEY_HASH;
        NodeSetter setLocals = UiConstants.SET_LOCAL_MAP;
        NodeSetter setMeasurePolicy = UiConstants.SET_MEASURE_POLICY;
        BoxAlignment topStart = UiConstants.TOP_START;
        // When the bits of mask 6 are both clear, 4 or 2 is ORed in depending on $composer.f for
        // the scope. Example: changed 0 with a false result becomes 2, and 2 & 0x13 is 2, not 18,
        // so the test below gets true as its second argument. Changed 18 gives 18 & 0x13 = 18, and
        // so false.
        if (($changed & 6) == 0) {
            $changed |= $composer.f($this$BoxWithConstraints) ? 4 : 2;
        }
        // The whole body runs only when this test passes. Otherwise only $composer.skipToGroupEnd() is called
        // in the final else branch.
        if ($composer.R($changed & 1, ($changed & 0x13) != 18)) {
            VodLayoutSpec vodItem = this.$vodItem;
            boolean compact;
            // compact is true only for a non-null spec with paneMode 0. A null spec, or a paneMode
            // of 1 for example, gives false and keeps the details pane.
            if (vodItem != null && vodItem.paneMode == 0) {
                compact = true;
            } else {
                compact = false;
            }
            // The fraction is requested with true whenever the details pane will be shown. It only
            // feeds paneWidths, so it has no effect when the spec is null.
            float detailsFraction = VodLayoutUtils.detailsFraction(!compact);
            PaneWidths widths;
            // widths is null when there is no layout spec. Every use below has a fallback: 272 for
            // the sidebar, and RowScopeOps.weight with 1.8F for the content and 1.0F for the details pane.
            if (vodItem != null) {
                // Pane widths come from the box's maximum width and the fraction, and they size
                // the sidebar, content and details panes.
                widths = VodLayoutUtils.paneWidths(vodItem, $this$BoxWithConstraints.maxWidth(), detailsFraction);
            } else {
                widths = null;
            }
            FillModifier fillMaxSize = Sizing.FILL_SIZE;
            VerticalAlignment top = UiConstants.TOP;
            HorizontalArrangement start = Arrangements.START;
            // The outer row fills the whole box with start arrangement and top alignment. The
            // sidebar, the content column and the details pane are added to it in that order.
            RowPolicy rowPolicy = Rows.rowPolicy(start, top, $composer, 0);
            int rowKeyHash = Long.hashCode($composer.compoundKeyHash);
            LocalMap rowLocals = $composer.currentLocals();
            UiModifier rowModifier = ModifierOps.materialize($composer, fillMaxSize);
            // Every layout node below follows the same steps in this order. Policy, key hash,
            // locals and the materialized modifier are read first, then d0 is called, then k with
            // the node factory or m0 depending on the inserting test. Last come the
            // NodeUpdater.set calls for measure policy, locals, key hash and modifier.
            $composer.d0();
            boolean inserting = $composer.inserting;
            NodeConstructor nodeFactory = LayoutNodes.CONSTRUCTOR;
            if (inserting) {
                $composer.k(nodeFactory);
            } else {
                $composer.m0();
            }
            NodeUpdater.set(setMeasurePolicy, $composer, rowPolicy);
            NodeUpdater.set(setLocals, $composer, rowLocals);
            ComposeHelpers.setKeyHash(rowKeyHash, $composer, setCompositeKeyHash, $composer, applyCompositeKeyHash);
            NodeUpdater.set(setModifier, $composer, rowModifier);
            Season season = this.$season;
            VodViewModel viewModel = this.$viewModel;
            ValueState focusEnabledState = $focusEnabledState;
            ValueState focusRowState = $focusRowState;
            ValueState focusColumnState = $focusColumnState;
            BaseModifier modifier = BaseModifier.INSTANCE;
            EmptyMarker empty = ComposerConstants.EMPTY;
            // Category sidebar, only shown while no season is selected
            if (season == null) {
                $composer.a0(-1406947378);
                float sidebarWidth = widths != null ? widths.sidebar : 272.0F;
                $composer.a0(-738119861);
                MutableValueState seasonsState = this.$seasonsState;
                Iterable categories = (List) seasonsState.getValue();
                // Builds one SidebarItem per category, in list order, with the list presized from
                // the category count. The fourth argument is true only for a category whose source
                // is a FavoritesSource, and the title comes from VodLayoutUtils.categoryTitle with
                // a string resource id.
                ArrayList sidebarItems = new ArrayList<>(Iterables.collectionSize(categories));
                for (SidebarCategory category : (Iterable<SidebarCategory>) categories) {
                    sidebarItems.add(new SidebarItem(VodLayoutUtils.categoryTitle(category, 2131820737, $composer, 0),
                            category.logo, null, category.source instanceof FavoritesSource, category.badge, 4));
                }
                $composer.p(false);
                MutableValueState columnCountState = this.$columnCountState;
                // The selected index is read straight from the state as an Integer and passed on
                // unchanged.
                Integer selectedIndex = (Integer) columnCountState.getValue();
                Object sidebarFocusCallback = $composer.O();
                MutableValueState sidebarFocusState = $sidebarFocusState;
                // This callback captures only the sidebar focus state, a final field, so its only
                // rebuild condition is O() returning the empty marker. The same holds for every
                // handler below that has no input check.
                if (sidebarFocusCallback == empty) {
                    sidebarFocusCallback = new PaneFocusCallback(sidebarFocusState, (byte) 20);
                    $composer.j0(sidebarFocusCallback);
                }
                UiModifier sidebarFocusModifier = Ui.onFocusChanged(modifier, (Function1) sidebarFocusCallback);
                boolean focusEnabled = (Boolean) focusEnabledState.getValue();
                int focusRow = ((Number) focusRowState.getValue()).intValue();
                int focusColumn = ((Number) focusColumnState.getValue()).intValue();
                // StateValueAction variant 26 over the sidebar focus state, built on the same
                // single condition as the callback above.
                Object sidebarFocusAction = $composer.O();
                if (sidebarFocusAction == empty) {
                    sidebarFocusAction = new StateValueAction(sidebarFocusState, (byte) 26);
                    $composer.j0(sidebarFocusAction);
                }
                Function0 onSidebarFocus = (Function0) sidebarFocusAction;
                // Rebuilt when $composer.f on the seasons state returns true or O() gave the empty
                // marker; the new action captures the current seasons state.
                boolean seasonsChanged = $composer.f(seasonsState);
                Object seasonsAction = $composer.O();
                if (seasonsChanged || seasonsAction == empty) {
                    seasonsAction = new StateValueAction(seasonsState, (byte) 27);
                    $composer.j0(seasonsAction);
                }
                Function0 onSeasonsKey = (Function0) seasonsAction;
                int spanCount = this.$spanCount;
                // The span count is checked through $composer.d with the raw int, and a new
                // SpanCountValue is built around the current count when that check returns true.
                boolean spanCountChanged = $composer.d(spanCount);
                Object spanCountAction = $composer.O();
                if (spanCountChanged || spanCountAction == empty) {
                    spanCountAction = new SpanCountValue(spanCount, (byte) 1);
                    $composer.j0(spanCountAction);
                }
                Function0 onSpanCountKey = (Function0) spanCountAction;
                // The key handler and the select handler share the same inputs, seasonsState and
                // viewModel. They differ only in the CategorySelectHandler variant byte, 1 and 2.
                boolean sidebarKeyInputsChanged = $composer.f(seasonsState) | $composer.h(viewModel);
                Object sidebarKeyHandler = $composer.O();
                if (sidebarKeyInputsChanged || sidebarKeyHandler == empty) {
                    sidebarKeyHandler = new CategorySelectHandler((byte) 1, seasonsState, viewModel);
                    $composer.j0(sidebarKeyHandler);
                }
                // The sidebar modifier chain is the focus-changed modifier followed by key
                // navigation. Key navigation takes the three focus values, the three actions and
                // the variant 1 key handler.
                UiModifier sidebarModifier = KeyNavigationKt.sidebarKeyNavigation(sidebarFocusModifier, focusEnabled,
                        focusRow, focusColumn, onSidebarFocus, onSeasonsKey, onSpanCountKey,
                        (Function1) sidebarKeyHandler);
                boolean selectInputsChanged = $composer.f(seasonsState) | $composer.h(viewModel);
                Object selectHandler = $composer.O();
                if (selectInputsChanged || selectHandler == empty) {
                    selectHandler = new CategorySelectHandler((byte) 2, seasonsState, viewModel);
                    $composer.j0(selectHandler);
                }
                Function1 onCategorySelected = (Function1) selectHandler;
                // The row-focus handler also captures the expanded and scroll states, but only the
                // seasons state is checked before it is rebuilt.
                boolean seasonsChangedAgain = $composer.f(seasonsState);
                Object focusHandler = $composer.O();
                if (seasonsChangedAgain || focusHandler == empty) {
                    focusHandler = new SidebarRowFocusHandler(seasonsState, $sidebarExpandedState, $sidebarScrollState, (byte) 7);
                    $composer.j0(focusHandler);
                }
                Function1 onCategoryFocused = (Function1) focusHandler;
                // Variant 28 captures the selected-index state and is built only on the
                // empty-marker condition.
                Object selectedIndexAction = $composer.O();
                if (selectedIndexAction == empty) {
                    selectedIndexAction = new StateValueAction(columnCountState, (byte) 28);
                    $composer.j0(selectedIndexAction);
                }
                Function0 onSelectedIndex = (Function0) selectedIndexAction;
                // The sidebar gets its items, the span count, the select and focus handlers, the
                // composed modifier, the pass-through grid state and focus target, the selected
                // index with its action, and the resolved width. The trailing ints are passed as
                // they stand.
                CategorySidebarKt.CategorySidebar(sidebarItems, spanCount, onCategorySelected, onCategoryFocused,
                        null, sidebarModifier, this.$emptyState, $watchedTracker, selectedIndex, onSelectedIndex,
                        sidebarWidth, false, $composer, 817889280, 48, 16);
                // Sidebar and content are separated by 25 units in all: a 12-wide spacer, a 1-wide
                // full-height divider with vertical padding of 2, and another 12-wide spacer.
                Spacers.spacer($composer, Sizing.width(modifier, 12.0F));
                UiModifier dividerModifier = CommonOps.paddingHV(SizeModifiers.fillMaxHeight(Sizing.width(modifier, 1.0F), 1.0F), 0.0F, 2.0F);
                // The divider color is palette color l at 0.35 alpha, drawn with a rectangle
                // shape.
                Boxes.box(ModifierOps.background(dividerModifier, Color.copy(((Palette) $composer.consume(PaletteLocals.LOCAL)).l, 0.35F), ComposeSupport.RECTANGLE), $composer, 0);
                Spacers.spacer($composer, Sizing.width(modifier, 12.0F));
                $composer.s();
            } else {
                // With a season set, this branch calls a0 with its own key and then s with nothing
                // between, so both branches make the same pair of calls.
                $composer.a0(-1405035949);
                $composer.s();
            }
            // Content width comes from widths.content when the spec gave widths, and otherwise
            // from weight 1.8 in the row. Either way, the column also fills the available size.
            UiModifier contentSizeModifier = Sizing.fillMaxSize(widths != null ? Sizing.width(modifier, widths.content) : RowScopeOps.weight(modifier, 1.8F));
            Object contentFocusCallback = $composer.O();
            MutableValueState contentFocusState = $contentFocusState;
            if (contentFocusCallback == empty) {
                // Variant 21 mirrors the sidebar's variant 20 but captures the content focus
                // state.
                contentFocusCallback = new PaneFocusCallback(contentFocusState, (byte) 21);
                $composer.j0(contentFocusCallback);
            }
            UiModifier contentFocusModifier = Ui.onFocusChanged(contentSizeModifier, (Function1) contentFocusCallback);
            boolean focusEnabled = (Boolean) focusEnabledState.getValue();
            int focusRow = ((Number) focusRowState.getValue()).intValue();
            int focusColumn = ((Number) focusColumnState.getValue()).intValue();
            Object contentFocusAction = $composer.O();
            if (contentFocusAction == empty) {
                contentFocusAction = new StateValueAction(contentFocusState, (byte) 29);
                $composer.j0(contentFocusAction);
            }
            Function0 onContentFocus = (Function0) contentFocusAction;
            SourceHandle items = this.$onSeasonSelected;
            // The item-count action is rebuilt when $composer.h on the item source returns true or
            // O() gave the empty marker.
            boolean itemsChanged = $composer.h(items);
            Object itemsAction = $composer.O();
            if (itemsChanged || itemsAction == empty) {
                itemsAction = new ItemCountAction(items, (byte) 3);
                $composer.j0(itemsAction);
            }
            Function0 onItemsKey = (Function0) itemsAction;
            ValueState selectedItemState = this.$currentGenre;
            // Five inputs are checked: the selected item, the item source, the view mode, the grid
            // scroll state and the list state. The action captures the same five.
            boolean navigationInputsChanged = $composer.f(selectedItemState) | $composer.h(items);
            MutableValueState viewModeState = this.$viewModeState;
            navigationInputsChanged = navigationInputsChanged | $composer.f(viewModeState);
            ListScrollState gridState = this.$episodesState;
            navigationInputsChanged = navigationInputsChanged | $composer.f(gridState);
            GridState listState = this.$listState;
            navigationInputsChanged = navigationInputsChanged | $composer.f(listState);
            Object navigationAction = $composer.O();
            if (navigationInputsChanged || navigationAction == empty) {
                navigationAction = new SelectedIndexAction(items, gridState, listState, selectedItemState, viewModeState, (byte) 1);
                $composer.j0(navigationAction);
            }
            Function0 onNavigationKey = (Function0) navigationAction;
            CoroutineScope scope = this.$tmdbDetails;
            // Six inputs are checked for the key handler. The two focus requesters it also
            // captures are final fields and are not checked.
            boolean keyInputsChanged = $composer.h(scope) | $composer.h(items) | $composer.f(viewModeState)
                    | $composer.f(gridState) | $composer.f(listState) | $composer.h(viewModel);
            Object keyHandler = $composer.O();
            FocusTarget gridFocusRequester = $gridFocusRequester;
            FocusTarget listFocusRequester = $listFocusRequester;
            if (keyInputsChanged || keyHandler == empty) {
                keyHandler = new ContentHomeKeyHandler(scope, items, viewModel, viewModeState, gridState, listState, gridFocusRequester,
                        listFocusRequester, (byte) 1);
                $composer.j0(keyHandler);
            }
            Function1 onContentKey = (Function1) keyHandler;
            MutableValueState overviewState = this.$overviewState;
            boolean overviewChanged = $composer.f(overviewState);
            Object overviewAction = $composer.O();
            if (overviewChanged || overviewAction == empty) {
                overviewAction = new StateValueAction(overviewState, (byte) 24);
                $composer.j0(overviewAction);
            }
            // Content key navigation takes the focus values, the focus action, the item-count,
            // navigation and overview actions, and the key handler. It wraps the size-and-focus
            // modifier built above.
            UiModifier contentKeyModifier = KeyNavigationKt.contentKeyNavigation(contentFocusModifier, focusEnabled, focusRow,
                    focusColumn, onContentFocus, onItemsKey, onNavigationKey, onContentKey, (Function0) overviewAction);
            // The menu key handler captures only the two focus requesters, so it is built only on
            // the empty-marker condition. It is attached through onKeyEvent after key navigation.
            Object focusPropertiesAction = $composer.O();
            if (focusPropertiesAction == empty) {
                focusPropertiesAction = new ContentMenuKeyHandler(gridFocusRequester, listFocusRequester, (byte) 8);
                $composer.j0(focusPropertiesAction);
            }
            // asGroup wraps the whole chain. The last element depends on the season: tt0.h0
            // applied to the base modifier when no season is set, and the base modifier alone
            // otherwise.
            UiModifier contentModifier = ModifierDecorations.asGroup(CommonOps.onKeyEvent(contentKeyModifier, (Function1) focusPropertiesAction)
                    .then(season == null ? tt0.h0(modifier) : modifier));
            HorizontalAlignment startAlignment = UiConstants.ALIGN_START;
            VerticalArrangement topArrangement = Arrangements.TOP;
            // The content column stacks its children from the top, aligned to the start.
            ColumnPolicy contentPolicy = Columns.columnPolicy(topArrangement, startAlignment, $composer, 0);
            int contentKeyHash = Long.hashCode($composer.compoundKeyHash);
            LocalMap contentLocals = $composer.currentLocals();
            UiModifier contentMaterialized = ModifierOps.materialize($composer, contentModifier);
            $composer.d0();
            if ($composer.C()) {
                $composer.k(nodeFactory);
            } else {
                $composer.m0();
            }
            NodeUpdater.set(setMeasurePolicy, $composer, contentPolicy);
            NodeUpdater.set(setLocals, $composer, contentLocals);
            ComposeHelpers.setKeyHash(contentKeyHash, $composer, setCompositeKeyHash, $composer, applyCompositeKeyHash);
            NodeUpdater.set(setModifier, $composer, contentMaterialized);
            Object[] titleArgs = new Object[2];
            // The title format takes two arguments: a resolved string resource first, then the
            // language.
            titleArgs[0] = Strings.string(2131820610, $composer);
            String language = $language;
            titleArgs[1] = language;
            String title = Strings.format(2131820965, titleArgs, $composer);
            TypeStyle titleStyle = UiHelpers.typography($composer).d;
            Texts.text(title, null, UiHelpers.palette($composer).i, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                    $composer, 0, 0, 65530);
            Spacers.spacer($composer, Sizing.height(modifier, 4.0F));
            ValueState itemCountState = $itemCountState;
            // The count is read twice, once to choose the plural form and once as the second
            // format argument after the language. A count of 1 and a count of 5 can therefore pick
            // different forms, while both still show their number.
            String countText = Strings.plural(2131689474, ((Number) itemCountState.getValue()).intValue(),
                    new Object[]{language, ((Number) itemCountState.getValue()).intValue()}, $composer);
            TypeStyle countStyle = UiHelpers.typography($composer).h;
            Texts.text(countText, null, UiHelpers.palette($composer).m, 0L, ix1.s, null, 0L, null, 0L, 0, false, 0, 0, null,
                    countStyle, $composer, 196608, 0, 65498);
            Spacers.spacer($composer, Sizing.height(modifier, 14.0F));
            // The toolbar row centers its children vertically. The search field, sort button and
            // view toggle are separated by 10-wide spacers.
            RowPolicy toolbarPolicy = Rows.rowPolicy(start, UiConstants.CENTER_VERTICALLY, $composer, 48);
            int toolbarKeyHash = Long.hashCode($composer.compoundKeyHash);
            LocalMap toolbarLocals = $composer.currentLocals();
            UiModifier toolbarModifier = ModifierOps.materialize($composer, modifier);
            $composer.d0();
            if ($composer.C()) {
                $composer.k(nodeFactory);
            } else {
                $composer.m0();
            }
            NodeUpdater.set(setMeasurePolicy, $composer, toolbarPolicy);
            NodeUpdater.set(setLocals, $composer, toolbarLocals);
            ComposeHelpers.setKeyHash(toolbarKeyHash, $composer, setCompositeKeyHash, $composer, applyCompositeKeyHash);
            NodeUpdater.set(setModifier, $composer, toolbarModifier);
            ValueState searchQueryState = $searchQueryState;
            String searchQuery = (String) searchQueryState.getValue();
            boolean viewModelChanged = $composer.h(viewModel);
            Object searchAction = $composer.O();
            if (viewModelChanged || searchAction == empty) {
                // The search callback is a reference bound to the view model. It is rebuilt when
                // $composer.h on the view model returns true or O() gave the empty marker.
                searchAction = new BoundArgReference(viewModel);
                $composer.j0(searchAction);
            }
            BoundReference onSearchChange = (BoundReference) searchAction;
            String searchHint = Strings.format(2131820959, new Object[]{language}, $composer);
            // This element is passed as the search field's third argument, and the hint after it
            // is formatted with the language.
            FloatFlagElement searchWeight = new FloatFlagElement(1.0F, true);
            VodToolbarKt.SearchField(searchQuery, (Function1) onSearchChange, searchWeight, searchHint, null, $composer, 0, 16);
            Spacers.spacer($composer, Sizing.width(modifier, 10.0F));
            // The sort and view-mode toggles are ToolbarToggleReference variants 28 and 29 over
            // the same view model, and each has its own view-model check.
            tv.own.owntv.core.settings.SettingsRepository$SortMode sortMode = VodMappers.sortMode($sortModeState);
            boolean viewModelChangedForSort = $composer.h(viewModel);
            Object sortAction = $composer.O();
            if (viewModelChangedForSort || sortAction == empty) {
                sortAction = new ToolbarToggleReference(viewModel, (byte) 28);
                $composer.j0(sortAction);
            }
            VodToolbarKt.SortButton(sortMode, (Function0) sortAction, null, Strings.string(2131820937, $composer), $composer, 0, 4);
            Spacers.spacer($composer, Sizing.width(modifier, 10.0F));
            SettingsRepository.VodViewMode viewMode = (SettingsRepository.VodViewMode) viewModeState.getValue();
            SettingsRepository.VodViewMode gridMode = SettingsRepository.VodViewMode.GRID;
            // The label and the icon both compare the view mode with GRID. GRID gives the first
            // label resource and the MENU icon; LIST or any other value gives the second label and
            // the SERIES icon.
            String viewModeLabel = Strings.string(viewMode == gridMode ? 2131822712 : 2131822713, $composer);
            boolean viewModelChangedForMode = $composer.h(viewModel);
            Object viewModeAction = $composer.O();
            if (viewModelChangedForMode || viewModeAction == empty) {
                viewModeAction = new ToolbarToggleReference(viewModel, (byte) 29);
                $composer.j0(viewModeAction);
            }
            BoundReference onToggleViewMode = (BoundReference) viewModeAction;
            OwnTVIcon icon = (SettingsRepository.VodViewMode) viewModeState.getValue() == gridMode ? OwnTVIcon.MENU
                    : OwnTVIcon.SERIES;
            OwnTVButtonStyle style = OwnTVButtonStyle.SECONDARY;
            // The view-mode toggle uses the SECONDARY button style.
            OwnTVButtonKt.OwnTVButton(viewModeLabel, (Function0) onToggleViewMode, null, style, icon, false, false, null,
                    false, $composer, 3072, 484);
            // This r() call is the counterpart of the d0() made for the toolbar row, so the search
            // field, sort button and toggle fall between them.
            $composer.r();
            Spacers.spacer($composer, Sizing.height(modifier, 14.0F));
            // When items.count() returns 0, an empty-state message replaces the list or grid.
            if (items.count() == 0) {
                $composer.a0(981306724);
                // The empty state is a full-size box with top-start alignment that holds a single
                // text.
                UiModifier emptyBoxModifier = Sizing.fillMaxSize(modifier);
                MeasurePolicy emptyBoxPolicy = Boxes.boxPolicy(topStart, false);
                int emptyKeyHash = Long.hashCode($composer.compoundKeyHash);
                LocalMap emptyLocals = $composer.currentLocals();
                UiModifier emptyMaterialized = ModifierOps.materialize($composer, emptyBoxModifier);
                $composer.d0();
                if ($composer.C()) {
                    $composer.k(nodeFactory);
                } else {
                    $composer.m0();
                }
                NodeUpdater.set(setMeasurePolicy, $composer, emptyBoxPolicy);
                NodeUpdater.set(setLocals, $composer, emptyLocals);
                ComposeHelpers.setKeyHash(emptyKeyHash, $composer, setCompositeKeyHash, $composer, applyCompositeKeyHash);
                NodeUpdater.set(setModifier, $composer, emptyMaterialized);
                String emptyText;
                // The message that embeds the search query (passed through trim) is used when
                // isBlank returns false for the query. Otherwise a fixed message is shown.
                if (!StringsKt.isBlank((String) searchQueryState.getValue())) {
                    $composer.a0(1323765308);
                    emptyText = Strings.format(2131820919,
                            new Object[]{StringsKt.trim((String) searchQueryState.getValue()).toString()}, $composer);
                    $composer.s();
                } else {
                    // The fixed message comes from ComposeInline.groupString with its own group
                    // key.
                    emptyText = ComposeInline.groupString($composer, 1323767655, 2131820920, $composer);
                }
                // The message is styled with typography style j and palette color j.
                TypeStyle emptyStyle = UiHelpers.typography($composer).j;
                Texts.text(emptyText, null, UiHelpers.palette($composer).j, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        emptyStyle, $composer, 0, 0, 65530);
                // r() pairs with the empty box's d0(), and s() pairs with the a0() that started
                // this branch.
                $composer.r();
                $composer.s();
            } else {
                // Only LIST selects the lazy column; GRID and any other mode select the lazy grid.
                SettingsRepository.VodViewMode currentMode = (SettingsRepository.VodViewMode) viewModeState.getValue();
                SettingsRepository.VodViewMode listMode = SettingsRepository.VodViewMode.LIST;
                ValueState favoritesState = $favoritesState;
                ValueState watchedState = $watchedState;
                ValueState progressState = $progressState;
                FocusTarget itemFocusRequester = $itemFocusRequester;
                MutableValueState focusedItemState = $focusedItemState;
                MutableValueState lastFocusedState = $lastFocusedState;
                MutableValueState scrollTargetState = $scrollTargetState;
                if (currentMode == listMode) {
                    $composer.a0(981851208);
                    // List rows are spaced 8 apart.
                    SpacedArrangement listSpacing = new SpacedArrangement(8.0F, new AlignmentFunction((byte) 0));
                    // The list and the grid use the same BrowserItems content with the same inputs; only
                    // the final variant byte differs, 0 for the list and 1 for the grid. The focus
                    // requesters and focus states it captures are final fields and are not part of
                    // the inputs.
                    boolean listInputsChanged = $composer.h(items) | $composer.f(favoritesState)
                            | $composer.f(watchedState) | $composer.f(progressState) | $composer.f(selectedItemState)
                            | $composer.h(viewModel);
                    Object listContent = $composer.O();
                    if (listInputsChanged || listContent == empty) {
                        listContent = new BrowserItems(items, itemFocusRequester, gridFocusRequester, listFocusRequester,
                                viewModel, favoritesState, watchedState, progressState, focusedItemState,
                                selectedItemState, lastFocusedState, scrollTargetState, (byte) 0);
                        $composer.j0(listContent);
                    }
                    // The lazy column scrolls with the $listState field, the same object the
                    // navigation action and key handler receive as their list state.
                    ModifierOps.lazyColumn(null, listState, null, listSpacing, null, null, false, null, (Function1) listContent, $composer,
                            24576, 493);
                    $composer.s();
                } else {
                    $composer.a0(983500160);
                    // The grid uses GridCells(130.0F) with spacing of 12 both ways. It scrolls
                    // with the $episodesState field, which the handlers receive as their grid
                    // state.
                    GridCells gridCells = new GridCells(130.0F);
                    SpacedArrangement verticalSpacing = new SpacedArrangement(12.0F, new AlignmentFunction((byte) 0));
                    SpacedArrangement horizontalSpacing = new SpacedArrangement(12.0F, new AlignmentFunction((byte) 0));
                    boolean gridInputsChanged = $composer.h(items) | $composer.f(favoritesState)
                            | $composer.f(watchedState) | $composer.f(progressState) | $composer.f(selectedItemState)
                            | $composer.h(viewModel);
                    Object gridContent = $composer.O();
                    if (gridInputsChanged || gridContent == empty) {
                        gridContent = new BrowserItems(items, itemFocusRequester, gridFocusRequester, listFocusRequester,
                                viewModel, favoritesState, watchedState, progressState, focusedItemState,
                                selectedItemState, lastFocusedState, scrollTargetState, (byte) 1);
                        $composer.j0(gridContent);
                    }
                    ModifierOps.lazyVerticalGrid(gridCells, null, gridState, null, horizontalSpacing, verticalSpacing, null, false, null,
                            (Function1) gridContent, $composer, 1769472);
                    $composer.s();
                }
            }
            // This r() pairs with the content column's d0(), ending that column before the details
            // pane is added to the outer row.
            $composer.r();
            // Details panel, hidden in the compact layout
            if (!compact) {
                $composer.a0(-1395734616);
                // A 12-wide spacer separates the content from the details.
                Spacers.spacer($composer, Sizing.width(modifier, 12.0F));
                // The details box takes widths.details or weight 1.0 and fills the size. It gets
                // UiUtils.screenPadding with the palette card color, then 12 of padding, and its
                // content is centered.
                UiModifier detailsModifier = CommonOps.padding(UiUtils.screenPadding(
                        Sizing.fillMaxSize(widths != null ? Sizing.width(modifier, widths.details) : RowScopeOps.weight(modifier, 1.0F)),
                        new Color(UiHelpers.palette($composer).cardColor), null, $composer, 0, 5), 12.0F);
                MeasurePolicy detailsPolicy = Boxes.boxPolicy(UiConstants.CENTER, false);
                int detailsKeyHash = Long.hashCode($composer.compoundKeyHash);
                LocalMap detailsLocals = $composer.currentLocals();
                UiModifier detailsMaterialized = ModifierOps.materialize($composer, detailsModifier);
                $composer.d0();
                if ($composer.C()) {
                    $composer.k(nodeFactory);
                } else {
                    $composer.m0();
                }
                NodeUpdater.set(setMeasurePolicy, $composer, detailsPolicy);
                NodeUpdater.set(setLocals, $composer, detailsLocals);
                ComposeHelpers.setKeyHash(detailsKeyHash, $composer, setCompositeKeyHash, $composer, applyCompositeKeyHash);
                NodeUpdater.set(setModifier, $composer, detailsMaterialized);
                // The selected item drives the whole pane; when there is none, a single
                // placeholder text is shown.
                VodItem item = (VodItem) selectedItemState.getValue();
                if (item == null) {
                    $composer.a0(1204373314);
                    PlaceholderTextKt.PlaceholderText(Strings.string(2131820866, $composer), null, $composer, 0);
                    $composer.s();
                } else {
                    // The item's rating, year and plot are copied into locals so the resolution
                    // below can null them without touching the item.
                    Number itemRating = item.rating;
                    Number itemYear = item.year;
                    String plot = item.plot;
                    $composer.a0(1204637000);
                    // tmdb ends up non-null only when an enrichment exists, its itemId equals the
                    // item id and its details are non-null.
                    TmdbEnrichment enrichment = (TmdbEnrichment) $enrichmentState.getValue();
                    TmdbInfo tmdb;
                    if (enrichment != null) {
                        // Enrichment belongs to another item
                        if (enrichment.itemId != item.id) {
                            enrichment = null;
                        }
                        if (enrichment != null) {
                            tmdb = enrichment.details;
                        } else {
                            tmdb = null;
                        }
                    } else {
                        tmdb = null;
                    }
                    // Each field below is resolved from two sources, the item and TMDB. tmdbWins
                    // picks which source is tried first, and the other one is the fallback.
                    boolean tmdbWins = ((MetadataMode) $metadataModeState.getValue()).getTmdbWins();
                    // A blank item backdrop counts as none. With tmdbWins, a non-null TMDB
                    // backdrop URL replaces the item backdrop; without it, the TMDB URL is used
                    // only when the item has no backdrop. Example: tmdbWins false, a blank
                    // backdrop and a TMDB backdrop URL give the TMDB URL.
                    String image = item.backdrop;
                    if (image == null || StringsKt.isBlank(image)) {
                        image = null;
                    }
                    String tmdbBackdrop = TmdbImages.backdropUrl(tmdb != null ? tmdb.backdropPath : null);
                    if (tmdbWins ? tmdbBackdrop != null : image == null) {
                        image = tmdbBackdrop;
                    }
                    // With no backdrop from either source, the item's non-blank cover comes next,
                    // then a TMDB poster URL built with "w780". image can still be null after
                    // this.
                    if (image == null) {
                        image = item.cover;
                        if (image == null || StringsKt.isBlank(image)) {
                            image = null;
                        }
                        if (image == null) {
                            image = TmdbImages.imageUrl(tmdb != null ? tmdb.posterPath : null, "w780");
                        }
                    }
                    // Without tmdbWins, a non-blank plot wins, and otherwise tmdb.overview is used
                    // as it is, null or blank included. With tmdbWins, tmdb.overview is taken
                    // whenever tmdb and its overview are non-null, blank or not, and a non-blank
                    // plot is used only otherwise.
                    String overview;
                    resolveOverview: {
                        if (!tmdbWins) {
                            if (plot != null) {
                                if (StringsKt.isBlank(plot)) {
                                    plot = null;
                                }
                                if (plot != null) {
                                    overview = plot;
                                    break resolveOverview;
                                }
                            }
                            if (tmdb != null) {
                                overview = tmdb.overview;
                            } else {
                                overview = null;
                            }
                        } else if (tmdb == null || (overview = tmdb.overview) == null) {
                            if (plot == null || StringsKt.isBlank(plot)) {
                                overview = null;
                            } else {
                                overview = plot;
                            }
                        }
                    }
                    // The year has no range or zero check. With tmdbWins, a non-null TMDB year
                    // wins over the item year; otherwise the item year wins, and the TMDB year
                    // fills in only when the item has none. Example: item 2019, TMDB 2020 and
                    // tmdbWins false give 2019.
                    Number year;
                    if (tmdbWins) {
                        if (tmdb == null) {
                            year = itemYear;
                        } else {
                            year = tmdb.year;
                            if (year == null) {
                                year = itemYear;
                            }
                        }
                    } else if (itemYear != null) {
                        year = itemYear;
                    } else if (tmdb == null) {
                        year = null;
                    } else {
                        year = tmdb.year;
                    }
                    // A rating counts only when it is above 0.0, so 0, negatives and NaN are
                    // treated as missing. Without tmdbWins the order is item rating, then TMDB
                    // rating, then null; with tmdbWins the first two swap. Example: item 0.0, TMDB
                    // 7.4 and tmdbWins false drop the item rating and use 7.4.
                    Number rating;
                    resolveRating: {
                        if (!tmdbWins) {
                            if (itemRating != null) {
                                if (!(itemRating.doubleValue() > 0.0)) {
                                    itemRating = null;
                                }
                                if (itemRating != null) {
                                    rating = itemRating;
                                    break resolveRating;
                                }
                            }
                            if (tmdb == null || (rating = tmdb.rating) == null || !(rating.doubleValue() > 0.0)) {
                                rating = null;
                            }
                        } else {
                            if (tmdb != null) {
                                rating = tmdb.rating;
                                if (rating != null) {
                                    if (!(rating.doubleValue() > 0.0)) {
                                        rating = null;
                                    }
                                    if (rating != null) {
                                        break resolveRating;
                                    }
                                }
                            }
                            if (itemRating == null || !(itemRating.doubleValue() > 0.0)) {
                                rating = null;
                            } else {
                                rating = itemRating;
                            }
                        }
                    }
                    // Genres and cast come only from TMDB; with no matching enrichment, both are
                    // built from null.
                    Collection genres = VodMappers.genreNames(tmdb != null ? tmdb.genres : null);
                    ArrayList cast = VodLayoutUtils.castNames(tmdb != null ? tmdb.cast : null);
                    // The info column scrolls vertically with a scroll state from
                    // Effects.rememberScrollState and has 24 of padding.
                    UiModifier scrollModifier = CommonOps.padding(Effects.scrollModifier(Sizing.fillMaxSize(modifier), Effects.rememberScrollState($composer)), 24.0F);
                    ColumnPolicy infoPolicy = Columns.columnPolicy(topArrangement, startAlignment, $composer, 0);
                    int infoKeyHash = Long.hashCode($composer.compoundKeyHash);
                    LocalMap infoLocals = $composer.currentLocals();
                    UiModifier infoMaterialized = ModifierOps.materialize($composer, scrollModifier);
                    $composer.d0();
                    if ($composer.C()) {
                        $composer.k(nodeFactory);
                    } else {
                        $composer.m0();
                    }
                    NodeUpdater.set(setMeasurePolicy, $composer, infoPolicy);
                    NodeUpdater.set(setLocals, $composer, infoLocals);
                    ComposeHelpers.setKeyHash(infoKeyHash, $composer, setCompositeKeyHash, $composer, applyCompositeKeyHash);
                    NodeUpdater.set(setModifier, $composer, infoMaterialized);
                    // A notice card followed by a 12-tall gap appears only when firstOrNull returns a
                    // notice from the list.
                    DetailsNotice notice = (DetailsNotice) CollectionsKt.firstOrNull((List) $noticesState.getValue());
                    // Both notice branches call a0 with neighbouring keys and end with s(), so the
                    // call pattern is the same whether or not a notice is shown.
                    if (notice == null) {
                        $composer.a0(27694695);
                        $composer.s();
                    } else {
                        $composer.a0(27694696);
                        DetailsNoticeKt.NoticeCard(notice, null, $composer, 0);
                        Spacers.spacer($composer, Sizing.height(modifier, 12.0F));
                        $composer.s();
                    }
                    // The poster area is a full-width box 340 tall.
                    UiModifier posterAreaModifier = Sizing.height(Sizing.fillMaxWidth(modifier), 340.0F);
                    MeasurePolicy posterAreaPolicy = Boxes.boxPolicy(topStart, false);
                    int posterAreaKeyHash = Long.hashCode($composer.compoundKeyHash);
                    LocalMap posterAreaLocals = $composer.currentLocals();
                    UiModifier posterAreaMaterialized = ModifierOps.materialize($composer, posterAreaModifier);
                    $composer.d0();
                    if ($composer.C()) {
                        $composer.k(nodeFactory);
                    } else {
                        $composer.m0();
                    }
                    NodeUpdater.set(setMeasurePolicy, $composer, posterAreaPolicy);
                    NodeUpdater.set(setLocals, $composer, posterAreaLocals);
                    ComposeHelpers.setKeyHash(posterAreaKeyHash, $composer, setCompositeKeyHash, $composer, applyCompositeKeyHash);
                    NodeUpdater.set(setModifier, $composer, posterAreaMaterialized);
                    // The poster fills the area's height and is given aspectRatio 0.6666667. It is
                    // clipped to rounded corners of radius 12 and has palette color d as its
                    // background behind the image.
                    UiModifier posterShapeModifier = ModifierExtensions.clip(ModifierExtensions.aspectRatio(SizeModifiers.fillMaxHeight(modifier, 1.0F), 0.6666667F), Shapes.rounded(12.0F));
                    UiModifier posterModifier = ModifierOps.background(posterShapeModifier, UiHelpers.palette($composer).d, ComposeSupport.RECTANGLE);
                    MeasurePolicy posterPolicy = Boxes.boxPolicy(topStart, false);
                    int posterKeyHash = Long.hashCode($composer.compoundKeyHash);
                    LocalMap posterLocals = $composer.currentLocals();
                    UiModifier posterMaterialized = ModifierOps.materialize($composer, posterModifier);
                    $composer.d0();
                    if ($composer.C()) {
                        $composer.k(nodeFactory);
                    } else {
                        $composer.m0();
                    }
                    NodeUpdater.set(setMeasurePolicy, $composer, posterPolicy);
                    NodeUpdater.set(setLocals, $composer, posterLocals);
                    ComposeHelpers.setKeyHash(posterKeyHash, $composer, setCompositeKeyHash, $composer, applyCompositeKeyHash);
                    NodeUpdater.set(setModifier, $composer, posterMaterialized);
                    // image is tested for blank again here because the results of the TMDB URL
                    // helpers above were not tested. Without a usable URL, a 48-tall SERIES icon
                    // in palette color j is shown in its place.
                    if (image != null && !StringsKt.isBlank(image)) {
                        $composer.a0(-1239330982);
                        Images.asyncImage(image, null, Sizing.fillMaxSize(modifier), null, tk0.a, $composer, 1573296, 1976);
                        $composer.s();
                    } else {
                        $composer.a0(-1239175672);
                        OwnTVIconViewKt.OwnTVIconView(OwnTVIcon.SERIES, UiHelpers.palette($composer).j, Sizing.height(modifier, 48.0F),
                                false, $composer, 390, 8);
                        $composer.s();
                    }
                    // These two r() calls pair, in reverse order, with the d0() of the poster box
                    // and the d0() of the poster area.
                    $composer.r();
                    $composer.r();
                    Spacers.spacer($composer, Sizing.height(modifier, 14.0F));
                    // The item name is always shown, in typography style g and palette color i.
                    String name = item.name;
                    TypeStyle nameStyle = UiHelpers.typography($composer).g;
                    Texts.text(name, null, UiHelpers.palette($composer).i, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            nameStyle, $composer, 0, 0, 65530);
                    String yearText;
                    // yearLabel receives the year's int value, so a year held as 2019.0 is passed
                    // as 2019.
                    if (year == null) {
                        $composer.a0(29026486);
                        $composer.s();
                        yearText = null;
                    } else {
                        $composer.a0(29026487);
                        yearText = VodLayoutUtils.yearLabel(year.intValue(), $composer);
                        $composer.s();
                    }
                    String ratingText;
                    if (rating == null) {
                        $composer.a0(29082193);
                        $composer.s();
                        ratingText = null;
                    } else {
                        $composer.a0(29082194);
                        // The rating is passed to its string resource as a double, so an int
                        // rating of 8 arrives as 8.0.
                        ratingText = Strings.format(2131820939, new Object[]{rating.doubleValue()}, $composer);
                        $composer.s();
                    }
                    // filterNotNull drops missing parts, so the separator appears only between two
                    // present facts. Year 2019 with no rating gives just the year label; having
                    // both gives year, separator, rating.
                    List facts = ArraysKt.filterNotNull(new String[]{yearText, ratingText});
                    if (!facts.isEmpty()) {
                        ComposeInline.groupSpacer(4.0F, 29188214, $composer, $composer, modifier);
                        String factsText = ListOps.joinToString(facts, Strings.string(2131820905, $composer), null, null, null, 62);
                        TypeStyle factsStyle = UiHelpers.typography($composer).k;
                        Texts.text(factsText, null, UiHelpers.palette($composer).j, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                null, factsStyle, $composer, 0, 0, 65530);
                        $composer.s();
                    } else {
                        $composer.a0(29448645);
                        $composer.s();
                    }
                    // Genre names are joined with a separator taken from a string resource, after
                    // a 6-tall gap.
                    if (!genres.isEmpty()) {
                        ComposeInline.groupSpacer(6.0F, 29502306, $composer, $composer, modifier);
                        String genresText = ListOps.joinToString(genres, Strings.string(2131820885, $composer), null, null, null, 62);
                        TypeStyle genresStyle = UiHelpers.typography($composer).n;
                        Texts.text(genresText, null, UiHelpers.palette($composer).m, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                null, genresStyle, $composer, 0, 0, 65530);
                        $composer.s();
                    } else {
                        $composer.a0(29751205);
                        $composer.s();
                    }
                    // The overview is shown only when it is not blank, after a 12-tall gap and in
                    // palette color j. This test handles every outcome of the overview resolution
                    // above, including a blank TMDB overview.
                    if (overview != null && !StringsKt.isBlank(overview)) {
                        ComposeInline.groupSpacer(12.0F, 29806571, $composer, $composer, modifier);
                        TypeStyle overviewStyle = UiHelpers.typography($composer).k;
                        Texts.text(overview, null, UiHelpers.palette($composer).j, 0L, null, null, 0L, null, 0L, 2, false, 8, 0,
                                null, overviewStyle, $composer, 0, 3120, 55290);
                        $composer.s();
                    } else {
                        $composer.a0(30046821);
                        $composer.s();
                    }
                    // Only the first 6 cast names are joined with comma and space, so with 9 names
                    // the last 3 are left out. A title label comes first, followed by a 2-tall
                    // gap.
                    if (!cast.isEmpty()) {
                        ComposeInline.groupSpacer(12.0F, 30105566, $composer, $composer, modifier);
                        String castTitle = Strings.string(2131820902, $composer);
                        TypeStyle castTitleStyle = UiHelpers.typography($composer).n;
                        Texts.text(castTitle, null, UiHelpers.palette($composer).i, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                null, castTitleStyle, $composer, 0, 0, 65530);
                        Spacers.spacer($composer, Sizing.height(modifier, 2.0F));
                        String castText = ListOps.joinToString(CollectionsKt.take(cast, 6), ", ", null, null, null, 62);
                        TypeStyle castStyle = UiHelpers.typography($composer).l;
                        Texts.text(castText, null, UiHelpers.palette($composer).j, 0L, null, null, 0L, null, 0L, 2, false, 2, 0,
                                null, castStyle, $composer, 0, 3120, 55290);
                        $composer.s();
                    } else {
                        $composer.a0(30573573);
                        $composer.s();
                    }
                    // The closing hint text is always shown, in palette color m, and spacedString
                    // is given 16 as its spacing.
                    String hintText = ComposeHelpers.spacedString(16.0F, 2131820931, $composer, $composer, modifier);
                    TypeStyle hintStyle = UiHelpers.typography($composer).k;
                    Texts.text(hintText, null, UiHelpers.palette($composer).m, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            hintStyle, $composer, 0, 0, 65530);
                    // r() pairs with the info column's d0(), and s() pairs with the a0() of the
                    // item branch.
                    $composer.r();
                    $composer.s();
                }
                // r() pairs with the details box's d0(), and s() pairs with the a0() of the
                // non-compact branch.
                $composer.r();
                $composer.s();
            } else {
                // In the compact layout this branch makes the a0/s pair with nothing between.
                $composer.a0(-1390311693);
                $composer.s();
            }
            // This last r() pairs with the outer row's d0().
            $composer.r();
        } else {
            // On the skip path no field is read and no handler is created or replaced.
            $composer.skipToGroupEnd();
        }
        // Both paths return Unit.INSTANCE, which fits Function3's Object return type.
        return Unit.INSTANCE;
    }
}
