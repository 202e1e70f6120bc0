/*
 * Draws the setup wizard and the screens it embeds. SetupContent keeps the current Step in
 * saveable state and collects the import, progress and guide-update flows from SetupViewModel. On
 * each pass it renders exactly one step composable, with callbacks that capture the step state and
 * the view model. AddSourceForm keeps one mutable state per source field, seeded from an optional
 * SourceDraft; it derives whether saving and guide loading are allowed and opens pickers and
 * dialogs through boolean or nullable states. Every composable here folds per-argument change bits
 * into a dirty mask, skips its body when nothing changed, and registers a restart block holding
 * its arguments.
 */
package tv.own.owntv.features.setup;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import tv.own.owntv.core.model.HlsSupport;
import tv.own.owntv.core.model.SourceType;
import tv.own.owntv.core.settings.PlaylistAutoRefresh;
import tv.own.owntv.core.sync.SyncScopeChoice;
import tv.own.owntv.core.theme.GlassSurface;
import tv.own.owntv.features.settings.PickerDialogs;
import tv.own.owntv.features.settings.SettingsDialogs;
import tv.own.owntv.ui.components.BrowseMode;
import tv.own.owntv.ui.components.OwnTVButtonStyle;
import tv.own.owntv.ui.components.OwnTVIcon;

import unnamed.ActionDialog;
import unnamed.ActionDialogBusy;
import unnamed.AddContentBody;
import unnamed.AddContentStepRestart;
import unnamed.AddSourceFormRestart;
import unnamed.AndroidLocals;
import unnamed.AnimatedFloat;
import unnamed.ApplyScaleAction;
import unnamed.Arrangements;
import unnamed.AutoRefreshContent;
import unnamed.AutoRefreshRestart;
import unnamed.AutoRefreshSetting;
import unnamed.BackAction;
import unnamed.BackHandlers;
import unnamed.BackupChooserBody;
import unnamed.BackupPickedAction;
import unnamed.BaseModifier;
import unnamed.BoxAlignment;
import unnamed.Boxes;
import unnamed.Buttons;
import unnamed.CardContent;
import unnamed.CatalogStore;
import unnamed.ChannelRepository;
import unnamed.ChipRestart;
import unnamed.ChoiceBody;
import unnamed.ColumnPolicy;
import unnamed.ColumnRestart;
import unnamed.ColumnScopeImpl;
import unnamed.Columns;
import unnamed.CommonOps;
import unnamed.ComposeHelpers;
import unnamed.ComposeInline;
import unnamed.ComposeSupport;
import unnamed.CompositionLocals;
import unnamed.ConfirmAction;
import unnamed.ConnectionState;
import unnamed.ContentLambda;
import unnamed.CornerShape;
import unnamed.CycleChoiceAction;
import unnamed.CycleKeyHandler;
import unnamed.Defaults;
import unnamed.DetailOk;
import unnamed.DialogPanels;
import unnamed.DialogResult;
import unnamed.Dialogs;
import unnamed.Direction;
import unnamed.DismissAction;
import unnamed.DisplaySizeViewModel;
import unnamed.DpValue;
import unnamed.Easings;
import unnamed.Effects;
import unnamed.EmptyList;
import unnamed.EmptyMarker;
import unnamed.EmptySet;
import unnamed.EpgPrompt;
import unnamed.EpgUpdateState;
import unnamed.EventFlow;
import unnamed.Extras;
import unnamed.FileBrowser;
import unnamed.FileTypes;
import unnamed.FillModifier;
import unnamed.FinishAction;
import unnamed.FlagToggleAction;
import unnamed.FlowSource;
import unnamed.FlowStates;
import unnamed.FocusEffect;
import unnamed.FocusTarget;
import unnamed.FunctionRef;
import unnamed.GlassCards;
import unnamed.GuideRepository;
import unnamed.HashSetter;
import unnamed.HorizontalAlignment;
import unnamed.HttpClients;
import unnamed.IconCardContent;
import unnamed.IconCardRestart;
import unnamed.ImportBackupRestart;
import unnamed.ImportError;
import unnamed.ImportErrorContent;
import unnamed.ImportIdle;
import unnamed.ImportLoading;
import unnamed.ImportProgress;
import unnamed.ImportReady;
import unnamed.ImportReadyContent;
import unnamed.ImportRestored;
import unnamed.ImportRestoredContent;
import unnamed.ImportState;
import unnamed.ImportStateEffect;
import unnamed.ImportingStepRestart;
import unnamed.InjectScope;
import unnamed.Iterables;
import unnamed.KeyFilter;
import unnamed.Lambdas;
import unnamed.LayoutNodes;
import unnamed.ListStepRestart;
import unnamed.LoadSourceIdEffect;
import unnamed.LocalKey;
import unnamed.LocalMap;
import unnamed.LocalStoreOwner;
import unnamed.Logger;
import unnamed.MeasurePolicy;
import unnamed.MethodRefAction;
import unnamed.ModifierOps;
import unnamed.MutableEventFlow;
import unnamed.MutableValueState;
import unnamed.NoOp;
import unnamed.NodeConstructor;
import unnamed.NodeFactoryHolder;
import unnamed.NodeSetter;
import unnamed.NodeUpdater;
import unnamed.OptionCardRestart;
import unnamed.Pairs;
import unnamed.Palette;
import unnamed.PaletteLocals;
import unnamed.PickerResult;
import unnamed.PickerSelect;
import unnamed.PlaylistStore;
import unnamed.PortalHandler;
import unnamed.Preset;
import unnamed.ProfileCreatedAction;
import unnamed.ProfileScreens;
import unnamed.PulseDrawer;
import unnamed.RefreshHoursDialogParts;
import unnamed.RemoteEvents;
import unnamed.RemoteScreens;
import unnamed.RemoteSession;
import unnamed.RequestFocusEffect;
import unnamed.ResetTestEffect;
import unnamed.RestartScope;
import unnamed.RestoreAction;
import unnamed.RowPolicy;
import unnamed.RowScopeOps;
import unnamed.Rows;
import unnamed.Saveables;
import unnamed.ScaleLayer;
import unnamed.ScopeLocals;
import unnamed.ScrollColumnRestart;
import unnamed.ScrollState;
import unnamed.SelectionConfirm;
import unnamed.SetOps;
import unnamed.SetupContentRestart;
import unnamed.SetupStrings;
import unnamed.SetupViewModel;
import unnamed.Shapes;
import unnamed.SimpleRestart;
import unnamed.Sizing;
import unnamed.SourceDraft;
import unnamed.SourceEditHandler;
import unnamed.SourceEventsEffect;
import unnamed.SourceFlagsRepo;
import unnamed.SourceHandler;
import unnamed.SourceListContent;
import unnamed.SourceRepo;
import unnamed.SourceScreens;
import unnamed.SpacedArrangement;
import unnamed.Spacers;
import unnamed.Spacing;
import unnamed.StateToggle;
import unnamed.States;
import unnamed.StatusTextRestart;
import unnamed.StepBody;
import unnamed.StepperRestart;
import unnamed.StoreOwner;
import unnamed.StoreOwnerBase;
import unnamed.StreamProbe;
import unnamed.Strings;
import unnamed.SyncScopeContent;
import unnamed.SyncScopeRowRestart;
import unnamed.SyncService;
import unnamed.TaskScope;
import unnamed.TestConnectionAction;
import unnamed.TestDone;
import unnamed.TestFailed;
import unnamed.TestIdle;
import unnamed.TestResult;
import unnamed.TestRunning;
import unnamed.TestState;
import unnamed.TextAlignment;
import unnamed.TextFields;
import unnamed.TextSetter;
import unnamed.Texts;
import unnamed.ThreeActionRestart;
import unnamed.ToggleClick;
import unnamed.ToggleContent;
import unnamed.ToggleRowRestart;
import unnamed.TwoActionRestart;
import unnamed.TypeStyle;
import unnamed.Typography;
import unnamed.TypographyLocals;
import unnamed.UiComposer;
import unnamed.UiConstants;
import unnamed.UiHelpers;
import unnamed.UiModifier;
import unnamed.UiOps;
import unnamed.Validators;
import unnamed.ValueState;
import unnamed.VerticalAlignment;
import unnamed.VerticalArrangement;
import unnamed.ViewModelAction;
import unnamed.ViewModelConsumer;
import unnamed.WelcomeContent;
import unnamed.WelcomeRestart;
import unnamed.XtreamApi;

public abstract class SetupScreenKt {
    /**
     * Renders the import progress view and wires up its focus, back handling and state-driven
     * effect. StepBody receives all four callbacks, both focus requesters, the palette, state and
     * progress, and draws the actual content inside ScrollColumn.
     */
    public static final void ImportingStep(ImportState state, ImportProgress progress, Function0 onDone, Function0 onRetry, Function0 onBack,
            Function0 onSkip, UiComposer composer, int changed) {
        // The integer key names this restart group. Every path below must reach endRestartGroup,
        // so the skip branch calls skipToGroupEnd instead of returning early; an early return
        // would leave the group open.
        composer.startRestartGroup(159103911);
        // Each argument owns a three-bit slot: state at bits 1–3, progress at 4–6, then onDone,
        // onRetry, onBack and onSkip. A slot takes its upper value (4, 32, 256 and so on) when the
        // composer reports the argument changed, and its lower value (2, 16, 128 and so on) when
        // it is the same. For example, a changed progress with everything else unchanged gives
        // 2|32|128|1024|8192|65536.
        int dirty = changed | (composer.changed(state) ? 4 : 2) | (composer.changed(progress) ? 32 : 16)
                | (composer.changedInstance(onDone) ? 256 : 128) | (composer.changedInstance(onRetry) ? 2048 : 1024)
                | (composer.changedInstance(onBack) ? 16384 : 8192) | (composer.changedInstance(onSkip) ? 131072 : 65536);
        // 0x12493 keeps bit 0 plus the lower "same" bit of each of the six slots; 74898 is their
        // value when every slot reads "same" and bit 0 is clear. A changed argument has its upper
        // bit set instead of the lower one, so the masked value differs and the body runs. With
        // every argument unchanged the composer may skip to the group end.
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            Palette palette = (Palette) composer.consume(PaletteLocals.LOCAL);
            // rememberedValue takes no key, so each call returns the next stored slot in call
            // order. The reads in this method must keep their order and count across passes, or
            // each one picks up another value and the casts below fail.
            Object cachedFocus = composer.rememberedValue();
            EmptyMarker empty = Remembered.EMPTY;
            // On the first pass the slot holds the EMPTY marker and a new focus requester is
            // created; later passes reuse the stored requester. This one goes to the import-state
            // effect and to StepBody.
            FocusTarget focus = (FocusTarget) (cachedFocus == empty ? ComposeHelpers.rememberFocusRequester(composer) : cachedFocus);
            Object cachedRetryFocus = composer.rememberedValue();
            // A second requester, also handed to StepBody. The one-time focus effect below targets
            // this one, not focus.
            FocusTarget retryFocus = (FocusTarget) (cachedRetryFocus == empty ? ComposeHelpers.rememberFocusRequester(composer)
                    : cachedRetryFocus);
            Object cachedFocusEffect = composer.rememberedValue();
            // Built once: no input is compared, so the effect object keeps the requester from the
            // first pass for the life of this group.
            if (cachedFocusEffect == empty) {
                cachedFocusEffect = new RequestFocusEffect(retryFocus, null, (byte) 15);
                composer.updateRememberedValue(cachedFocusEffect);
            }
            // Keyed on the constant Unit.INSTANCE. The key never differs between passes, so later
            // state changes do not relaunch the focus request.
            Effects.launchedEffect((Function2) cachedFocusEffect, composer, Unit.INSTANCE);
            // Reads the state slot. Bits 1–3 equal 4 only when the composer reported a different
            // ImportState on this pass.
            int stateChanged = (dirty & 0xe) != 4 ? 0 : 1;
            Object cachedStateEffect = composer.rememberedValue();
            // The effect object is rebuilt when state changed and is also launched with state as
            // its key. Each new ImportState therefore starts a fresh effect that holds the new
            // state together with focus.
            if (stateChanged != 0 || cachedStateEffect == empty) {
                cachedStateEffect = new ImportStateEffect(state, focus, null, (byte) 21);
                composer.updateRememberedValue(cachedStateEffect);
            }
            Effects.launchedEffect((Function2) cachedStateEffect, composer, state);
            // Back handling depends on canGoBack, which is true only for ImportLoading and
            // ImportIdle; every other ImportState passes false to handleBack.
            boolean canGoBack = state instanceof ImportLoading || state instanceof ImportIdle;
            // True when the onBack slot (bits 13–15, mask 0xe000) holds its changed value 16384.
            // The BackAction wrapper is then rebuilt around the new callback, so back presses
            // never call a stale onBack.
            int backChanged = (dirty & 0xe000) == 16384 ? 1 : 0;
            Object cachedBack = composer.rememberedValue();
            if (backChanged != 0 || cachedBack == empty) {
                cachedBack = new BackAction(onBack, (byte) 22);
                composer.updateRememberedValue(cachedBack);
            }
            BackHandlers.handleBack(canGoBack, (Function0) cachedBack, composer, 0, 0);
            // Lambdas.remember stores the StepBody content under a fixed key within this group, so
            // the content object is kept between passes. Flags 6 set both low bits of
            // ScrollColumn's first slot.
            ScrollColumn(Lambdas.remember(1704652856, new StepBody(state, progress, palette, focus, onDone, retryFocus, onSkip,
                    onBack, onRetry), composer), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when there is no scope to record. Otherwise the block keeps
        // the original arguments and the caller's changed mask, not the computed dirty mask, so a
        // rerun repeats the comparisons from scratch.
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ImportingStepRestart(state, progress, onDone, onRetry, onBack, onSkip, changed);
        }
    }

    /**
     * A selectable glass card that shows one source-kind label. The changed mask comes first in
     * the parameter list, but the slots still follow label, selected, modifier, onClick.
     */
    public static final void SourceKindChip(int changed, Function0 onClick, UiComposer composer, UiModifier modifier, String label,
            boolean selected) {
        composer.startRestartGroup(-459405076);
        // label uses bits 1–3, selected uses bits 4–6 through changedBoolean, modifier uses 7–9
        // and onClick uses 10–12. 0x493 and 1170 apply the same all-unchanged test as elsewhere,
        // here for four slots.
        int dirty = changed | (composer.changed(label) ? 4 : 2) | (composer.changedBoolean(selected) ? 32 : 16)
                | (composer.changed(modifier) ? 256 : 128) | (composer.changedInstance(onClick) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            Palette palette = (Palette) composer.consume(PaletteLocals.LOCAL);
            // Colours come from the current palette. The border uses cardBorderColor, whereas
            // SetupIconCard reuses the focused colour for its border.
            CornerShape shape = Shapes.rounded(14.0F);
            long containerColor = palette.cardColor;
            long focusedColor = palette.cardFocusedColor;
            long borderColor = palette.cardBorderColor;
            BoxAlignment center = UiConstants.CENTER;
            // The flags map this function's slots onto glassCard's first three parameters. dirty
            // >> 9 & 0xe moves onClick from bits 10–12 to 1–3, dirty >> 3 & 0x70 moves modifier
            // from 7–9 to 4–6, and dirty << 3 & 0x380 moves selected from 4–6 to 7–9. selected
            // goes both to the card and to CardContent, which also gets the palette and label.
            GlassCards.glassCard(onClick, modifier, selected, false, null, shape, containerColor, focusedColor, borderColor,
                    0.0F, 0, GlassSurface.CARDS, 0.0F, 0.0F, false, false, null, false, center,
                    Lambdas.remember(349337213, new CardContent(selected, palette, label, (byte) 0), composer), composer,
                    dirty >> 9 & 0xe | dirty >> 3 & 0x70 | dirty << 3 & 0x380, 905969712, 259608);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ChipRestart(label, selected, modifier, onClick, changed, (byte) 0);
        }
    }

    /**
     * Shared layout for the centred wizard steps. It builds a full-size root box holding the
     * pulsing background, then a centred box with 40 of padding, then a vertically scrolling,
     * horizontally centred column wrapped in a scale layer. content runs inside that column.
     */
    public static final void SetupColumn(float scale, ContentLambda content, UiComposer composer, int changed, int defaults) {
        composer.startRestartGroup(-934372261);
        // Bit 1 of defaults means the caller left scale at its default. The real value 0.62 is
        // only applied once the body runs.
        int scaleDefault = defaults & 1;
        int dirty;
        if (scaleDefault != 0) {
            // A defaulted scale marks its slot with 6, so the float is never compared. Otherwise
            // the float is compared only when the caller has not already filled bits 1–2 of
            // changed.
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composer.changedFloat(scale) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // 0x13 and 18 test the scale slot and the content slot for the all-unchanged pattern. The
        // content slot (bits 4–6) comes only from the caller's changed mask, since no comparison
        // fills it here.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            if (scaleDefault != 0) {
                // Callers that pass 0.0F with defaults 1, such as WelcomeStep, SetupChoiceStep and
                // AddContentStep, end up at 0.62. DisplaySizeStep passes 1.0F with defaults 0 and
                // keeps full size.
                scale = 0.62F;
            }
            FillModifier fill = Sizing.FILL_SIZE;
            MeasurePolicy rootPolicy = Boxes.boxPolicy(UiConstants.TOP_START, false);
            // Each layout node is emitted by the same sequence. The sequence captures the compound
            // key hash and current locals, materializes the modifier, starts a reusable node,
            // creates or reuses the node, then sets measure policy, locals, key hash and modifier.
            // The three nodes opened in this body are closed by the three end(true) calls at the
            // bottom.
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocals();
            UiModifier rootModifier = ModifierOps.materialize(composer, fill);
            NodeFactoryHolder.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = LayoutNodes.CONSTRUCTOR;
            // inserting is true when this position has no node yet, so a new one is built from the
            // constructor. Otherwise the existing node is reused and only its properties are
            // pushed again.
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = UiConstants.SET_MEASURE_POLICY;
            // Each set call stores one property on the current node. The key hash goes through
            // both SET_KEY_HASH and updateHash with APPLY_KEY_HASH.
            NodeUpdater.set(setPolicy, composer, rootPolicy);
            NodeSetter setLocals = UiConstants.SET_LOCAL_MAP;
            NodeUpdater.set(setLocals, composer, locals);
            Integer keyHash = hashCode;
            NodeSetter setHash = UiConstants.SET_KEY_HASH;
            NodeUpdater.set(setHash, composer, keyHash);
            HashSetter applyHash = UiConstants.APPLY_KEY_HASH;
            NodeUpdater.updateHash(composer, applyHash);
            NodeSetter setModifier = UiConstants.SET_MODIFIER;
            NodeUpdater.set(setModifier, composer, rootModifier);
            // Emitted before the padded box, so the pulse is the first child of the root box and
            // the step content follows it.
            PulsingDot(0, composer);
            // The inner box fills the root, keeps 40 of padding on every side and centres its
            // single child, the scrolling column.
            UiModifier paddedModifier = CommonOps.padding(fill, 40.0F);
            MeasurePolicy centerPolicy = Boxes.boxPolicy(UiConstants.CENTER, false);
            int hashCode1 = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals1 = composer.currentLocals();
            UiModifier centerModifier = ModifierOps.materialize(composer, paddedModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, centerPolicy);
            NodeUpdater.set(setLocals, composer, locals1);
            ComposeHelpers.setKeyHash(hashCode1, composer, setHash, composer, applyHash);
            NodeUpdater.set(setModifier, composer, centerModifier);
            // Compares only the scale slot: 4 in bits 1–3 means a different scale and rebuilds the
            // ScaleLayer. A defaulted scale leaves 6 in the slot and 6 & 0xe is not 4, so the 0.62
            // layer is built once and reused.
            int scaleChanged = (dirty & 0xe) == 4 ? 1 : 0;
            Object cachedLayer = composer.rememberedValue();
            if (scaleChanged != 0 || cachedLayer == Remembered.EMPTY) {
                cachedLayer = new ScaleLayer(scale);
                composer.updateRememberedValue(cachedLayer);
            }
            Function1 layer = (Function1) cachedLayer;
            // The scale layer is applied to the bare modifier first and verticalScroll wraps it.
            // The scroll state is remembered at this position, so scroll offset survives passes of
            // this group.
            UiModifier columnModifier = Effects.verticalScroll(Effects.graphicsLayer(BaseModifier.INSTANCE, layer),
                    Effects.rememberScrollState(composer), true);
            HorizontalAlignment centered = UiConstants.CENTER_HORIZONTALLY;
            ColumnPolicy columnPolicy = Columns.columnPolicy(Arrangements.TOP, centered, composer, 48);
            int hashCode2 = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals2 = composer.currentLocals();
            UiModifier columnMaterialized = ModifierOps.materialize(composer, columnModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, columnPolicy);
            NodeUpdater.set(setLocals, composer, locals2);
            ComposeHelpers.setKeyHash(hashCode2, composer, setHash, composer, applyHash);
            NodeUpdater.set(setModifier, composer, columnMaterialized);
            Integer contentFlags = 54;
            // content receives the column scope and fixed flags 54, and runs with the composer
            // positioned inside the column node, so its children belong to the column.
            content.invoke(ColumnScopeImpl.INSTANCE, composer, contentFlags);
            // Closes, in order, the column, the padded centre box and the root box opened above; a
            // missing call would leave later siblings nested inside them.
            composer.end(true);
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // When it was defaulted, scale is 0.62 here, but defaults still carries bit 1, so a
            // rerun applies the same value again.
            restartScope.block = new ColumnRestart(scale, content, changed, defaults, (byte) 2);
        }
    }

    /**
     * Opens a dialog whose body, RefreshHoursDialogParts, receives onDismiss, the current hours
     * and onSelect. onDismiss is also the dialog's own dismiss callback.
     */
    public static final void RefreshHoursDialog(int hours, Function1 onSelect, Function0 onDismiss, UiComposer composer, int changed) {
        composer.startRestartGroup(-842703487);
        // hours fills bits 1–3 and onSelect fills 4–6. The onDismiss slot (7–9) comes only from
        // the caller's changed mask, which AddSourceForm sets to 384. 0x93 and 146 test bit 0 and
        // the three lower bits.
        int dirty = (composer.changedInt(hours) ? 4 : 2) | changed | (composer.changedInstance(onSelect) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Dialogs.dialog(onDismiss, false, false, 0.0F,
                    Lambdas.remember(-1310880554, new RefreshHoursDialogParts(onDismiss, hours, onSelect), composer),
                    composer, 24582, 14);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The same class serves as the restart block through another constructor that takes
            // the three arguments, changed and a byte tag.
            restartScope.block = new RefreshHoursDialogParts(hours, onSelect, onDismiss, changed, (byte) 1);
        }
    }

    /**
     * Root of the setup wizard. It resolves SetupViewModel, keeps the current Step, renders one
     * step per pass, and finally renders the guide-update prompt. onComplete and onClose must not
     * be null.
     */
    public static final void SetupContent(boolean firstRun, Function1 onComplete, Function0 onClose, UiModifier modifier,
            UiComposer composer, int changed) {
        // Calling getClass on a null reference throws NullPointerException, so these two calls
        // reject null callbacks before any composer work starts.
        onComplete.getClass();
        onClose.getClass();
        composer.startRestartGroup(-1321629101);
        int dirtyBase = (composer.changedInstance(onComplete) ? 32 : 16) | changed;
        // onComplete is compared into bits 4–6. onClose is compared into bits 7–9 only when the
        // caller left those bits clear. The firstRun and modifier slots come from the caller's
        // mask alone.
        int dirty = (changed & 0x180) == 0 ? dirtyBase | (composer.changedInstance(onClose) ? 256 : 128) : dirtyBase;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            StoreOwner owner = LocalStoreOwner.current(composer);
            // Without a store owner in the composition locals no view model can be resolved, so
            // the screen fails at once with an IllegalStateException.
            if (owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            Extras extras = UiHelpers.extrasOf(owner);
            InjectScope injectScope = ScopeLocals.current(composer);
            // The view model is looked up by class through the owner's store, with the owner's
            // extras and the current inject scope. The result feeds every branch and the remote
            // session below.
            SetupViewModel viewModel = (SetupViewModel) ComposeSupport.resolveViewModel(
                    Reflection.getOrCreateKotlinClass(SetupViewModel.class), ((StoreOwnerBase) owner).getStore(), extras, injectScope);
            RemoteSession remote = viewModel.remote;
            // The four labels are resolved inside composition because the profile, submit, edit
            // and portal callbacks capture them as plain strings. Each callback is rebuilt when
            // its label changes.
            String profileName = Strings.string(2131822759, composer);
            String sourceName = Strings.string(2131822754, composer);
            String editedName = Strings.string(2131822820, composer);
            String portalName = Strings.string(2131822758, composer);
            // The saved step is keyed on firstRun. A different firstRun value discards the saved
            // step and calls InitialStep again, which chooses the starting Step from firstRun.
            Object[] saveKeys = {firstRun};
            Object cachedInitial = composer.rememberedValue();
            EmptyMarker empty = Remembered.EMPTY;
            if (cachedInitial == empty) {
                cachedInitial = new InitialStep(firstRun);
                composer.updateRememberedValue(cachedInitial);
            }
            MutableValueState stepState = (MutableValueState) Saveables.rememberSaveable(saveKeys, (Function0) cachedInitial,
                    composer, 0);
            // The three collected states are read later: import state and progress by the
            // IMPORTING and IMPORT_BACKUP branches, the guide update by the prompt after the
            // switch.
            ValueState importState = FlowStates.collect(viewModel.importState, composer);
            ValueState progressState = FlowStates.collect(viewModel.importProgress, composer);
            ValueState epgUpdateState = FlowStates.collect(viewModel.epgUpdate, composer);
            Object cachedExisting = composer.rememberedValue();
            if (cachedExisting == empty) {
                // Starts as an empty list. StepEffect is the only code here that receives this
                // state object; the ADD_CONTENT and EXISTING branches read it.
                cachedExisting = States.mutableStateOf(EmptyList.INSTANCE);
                composer.updateRememberedValue(cachedExisting);
            }
            MutableValueState existingState = (MutableValueState) cachedExisting;
            Object cachedReturn = composer.rememberedValue();
            if (cachedReturn == empty) {
                // Starts at ADD_SOURCE. The submit, edit and portal handlers, SelectionHandler in
                // EXISTING and the IMPORTING retry and back actions receive it; the plain
                // StepTransition callbacks do not.
                cachedReturn = States.mutableStateOf(Step.ADD_SOURCE);
                composer.updateRememberedValue(cachedReturn);
            }
            MutableValueState returnStep = (MutableValueState) cachedReturn;
            Object cachedContentReturn = composer.rememberedValue();
            if (cachedContentReturn == empty) {
                // A second holder, starting at ADD_CONTENT. The ReturnStep callbacks and the
                // IMPORT_BACKUP back action receive it, so the backup-import paths have their own
                // target, separate from returnStep.
                cachedContentReturn = States.mutableStateOf(Step.ADD_CONTENT);
                composer.updateRememberedValue(cachedContentReturn);
            }
            MutableValueState contentReturnStep = (MutableValueState) cachedContentReturn;
            Step currentStep = (Step) stepState.getValue();
            // The step effect is rebuilt when the step state object or the view model instance
            // changes. It is relaunched whenever currentStep differs from the previous pass, so
            // each step change starts it once, with existingState in reach.
            boolean effectChanged = composer.changed(stepState) | composer.changedInstance(viewModel);
            Object cachedStepEffect = composer.rememberedValue();
            if (effectChanged || cachedStepEffect == empty) {
                cachedStepEffect = new StepEffect(stepState, viewModel, existingState, null);
                composer.updateRememberedValue(cachedStepEffect);
            }
            Effects.launchedEffect((Function2) cachedStepEffect, composer, currentStep);
            // The caller's modifier is extended to fill the whole size, then painted with the
            // palette background in a plain rectangle.
            UiModifier filled = modifier.then(Sizing.FILL_SIZE);
            long background = ((Palette) composer.consume(PaletteLocals.LOCAL)).background;
            ValueState existingSources = existingState;
            UiModifier backgroundModifier = ModifierOps.background(filled, background, ComposeSupport.RECTANGLE);
            MeasurePolicy rootPolicy = Boxes.boxPolicy(UiConstants.TOP_START, false);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocals();
            UiModifier rootModifier = ModifierOps.materialize(composer, backgroundModifier);
            NodeFactoryHolder.COMPANION.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutNodes.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(UiConstants.SET_MEASURE_POLICY, composer, rootPolicy);
            NodeUpdater.set(UiConstants.SET_LOCAL_MAP, composer, locals);
            Integer keyHash = hashCode;
            NodeUpdater.set(UiConstants.SET_KEY_HASH, composer, keyHash);
            NodeUpdater.updateHash(composer, UiConstants.APPLY_KEY_HASH);
            NodeUpdater.set(UiConstants.SET_MODIFIER, composer, rootModifier);
            // Dispatches on the saved Step. Each branch opens its own replace group with a
            // distinct key, so every step's remembered callbacks are stored apart from the others
            // and are not mixed up when the step changes.
            Step step = (Step) stepState.getValue();
            boolean noChange;
            switch (step) {
                case WELCOME:
                    {
                        // Every branch sets noChange to false; its only use is the finish-callback
                        // comparison after the switch.
                        noChange = false;
                        composer.startReplaceGroup(-1331410175);
                        boolean stepChanged = composer.changed(stepState);
                        Object cachedNext = composer.rememberedValue();
                        // Each callback is remembered next to its step and rebuilt only when
                        // stepState reports changed. StepTransition receives the step state and a
                        // tag that differs for each button.
                        if (stepChanged || cachedNext == empty) {
                            cachedNext = new StepTransition(stepState, (byte) 1);
                            composer.updateRememberedValue(cachedNext);
                        }
                        WelcomeStep((Function0) cachedNext, composer, 0);
                        composer.end(false);
                        break;
                    }
                case DISPLAY_SIZE:
                    {
                        noChange = false;
                        composer.startReplaceGroup(-1331400940);
                        boolean stepChanged = composer.changed(stepState);
                        Object cachedNext = composer.rememberedValue();
                        if (stepChanged || cachedNext == empty) {
                            cachedNext = new StepTransition(stepState, (byte) 3);
                            composer.updateRememberedValue(cachedNext);
                        }
                        Function0 onNext = (Function0) cachedNext;
                        boolean stepChanged2 = composer.changed(stepState);
                        Object cachedBack = composer.rememberedValue();
                        if (stepChanged2 || cachedBack == empty) {
                            cachedBack = new StepTransition(stepState, (byte) 7);
                            composer.updateRememberedValue(cachedBack);
                        }
                        DisplaySizeStep(onNext, (Function0) cachedBack, composer, 0);
                        composer.end(false);
                        break;
                    }
                case DISCLAIMER:
                    {
                        noChange = false;
                        composer.startReplaceGroup(-1331395636);
                        boolean stepChanged = composer.changed(stepState);
                        Object cachedNext = composer.rememberedValue();
                        if (stepChanged || cachedNext == empty) {
                            cachedNext = new StepTransition(stepState, (byte) 8);
                            composer.updateRememberedValue(cachedNext);
                        }
                        Function0 onAccept = (Function0) cachedNext;
                        boolean stepChanged2 = composer.changed(stepState);
                        Object cachedBack = composer.rememberedValue();
                        if (stepChanged2 || cachedBack == empty) {
                            cachedBack = new StepTransition(stepState, (byte) 9);
                            composer.updateRememberedValue(cachedBack);
                        }
                        DisclaimerStep(onAccept, (Function0) cachedBack, composer, 0);
                        composer.end(false);
                        break;
                    }
                case SETUP_CHOICE:
                    {
                        noChange = false;
                        composer.startReplaceGroup(-1331385438);
                        boolean stepChanged = composer.changed(stepState);
                        Object cachedAdd = composer.rememberedValue();
                        if (stepChanged || cachedAdd == empty) {
                            cachedAdd = new StepTransition(stepState, (byte) 10);
                            composer.updateRememberedValue(cachedAdd);
                        }
                        Function0 onAddSource = (Function0) cachedAdd;
                        boolean stepChanged2 = composer.changed(stepState);
                        Object cachedImport = composer.rememberedValue();
                        if (stepChanged2 || cachedImport == empty) {
                            // ReturnStep receives both contentReturnStep and stepState, unlike
                            // StepTransition, which receives only stepState.
                            cachedImport = new ReturnStep(contentReturnStep, stepState, (byte) 1);
                            composer.updateRememberedValue(cachedImport);
                        }
                        Function0 onImportBackup = (Function0) cachedImport;
                        boolean stepChanged3 = composer.changed(stepState);
                        Object cachedBack = composer.rememberedValue();
                        if (stepChanged3 || cachedBack == empty) {
                            cachedBack = new StepTransition(stepState, (byte) 11);
                            composer.updateRememberedValue(cachedBack);
                        }
                        SetupChoiceStep(onAddSource, onImportBackup, (Function0) cachedBack, composer, 0);
                        composer.end(false);
                        break;
                    }
                case CREATE_PROFILE:
                    {
                        noChange = false;
                        composer.startReplaceGroup(-1331376376);
                        // ProfileCreatedAction captures the view model, the localized profile name
                        // and stepState, and is rebuilt when any of the three changes.
                        boolean createdChanged = composer.changedInstance(viewModel) | composer.changed(profileName)
                                | composer.changed(stepState);
                        Object cachedCreated = composer.rememberedValue();
                        if (createdChanged || cachedCreated == empty) {
                            cachedCreated = new ProfileCreatedAction(viewModel, profileName, stepState, (byte) 5);
                            composer.updateRememberedValue(cachedCreated);
                        }
                        Function2 onCreated = (Function2) cachedCreated;
                        // (dirty & 0x380) == 256 means onClose reported changed. ProfileDone also
                        // captures firstRun and stepState.
                        boolean doneChanged = composer.changed(stepState) | (dirty & 0x380) == 256;
                        Object cachedDone = composer.rememberedValue();
                        if (doneChanged || cachedDone == empty) {
                            cachedDone = new ProfileDone(firstRun, onClose, stepState);
                            composer.updateRememberedValue(cachedDone);
                        }
                        ProfileScreens.createProfile(null, onCreated, (Function0) cachedDone, null, composer, 6, 8);
                        composer.end(false);
                        break;
                    }
                case ADD_CONTENT:
                    {
                        noChange = false;
                        composer.startReplaceGroup(-1331365209);
                        // The add-content step only learns whether any existing source is present.
                        // The list itself goes to the EXISTING branch.
                        boolean hasSources = !((List) existingSources.getValue()).isEmpty();
                        boolean stepChanged = composer.changed(stepState);
                        Object cachedAdd = composer.rememberedValue();
                        if (stepChanged || cachedAdd == empty) {
                            cachedAdd = new StepTransition(stepState, (byte) 12);
                            composer.updateRememberedValue(cachedAdd);
                        }
                        Function0 onAddSource = (Function0) cachedAdd;
                        boolean stepChanged2 = composer.changed(stepState);
                        Object cachedExistingStep = composer.rememberedValue();
                        if (stepChanged2 || cachedExistingStep == empty) {
                            cachedExistingStep = new StepTransition(stepState, (byte) 13);
                            composer.updateRememberedValue(cachedExistingStep);
                        }
                        Function0 onUseExisting = (Function0) cachedExistingStep;
                        boolean stepChanged3 = composer.changed(stepState);
                        Object cachedImport = composer.rememberedValue();
                        if (stepChanged3 || cachedImport == empty) {
                            cachedImport = new ReturnStep(contentReturnStep, stepState, (byte) 2);
                            composer.updateRememberedValue(cachedImport);
                        }
                        Function0 onImportBackup = (Function0) cachedImport;
                        // (dirty & 0x70) == 32 is the changed value of the onComplete slot, so
                        // FinishAction follows a new onComplete rather than keeping the old one.
                        boolean finishChanged = composer.changedInstance(viewModel) | (dirty & 0x70) == 32;
                        Object cachedFinish = composer.rememberedValue();
                        if (finishChanged || cachedFinish == empty) {
                            cachedFinish = new FinishAction(viewModel, onComplete, (byte) 3);
                            composer.updateRememberedValue(cachedFinish);
                        }
                        AddContentStep(hasSources, onAddSource, onUseExisting, onImportBackup, (Function0) cachedFinish, composer, 0);
                        composer.end(false);
                        break;
                    }
                case ADD_SOURCE_CHOOSER:
                    {
                        noChange = false;
                        composer.startReplaceGroup(-1331352995);
                        boolean stepChanged = composer.changed(stepState);
                        Object cachedLocal = composer.rememberedValue();
                        if (stepChanged || cachedLocal == empty) {
                            cachedLocal = new StepTransition(stepState, (byte) 14);
                            composer.updateRememberedValue(cachedLocal);
                        }
                        Function0 onLocal = (Function0) cachedLocal;
                        boolean stepChanged2 = composer.changed(stepState);
                        Object cachedRemote = composer.rememberedValue();
                        if (stepChanged2 || cachedRemote == empty) {
                            cachedRemote = new StepTransition(stepState, (byte) 15);
                            composer.updateRememberedValue(cachedRemote);
                        }
                        Function0 onRemote = (Function0) cachedRemote;
                        boolean stepChanged3 = composer.changed(stepState);
                        Object cachedBack = composer.rememberedValue();
                        if (stepChanged3 || cachedBack == empty) {
                            cachedBack = new StepTransition(stepState, (byte) 0);
                            composer.updateRememberedValue(cachedBack);
                        }
                        SourceScreens.chooser(onLocal, onRemote, (Function0) cachedBack, null, composer, 0, 8);
                        composer.end(false);
                        break;
                    }
                case ADD_SOURCE_REMOTE:
                    {
                        noChange = false;
                        composer.startReplaceGroup(-1331344745);
                        // The connection flow is collected inside this branch, so it is read only
                        // while the remote-source step is rendered.
                        ConnectionState connection = (ConnectionState) FlowStates.collect(remote.connection, composer).getValue();
                        RemoteEvents remoteSource = remote.remoteSource;
                        boolean modelChanged = composer.changedInstance(viewModel);
                        Object cachedConsumer = composer.rememberedValue();
                        if (modelChanged || cachedConsumer == empty) {
                            cachedConsumer = new ViewModelConsumer(viewModel, (byte) 1);
                            composer.updateRememberedValue(cachedConsumer);
                        }
                        Function1 onConnect = (Function1) cachedConsumer;
                        boolean modelChanged2 = composer.changedInstance(viewModel);
                        Object cachedAction = composer.rememberedValue();
                        if (modelChanged2 || cachedAction == empty) {
                            cachedAction = new ViewModelAction(viewModel, (byte) 0);
                            composer.updateRememberedValue(cachedAction);
                        }
                        Function0 onDisconnect = (Function0) cachedAction;
                        boolean stepChanged = composer.changed(stepState);
                        Object cachedStepConsumer = composer.rememberedValue();
                        if (stepChanged || cachedStepConsumer == empty) {
                            // StepConsumer receives stepState; the back action needs both the view
                            // model and stepState, so it is rebuilt when either changes.
                            cachedStepConsumer = new StepConsumer(stepState, (byte) 0);
                            composer.updateRememberedValue(cachedStepConsumer);
                        }
                        Function1 onReceived = (Function1) cachedStepConsumer;
                        boolean backChanged = composer.changedInstance(viewModel) | composer.changed(stepState);
                        Object cachedBack = composer.rememberedValue();
                        if (backChanged || cachedBack == empty) {
                            cachedBack = new ViewModelStepAction(viewModel, stepState, (byte) 0);
                            composer.updateRememberedValue(cachedBack);
                        }
                        RemoteScreens.remoteSourceStep(connection, remoteSource, onConnect, onDisconnect, onReceived,
                                (Function0) cachedBack, null, composer, 0, 64);
                        composer.end(false);
                        break;
                    }
                case ADD_SOURCE:
                    {
                        noChange = false;
                        composer.startReplaceGroup(1678595544);
                        // The remote session's sourceEvents is passed to AddSourceForm as its
                        // events flow, which keys the form's SourceEventsEffect.
                        MutableEventFlow sourceEvents = remote.sourceEvents;
                        boolean submitChanged = composer.changedInstance(viewModel) | composer.changed(sourceName)
                                | composer.changed(stepState);
                        Object cachedSubmit = composer.rememberedValue();
                        if (submitChanged || cachedSubmit == empty) {
                            // The submit, edit and portal handlers each capture the view model,
                            // their own localized default name, returnStep and stepState. Each is
                            // rebuilt when the view model, its string or stepState changes.
                            cachedSubmit = new SubmitSourceHandler(viewModel, sourceName, returnStep, stepState);
                            composer.updateRememberedValue(cachedSubmit);
                        }
                        SourceHandler onSubmit = (SourceHandler) cachedSubmit;
                        boolean editChanged = composer.changedInstance(viewModel) | composer.changed(editedName)
                                | composer.changed(stepState);
                        Object cachedEdit = composer.rememberedValue();
                        if (editChanged || cachedEdit == empty) {
                            cachedEdit = new EditSourceHandler(viewModel, editedName, returnStep, stepState);
                            composer.updateRememberedValue(cachedEdit);
                        }
                        SourceEditHandler onEdit = (SourceEditHandler) cachedEdit;
                        boolean modelChanged = composer.changedInstance(viewModel);
                        Object cachedImported = composer.rememberedValue();
                        if (modelChanged || cachedImported == empty) {
                            cachedImported = new ViewModelAction(viewModel, (byte) 1);
                            composer.updateRememberedValue(cachedImported);
                        }
                        Function0 onImported = (Function0) cachedImported;
                        boolean stepChanged = composer.changed(stepState);
                        Object cachedBack = composer.rememberedValue();
                        if (stepChanged || cachedBack == empty) {
                            cachedBack = new StepTransition(stepState, (byte) 2);
                            composer.updateRememberedValue(cachedBack);
                        }
                        Function0 onBack = (Function0) cachedBack;
                        boolean portalChanged = composer.changedInstance(viewModel) | composer.changed(portalName)
                                | composer.changed(stepState);
                        Object cachedPortal = composer.rememberedValue();
                        if (portalChanged || cachedPortal == empty) {
                            cachedPortal = new PortalSourceHandler(viewModel, portalName, returnStep, stepState);
                            composer.updateRememberedValue(cachedPortal);
                        }
                        // Changed mask 805306368 is 0x30000000, which fills showOption's slot so
                        // the false passed here is used without comparison. Defaults 480
                        // (0x20|0x40|0x80|0x100) give modifier, existing, autoRefresh and
                        // optionDefault their defaults. With existing null the form opens in add
                        // mode.
                        AddSourceForm(onSubmit, onEdit, sourceEvents, onImported, onBack, null, null, null, false, false,
                                (PortalHandler) cachedPortal, composer, 805306368, 480);
                        composer.end(false);
                        break;
                    }
                case IMPORTING:
                    {
                        noChange = false;
                        composer.startReplaceGroup(-1331278111);
                        // Both import values are read from their collected states on each pass, so
                        // the importing view follows the view model's flows.
                        ImportState state = (ImportState) importState.getValue();
                        ImportProgress progress = (ImportProgress) progressState.getValue();
                        boolean modelChanged = composer.changedInstance(viewModel);
                        // completeBits holds the onComplete slot. A value of 32 means onComplete
                        // changed, which rebuilds both FinishAction callbacks built here.
                        int completeBits = dirty & 0x70;
                        boolean doneChanged = modelChanged | completeBits == 32;
                        Object cachedDone = composer.rememberedValue();
                        if (doneChanged || cachedDone == empty) {
                            cachedDone = new FinishAction(viewModel, onComplete, (byte) 0);
                            composer.updateRememberedValue(cachedDone);
                        }
                        Function0 onDone = (Function0) cachedDone;
                        boolean retryChanged = composer.changedInstance(viewModel) | composer.changed(stepState);
                        Object cachedRetry = composer.rememberedValue();
                        if (retryChanged || cachedRetry == empty) {
                            // Retry and back both use ImportStepAction with returnStep and
                            // stepState; they differ only by their tag.
                            cachedRetry = new ImportStepAction(viewModel, returnStep, stepState, (byte) 0);
                            composer.updateRememberedValue(cachedRetry);
                        }
                        Function0 onRetry = (Function0) cachedRetry;
                        boolean backChanged = composer.changedInstance(viewModel) | composer.changed(stepState);
                        Object cachedBack = composer.rememberedValue();
                        if (backChanged || cachedBack == empty) {
                            cachedBack = new ImportStepAction(viewModel, returnStep, stepState, (byte) 1);
                            composer.updateRememberedValue(cachedBack);
                        }
                        Function0 onBack = (Function0) cachedBack;
                        boolean skipChanged = composer.changedInstance(viewModel) | completeBits == 32;
                        Object cachedSkip = composer.rememberedValue();
                        if (skipChanged || cachedSkip == empty) {
                            cachedSkip = new FinishAction(viewModel, onComplete, (byte) 1);
                            composer.updateRememberedValue(cachedSkip);
                        }
                        ImportingStep(state, progress, onDone, onRetry, onBack, (Function0) cachedSkip, composer, 0);
                        composer.end(false);
                        break;
                    }
                case EXISTING:
                    {
                        noChange = false;
                        composer.startReplaceGroup(-1331263399);
                        List sources = (List) existingSources.getValue();
                        boolean selectChanged = composer.changedInstance(viewModel) | composer.changed(stepState);
                        Object cachedSelect = composer.rememberedValue();
                        if (selectChanged || cachedSelect == empty) {
                            // SelectionHandler captures returnStep here. The backup-remote branch
                            // builds the same class with onComplete instead.
                            cachedSelect = new SelectionHandler(viewModel, returnStep, stepState);
                            composer.updateRememberedValue(cachedSelect);
                        }
                        Function1 onSelect = (Function1) cachedSelect;
                        boolean stepChanged = composer.changed(stepState);
                        Object cachedBack = composer.rememberedValue();
                        if (stepChanged || cachedBack == empty) {
                            cachedBack = new StepTransition(stepState, (byte) 4);
                            composer.updateRememberedValue(cachedBack);
                        }
                        ExistingSourcesStep(sources, onSelect, (Function0) cachedBack, composer, 0);
                        composer.end(false);
                        break;
                    }
                case IMPORT_BACKUP_CHOOSER:
                    {
                        noChange = false;
                        composer.startReplaceGroup(-1331254495);
                        boolean stepChanged = composer.changed(stepState);
                        Object cachedLocal = composer.rememberedValue();
                        if (stepChanged || cachedLocal == empty) {
                            cachedLocal = new StepTransition(stepState, (byte) 5);
                            composer.updateRememberedValue(cachedLocal);
                        }
                        Function0 onLocal = (Function0) cachedLocal;
                        boolean stepChanged2 = composer.changed(stepState);
                        Object cachedRemote = composer.rememberedValue();
                        if (stepChanged2 || cachedRemote == empty) {
                            cachedRemote = new StepTransition(stepState, (byte) 6);
                            composer.updateRememberedValue(cachedRemote);
                        }
                        Function0 onRemote = (Function0) cachedRemote;
                        boolean stepChanged3 = composer.changed(stepState);
                        Object cachedBack = composer.rememberedValue();
                        if (stepChanged3 || cachedBack == empty) {
                            // Back from the backup chooser uses ReturnStep with contentReturnStep,
                            // like the import buttons that lead here.
                            cachedBack = new ReturnStep(contentReturnStep, stepState, (byte) 0);
                            composer.updateRememberedValue(cachedBack);
                        }
                        ImportBackupChooserStep(onLocal, onRemote, (Function0) cachedBack, composer, 0);
                        composer.end(false);
                        break;
                    }
                case IMPORT_BACKUP_REMOTE:
                    {
                        composer.startReplaceGroup(-1331245928);
                        ConnectionState connection = (ConnectionState) FlowStates.collect(remote.connection, composer).getValue();
                        RemoteEvents remoteBackup = remote.remoteBackup;
                        boolean modelChanged = composer.changedInstance(viewModel);
                        Object cachedConsumer = composer.rememberedValue();
                        if (modelChanged || cachedConsumer == empty) {
                            cachedConsumer = new ViewModelConsumer(viewModel, (byte) 2);
                            composer.updateRememberedValue(cachedConsumer);
                        }
                        Function1 onConnect = (Function1) cachedConsumer;
                        boolean modelChanged2 = composer.changedInstance(viewModel);
                        Object cachedAction = composer.rememberedValue();
                        if (modelChanged2 || cachedAction == empty) {
                            cachedAction = new ViewModelAction(viewModel, (byte) 2);
                            composer.updateRememberedValue(cachedAction);
                        }
                        Function0 onDisconnect = (Function0) cachedAction;
                        boolean receivedChanged = composer.changedInstance(viewModel) | (dirty & 0x70) == 32
                                | composer.changed(stepState);
                        Object cachedReceived = composer.rememberedValue();
                        if (receivedChanged || cachedReceived == empty) {
                            cachedReceived = new SelectionHandler(viewModel, onComplete, stepState);
                            composer.updateRememberedValue(cachedReceived);
                        }
                        Function1 onReceived = (Function1) cachedReceived;
                        boolean backChanged = composer.changedInstance(viewModel) | composer.changed(stepState);
                        Object cachedBack = composer.rememberedValue();
                        if (backChanged || cachedBack == empty) {
                            cachedBack = new ViewModelStepAction(viewModel, stepState, (byte) 1);
                            composer.updateRememberedValue(cachedBack);
                        }
                        Function0 onBack = (Function0) cachedBack;
                        // This branch sets noChange only after building its callbacks; the value
                        // is false either way.
                        noChange = false;
                        SourceScreens.remoteBackupStep(connection, remoteBackup, onConnect, onDisconnect, onReceived, onBack,
                                null, composer, 0);
                        composer.end(false);
                        break;
                    }
                case IMPORT_BACKUP:
                    {
                        composer.startReplaceGroup(-1331224298);
                        ImportState state = (ImportState) importState.getValue();
                        boolean modelChanged = composer.changedInstance(viewModel);
                        int completeBits = dirty & 0x70;
                        boolean pickedChanged = modelChanged | completeBits == 32;
                        Object cachedPicked = composer.rememberedValue();
                        if (pickedChanged || cachedPicked == empty) {
                            cachedPicked = new BackupPickedAction(viewModel, onComplete, (byte) 3);
                            composer.updateRememberedValue(cachedPicked);
                        }
                        Function1 onPicked = (Function1) cachedPicked;
                        boolean restoreChanged = composer.changedInstance(viewModel) | completeBits == 32;
                        Object cachedRestore = composer.rememberedValue();
                        if (restoreChanged || cachedRestore == empty) {
                            cachedRestore = new RestoreAction(viewModel, onComplete, (byte) 2);
                            composer.updateRememberedValue(cachedRestore);
                        }
                        Function2 onRestore = (Function2) cachedRestore;
                        boolean backChanged = composer.changedInstance(viewModel) | composer.changed(stepState);
                        Object cachedBack = composer.rememberedValue();
                        if (backChanged || cachedBack == empty) {
                            // Back from the backup import goes through ImportStepAction with
                            // contentReturnStep rather than returnStep.
                            cachedBack = new ImportStepAction(viewModel, contentReturnStep, stepState, (byte) 2);
                            composer.updateRememberedValue(cachedBack);
                        }
                        ImportBackupStep(state, onPicked, onRestore, (Function0) cachedBack, composer, 0);
                        composer.end(false);
                        noChange = false;
                        break;
                    }
                default:
                    // Any Step without a case above ends in the exception built by
                    // unexpectedBranch.
                    throw ComposeHelpers.unexpectedBranch(-1331405390, composer, false);
            }
            // The guide-update prompt is emitted after the switch, still inside the root box, so
            // it is composed whichever step is showing.
            EpgUpdateState epgUpdate = (EpgUpdateState) epgUpdateState.getValue();
            boolean syncChanged = composer.changedInstance(viewModel);
            Object cachedSync = composer.rememberedValue();
            if (syncChanged || cachedSync == empty) {
                SetupViewModel heldViewModel;
                // MethodRefAction names the view-model method and its signature and is rebuilt
                // when the view model instance changes. The heldViewModel assignment leaves
                // viewModel unchanged.
                cachedSync = new MethodRefAction(0, heldViewModel = viewModel, SetupViewModel.class, "syncPendingEpg",
                        "syncPendingEpg()V", 0, (byte) 2);
                viewModel = heldViewModel;
                composer.updateRememberedValue(cachedSync);
            }
            Function0 onSyncEpg = (Function0) (FunctionRef) cachedSync;
            boolean dismissChanged = composer.changedInstance(viewModel);
            Object cachedDismiss = composer.rememberedValue();
            if (dismissChanged || cachedDismiss == empty) {
                cachedDismiss = new MethodRefAction(0, viewModel, SetupViewModel.class, "dismissPendingEpg",
                        "dismissPendingEpg()V", 0, (byte) 3);
                composer.updateRememberedValue(cachedDismiss);
            }
            Function0 onDismissEpg = (Function0) (FunctionRef) cachedDismiss;
            // noChange is false on every branch, so this reduces to whether the view model or
            // onComplete changed.
            boolean finishChanged = composer.changedInstance(viewModel) | ((dirty & 0x70) == 32 ? true : noChange);
            Object cachedFinish = composer.rememberedValue();
            if (finishChanged || cachedFinish == empty) {
                cachedFinish = new FinishAction(viewModel, onComplete, (byte) 2);
                composer.updateRememberedValue(cachedFinish);
            }
            EpgPrompt.show(epgUpdate, onSyncEpg, onDismissEpg, (Function0) cachedFinish, composer, 0, 0);
            // Closes the root box opened before the switch.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new SetupContentRestart(firstRun, onComplete, onClose, modifier, changed);
        }
    }

    /**
     * A 38-by-3 bar in the accent colour with fully rounded ends. With no arguments of its own,
     * its body runs whenever the caller's changed mask is non-zero.
     */
    public static final void LoadingIndicator(int changed, UiComposer composer) {
        composer.startRestartGroup(2038099585);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            Boxes.box(ModifierOps.background(Sizing.height(Sizing.width(BaseModifier.INSTANCE, 38.0F), 3.0F),
                    ((Palette) composer.consume(PaletteLocals.LOCAL)).accent, Shapes.roundedPercent(50)), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new SimpleRestart(changed, (byte) 10);
        }
    }

    /**
     * Fills its parent with a canvas drawn by PulseDrawer. The drawer's animated value moves
     * between 0.97 and 1.03 in an endless linear 6000 ms tween held by a remembered infinite
     * transition.
     */
    public static final void PulsingDot(int changed, UiComposer composer) {
        composer.startRestartGroup(-1000352853);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            long accent = ((Palette) composer.consume(PaletteLocals.LOCAL)).accent;
            AnimatedFloat pulse = UiOps.animateFloat(UiOps.infiniteTransition(1, composer, null), 0.97F, 1.03F,
                    CommonOps.infiniteRepeatable(CommonOps.tween(6000, 2, Easings.LINEAR), 0L, 4), null, composer, 4536, 8);
            FillModifier fill = Sizing.FILL_SIZE;
            // The drawer is rebuilt when the accent colour or the animated value object changes.
            // The animation runs in the transition, not in the drawer.
            boolean inputsChanged = composer.changedLong(accent) | composer.changed(pulse);
            Object cachedDrawer = composer.rememberedValue();
            if (inputsChanged || cachedDrawer == Remembered.EMPTY) {
                cachedDrawer = new PulseDrawer(accent, pulse, (byte) 8);
                composer.updateRememberedValue(cachedDrawer);
            }
            ComposeSupport.canvas(fill, (Function1) cachedDrawer, composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new SimpleRestart(changed, (byte) 11);
        }
    }

    /**
     * Two-choice step. SetupColumn at the default 0.62 scale holds ChoiceBody, which receives the
     * add-source and import-backup callbacks and the requester that the one-time focus effect
     * targets.
     */
    public static final void SetupChoiceStep(Function0 onAddSource, Function0 onImportBackup, Function0 onBack, UiComposer composer,
            int changed) {
        composer.startRestartGroup(1931288784);
        int dirty = (composer.changedInstance(onAddSource) ? 4 : 2) | changed
                | (composer.changedInstance(onImportBackup) ? 32 : 16) | (composer.changedInstance(onBack) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Palette palette = (Palette) composer.consume(PaletteLocals.LOCAL);
            Object cachedFocus = composer.rememberedValue();
            EmptyMarker empty = Remembered.EMPTY;
            FocusTarget focus = (FocusTarget) (cachedFocus == empty ? ComposeHelpers.rememberFocusRequester(composer) : cachedFocus);
            Object cachedFocusEffect = composer.rememberedValue();
            if (cachedFocusEffect == empty) {
                cachedFocusEffect = new RequestFocusEffect(focus, null, (byte) 16);
                composer.updateRememberedValue(cachedFocusEffect);
            }
            Effects.launchedEffect((Function2) cachedFocusEffect, composer, Unit.INSTANCE);
            // Bits 7–9 equal 256 only when onBack changed, and the back wrapper is rebuilt then.
            int backChanged = (dirty & 0x380) == 256 ? 1 : 0;
            Object cachedBack = composer.rememberedValue();
            if (backChanged != 0 || cachedBack == empty) {
                cachedBack = new BackAction(onBack, (byte) 23);
                composer.updateRememberedValue(cachedBack);
            }
            BackHandlers.handleBack(false, (Function0) cachedBack, composer, 0, 1);
            // Flags 48 and defaults 1 leave scale at its default, so the 0.0F argument is not
            // used.
            SetupColumn(0.0F, Lambdas.remember(2130734745, new ChoiceBody(palette, focus, onAddSource, onImportBackup),
                    composer), composer, 48, 1);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ThreeActionRestart(onAddSource, onImportBackup, onBack, changed, (byte) 3);
        }
    }

    /**
     * A glass card with a title, at least 58 high, with corners rounded by 18. selected only
     * reaches CardContent; glassCard itself receives false for that parameter.
     */
    public static final void OptionCard(String title, boolean selected, UiModifier modifier, Function0 onClick, UiComposer composer,
            int changed, int defaults) {
        composer.startRestartGroup(-1136838387);
        int dirty;
        // Each slot is compared only when the caller left it clear: title at 1–3, selected at 4–6,
        // modifier at 7–9, onClick at 10–12.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedBoolean(selected) ? 32 : 16;
        }
        // Defaults bit 4 means no modifier was given. The slot is marked 0x180 and BaseModifier
        // replaces the argument in the body, so callers may pass null, as StepperRow does.
        int modifierDefault = defaults & 4;
        UiModifier modifierArg;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            modifierArg = modifier;
        } else if ((changed & 0x180) == 0) {
            modifierArg = modifier;
            dirty |= composer.changed(modifier) ? 256 : 128;
        } else {
            modifierArg = modifier;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onClick) ? 2048 : 1024;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            if (modifierDefault != 0) {
                modifierArg = BaseModifier.INSTANCE;
            }
            Palette palette = (Palette) composer.consume(PaletteLocals.LOCAL);
            UiModifier cardModifier = Sizing.minHeight(modifierArg, 58.0F);
            CornerShape shape = Shapes.rounded(18.0F);
            BoxAlignment center = UiConstants.CENTER;
            // dirty >> 9 & 0xe carries only the onClick slot into glassCard's first slot;
            // glassCard compares the min-height modifier itself.
            GlassCards.glassCard(onClick, cardModifier, false, false, null, shape, 0L, 0L, 0L, 0.0F, 0, GlassSurface.CARDS,
                    0.0F, 0.0F, false, false, null, false, center,
                    Lambdas.remember(1633129948, new CardContent(selected, palette, title, (byte) 11), composer), composer,
                    dirty >> 9 & 0xe, 905969712, 260060);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // When it was defaulted, modifierArg is BaseModifier here, but defaults still carries
            // bit 4, so a rerun substitutes the same value.
            restartScope.block = new OptionCardRestart(title, selected, modifierArg, onClick, changed, defaults, (byte) 2);
        }
    }

    /**
     * One line of text, 32 wide, in the title style. It uses the primary text colour when positive
     * is true and the secondary colour otherwise.
     */
    public static final void StatusText(String message, boolean positive, UiComposer composer, int changed) {
        composer.startRestartGroup(-1237027160);
        int dirty = changed | (composer.changedBoolean(positive) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Palette palette = (Palette) composer.consume(PaletteLocals.LOCAL);
            TypeStyle style = ((Typography) composer.consume(TypographyLocals.LOCAL)).title;
            long color = positive ? palette.textPrimary : palette.textSecondary;
            Texts.text(message, Sizing.width(BaseModifier.INSTANCE, 32.0F), color, 0L, null, null, 0L, new TextAlignment(3), 0L,
                    0, false, 0, 0, null, style, composer, 54, 0, 65016);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new StatusTextRestart(message, positive, changed, (byte) 0);
        }
    }

    /**
     * A card that steps through SyncScopeChoice values on click or key press. While editing, the
     * choices are Now and Off; otherwise they are Now, Later and Off.
     */
    public static final void SyncScopeRow(String title, String subtitle, SyncScopeChoice choice, boolean editing,
            Function1 onChange, UiComposer composer, int changed) {
        composer.startRestartGroup(-972875990);
        // choice is compared by ordinal through changedInt, so two values with the same ordinal
        // count as unchanged.
        int dirty = changed | (composer.changed(title) ? 4 : 2) | (composer.changed(subtitle) ? 32 : 16)
                | (composer.changedInt(choice.ordinal()) ? 256 : 128) | (composer.changedBoolean(editing) ? 2048 : 1024)
                | (composer.changedInstance(onChange) ? 16384 : 8192);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            Palette palette = (Palette) composer.consume(PaletteLocals.LOCAL);
            Direction direction = (Direction) composer.consume(CompositionLocals.LAYOUT_DIRECTION);
            // A new list is created on every pass, and both handlers below include it in their
            // rebuild check through changedInstance.
            List choices = editing ? UiOps.listOf(new SyncScopeChoice[]{SyncScopeChoice.Now, SyncScopeChoice.Off})
                    : UiOps.listOf(new SyncScopeChoice[]{SyncScopeChoice.Now, SyncScopeChoice.Later, SyncScopeChoice.Off});
            UiModifier rowModifier = Sizing.fillWidthFraction(BaseModifier.INSTANCE, 1.0F);
            // Key handling also depends on layout direction. A change in direction rebuilds
            // CycleKeyHandler, as does a change in choices, the choice slot (256) or the onChange
            // slot (16384).
            boolean keyInputsChanged = composer.changedInt(direction.ordinal()) | composer.changedInstance(choices);
            int choiceBits = dirty & 0x380;
            int changeBits = dirty & 0xe000;
            boolean keyChanged = keyInputsChanged | choiceBits == 256 | changeBits == 16384;
            Object cachedKeys = composer.rememberedValue();
            EmptyMarker empty = Remembered.EMPTY;
            if (keyChanged || cachedKeys == empty) {
                cachedKeys = new CycleKeyHandler(direction, choices, choice, onChange, (byte) 0);
                composer.updateRememberedValue(cachedKeys);
            }
            UiModifier keyModifier = CommonOps.onKeyEvent(rowModifier, (Function1) cachedKeys);
            CornerShape shape = Shapes.rounded(14.0F);
            BoxAlignment centerStart = UiConstants.CENTER_START;
            GlassSurface surface = GlassSurface.CARDS;
            // Click cycling needs no layout direction, so CycleChoiceAction is rebuilt only from
            // choices, choice and onChange.
            boolean clickChanged = composer.changedInstance(choices) | choiceBits == 256 | changeBits == 16384;
            Object cachedClick = composer.rememberedValue();
            if (clickChanged || cachedClick == empty) {
                cachedClick = new CycleChoiceAction(choices, choice, onChange, (byte) 0);
                composer.updateRememberedValue(cachedClick);
            }
            GlassCards.glassCard((Function0) cachedClick, keyModifier, false, false, null, shape, 0L, 0L, 0L, 0.0F, 0, surface, 0.0F,
                    0.0F, false, false, null, false, centerStart,
                    Lambdas.remember(-631790981, new SyncScopeContent(choice, palette, title, subtitle, editing), composer),
                    composer, 0, 905969712, 260060);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new SyncScopeRowRestart(title, subtitle, choice, editing, onChange, changed);
        }
    }

    /**
     * Moves delta places from choice through choices, wrapping at both ends, and reports the
     * result to onChange. Worked: with [Now, Later, Off], choice Off (index 2) and delta +1 give
     * 3, and (3+3) % 3 = 0, so Now. Choice Now with delta −1 gives (3−1) % 3 = 2, so Off.
     */
    public static final void cycleChoice(List choices, SyncScopeChoice choice, Function1 onChange, int delta) {
        int indexOf = choices.indexOf(choice);
        // A choice missing from the list counts as index 0. In edit mode the list is [Now, Off],
        // so Later with delta +1 becomes index 1 (Off), and with delta −1 becomes (2−1) % 2 = 1,
        // also Off.
        int target = (indexOf < 0 ? 0 : indexOf) + delta;
        // Adding size once covers deltas down to −size; a smaller delta leaves a negative index
        // and get throws. choices must be non-empty, since % 0 throws ArithmeticException. Both
        // lists built by SyncScopeRow hold at least two entries.
        onChange.invoke(choices.get((choices.size() + target) % choices.size()));
    }

    /**
     * A full-width glass card whose click runs ToggleClick with onToggle and the current checked
     * value. ToggleContent draws the title, subtitle and checked state.
     */
    public static final void ToggleRow(String title, String subtitle, boolean checked, Function1 onToggle, UiComposer composer,
            int changed) {
        composer.startRestartGroup(1921805967);
        int dirty = changed | (composer.changed(title) ? 4 : 2) | (composer.changed(subtitle) ? 32 : 16)
                | (composer.changedBoolean(checked) ? 256 : 128) | (composer.changedInstance(onToggle) ? 2048 : 1024);
        int trueFlag = 1;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            Palette palette = (Palette) composer.consume(PaletteLocals.LOCAL);
            UiModifier rowModifier = Sizing.fillWidthFraction(BaseModifier.INSTANCE, 1.0F);
            CornerShape shape = Shapes.rounded(14.0F);
            BoxAlignment centerStart = UiConstants.CENTER_START;
            GlassSurface surface = GlassSurface.CARDS;
            // Bits 10–12 equal 2048 when onToggle changed, and bits 7–9 equal 256 when checked
            // changed. Either rebuilds ToggleClick, which holds both values.
            int clickChanged = ((dirty & 0x1c00) == 2048 ? 1 : 0) | ((dirty & 0x380) != 256 ? 0 : trueFlag);
            Object cachedClick = composer.rememberedValue();
            if (clickChanged != 0 || cachedClick == Remembered.EMPTY) {
                cachedClick = new ToggleClick((byte) 0, onToggle, checked);
                composer.updateRememberedValue(cachedClick);
            }
            GlassCards.glassCard((Function0) cachedClick, rowModifier, false, false, null, shape, 0L, 0L, 0L, 0.0F, 0, surface, 0.0F,
                    0.0F, false, false, null, false, centerStart,
                    Lambdas.remember(-130315554, new ToggleContent(checked, palette, title, subtitle, (byte) 0), composer),
                    composer, 48, 905969712, 260060);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ToggleRowRestart(title, subtitle, checked, onToggle, changed, (byte) 0);
        }
    }

    /**
     * First step: SetupColumn at the default scale, holding WelcomeContent, which receives
     * onStart.
     */
    public static final void WelcomeStep(Function0 onStart, UiComposer composer, int changed) {
        composer.startRestartGroup(-623601532);
        int dirty = (composer.changedInstance(onStart) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            SetupColumn(0.0F, Lambdas.remember(-170692275, new WelcomeContent(onStart, (byte) 4), composer), composer, 48, 1);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new WelcomeRestart(onStart, changed, (byte) 9);
        }
    }

    /**
     * MANUAL is shown as a plural with the hour count. For example, hours 12 picks the plural form
     * for 12 with 12 as its argument. Every other mode uses the same label as the picker entries.
     */
    public static final String autoRefreshSummary(AutoRefreshSetting setting, UiComposer composer) {
        // Rejects a null setting through getClass before reading its fields.
        setting.getClass();
        PlaylistAutoRefresh mode = setting.mode;
        if (mode == PlaylistAutoRefresh.MANUAL) {
            // Each branch opens its own replace group, so the two string lookups never share
            // remembered slots.
            composer.startReplaceGroup(624367925);
            Object[] args = new Object[1];
            int hours = setting.hours;
            args[0] = hours;
            String summary = Strings.plural(2131689523, hours, args, composer);
            composer.end(false);
            return summary;
        }
        composer.startReplaceGroup(624487740);
        String summary = refreshOptionLabel(mode, composer);
        composer.end(false);
        return summary;
    }

    /**
     * Maps each auto-refresh mode to its label resource. A constant without a case here reaches
     * default and throws NoWhenBranchMatchedException, so a new mode needs a case. The
     * auto-refresh picker calls this for every entry, so a missing case would break the picker
     * too.
     */
    public static final String refreshOptionLabel(PlaylistAutoRefresh refresh, UiComposer composer) {
        int labelRes;
        switch (refresh) {
            case OFF:
                labelRes = 2131822582;
                break;
            case STARTUP:
                labelRes = 2131822583;
                break;
            case HOURS_6:
                labelRes = 2131822578;
                break;
            case HOURS_12:
                labelRes = 2131822577;
                break;
            case MANUAL:
                labelRes = 2131822581;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return Strings.string(labelRes, composer);
    }

    /**
     * Offers adding a source, reusing existing sources, importing a backup or finishing later. All
     * four callbacks go to AddContentBody, together with hasSources and the requester targeted by
     * the one-time focus effect.
     */
    public static final void AddContentStep(boolean hasSources, Function0 onAddSource, Function0 onUseExisting, Function0 onImportBackup,
            Function0 onFinishLater, UiComposer composer, int changed) {
        composer.startRestartGroup(511801970);
        // Slots: hasSources at 1–3, onAddSource at 4–6, onUseExisting at 7–9, onImportBackup at
        // 10–12, onFinishLater at 13–15. 0x2493 and 9362 test all five for the unchanged pattern.
        int dirty = changed | (composer.changedBoolean(hasSources) ? 4 : 2) | (composer.changedInstance(onAddSource) ? 32 : 16)
                | (composer.changedInstance(onUseExisting) ? 256 : 128)
                | (composer.changedInstance(onImportBackup) ? 2048 : 1024)
                | (composer.changedInstance(onFinishLater) ? 16384 : 8192);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            Palette palette = (Palette) composer.consume(PaletteLocals.LOCAL);
            Object cachedFocus = composer.rememberedValue();
            EmptyMarker empty = Remembered.EMPTY;
            FocusTarget focus = (FocusTarget) (cachedFocus == empty ? ComposeHelpers.rememberFocusRequester(composer) : cachedFocus);
            Object cachedFocusEffect = composer.rememberedValue();
            if (cachedFocusEffect == empty) {
                cachedFocusEffect = new RequestFocusEffect(focus, null, (byte) 8);
                composer.updateRememberedValue(cachedFocusEffect);
            }
            Effects.launchedEffect((Function2) cachedFocusEffect, composer, Unit.INSTANCE);
            // Flags 48 with defaults 1 leave scale at 0.62, as for the other centred steps.
            SetupColumn(0.0F, Lambdas.remember(747395017, new AddContentBody(palette, onFinishLater, focus, onAddSource,
                    hasSources, onUseExisting, onImportBackup), composer), composer, 48, 1);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new AddContentStepRestart(hasSources, onAddSource, onUseExisting, onImportBackup,
                    onFinishLater, changed, (byte) 1);
        }
    }

    /**
     * Add-or-edit form for one source; a non-null existing means editing. Each field lives in its
     * own remembered state, seeded from existing and reset when existing changes. Save runs
     * SubmitSourceAction with onSubmit, onEdit and onPortal; guide loading, connection testing and
     * the dialogs run through their own captured actions.
     */
    public static final void AddSourceForm(SourceHandler onSubmit, SourceEditHandler onEdit, EventFlow events,
            Function0 onImported, Function0 onBack, UiModifier modifier, SourceDraft existing, AutoRefreshSetting autoRefresh,
            boolean optionDefault, boolean showOption, PortalHandler onPortal, UiComposer composer, int changed,
            int defaults) {
        // The three required handlers are checked for null through getClass before any composer
        // work.
        onSubmit.getClass();
        onEdit.getClass();
        onBack.getClass();
        composer.startRestartGroup(1547959854);
        // Ten argument slots fill one int: onSubmit 1–3, onEdit 4–6, events 7–9, onImported 10–12,
        // onBack 13–15, modifier 16–18, existing 19–21, autoRefresh 22–24, optionDefault 25–27,
        // showOption 28–30. onPortal gets its own mask further down.
        int dirtyBase = (composer.changedInstance(onSubmit) ? 4 : 2) | changed | (composer.changedInstance(onEdit) ? 32 : 16);
        // Defaults bits are 4 for events, 8 for onImported, 0x20 for modifier, 0x40 for existing,
        // 0x80 for autoRefresh, 0x100 for optionDefault and 0x200 for showOption. A defaulted slot
        // is marked with its two lower bits, except autoRefresh, which gets 0x400000.
        int eventsDefault = defaults & 4;
        int dirty2;
        EventFlow eventsArg;
        if (eventsDefault != 0) {
            dirty2 = dirtyBase | 0x180;
            eventsArg = events;
        } else {
            eventsArg = events;
            dirty2 = dirtyBase | (composer.changed(events) ? 256 : 128);
        }
        int onImportedDefault = defaults & 8;
        int dirty3;
        if (onImportedDefault != 0) {
            dirty3 = dirty2 | 0xc00;
        } else {
            dirty3 = dirty2 | (composer.changedInstance(onImported) ? 2048 : 1024);
        }
        if ((changed & 0x6000) == 0) {
            dirty3 |= composer.changedInstance(onBack) ? 16384 : 8192;
        }
        int modifierDefault = defaults & 0x20;
        UiModifier modifierArg;
        if (modifierDefault != 0) {
            dirty3 |= 0x30000;
            modifierArg = modifier;
        } else {
            modifierArg = modifier;
            if ((changed & 0x30000) == 0) {
                dirty3 |= composer.changed(modifier) ? 131072 : 65536;
            }
        }
        int existingDefault = defaults & 0x40;
        int dirty4;
        SourceDraft existingArg;
        if (existingDefault != 0) {
            dirty4 = dirty3 | 0x180000;
            existingArg = existing;
        } else {
            existingArg = existing;
            dirty4 = dirty3 | (composer.changed(existing) ? 1048576 : 524288);
        }
        int autoRefreshBits;
        AutoRefreshSetting autoRefreshArg;
        // autoRefresh is compared whenever the caller supplied it, even if the caller already
        // filled its slot. A defaulted value is marked 0x400000, the unchanged value of that slot.
        if ((defaults & 0x80) == 0) {
            autoRefreshArg = autoRefresh;
            if (composer.changed(autoRefresh)) {
                autoRefreshBits = 8388608;
            } else {
                autoRefreshBits = 4194304;
            }
        } else {
            autoRefreshArg = autoRefresh;
            autoRefreshBits = 4194304;
        }
        int dirty5 = dirty4 | autoRefreshBits;
        int optionDefaultFlag = defaults & 0x100;
        int dirty;
        if (optionDefaultFlag != 0) {
            dirty = dirty5 | 0x6000000;
        } else {
            dirty = dirty5 | (composer.changedBoolean(optionDefault) ? 67108864 : 33554432);
        }
        int showOptionDefault = defaults & 0x200;
        if (showOptionDefault != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= composer.changedBoolean(showOption) ? 536870912 : 268435456;
        }
        // onPortal would be an eleventh slot and does not fit in dirty, so it has a separate mask:
        // 4 when changed, 2 when the same.
        int portalDirty;
        if (composer.changedInstance(onPortal)) {
            portalDirty = 4;
        } else {
            portalDirty = 2;
        }
        Function0 onImportedArg;
        // 0x12492493 and 306783378 test all ten slots for the unchanged pattern. The body also
        // runs when the onPortal mask reads changed.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (portalDirty & 3) != 2)) {
            // Defaulted arguments are filled in between startDefaults and endDefaults. When bit 0
            // of changed is set and the composer reports the stored defaults still valid, the
            // arguments are kept as given.
            composer.startDefaults();
            BaseModifier base = BaseModifier.INSTANCE;
            EmptyMarker empty = Remembered.EMPTY;
            if ((changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
                // 0xfe3fffff clears bits 22–24. The reset check for autoRefreshState below then
                // compares the value itself instead of trusting the slot.
                if ((defaults & 0x80) != 0) {
                    dirty &= 0xfe3fffff;
                }
                onImportedArg = onImported;
            } else {
                if (eventsDefault != 0) {
                    // The defaults are: no events flow, a remembered NoOp for onImported,
                    // BaseModifier, no existing draft (add mode), AutoRefreshSetting.DEFAULT,
                    // optionDefault false and showOption true.
                    eventsArg = null;
                }
                if (onImportedDefault != 0) {
                    // The NoOp is stored at this position, so the same instance is reused and
                    // onImported never looks new on a later pass.
                    Object cachedNoOp = composer.rememberedValue();
                    if (cachedNoOp == empty) {
                        cachedNoOp = new NoOp((byte) 0);
                        composer.updateRememberedValue(cachedNoOp);
                    }
                    onImportedArg = (Function0) cachedNoOp;
                } else {
                    onImportedArg = onImported;
                }
                if (modifierDefault != 0) {
                    modifierArg = base;
                }
                if (existingDefault != 0) {
                    existingArg = null;
                }
                if ((defaults & 0x80) != 0) {
                    autoRefreshArg = AutoRefreshSetting.DEFAULT;
                    dirty &= 0xfe3fffff;
                }
                optionDefault = optionDefaultFlag != 0 ? false : optionDefault;
                showOption = showOptionDefault != 0 ? true : showOption;
            }
            composer.endDefaults();
            Palette palette = (Palette) composer.consume(PaletteLocals.LOCAL);
            boolean editing;
            // Edit mode depends only on whether existing is present, and every editing branch
            // below reads this flag.
            if (existingArg != null) {
                editing = true;
            } else {
                editing = false;
            }
            // Remembered without a key: the kind picked on the first pass stays even if existing
            // changes later. Only the kind chips change it afterwards.
            Object cachedKind = composer.rememberedValue();
            if (cachedKind == empty) {
                SourceType existingType;
                if (existingArg != null) {
                    existingType = existingArg.type;
                } else {
                    existingType = null;
                }
                int typeIndex;
                if (existingType == null) {
                    typeIndex = -1;
                } else {
                    // Table entry 1 selects M3U and entry 2 selects STALKER. Any other entry, and
                    // −1 when there is no draft, selects XTREAM.
                    typeIndex = WhenMappings.$SwitchMap$tv$own$owntv$core$model$SourceType[existingType.ordinal()];
                }
                cachedKind = States.mutableStateOf(typeIndex != 1 ? typeIndex != 2 ? SourceKind.XTREAM : SourceKind.STALKER
                        : SourceKind.M3U);
                composer.updateRememberedValue(cachedKind);
            }
            MutableValueState kindState = (MutableValueState) cachedKind;
            // existing's slot is bits 19–21, and 1048576 (0x100000) is its changed value. Every
            // field state below checks this, so a new draft rebuilds all field states from that
            // draft and drops unsaved edits.
            int existingBits = 0x380000 & dirty;
            int resetName = existingBits != 1048576 ? 0 : 1;
            Object cachedName = composer.rememberedValue();
            // The empty text is reused as the fallback for the user-agent field further down.
            String emptyText = "";
            // A missing draft or a null name both give an empty field; the same fallback applies
            // to every text field below.
            if (resetName != 0 || cachedName == empty) {
                String existingName;
                if (existingArg == null || (existingName = existingArg.name) == null) {
                    existingName = "";
                }
                cachedName = States.mutableStateOf(existingName);
                composer.updateRememberedValue(cachedName);
            }
            MutableValueState nameState = (MutableValueState) cachedName;
            int resetXtreamUrl = existingBits != 1048576 ? 0 : 1;
            Object cachedXtreamUrl = composer.rememberedValue();
            if (resetXtreamUrl != 0 || cachedXtreamUrl == empty) {
                // A draft has one url. It goes into the Xtream, M3U or portal field according to
                // the draft's type, and the other two fields start empty.
                cachedXtreamUrl = States.mutableStateOf(existingArg != null && existingArg.type == SourceType.XTREAM
                        ? existingArg.url : "");
                composer.updateRememberedValue(cachedXtreamUrl);
            }
            MutableValueState xtreamUrlState = (MutableValueState) cachedXtreamUrl;
            int resetUsername = existingBits != 1048576 ? 0 : 1;
            Object cachedUsername = composer.rememberedValue();
            if (resetUsername != 0 || cachedUsername == empty) {
                String existingUsername;
                if (existingArg == null || (existingUsername = existingArg.username) == null) {
                    existingUsername = "";
                }
                cachedUsername = States.mutableStateOf(existingUsername);
                composer.updateRememberedValue(cachedUsername);
            }
            MutableValueState usernameState = (MutableValueState) cachedUsername;
            int resetPassword = existingBits != 1048576 ? 0 : 1;
            Object cachedPassword = composer.rememberedValue();
            if (resetPassword != 0 || cachedPassword == empty) {
                String existingPassword;
                if (existingArg == null || (existingPassword = existingArg.password) == null) {
                    existingPassword = "";
                }
                cachedPassword = States.mutableStateOf(existingPassword);
                composer.updateRememberedValue(cachedPassword);
            }
            MutableValueState passwordState = (MutableValueState) cachedPassword;
            int resetM3u = existingBits != 1048576 ? 0 : 1;
            Object cachedM3u = composer.rememberedValue();
            if (resetM3u != 0 || cachedM3u == empty) {
                // Only an M3U draft fills the playlist path. This path also decides below whether
                // the browse label shows a file name and whether guide loading is allowed.
                cachedM3u = States.mutableStateOf(existingArg != null && existingArg.type == SourceType.M3U ? existingArg.url
                        : "");
                composer.updateRememberedValue(cachedM3u);
            }
            MutableValueState m3uPathState = (MutableValueState) cachedM3u;
            int resetPortal = existingBits != 1048576 ? 0 : 1;
            Object cachedPortal = composer.rememberedValue();
            if (resetPortal != 0 || cachedPortal == empty) {
                cachedPortal = States.mutableStateOf(existingArg != null && existingArg.type == SourceType.STALKER
                        ? existingArg.url : "");
                composer.updateRememberedValue(cachedPortal);
            }
            MutableValueState portalUrlState = (MutableValueState) cachedPortal;
            int resetMac = existingBits != 1048576 ? 0 : 1;
            Object cachedMac = composer.rememberedValue();
            if (resetMac != 0 || cachedMac == empty) {
                String existingMac;
                if (existingArg == null || (existingMac = existingArg.mac) == null) {
                    existingMac = "";
                }
                cachedMac = States.mutableStateOf(existingMac);
                composer.updateRememberedValue(cachedMac);
            }
            MutableValueState macState = (MutableValueState) cachedMac;
            int resetSerial = existingBits != 1048576 ? 0 : 1;
            Object cachedSerial = composer.rememberedValue();
            if (resetSerial != 0 || cachedSerial == empty) {
                String existingSerial;
                if (existingArg == null || (existingSerial = existingArg.serial) == null) {
                    existingSerial = "";
                }
                cachedSerial = States.mutableStateOf(existingSerial);
                composer.updateRememberedValue(cachedSerial);
            }
            MutableValueState serialState = (MutableValueState) cachedSerial;
            int resetDeviceId = existingBits != 1048576 ? 0 : 1;
            Object cachedDeviceId = composer.rememberedValue();
            if (resetDeviceId != 0 || cachedDeviceId == empty) {
                String existingDeviceId;
                if (existingArg == null || (existingDeviceId = existingArg.deviceId) == null) {
                    existingDeviceId = "";
                }
                cachedDeviceId = States.mutableStateOf(existingDeviceId);
                composer.updateRememberedValue(cachedDeviceId);
            }
            MutableValueState deviceIdState = (MutableValueState) cachedDeviceId;
            int resetDeviceId2 = existingBits != 1048576 ? 0 : 1;
            Object cachedDeviceId2 = composer.rememberedValue();
            if (resetDeviceId2 != 0 || cachedDeviceId2 == empty) {
                String existingDeviceId2;
                if (existingArg == null || (existingDeviceId2 = existingArg.deviceId2) == null) {
                    existingDeviceId2 = "";
                }
                cachedDeviceId2 = States.mutableStateOf(existingDeviceId2);
                composer.updateRememberedValue(cachedDeviceId2);
            }
            MutableValueState deviceId2State = (MutableValueState) cachedDeviceId2;
            int resetSignature = existingBits != 1048576 ? 0 : 1;
            Object cachedSignature = composer.rememberedValue();
            if (resetSignature != 0 || cachedSignature == empty) {
                String existingSignature;
                if (existingArg == null || (existingSignature = existingArg.signature) == null) {
                    existingSignature = "";
                }
                cachedSignature = States.mutableStateOf(existingSignature);
                composer.updateRememberedValue(cachedSignature);
            }
            MutableValueState signatureState = (MutableValueState) cachedSignature;
            // The picker flags are never reset from existing. They start closed and change only
            // through their toggles.
            Object cachedPresetPicker = composer.rememberedValue();
            if (cachedPresetPicker == empty) {
                cachedPresetPicker = States.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(cachedPresetPicker);
            }
            MutableValueState presetPickerState = (MutableValueState) cachedPresetPicker;
            int resetEpgUrl = existingBits != 1048576 ? 0 : 1;
            Object cachedEpgUrl = composer.rememberedValue();
            if (resetEpgUrl != 0 || cachedEpgUrl == empty) {
                String existingEpgUrl;
                if (existingArg == null || (existingEpgUrl = existingArg.epgUrl) == null) {
                    existingEpgUrl = "";
                }
                cachedEpgUrl = States.mutableStateOf(existingEpgUrl);
                composer.updateRememberedValue(cachedEpgUrl);
            }
            MutableValueState epgUrlState = (MutableValueState) cachedEpgUrl;
            int resetUserAgent = existingBits != 1048576 ? 0 : 1;
            Object cachedUserAgent = composer.rememberedValue();
            if (resetUserAgent != 0 || cachedUserAgent == empty) {
                if (existingArg != null) {
                    String existingUserAgent = existingArg.userAgent;
                    if (existingUserAgent != null) {
                        emptyText = existingUserAgent;
                    }
                }
                cachedUserAgent = States.mutableStateOf(emptyText);
                composer.updateRememberedValue(cachedUserAgent);
            }
            MutableValueState userAgentState = (MutableValueState) cachedUserAgent;
            // Decides whether autoRefreshState must be replaced, from bits 22–24. Changed
            // (0x800000) gives 0x400000 after the xor, which is not above 8388608, so the second
            // test (0x800000 == 8388608) resets. Unchanged (0x400000) gives 0x800000 and fails
            // both tests. A cleared slot (0) gives 0xc00000 = 12582912, which is above, so the
            // value itself is compared.
            int resetAutoRefresh = (dirty & 0x1c00000 ^ 0xc00000) > 8388608 && composer.changed(autoRefreshArg)
                    || (dirty & 0xc00000) == 8388608 ? 1 : 0;
            Object cachedAutoRefresh = composer.rememberedValue();
            if (resetAutoRefresh != 0 || cachedAutoRefresh == empty) {
                cachedAutoRefresh = States.mutableStateOf(autoRefreshArg);
                composer.updateRememberedValue(cachedAutoRefresh);
            }
            MutableValueState autoRefreshState = (MutableValueState) cachedAutoRefresh;
            // The changed value of optionDefault (0x4000000) replaces the toggle state, so a new
            // default from the caller overrides the user's choice.
            int resetOption = (0xe000000 & dirty) == 67108864 ? 1 : 0;
            Object cachedOption = composer.rememberedValue();
            if (resetOption != 0 || cachedOption == empty) {
                cachedOption = States.mutableStateOf(optionDefault);
                composer.updateRememberedValue(cachedOption);
            }
            MutableValueState optionState = (MutableValueState) cachedOption;
            int resetPreferHls = existingBits != 1048576 ? 0 : 1;
            Object cachedPreferHls = composer.rememberedValue();
            if (resetPreferHls != 0 || cachedPreferHls == empty) {
                boolean preferHls;
                // preferHls starts true only for a draft that has it set; new sources start false.
                if (existingArg != null && existingArg.preferHls) {
                    preferHls = true;
                } else {
                    preferHls = false;
                }
                cachedPreferHls = States.mutableStateOf(preferHls);
                composer.updateRememberedValue(cachedPreferHls);
            }
            MutableValueState preferHlsState = (MutableValueState) cachedPreferHls;
            int resetLiveSync = existingBits != 1048576 ? 0 : 1;
            Object cachedLiveSync = composer.rememberedValue();
            if (resetLiveSync != 0 || cachedLiveSync == empty) {
                // Sync scopes start at Now for new sources and for drafts that keep the scope on.
                // Only a draft with the flag false starts at Off.
                cachedLiveSync = States.mutableStateOf(existingArg != null && !existingArg.syncLive ? SyncScopeChoice.Off
                        : SyncScopeChoice.Now);
                composer.updateRememberedValue(cachedLiveSync);
            }
            MutableValueState liveSyncState = (MutableValueState) cachedLiveSync;
            int resetVodSync = existingBits != 1048576 ? 0 : 1;
            Object cachedVodSync = composer.rememberedValue();
            if (resetVodSync != 0 || cachedVodSync == empty) {
                cachedVodSync = States.mutableStateOf(existingArg != null && !existingArg.syncVod ? SyncScopeChoice.Off
                        : SyncScopeChoice.Now);
                composer.updateRememberedValue(cachedVodSync);
            }
            MutableValueState vodSyncState = (MutableValueState) cachedVodSync;
            int resetSeriesSync = existingBits != 1048576 ? 0 : 1;
            Object cachedSeriesSync = composer.rememberedValue();
            if (resetSeriesSync != 0 || cachedSeriesSync == empty) {
                cachedSeriesSync = States.mutableStateOf(existingArg != null && !existingArg.syncSeries
                        ? SyncScopeChoice.Off : SyncScopeChoice.Now);
                composer.updateRememberedValue(cachedSeriesSync);
            }
            MutableValueState seriesSyncState = (MutableValueState) cachedSeriesSync;
            // syncDefaultsState starts false and is handed to both SourceEventsEffect and
            // SyncDefaultsEffect, and its value is one key of the latter.
            Object cachedSyncDefaults = composer.rememberedValue();
            if (cachedSyncDefaults == empty) {
                cachedSyncDefaults = States.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(cachedSyncDefaults);
            }
            MutableValueState syncDefaultsState = (MutableValueState) cachedSyncDefaults;
            Object cachedBrowser = composer.rememberedValue();
            if (cachedBrowser == empty) {
                cachedBrowser = States.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(cachedBrowser);
            }
            MutableValueState fileBrowserState = (MutableValueState) cachedBrowser;
            Object cachedAutoPicker = composer.rememberedValue();
            if (cachedAutoPicker == empty) {
                cachedAutoPicker = States.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(cachedAutoPicker);
            }
            MutableValueState autoRefreshPickerState = (MutableValueState) cachedAutoPicker;
            Object cachedHoursDialog = composer.rememberedValue();
            if (cachedHoursDialog == empty) {
                cachedHoursDialog = States.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(cachedHoursDialog);
            }
            MutableValueState hoursDialogState = (MutableValueState) cachedHoursDialog;
            // nameFocus serves either the Xtream chip or the name field, depending on edit mode.
            // saveFocus goes to the save button and to SourceEventsEffect.
            Object cachedNameFocus = composer.rememberedValue();
            FocusTarget nameFocus = (FocusTarget) (cachedNameFocus == empty ? ComposeHelpers.rememberFocusRequester(composer)
                    : cachedNameFocus);
            Object cachedSaveFocus = composer.rememberedValue();
            FocusTarget saveFocus = (FocusTarget) (cachedSaveFocus == empty ? ComposeHelpers.rememberFocusRequester(composer)
                    : cachedSaveFocus);
            Object cachedFocusEffect = composer.rememberedValue();
            if (cachedFocusEffect == empty) {
                cachedFocusEffect = new FocusEffect(nameFocus, null, (byte) 1);
                composer.updateRememberedValue(cachedFocusEffect);
            }
            Function2 focusEffect = (Function2) cachedFocusEffect;
            Unit unit = Unit.INSTANCE;
            // The focus effect is keyed on Unit, so it runs once while this group stays in place
            // and not on later field edits.
            Effects.launchedEffect(focusEffect, composer, unit);
            InjectScope scopeFlags = ScopeLocals.current(composer);
            // Each injected dependency is stored at its position and resolved again only when the
            // inject scope reports changed. The same pattern repeats for every repository and
            // service below.
            boolean flagsChanged = composer.changed(null) | composer.changed(scopeFlags);
            Object cachedFlags = composer.rememberedValue();
            SourceFlagsRepo sourceFlags = (SourceFlagsRepo) (flagsChanged || cachedFlags == empty
                    ? ComposeInline.inject(SourceFlagsRepo.class, scopeFlags, composer) : cachedFlags);
            InjectScope scopeSources = ScopeLocals.current(composer);
            boolean sourcesChanged = composer.changed(null) | composer.changed(scopeSources);
            Object cachedSources = composer.rememberedValue();
            SourceRepo sourceRepo = (SourceRepo) (sourcesChanged || cachedSources == empty
                    ? ComposeInline.inject(SourceRepo.class, scopeSources, composer) : cachedSources);
            Object cachedTaskScope = composer.rememberedValue();
            if (cachedTaskScope == empty) {
                // The coroutine scope is remembered once. The guide, test, flag and confirm
                // actions all capture this same scope.
                cachedTaskScope = Effects.rememberCoroutineScope(composer);
                composer.updateRememberedValue(cachedTaskScope);
            }
            TaskScope taskScope = (TaskScope) cachedTaskScope;
            Object cachedSourceId = composer.rememberedValue();
            if (cachedSourceId == empty) {
                // −1 stands for "no source id yet". The flag toggle further down appears only once
                // the id is 0 or more.
                cachedSourceId = States.mutableStateOf(-1L);
                composer.updateRememberedValue(cachedSourceId);
            }
            MutableValueState sourceIdState = (MutableValueState) cachedSourceId;
            boolean loadChanged = composer.changedInstance(sourceFlags) | composer.changedInstance(sourceRepo);
            Object cachedLoadEffect = composer.rememberedValue();
            if (loadChanged || cachedLoadEffect == empty) {
                // Rebuilt and relaunched when either injected repository instance changes; it
                // receives sourceIdState along with both repositories.
                cachedLoadEffect = new LoadSourceIdEffect(sourceFlags, sourceRepo, sourceIdState, null);
                composer.updateRememberedValue(cachedLoadEffect);
            }
            Effects.launchedEffect((Function2) cachedLoadEffect, composer, unit);
            Number sourceId = (Number) sourceIdState.getValue();
            ValueState sourceIdRef = sourceIdState;
            // flagFor is called on each pass with the current id, so once the id moves off −1 the
            // collected flow belongs to that source. Until a value arrives, the state reads FALSE.
            FlowSource flagFlow = sourceFlags.flagFor(sourceId.longValue());
            Boolean falseValue = Boolean.FALSE;
            MutableValueState sourceFlagState = FlowStates.collectWithInitial(flagFlow, falseValue, composer, 48);
            InjectScope scopeTester = ScopeLocals.current(composer);
            boolean testerChanged = composer.changed(null) | composer.changed(scopeTester);
            Object cachedTester = composer.rememberedValue();
            XtreamApi tester = (XtreamApi) (testerChanged || cachedTester == empty
                    ? ComposeInline.inject(XtreamApi.class, scopeTester, composer) : cachedTester);
            InjectScope scopeHttp = ScopeLocals.current(composer);
            boolean httpChanged = composer.changed(null) | composer.changed(scopeHttp);
            Object cachedHttp = composer.rememberedValue();
            HttpClients httpClients = (HttpClients) (httpChanged || cachedHttp == empty
                    ? ComposeInline.inject(HttpClients.class, scopeHttp, composer) : cachedHttp);
            InjectScope scopeProbe = ScopeLocals.current(composer);
            boolean probeChanged = composer.changed(null) | composer.changed(scopeProbe);
            Object cachedProbe = composer.rememberedValue();
            StreamProbe streamProbe = (StreamProbe) (probeChanged || cachedProbe == empty
                    ? ComposeInline.inject(StreamProbe.class, scopeProbe, composer) : cachedProbe);
            // The test state starts at TestIdle and is not reset by existing; the reset effect
            // below handles field changes instead.
            Object cachedTest = composer.rememberedValue();
            if (cachedTest == empty) {
                cachedTest = States.mutableStateOf(TestIdle.INSTANCE);
                composer.updateRememberedValue(cachedTest);
            }
            MutableValueState testState = (MutableValueState) cachedTest;
            int resetHls = existingBits != 1048576 ? 0 : 1;
            Object cachedHls = composer.rememberedValue();
            if (resetHls != 0 || cachedHls == empty) {
                // null means there is no stream test result yet. The state is cleared when
                // existing changes and read through hlsResultOf.
                cachedHls = States.mutableStateOf(null);
                composer.updateRememberedValue(cachedHls);
            }
            MutableValueState hlsResultState = (MutableValueState) cachedHls;
            String xtreamUrl = (String) xtreamUrlState.getValue();
            String username = (String) usernameState.getValue();
            String password = (String) passwordState.getValue();
            boolean hlsChanged = composer.changed(hlsResultState);
            Object cachedReset = composer.rememberedValue();
            if (hlsChanged || cachedReset == empty) {
                // ResetTestEffect holds the test and HLS states and is launched with url, username
                // and password as keys, so editing any of the three relaunches it.
                cachedReset = new ResetTestEffect(testState, hlsResultState, null, (byte) 0);
                composer.updateRememberedValue(cachedReset);
            }
            Effects.launchedEffect3(xtreamUrl, username, password, (Function2) cachedReset, composer);
            InjectScope scopeGuide = ScopeLocals.current(composer);
            boolean guideChanged = composer.changed(null) | composer.changed(scopeGuide);
            Object cachedGuide = composer.rememberedValue();
            GuideRepository guideRepository = (GuideRepository) (guideChanged || cachedGuide == empty
                    ? ComposeInline.inject(GuideRepository.class, scopeGuide, composer) : cachedGuide);
            Object cachedDialog = composer.rememberedValue();
            if (cachedDialog == empty) {
                // A null ActionDialog keeps the dialog hidden. confirmState starts false and
                // pendingState starts null.
                cachedDialog = States.mutableStateOf(null);
                composer.updateRememberedValue(cachedDialog);
            }
            MutableValueState actionDialogState = (MutableValueState) cachedDialog;
            Object cachedConfirm = composer.rememberedValue();
            if (cachedConfirm == empty) {
                cachedConfirm = States.mutableStateOf(falseValue);
                composer.updateRememberedValue(cachedConfirm);
            }
            MutableValueState confirmState = (MutableValueState) cachedConfirm;
            Object cachedPending = composer.rememberedValue();
            if (cachedPending == empty) {
                cachedPending = States.mutableStateOf(null);
                composer.updateRememberedValue(cachedPending);
            }
            MutableValueState pendingState = (MutableValueState) cachedPending;
            InjectScope scopeCatalog = ScopeLocals.current(composer);
            boolean catalogChanged = composer.changed(null) | composer.changed(scopeCatalog);
            Object cachedCatalog = composer.rememberedValue();
            CatalogStore catalogStore = (CatalogStore) (catalogChanged || cachedCatalog == empty
                    ? ComposeInline.inject(CatalogStore.class, scopeCatalog, composer) : cachedCatalog);
            InjectScope scopeChannels = ScopeLocals.current(composer);
            boolean channelsChanged = composer.changed(null) | composer.changed(scopeChannels);
            Object cachedChannels = composer.rememberedValue();
            ChannelRepository channelRepository = (ChannelRepository) (channelsChanged || cachedChannels == empty
                    ? ComposeInline.inject(ChannelRepository.class, scopeChannels, composer) : cachedChannels);
            InjectScope scopePlaylists = ScopeLocals.current(composer);
            boolean playlistsChanged = composer.changed(null) | composer.changed(scopePlaylists);
            Object cachedPlaylists = composer.rememberedValue();
            PlaylistStore playlistStore = (PlaylistStore) (playlistsChanged || cachedPlaylists == empty
                    ? ComposeInline.inject(PlaylistStore.class, scopePlaylists, composer) : cachedPlaylists);
            InjectScope scopeSync = ScopeLocals.current(composer);
            boolean syncChanged = composer.changed(null) | composer.changed(scopeSync);
            Object cachedSync = composer.rememberedValue();
            SyncService syncService = (SyncService) (syncChanged || cachedSync == empty
                    ? ComposeInline.inject(SyncService.class, scopeSync, composer) : cachedSync);
            // SourceEventsEffect captures every field state. It is rebuilt when any state object
            // changes, when the events slot (256) or the onImported slot (2048) reports changed,
            // or when editing changes.
            boolean eventsChanged = (dirty & 0x380) == 256 | composer.changedBoolean(editing) | composer.changed(nameState)
                    | composer.changed(userAgentState) | composer.changed(epgUrlState) | composer.changed(optionState)
                    | composer.changed(autoRefreshState) | composer.changed(m3uPathState) | composer.changed(portalUrlState)
                    | composer.changed(macState) | composer.changed(serialState) | composer.changed(deviceIdState)
                    | composer.changed(deviceId2State) | composer.changed(signatureState) | composer.changed(liveSyncState)
                    | composer.changed(vodSyncState) | composer.changed(seriesSyncState) | composer.changed(xtreamUrlState)
                    | composer.changed(usernameState) | composer.changed(passwordState) | (dirty & 0x1c00) == 2048;
            Object cachedEvents = composer.rememberedValue();
            boolean isEditing;
            MutableValueState epgUrlRef;
            MutableValueState userAgentRef;
            MutableValueState nameRef;
            MutableValueState autoRefreshRef;
            if (!eventsChanged && cachedEvents != empty) {
                nameRef = nameState;
                userAgentRef = userAgentState;
                epgUrlRef = epgUrlState;
                isEditing = editing;
                autoRefreshRef = autoRefreshState;
            } else {
                MutableValueState heldKind;
                MutableValueState heldSyncDefaults;
                MutableValueState heldOption;
                // Besides the field states, the effect receives the events flow, the editing flag,
                // onImported, the sync-defaults flag and saveFocus. The held* reassignments
                // afterwards leave every variable with the same object.
                cachedEvents = new SourceEventsEffect(eventsArg, isEditing = editing, onImportedArg, nameRef = nameState,
                        userAgentRef = userAgentState, epgUrlRef = epgUrlState, heldOption = optionState,
                        autoRefreshRef = autoRefreshState, heldSyncDefaults = syncDefaultsState, m3uPathState,
                        heldKind = kindState, portalUrlState, macState, serialState, deviceIdState, deviceId2State,
                        signatureState, liveSyncState, vodSyncState, seriesSyncState, xtreamUrlState, usernameState,
                        passwordState, saveFocus, null);
                optionState = heldOption;
                syncDefaultsState = heldSyncDefaults;
                kindState = heldKind;
                composer.updateRememberedValue(cachedEvents);
            }
            // Keyed on eventsArg, so a different events flow restarts SourceEventsEffect; with no
            // flow the key is null.
            Effects.launchedEffect((Function2) cachedEvents, composer, eventsArg);
            SourceKind currentKind = sourceKindOf(kindState);
            Boolean syncDefaults = (Boolean) syncDefaultsState.getValue();
            syncDefaults.getClass();
            // SyncDefaultsEffect is rebuilt when existing or a sync state object changes. It is
            // relaunched when kind, existing or the syncDefaults value changes.
            boolean defaultsChanged = existingBits == 1048576 | composer.changed(liveSyncState) | composer.changed(vodSyncState)
                    | composer.changed(seriesSyncState);
            Object cachedDefaults = composer.rememberedValue();
            if (defaultsChanged || cachedDefaults == empty) {
                SourceDraft heldExisting;
                MutableValueState heldVodSync;
                cachedDefaults = new SyncDefaultsEffect(heldExisting = existingArg, kindState, syncDefaultsState,
                        liveSyncState, heldVodSync = vodSyncState, seriesSyncState, null);
                existingArg = heldExisting;
                vodSyncState = heldVodSync;
                composer.updateRememberedValue(cachedDefaults);
            }
            Effects.launchedEffect3(currentKind, existingArg, syncDefaults, (Function2) cachedDefaults, composer);
            SourceKind kindNow = sourceKindOf(kindState);
            SourceKind xtreamKind = SourceKind.XTREAM;
            // Sync scope rows are shown only for Xtream and Stalker sources; M3U forms never show
            // them.
            int showSync = kindNow != xtreamKind && sourceKindOf(kindState) != SourceKind.STALKER ? 0 : 1;
            SyncScopeChoice liveChoice = (SyncScopeChoice) liveSyncState.getValue();
            SyncScopeChoice offChoice = SyncScopeChoice.Off;
            int anySync;
            // anySync is 0 only when all three scopes are Off. Saving an Xtream or Stalker source
            // needs at least one scope that is not Off.
            if (liveChoice == offChoice && (SyncScopeChoice) vodSyncState.getValue() == offChoice
                    && (SyncScopeChoice) seriesSyncState.getValue() == offChoice) {
                anySync = 0;
            } else {
                anySync = 1;
            }
            List defaultItems = Defaults.ITEMS;
            int macValid;
            // macValid is 1 when parseMac returns a value. Both canSave and canLoad need it for
            // Stalker, and the MAC error text reads it too.
            if (Validators.parseMac((String) macState.getValue()) != null) {
                macValid = 1;
            } else {
                macValid = 0;
            }
            // Worked: an Xtream form with url, username and password filled but all scopes Off
            // gives false. An M3U form needs only a non-blank path, whatever the scopes. A Stalker
            // form needs isValidPortal, a MAC that parseMac accepts, and one scope that is not
            // Off.
            SourceKind kindForSave = sourceKindOf(kindState);
            int[] kindMap = WhenMappings.$SwitchMap$tv$own$owntv$features$setup$SourceKind;
            int saveIndex = kindMap[kindForSave.ordinal()];
            boolean canSave;
            switch (saveIndex) {
                case 1:
                    if (!StringsKt.isBlank((String) xtreamUrlState.getValue())
                            && !StringsKt.isBlank((String) usernameState.getValue())
                            && !StringsKt.isBlank((String) passwordState.getValue()) && anySync != 0) {
                        canSave = true;
                        break;
                    }
                    canSave = false;
                    break;
                case 2:
                    if (!StringsKt.isBlank(m3uPathOf(m3uPathState))) {
                        canSave = true;
                        break;
                    }
                    canSave = false;
                    break;
                case 3:
                    if (Validators.isValidPortal((String) portalUrlState.getValue()) && macValid != 0 && anySync != 0) {
                        canSave = true;
                        break;
                    }
                    canSave = false;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Guide loading uses the same field checks without the sync rule, and an M3U path
            // starting with "/" disables it. A plain break leaves the switch and sets canLoad to
            // true; break invalid sets it to false.
            int loadIndex = kindMap[sourceKindOf(kindState).ordinal()];
            boolean canLoad;
            resolved: {
                invalid: {
                    switch (loadIndex) {
                        case 1:
                            if (!StringsKt.isBlank((String) xtreamUrlState.getValue())
                                    && !StringsKt.isBlank((String) usernameState.getValue())
                                    && !StringsKt.isBlank((String) passwordState.getValue())) {
                                break;
                            }
                            break invalid;
                        case 2:
                            if (!StringsKt.isBlank(m3uPathOf(m3uPathState))
                                    && !m3uPathOf(m3uPathState).startsWith("/")) {
                                break;
                            }
                            break invalid;
                        default:
                            switch (loadIndex) {
                                case 3:
                                    if (Validators.isValidPortal((String) portalUrlState.getValue()) && macValid != 0) {
                                        break;
                                    }
                                    break invalid;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                            break;
                    }
                    canLoad = true;
                    break resolved;
                }
                canLoad = false;
            }
            // The root box fills the caller's modifier area with inset padding. The dialogs
            // emitted after the form stay inside this box.
            UiModifier rootModifier = UiOps.insetsPadding(Sizing.fillMaxSize(modifierArg), null, null, composer, 0, 7);
            MeasurePolicy rootPolicy = Boxes.boxPolicy(UiConstants.TOP_START, false);
            int hashCode = Long.hashCode(GlassCards.keyHashOf(composer));
            LocalMap locals = composer.localsMap();
            UiModifier rootMaterialized = ModifierOps.materialize(composer, rootModifier);
            NodeFactoryHolder.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.isInserting();
            NodeConstructor constructor = LayoutNodes.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = UiConstants.SET_MEASURE_POLICY;
            NodeUpdater.set(setPolicy, composer, rootPolicy);
            NodeSetter setLocals = UiConstants.SET_LOCAL_MAP;
            NodeUpdater.set(setLocals, composer, locals);
            Integer keyHash = hashCode;
            NodeSetter setHash = UiConstants.SET_KEY_HASH;
            NodeUpdater.set(setHash, composer, keyHash);
            HashSetter applyHash = UiConstants.APPLY_KEY_HASH;
            NodeUpdater.updateHash(composer, applyHash);
            NodeSetter setModifier = UiConstants.SET_MODIFIER;
            NodeUpdater.set(setModifier, composer, rootMaterialized);
            // The outer column fills the root, scrolls with its own remembered state, and is
            // padded by 48 and 36.
            UiModifier scrollModifier = CommonOps.paddingHV(Effects.scrollModifier(Sizing.fillMaxSize(base),
                    Effects.rememberScrollState(composer)), 48.0F, 36.0F);
            HorizontalAlignment centered = UiConstants.CENTER_HORIZONTALLY;
            VerticalArrangement top = Arrangements.TOP;
            ColumnPolicy outerColumn = Columns.columnPolicy(top, centered, composer, 48);
            int hashCode1 = Long.hashCode(GlassCards.keyHashOf(composer));
            LocalMap locals1 = composer.localsMap();
            UiModifier outerMaterialized = ModifierOps.materialize(composer, scrollModifier);
            composer.startReusableNode();
            if (composer.isInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, outerColumn);
            NodeUpdater.set(setLocals, composer, locals1);
            ComposeHelpers.setKeyHash(hashCode1, composer, setHash, composer, applyHash);
            NodeUpdater.set(setModifier, composer, outerMaterialized);
            // The form column is capped at 560 wide and centred by the outer column.
            UiModifier formModifier = Sizing.widthIn(0.0F, 560.0F, 1, base);
            ColumnPolicy formColumn = Columns.columnPolicy(top, centered, composer, 48);
            int hashCode2 = Long.hashCode(GlassCards.keyHashOf(composer));
            LocalMap locals2 = composer.localsMap();
            UiModifier formMaterialized = ModifierOps.materialize(composer, formModifier);
            composer.startReusableNode();
            if (composer.isInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, formColumn);
            NodeUpdater.set(setLocals, composer, locals2);
            ComposeHelpers.setKeyHash(hashCode2, composer, setHash, composer, applyHash);
            NodeUpdater.set(setModifier, composer, formMaterialized);
            // Each text variant uses its own group key, so the editing and adding headings keep
            // separate groups.
            int headingKey;
            int headingRes;
            if (isEditing) {
                headingKey = -1822843866;
                headingRes = 2131822766;
            } else {
                headingKey = -1822842326;
                headingRes = 2131822734;
            }
            String heading = ComposeInline.groupString(composer, headingKey, headingRes, composer);
            TypeStyle headingStyle = UiHelpers.typography(composer).headline;
            Texts.text(heading, null, palette.textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, headingStyle,
                    composer, 0, 0, 65530);
            Spacers.spacer(composer, Sizing.height(base, 6.0F));
            int subtitleKey;
            int subtitleRes;
            if (isEditing) {
                subtitleKey = -1822835566;
                subtitleRes = 2131822767;
            } else {
                subtitleKey = -1822833647;
                subtitleRes = 2131822746;
            }
            String subtitle = ComposeInline.groupString(composer, subtitleKey, subtitleRes, composer);
            TypeStyle subtitleStyle = UiHelpers.typography(composer).body;
            Texts.text(subtitle, null, palette.textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    subtitleStyle, composer, 0, 0, 65530);
            Spacers.spacer(composer, Sizing.height(base, 24.0F));
            UiModifier kindRowModifier = Sizing.fillMaxWidth(base);
            SpacedArrangement kindSpacing = new SpacedArrangement(12.0F, new Logger((byte) 0));
            VerticalAlignment rowTop = UiConstants.TOP;
            RowPolicy kindRowPolicy = Rows.rowPolicy(kindSpacing, rowTop, composer, 6);
            int hashCode3 = Long.hashCode(GlassCards.keyHashOf(composer));
            LocalMap locals3 = composer.localsMap();
            UiModifier kindRowMaterialized = ModifierOps.materialize(composer, kindRowModifier);
            composer.startReusableNode();
            if (composer.isInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, kindRowPolicy);
            NodeUpdater.set(setLocals, composer, locals3);
            ComposeHelpers.setKeyHash(hashCode3, composer, setHash, composer, applyHash);
            NodeUpdater.set(setModifier, composer, kindRowMaterialized);
            MutableValueState kindRef;
            // While editing, only the chip of the draft's own kind is shown, so the kind cannot be
            // switched. The hidden chips still open and close an empty group, so both paths emit a
            // group here.
            if (isEditing && sourceKindOf(kindState) != xtreamKind) {
                composer.startReplaceGroup(249695466);
                composer.endReplaceGroup();
                kindRef = kindState;
            } else {
                composer.startReplaceGroup(249457138);
                String xtreamLabel = Strings.string(2131822906, composer);
                boolean xtreamSelected;
                if (sourceKindOf(kindState) == xtreamKind) {
                    xtreamSelected = true;
                } else {
                    xtreamSelected = false;
                }
                // In add mode the Xtream chip carries nameFocus, so the first-pass FocusEffect
                // lands on it. In edit mode the same requester goes to the name field instead.
                UiModifier chipModifier = RowScopeOps.weight(base, 1.0F)
                        .then(!isEditing ? UiOps.focusRequester(base, nameFocus) : base);
                boolean editingChanged = composer.changedBoolean(isEditing);
                Object cachedSelect = composer.rememberedValue();
                if (!editingChanged && cachedSelect != empty) {
                    kindRef = kindState;
                } else {
                    // KindSelectAction is rebuilt only when editing flips. It captures kindState,
                    // which all three chips share.
                    cachedSelect = new KindSelectAction(isEditing, kindRef = kindState, (byte) 0);
                    composer.updateRememberedValue(cachedSelect);
                }
                SourceKindChip(0, (Function0) cachedSelect, composer, chipModifier, xtreamLabel, xtreamSelected);
                composer.endReplaceGroup();
            }
            if (isEditing && sourceKindOf(kindRef) != SourceKind.M3U) {
                composer.startReplaceGroup(249919658);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(249757249);
                String m3uLabel = Strings.string(2131822809, composer);
                boolean m3uSelected = sourceKindOf(kindRef) == SourceKind.M3U;
                UiModifier chipModifier = RowScopeOps.weight(base, 1.0F);
                boolean editingChanged = composer.changedBoolean(isEditing);
                Object cachedSelect = composer.rememberedValue();
                if (editingChanged || cachedSelect == empty) {
                    cachedSelect = new KindSelectAction(isEditing, kindRef, (byte) 1);
                    composer.updateRememberedValue(cachedSelect);
                }
                SourceKindChip(0, (Function0) cachedSelect, composer, chipModifier, m3uLabel, m3uSelected);
                composer.endReplaceGroup();
            }
            // The portal chip exists only when an onPortal handler was given, and in edit mode
            // only for a Stalker draft.
            if (onPortal != null && (!isEditing || sourceKindOf(kindRef) == SourceKind.STALKER)) {
                composer.startReplaceGroup(250013681);
                String portalLabel = Strings.string(2131822875, composer);
                boolean portalSelected = sourceKindOf(kindRef) == SourceKind.STALKER;
                UiModifier chipModifier = RowScopeOps.weight(base, 1.0F);
                boolean editingChanged = composer.changedBoolean(isEditing);
                Object cachedSelect = composer.rememberedValue();
                if (editingChanged || cachedSelect == empty) {
                    cachedSelect = new KindSelectAction(isEditing, kindRef, (byte) 2);
                    composer.updateRememberedValue(cachedSelect);
                }
                SourceKindChip(0, (Function0) cachedSelect, composer, chipModifier, portalLabel, portalSelected);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(250191466);
                composer.endReplaceGroup();
            }
            // Closes the chip row before the name field.
            composer.endNode();
            Spacers.spacer(composer, Sizing.height(base, 20.0F));
            String nameValue = nameOf(nameRef);
            String nameLabel = Strings.string(2131822871, composer);
            String namePlaceholder = Strings.string(2131822754, composer);
            UiModifier nameModifier = Sizing.fillMaxWidth(base);
            // In add mode nameFocus already sits on the Xtream chip, so the name field gets none.
            // Each requester ends up attached to one node.
            if (!isEditing) {
                nameFocus = null;
            }
            boolean nameChanged = composer.changed(nameRef);
            Object cachedNameSetter = composer.rememberedValue();
            if (nameChanged || cachedNameSetter == empty) {
                cachedNameSetter = new TextSetter(nameRef, (byte) 6);
                composer.updateRememberedValue(cachedNameSetter);
            }
            TextFields.textField(nameValue, (Function1) cachedNameSetter, nameLabel, nameModifier, namePlaceholder, 0, false,
                    nameFocus, null, 0.0F, composer, 3072, 864);
            Spacers.spacer(composer, Sizing.height(base, 14.0F));
            // The fields shown depend on the current kind. The table maps Xtream, M3U and Stalker
            // to cases 1, 2 and 3, as in the canSave check.
            switch (kindMap[sourceKindOf(kindRef).ordinal()]) {
                case 1:
                    {
                        composer.startReplaceGroup(-671456288);
                        String urlValue = (String) xtreamUrlState.getValue();
                        String urlLabel = Strings.string(2131822866, composer);
                        String urlHint = Strings.string(2131822865, composer);
                        UiModifier urlModifier = Sizing.fillMaxWidth(base);
                        boolean urlChanged = composer.changed(xtreamUrlState);
                        Object cachedUrlSetter = composer.rememberedValue();
                        if (urlChanged || cachedUrlSetter == empty) {
                            cachedUrlSetter = new TextSetter(xtreamUrlState, (byte) 7);
                            composer.updateRememberedValue(cachedUrlSetter);
                        }
                        TextFields.textField(urlValue, (Function1) cachedUrlSetter, urlLabel, urlModifier, urlHint, 5, false, null,
                                null, 0.0F, composer, 199680, 960);
                        String usernameValue = (String) Spacing.spacedValue(base, 14.0F, composer, usernameState);
                        boolean usernameChanged = composer.changed(usernameState);
                        Object cachedUsernameSetter = composer.rememberedValue();
                        if (usernameChanged || cachedUsernameSetter == empty) {
                            cachedUsernameSetter = new TextSetter(usernameState, (byte) 8);
                            composer.updateRememberedValue(cachedUsernameSetter);
                        }
                        TextFields.textField(usernameValue, (Function1) cachedUsernameSetter, Strings.string(2131822899, composer),
                                Sizing.fillMaxWidth(base), null, 0, false, null, null, 0.0F, composer, 3072, 1008);
                        // The password label differs between add and edit mode; in both modes the
                        // field's value starts from the draft.
                        String passwordValue = (String) Spacing.spacedValue(base, 14.0F, composer, passwordState);
                        int passwordKey;
                        int passwordRes;
                        if (isEditing) {
                            passwordKey = -1822757368;
                            passwordRes = 2131822832;
                        } else {
                            passwordKey = -1822755773;
                            passwordRes = 2131822831;
                        }
                        String passwordLabel = ComposeInline.groupString(composer, passwordKey, passwordRes, composer);
                        UiModifier passwordModifier = Sizing.fillMaxWidth(base);
                        boolean passwordChanged = composer.changed(passwordState);
                        Object cachedPasswordSetter = composer.rememberedValue();
                        if (passwordChanged || cachedPasswordSetter == empty) {
                            cachedPasswordSetter = new TextSetter(passwordState, (byte) 10);
                            composer.updateRememberedValue(cachedPasswordSetter);
                        }
                        TextFields.textField(passwordValue, (Function1) cachedPasswordSetter, passwordLabel, passwordModifier, null,
                                0, true, null, null, 0.0F, composer, 1575936, 944);
                        composer.endReplaceGroup();
                        break;
                    }
                case 2:
                    {
                        composer.startReplaceGroup(-670680575);
                        // The display name is remembered per path string. An absolute path such as
                        // /storage/lists/tv.m3u yields tv.m3u for the browse button; anything not
                        // starting with "/" yields null and the generic label.
                        boolean pathChanged = composer.changed(m3uPathOf(m3uPathState));
                        Object cachedFileName = composer.rememberedValue();
                        if (pathChanged || cachedFileName == empty) {
                            String name;
                            if (m3uPathOf(m3uPathState).startsWith("/")) {
                                name = new File(m3uPathOf(m3uPathState)).getName();
                            } else {
                                name = null;
                            }
                            // The result is stored even when null, so a non-absolute path is not
                            // recomputed until the path text changes.
                            composer.updateRememberedValue(name);
                            cachedFileName = name;
                        }
                        String fileName = (String) cachedFileName;
                        String pathValue = m3uPathOf(m3uPathState);
                        String pathLabel = Strings.string(2131822846, composer);
                        String pathHint = Strings.string(2131822843, composer);
                        UiModifier pathModifier = Sizing.fillMaxWidth(base);
                        boolean pathSetterChanged = composer.changed(m3uPathState);
                        Object cachedPathSetter = composer.rememberedValue();
                        if (pathSetterChanged || cachedPathSetter == empty) {
                            cachedPathSetter = new TextSetter(m3uPathState, (byte) 11);
                            composer.updateRememberedValue(cachedPathSetter);
                        }
                        TextFields.textField(pathValue, (Function1) cachedPathSetter, pathLabel, pathModifier, pathHint, 5, false,
                                null, null, 0.0F, composer, 199680, 960);
                        Spacers.spacer(composer, Sizing.height(base, 10.0F));
                        String browseLabel;
                        // With a file name the browse button shows it through a formatted string.
                        // Otherwise the generic label is fetched in its own group.
                        if (fileName != null) {
                            composer.startReplaceGroup(-1822732968);
                            browseLabel = Strings.format(2131822808, new Object[]{fileName}, composer);
                            composer.endReplaceGroup();
                        } else {
                            browseLabel = ComposeInline.groupString(composer, -1822730868, 2131822807, composer);
                        }
                        OwnTVButtonStyle browseStyle = OwnTVButtonStyle.SECONDARY;
                        UiModifier browseModifier = Sizing.fillMaxWidth(base);
                        // Remembered once with no key. fileBrowserState is a fixed state object,
                        // so the toggle never needs rebuilding.
                        Object cachedBrowse = composer.rememberedValue();
                        MutableValueState browserState;
                        if (cachedBrowse == empty) {
                            cachedBrowse = new StateToggle(browserState = fileBrowserState, (byte) 8);
                            composer.updateRememberedValue(cachedBrowse);
                        } else {
                            browserState = fileBrowserState;
                        }
                        Function0 onBrowse = (Function0) cachedBrowse;
                        fileBrowserState = browserState;
                        Buttons.button(browseLabel, onBrowse, browseModifier, browseStyle, null, false, false, null, false,
                                composer, 3504, 496);
                        composer.endReplaceGroup();
                        break;
                    }
                case 3:
                    {
                        composer.startReplaceGroup(-669704106);
                        String portalValue = (String) portalUrlState.getValue();
                        String portalFieldLabel = Strings.string(2131822848, composer);
                        String portalHint = Strings.string(2131822847, composer);
                        UiModifier portalModifier = Sizing.fillMaxWidth(base);
                        boolean portalChanged = composer.changed(portalUrlState);
                        Object cachedPortalSetter = composer.rememberedValue();
                        if (portalChanged || cachedPortalSetter == empty) {
                            cachedPortalSetter = new TextSetter(portalUrlState, (byte) 5);
                            composer.updateRememberedValue(cachedPortalSetter);
                        }
                        TextFields.textField(portalValue, (Function1) cachedPortalSetter, portalFieldLabel, portalModifier,
                                portalHint, 5, false, null, null, 0.0F, composer, 199680, 960);
                        String macValue = (String) Spacing.spacedValue(base, 14.0F, composer, macState);
                        String macLabel = Strings.string(2131822810, composer);
                        String macHint = Strings.string(2131822811, composer);
                        UiModifier macModifier = Sizing.fillMaxWidth(base);
                        boolean macChanged = composer.changed(macState);
                        Object cachedMacSetter = composer.rememberedValue();
                        if (macChanged || cachedMacSetter == empty) {
                            cachedMacSetter = new TextSetter(macState, (byte) 9);
                            composer.updateRememberedValue(cachedMacSetter);
                        }
                        TextFields.textField(macValue, (Function1) cachedMacSetter, macLabel, macModifier, macHint, 0, false, null,
                                null, 0.0F, composer, 3072, 992);
                        // The MAC error appears only for non-blank text that parseMac rejects.
                        // Blank text shows no error, though canSave still depends on macValid.
                        if (!StringsKt.isBlank((String) macState.getValue()) && macValid == 0) {
                            ComposeInline.groupSpacer(6.0F, -669218615, composer, composer, base);
                            String macError = Strings.string(2131822812, composer);
                            TypeStyle errorStyle = UiHelpers.typography(composer).caption;
                            Texts.text(macError, null, UiHelpers.color(4293870660L), 0L, null, null, 0L, null, 0L, 0, false,
                                    0, 0, null, errorStyle, composer, 384, 0, 65530);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-669006234);
                            composer.endReplaceGroup();
                        }
                        // The optional Stalker identity fields follow under their own heading:
                        // serial, two device ids and a signature, each with its own setter.
                        String extrasTitle = ComposeHelpers.spacedString(18.0F, 2131822872, composer, composer, base);
                        TypeStyle extrasStyle = UiHelpers.typography(composer).subtitle;
                        Texts.text(extrasTitle, null, palette.textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                null, extrasStyle, composer, 0, 0, 65530);
                        Spacers.spacer(composer, Sizing.height(base, 10.0F));
                        String serialValue = serialOf(serialState);
                        boolean serialChanged = composer.changed(serialState);
                        Object cachedSerialSetter = composer.rememberedValue();
                        if (serialChanged || cachedSerialSetter == empty) {
                            cachedSerialSetter = new TextSetter(serialState, (byte) 12);
                            composer.updateRememberedValue(cachedSerialSetter);
                        }
                        TextFields.textField(serialValue, (Function1) cachedSerialSetter, Strings.string(2131822876, composer),
                                Sizing.fillMaxWidth(base), null, 0, false, null, null, 0.0F, composer, 3072, 1008);
                        Spacers.spacer(composer, Sizing.height(base, 10.0F));
                        String deviceIdValue = deviceIdOf(deviceIdState);
                        boolean deviceIdChanged = composer.changed(deviceIdState);
                        Object cachedDeviceIdSetter = composer.rememberedValue();
                        if (deviceIdChanged || cachedDeviceIdSetter == empty) {
                            cachedDeviceIdSetter = new TextSetter(deviceIdState, (byte) 13);
                            composer.updateRememberedValue(cachedDeviceIdSetter);
                        }
                        TextFields.textField(deviceIdValue, (Function1) cachedDeviceIdSetter, Strings.string(2131822874, composer),
                                Sizing.fillMaxWidth(base), null, 0, false, null, null, 0.0F, composer, 3072, 1008);
                        Spacers.spacer(composer, Sizing.height(base, 10.0F));
                        String deviceId2Value = deviceId2Of(deviceId2State);
                        boolean deviceId2Changed = composer.changed(deviceId2State);
                        Object cachedDeviceId2Setter = composer.rememberedValue();
                        if (deviceId2Changed || cachedDeviceId2Setter == empty) {
                            cachedDeviceId2Setter = new TextSetter(deviceId2State, (byte) 14);
                            composer.updateRememberedValue(cachedDeviceId2Setter);
                        }
                        TextFields.textField(deviceId2Value, (Function1) cachedDeviceId2Setter,
                                Strings.string(2131822873, composer), Sizing.fillMaxWidth(base), null, 0, false, null, null,
                                0.0F, composer, 3072, 1008);
                        Spacers.spacer(composer, Sizing.height(base, 10.0F));
                        String signatureValue = signatureOf(signatureState);
                        boolean signatureChanged = composer.changed(signatureState);
                        Object cachedSignatureSetter = composer.rememberedValue();
                        if (signatureChanged || cachedSignatureSetter == empty) {
                            cachedSignatureSetter = new TextSetter(signatureState, (byte) 15);
                            composer.updateRememberedValue(cachedSignatureSetter);
                        }
                        TextFields.textField(signatureValue, (Function1) cachedSignatureSetter,
                                Strings.string(2131822877, composer), Sizing.fillMaxWidth(base), null, 0, false, null, null,
                                0.0F, composer, 3072, 1008);
                        // Opens the preset picker. PickerSelect, built at the end of the body,
                        // captures the user-agent state and the picker flag.
                        String presetLabel = ComposeHelpers.spacedString(10.0F, 2131822760, composer, composer, base);
                        OwnTVButtonStyle presetStyle = OwnTVButtonStyle.SECONDARY;
                        UiModifier presetModifier = Sizing.fillMaxWidth(base);
                        Object cachedPresetOpen = composer.rememberedValue();
                        MutableValueState pickerState;
                        if (cachedPresetOpen == empty) {
                            cachedPresetOpen = new StateToggle(pickerState = presetPickerState, (byte) 9);
                            composer.updateRememberedValue(cachedPresetOpen);
                        } else {
                            pickerState = presetPickerState;
                        }
                        Function0 onPresetPick = (Function0) cachedPresetOpen;
                        presetPickerState = pickerState;
                        Buttons.button(presetLabel, onPresetPick, presetModifier, presetStyle, null, false, false, null,
                                false, composer, 3504, 496);
                        composer.endReplaceGroup();
                        break;
                    }
                default:
                    composer.startReplaceGroup(-1822773470);
                    composer.endReplaceGroup();
                    throw new NoWhenBranchMatchedException();
            }
            // The user-agent field is shared by every kind and sits after the kind-specific
            // fields.
            String userAgentValue = (String) Spacing.spacedValue(base, 14.0F, composer, userAgentRef);
            String userAgentLabel = Strings.string(2131822898, composer);
            String userAgentHint = Strings.string(2131822897, composer);
            UiModifier userAgentModifier = Sizing.fillMaxWidth(base);
            boolean userAgentChanged = composer.changed(userAgentRef);
            Object cachedUserAgentSetter = composer.rememberedValue();
            if (userAgentChanged || cachedUserAgentSetter == empty) {
                cachedUserAgentSetter = new TextSetter(userAgentRef, (byte) 16);
                composer.updateRememberedValue(cachedUserAgentSetter);
            }
            TextFields.textField(userAgentValue, (Function1) cachedUserAgentSetter, userAgentLabel, userAgentModifier,
                    userAgentHint, 0, false, null, null, 0.0F, composer, 3072, 992);
            // The guide button's label switches while the action dialog holds an ActionDialogBusy.
            String loadLabel = Strings.string((ActionDialog) Spacing.spacedValue(base, 10.0F, composer, actionDialogState)
                    instanceof ActionDialogBusy ? 2131822884 : 2131822883, composer);
            OwnTVButtonStyle secondaryStyle = OwnTVButtonStyle.SECONDARY;
            UiModifier loadModifier = Sizing.fillMaxWidth(base);
            // GuideLoadAction captures the dialog state, task scope, existing, every connection
            // field, kind and name, and the guide repository. It is rebuilt when any of those
            // objects changes or existing reports changed.
            boolean guideActionChanged = composer.changed(userAgentRef) | existingBits == 1048576 | composer.changed(nameRef)
                    | composer.changed(xtreamUrlState) | composer.changed(usernameState) | composer.changed(passwordState)
                    | composer.changed(m3uPathState) | composer.changed(portalUrlState) | composer.changed(macState)
                    | composer.changed(serialState) | composer.changed(deviceIdState) | composer.changed(deviceId2State)
                    | composer.changed(signatureState) | composer.changedInstance(taskScope)
                    | composer.changedInstance(guideRepository);
            Object cachedGuideAction = composer.rememberedValue();
            MutableValueState passwordRef;
            MutableValueState m3uPathRef;
            MutableValueState serialRef;
            MutableValueState signatureRef;
            if (!guideActionChanged && cachedGuideAction != empty) {
                signatureRef = signatureState;
                passwordRef = passwordState;
                serialRef = serialState;
                m3uPathRef = m3uPathState;
            } else {
                MutableValueState heldUsername;
                MutableValueState heldUserAgent;
                MutableValueState heldDialog;
                MutableValueState heldName;
                SourceDraft heldExisting2;
                GuideRepository heldGuide;
                MutableValueState heldKind2;
                MutableValueState heldDeviceId;
                MutableValueState heldDeviceId2;
                MutableValueState heldMac;
                MutableValueState heldXtreamUrl;
                MutableValueState heldPortal;
                cachedGuideAction = new GuideLoadAction(heldDialog = actionDialogState, taskScope,
                        heldExisting2 = existingArg, heldUserAgent = userAgentRef, heldKind2 = kindRef, heldName = nameRef,
                        heldXtreamUrl = xtreamUrlState, heldUsername = usernameState, passwordRef = passwordState,
                        m3uPathRef = m3uPathState, heldPortal = portalUrlState, heldMac = macState,
                        serialRef = serialState, heldDeviceId = deviceIdState, heldDeviceId2 = deviceId2State,
                        signatureRef = signatureState, heldGuide = guideRepository);
                existingArg = heldExisting2;
                kindRef = heldKind2;
                nameRef = heldName;
                usernameState = heldUsername;
                portalUrlState = heldPortal;
                macState = heldMac;
                deviceIdState = heldDeviceId;
                deviceId2State = heldDeviceId2;
                guideRepository = heldGuide;
                actionDialogState = heldDialog;
                userAgentRef = heldUserAgent;
                xtreamUrlState = heldXtreamUrl;
                composer.updateRememberedValue(cachedGuideAction);
            }
            // Enabled only while canLoad holds for the current kind.
            Buttons.button(loadLabel, (Function0) cachedGuideAction, loadModifier, secondaryStyle, null, canLoad, false, null,
                    false, composer, 3456, 464);
            AutoRefreshSetting autoRefreshValue = (AutoRefreshSetting) Spacing.spacedValue(base, 16.0F, composer,
                    autoRefreshRef);
            Object cachedAutoPickerOpen = composer.rememberedValue();
            MutableValueState autoRefreshPickerRef;
            if (cachedAutoPickerOpen == empty) {
                // The auto-refresh card only opens the picker; mode and hours are chosen in the
                // dialogs emitted after the form.
                cachedAutoPickerOpen = new StateToggle(autoRefreshPickerRef = autoRefreshPickerState, (byte) 0);
                composer.updateRememberedValue(cachedAutoPickerOpen);
            } else {
                autoRefreshPickerRef = autoRefreshPickerState;
            }
            Function0 onAutoRefreshClick = (Function0) cachedAutoPickerOpen;
            AutoRefreshSetting defaultSetting = AutoRefreshSetting.DEFAULT;
            AutoRefreshPicker(autoRefreshValue, onAutoRefreshClick, composer, 48);
            // The extra toggle appears only with showOption. SetupContent fixes showOption to
            // false, while the default is true.
            if (showOption) {
                ComposeInline.groupSpacer(16.0F, -666190566, composer, composer, base);
                String optionTitle = Strings.string(2131822756, composer);
                String optionSubtitle = Strings.string(2131822757, composer);
                boolean optionChecked = (Boolean) optionState.getValue();
                boolean optionChanged = composer.changed(optionState);
                Object cachedOptionSetter = composer.rememberedValue();
                if (optionChanged || cachedOptionSetter == empty) {
                    cachedOptionSetter = new TextSetter(optionState, (byte) 0);
                    composer.updateRememberedValue(cachedOptionSetter);
                }
                ToggleRow(optionTitle, optionSubtitle, optionChecked, (Function1) cachedOptionSetter, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-665871514);
                composer.endReplaceGroup();
            }
            if (sourceKindOf(kindRef) == xtreamKind) {
                ComposeInline.groupSpacer(16.0F, -665247391, composer, composer, base);
                // The test button's label follows TestRunning. The button is enabled by the three
                // Xtream fields alone, regardless of sync scopes.
                String testLabel = Strings.string((TestState) testState.getValue() instanceof TestRunning ? 2131822796
                        : 2131822793, composer);
                boolean testEnabled = !StringsKt.isBlank((String) xtreamUrlState.getValue())
                        && !StringsKt.isBlank((String) usernameState.getValue())
                        && !StringsKt.isBlank((String) passwordRef.getValue());
                UiModifier testModifier = Sizing.fillMaxWidth(base);
                // TestConnectionAction captures the test and HLS states, the HTTP clients, the
                // Xtream API, the stream probe, the task scope, existing and the connection
                // fields. It is rebuilt when any of them changes.
                boolean testChanged = composer.changedInstance(taskScope) | existingBits == 1048576 | composer.changed(nameRef)
                        | composer.changed(xtreamUrlState) | composer.changed(usernameState) | composer.changed(passwordRef)
                        | composer.changed(userAgentRef) | composer.changedInstance(httpClients)
                        | composer.changedInstance(tester) | composer.changed(hlsResultState)
                        | composer.changedInstance(streamProbe);
                Object cachedTestAction = composer.rememberedValue();
                ValueState testStateRef;
                if (!testChanged && cachedTestAction != empty) {
                    testStateRef = testState;
                } else {
                    MutableValueState heldXtreamUrl2;
                    MutableValueState heldName2;
                    MutableValueState heldUsername2;
                    MutableValueState heldUserAgent2;
                    SourceDraft heldExisting3;
                    TaskScope heldTaskScope;
                    MutableValueState heldTest;
                    cachedTestAction = new TestConnectionAction(heldTest = testState, heldTaskScope = taskScope,
                            heldExisting3 = existingArg, httpClients, tester, streamProbe, heldName2 = nameRef,
                            heldXtreamUrl2 = xtreamUrlState, heldUsername2 = usernameState, passwordRef,
                            heldUserAgent2 = userAgentRef, hlsResultState);
                    testStateRef = heldTest;
                    taskScope = heldTaskScope;
                    existingArg = heldExisting3;
                    nameRef = heldName2;
                    xtreamUrlState = heldXtreamUrl2;
                    usernameState = heldUsername2;
                    userAgentRef = heldUserAgent2;
                    composer.updateRememberedValue(cachedTestAction);
                }
                Buttons.button(testLabel, (Function0) cachedTestAction, testModifier, secondaryStyle, null, testEnabled, false,
                        null, false, composer, 3456, 464);
                TestState testValue = (TestState) testStateRef.getValue();
                // A finished test shows the described result; a failure shows its message through
                // a formatted string. The idle and running states show nothing.
                if (testValue instanceof TestDone) {
                    ComposeInline.groupSpacer(6.0F, -664200583, composer, composer, base);
                    TestResult result = ((TestDone) testValue).result;
                    // Resources come from the Context local because SetupStrings.describe takes
                    // them as a plain argument.
                    Resources resources = ((Context) composer.consume(AndroidLocals.CONTEXT)).getResources();
                    resources.getClass();
                    String resultText = SetupStrings.describe(result, resources);
                    TypeStyle resultStyle = UiHelpers.typography(composer).caption;
                    long resultColor;
                    // Accent colour when the result detail is DetailOk; otherwise the fixed error
                    // colour also used for the MAC error.
                    if (result.detail instanceof DetailOk) {
                        resultColor = palette.accent;
                    } else {
                        resultColor = UiHelpers.color(4293870660L);
                    }
                    Texts.text(resultText, null, resultColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, resultStyle,
                            composer, 0, 0, 65530);
                    composer.endReplaceGroup();
                } else if (testValue instanceof TestFailed) {
                    ComposeInline.groupSpacer(6.0F, -663764568, composer, composer, base);
                    String failText = Strings.format(2131822783, new Object[]{((TestFailed) testValue).message}, composer);
                    TypeStyle failStyle = UiHelpers.typography(composer).caption;
                    Texts.text(failText, null, UiHelpers.color(4293870660L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, failStyle, composer, 384, 0, 65530);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1822515296);
                    composer.endReplaceGroup();
                }
                String hlsTitle = ComposeHelpers.spacedString(16.0F, 2131822852, composer, composer, base);
                // HLS status prefers a fresh test result, then the draft's stored value, then
                // UNKNOWN. For example, a new source before any test shows UNKNOWN.
                HlsSupport support = hlsResultOf(hlsResultState);
                if (support == null) {
                    if (existingArg != null) {
                        support = existingArg.hlsSupport;
                    } else {
                        support = null;
                    }
                    if (support == null) {
                        support = HlsSupport.UNKNOWN;
                    }
                }
                int hlsRes;
                switch (support) {
                    case SUPPORTED:
                        hlsRes = 2131822850;
                        break;
                    case UNSUPPORTED:
                        hlsRes = 2131822851;
                        break;
                    case UNKNOWN:
                        hlsRes = 2131822849;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                String hlsSubtitle = Strings.string(hlsRes, composer);
                // The same TextSetter class backs text, boolean and choice states in this form,
                // each with its own tag.
                boolean preferHls = (Boolean) preferHlsState.getValue();
                boolean preferHlsChanged = composer.changed(preferHlsState);
                Object cachedPreferHlsSetter = composer.rememberedValue();
                if (preferHlsChanged || cachedPreferHlsSetter == empty) {
                    cachedPreferHlsSetter = new TextSetter(preferHlsState, (byte) 1);
                    composer.updateRememberedValue(cachedPreferHlsSetter);
                }
                ToggleRow(hlsTitle, hlsSubtitle, preferHls, (Function1) cachedPreferHlsSetter, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-662659418);
                composer.endReplaceGroup();
            }
            if (showSync != 0) {
                ComposeInline.groupSpacer(20.0F, -662580027, composer, composer, base);
                String syncTitle = Strings.string(2131822904, composer);
                TypeStyle syncTitleStyle = UiHelpers.typography(composer).subtitle;
                Texts.text(syncTitle, null, palette.textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        syncTitleStyle, composer, 0, 0, 65530);
                Spacers.spacer(composer, Sizing.height(base, 4.0F));
                int syncHintKey;
                int syncHintRes;
                // The hint differs between add and edit; in edit mode each row below offers only
                // Now and Off.
                if (isEditing) {
                    syncHintKey = -662333081;
                    syncHintRes = 2131822882;
                } else {
                    syncHintKey = -662233013;
                    syncHintRes = 2131822881;
                }
                String syncHint = ComposeInline.groupString(composer, syncHintKey, syncHintRes, composer);
                TypeStyle syncHintStyle = UiHelpers.typography(composer).body;
                Texts.text(syncHint, null, palette.textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        syncHintStyle, composer, 0, 0, 65530);
                String liveTitle = ComposeHelpers.spacedString(10.0F, 2131822805, composer, composer, base);
                String liveSubtitle = Strings.string(2131822747, composer);
                SyncScopeChoice liveValue = (SyncScopeChoice) liveSyncState.getValue();
                boolean liveChanged = composer.changed(liveSyncState);
                Object cachedLiveSetter = composer.rememberedValue();
                if (liveChanged || cachedLiveSetter == empty) {
                    cachedLiveSetter = new TextSetter(liveSyncState, (byte) 2);
                    composer.updateRememberedValue(cachedLiveSetter);
                }
                // Each row receives isEditing, which shortens its choice list; the setter writes
                // straight into that scope's state.
                SyncScopeRow(liveTitle, liveSubtitle, liveValue, isEditing, (Function1) cachedLiveSetter, composer, 0);
                String vodTitle = ComposeHelpers.spacedString(8.0F, 2131822819, composer, composer, base);
                String vodSubtitle = Strings.string(2131822900, composer);
                SyncScopeChoice vodValue = (SyncScopeChoice) vodSyncState.getValue();
                boolean vodChanged = composer.changed(vodSyncState);
                Object cachedVodSetter = composer.rememberedValue();
                if (vodChanged || cachedVodSetter == empty) {
                    cachedVodSetter = new TextSetter(vodSyncState, (byte) 3);
                    composer.updateRememberedValue(cachedVodSetter);
                }
                SyncScopeRow(vodTitle, vodSubtitle, vodValue, isEditing, (Function1) cachedVodSetter, composer, 0);
                String seriesTitle = ComposeHelpers.spacedString(8.0F, 2131822864, composer, composer, base);
                String seriesSubtitle = Strings.string(2131822889, composer);
                SyncScopeChoice seriesValue = (SyncScopeChoice) seriesSyncState.getValue();
                boolean seriesChanged = composer.changed(seriesSyncState);
                Object cachedSeriesSetter = composer.rememberedValue();
                if (seriesChanged || cachedSeriesSetter == empty) {
                    cachedSeriesSetter = new TextSetter(seriesSyncState, (byte) 4);
                    composer.updateRememberedValue(cachedSeriesSetter);
                }
                SyncScopeRow(seriesTitle, seriesSubtitle, seriesValue, isEditing, (Function1) cachedSeriesSetter, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-661287482);
                composer.endReplaceGroup();
            }
            // The per-source flag toggle appears only in add mode and only once an id of 0 or more
            // has been loaded. FlagToggleAction captures the task scope, the flag repository and
            // the id state.
            if (!isEditing && ((Number) sourceIdRef.getValue()).longValue() >= 0L) {
                ComposeInline.groupSpacer(16.0F, -661219995, composer, composer, base);
                String flagTitle = Strings.string(2131822778, composer);
                String flagSubtitle = Strings.string(2131822779, composer);
                boolean flagEnabled = isSourceFlagOn(sourceFlagState);
                boolean flagActionChanged = composer.changedInstance(taskScope) | composer.changedInstance(sourceFlags);
                Object cachedFlagAction = composer.rememberedValue();
                if (flagActionChanged || cachedFlagAction == empty) {
                    cachedFlagAction = new FlagToggleAction(taskScope, sourceFlags, sourceIdRef, (byte) 0);
                    composer.updateRememberedValue(cachedFlagAction);
                }
                ToggleRow(flagTitle, flagSubtitle, flagEnabled, (Function1) cachedFlagAction, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-660819258);
                composer.endReplaceGroup();
            }
            Spacers.spacer(composer, Sizing.height(base, 28.0F));
            UiModifier buttonRowModifier = Sizing.fillMaxWidth(base);
            RowPolicy buttonRowPolicy = Rows.rowPolicy(new SpacedArrangement(12.0F, new Logger((byte) 0)), rowTop, composer, 6);
            int hashCode4 = Long.hashCode(GlassCards.keyHashOf(composer));
            LocalMap locals4 = composer.localsMap();
            UiModifier buttonRowMaterialized = ModifierOps.materialize(composer, buttonRowModifier);
            composer.startReusableNode();
            if (composer.isInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, buttonRowPolicy);
            NodeUpdater.set(setLocals, composer, locals4);
            ComposeHelpers.setKeyHash(hashCode4, composer, setHash, composer, applyHash);
            NodeUpdater.set(setModifier, composer, buttonRowMaterialized);
            // dirty >> 9 & 0x70 moves onBack's slot from bits 13–15 to the button's onClick slot
            // (bits 4–6), and 0xc00 marks the style slot.
            Buttons.button(Strings.string(2131820586, composer), onBack, null, secondaryStyle, null, false, false, null, false,
                    composer, dirty >> 9 & 0x70 | 0xc00, 500);
            // The weighted spacer pushes the save button to the far end of the row.
            Spacers.spacer(composer, RowScopeOps.weight(base, 1.0F));
            int saveKey;
            int saveRes;
            if (isEditing) {
                saveKey = 782453682;
                saveRes = 2131822891;
            } else {
                saveKey = 782455436;
                saveRes = 2131822879;
            }
            String saveLabel = ComposeInline.groupString(composer, saveKey, saveRes, composer);
            UiModifier saveModifier = UiOps.focusRequester(base, saveFocus);
            // The save action is rebuilt when onSubmit (4 in bits 1–3), onEdit (32 in bits 4–6),
            // onPortal, or any field state object changes.
            boolean submitChanged = (dirty & 0xe) == 4;
            boolean saveChanged = (dirty & 0x70) == 32 | (composer.changed(nameRef) | submitChanged
                    | composer.changed(xtreamUrlState) | composer.changed(usernameState) | composer.changed(passwordRef)
                    | composer.changed(userAgentRef) | composer.changed(epgUrlRef) | composer.changed(autoRefreshRef)
                    | composer.changed(liveSyncState) | composer.changed(vodSyncState) | composer.changed(seriesSyncState)
                    | composer.changed(optionState) | composer.changed(preferHlsState)) | composer.changed(m3uPathRef)
                    | (portalDirty & 0xe) == 4 | composer.changed(portalUrlState) | composer.changed(macState)
                    | composer.changed(serialRef) | composer.changed(deviceIdState) | composer.changed(deviceId2State)
                    | composer.changed(signatureRef);
            Object cachedSave = composer.rememberedValue();
            if (saveChanged || cachedSave == empty) {
                MutableValueState heldName3;
                MutableValueState heldAutoRefresh;
                MutableValueState heldM3uPath;
                // SubmitSourceAction gets all three handlers and every field state; which handler
                // it calls is decided inside it from kindRef and the captured states.
                cachedSave = new SubmitSourceAction(onSubmit, onEdit, onPortal, kindRef, heldName3 = nameRef, xtreamUrlState,
                        usernameState, passwordRef, userAgentRef, epgUrlRef, heldAutoRefresh = autoRefreshRef,
                        liveSyncState, vodSyncState, seriesSyncState, optionState, preferHlsState,
                        heldM3uPath = m3uPathRef, portalUrlState, macState, serialRef, deviceIdState, deviceId2State,
                        signatureRef);
                nameRef = heldName3;
                autoRefreshRef = heldAutoRefresh;
                m3uPathRef = heldM3uPath;
                composer.updateRememberedValue(cachedSave);
            }
            // Disabled until canSave holds. saveFocus, which SourceEventsEffect also receives, is
            // attached to this button.
            Buttons.button(saveLabel, (Function0) cachedSave, saveModifier, null, null, canSave, false, null, false, composer, 0,
                    472);
            // Closes the button row, the form column and the outer scroll column. The root box
            // stays open, so the dialogs below become later children of the root.
            composer.endNode();
            composer.endNode();
            composer.endNode();
            // The dialogs are emitted only while their flags hold; each closed dialog still opens
            // and closes an empty group with its own key.
            if (isFileBrowserOpen(fileBrowserState)) {
                composer.startReplaceGroup(1826206676);
                String browserTitle = Strings.string(2131822841, composer);
                BrowseMode mode = BrowseMode.FILE;
                // The browser lists only files ending in m3u or m3u8. PickerResult captures the
                // browser flag and the path and name states, and is rebuilt when either text state
                // changes.
                Set extensions = SetOps.setOf(new String[]{"m3u", "m3u8"});
                boolean browserChanged = composer.changed(m3uPathRef) | composer.changed(nameRef);
                Object cachedPicked = composer.rememberedValue();
                MutableValueState browserRef;
                if (!browserChanged && cachedPicked != empty) {
                    browserRef = fileBrowserState;
                } else {
                    cachedPicked = new PickerResult(browserRef = fileBrowserState, m3uPathRef, nameRef, (byte) 0);
                    composer.updateRememberedValue(cachedPicked);
                }
                Function1 onPicked = (Function1) cachedPicked;
                Object cachedBrowserClose = composer.rememberedValue();
                if (cachedBrowserClose == empty) {
                    cachedBrowserClose = new StateToggle(browserRef, (byte) 1);
                    composer.updateRememberedValue(cachedBrowserClose);
                }
                FileBrowser.show(browserTitle, mode, onPicked, (Function0) cachedBrowserClose, extensions, composer, 27696, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1826650906);
                composer.endReplaceGroup();
            }
            if (isPresetPickerOpen(presetPickerState)) {
                // Two groups are opened here. The end call after the option loop closes the inner
                // one; the end after the picker closes the outer one.
                String pickerTitle = ComposeInline.groupStringThenGroup(composer, 1826702614, 2131822761, composer,
                        1444403269);
                Iterable presets = SetupStrings.PRESETS;
                ArrayList options = new ArrayList<>(Iterables.collectionSize(presets));
                // Options are keyed by each preset's label resource id as text. The selected key
                // is the key of the first preset whose value equals the current user agent.
                for (Preset preset : (Iterable<Preset>) presets) {
                    options.add(Pairs.pair(String.valueOf(preset.labelRes), Strings.string(preset.labelRes, composer)));
                }
                composer.endReplaceGroup();
                Iterator iterator = SetupStrings.PRESETS.iterator();
                Object match;
                do {
                    if (!iterator.hasNext()) {
                        match = null;
                        break;
                    }
                    match = iterator.next();
                } while (!Intrinsics.areEqual(((Preset) match).value, (String) userAgentRef.getValue()));
                Preset selectedPreset = (Preset) match;
                String selectedValue;
                // Without a match the first preset's key is used. CollectionsKt.first throws on an
                // empty list, so PRESETS must hold at least one entry.
                if (selectedPreset == null || (selectedValue = String.valueOf(selectedPreset.labelRes)) == null) {
                    selectedValue = String.valueOf(((Preset) CollectionsKt.first(SetupStrings.PRESETS)).labelRes);
                }
                boolean presetChanged = composer.changed(userAgentRef);
                Object cachedPresetSelect = composer.rememberedValue();
                MutableValueState pickerRef;
                if (!presetChanged && cachedPresetSelect != empty) {
                    pickerRef = presetPickerState;
                } else {
                    cachedPresetSelect = new PickerSelect(userAgentRef, pickerRef = presetPickerState, (byte) 0);
                    composer.updateRememberedValue(cachedPresetSelect);
                }
                Function1 onPresetSelected = (Function1) cachedPresetSelect;
                Object cachedPickerClose = composer.rememberedValue();
                if (cachedPickerClose == empty) {
                    cachedPickerClose = new StateToggle(pickerRef, (byte) 2);
                    composer.updateRememberedValue(cachedPickerClose);
                }
                PickerDialogs.picker(pickerTitle, options, selectedValue, onPresetSelected, (Function0) cachedPickerClose, false,
                        null, null, composer, 24576, 224);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1827352250);
                composer.endReplaceGroup();
            }
            if (isAutoRefreshPickerOpen(autoRefreshPickerRef)) {
                String pickerTitle = ComposeInline.groupStringThenGroup(composer, 1827413134, 2131822738, composer,
                        1444426127);
                Iterable entries = PlaylistAutoRefresh.getEntries();
                ArrayList options = new ArrayList<>(Iterables.collectionSize(entries));
                // Options are keyed by enum name and labelled through refreshOptionLabel, so
                // mode.name() below selects the current entry.
                for (PlaylistAutoRefresh refresh : (Iterable<PlaylistAutoRefresh>) entries) {
                    options.add(Pairs.pair(refresh.name(), refreshOptionLabel(refresh, composer)));
                }
                composer.endReplaceGroup();
                String currentMode = ((AutoRefreshSetting) autoRefreshRef.getValue()).mode.name();
                boolean modeChanged = composer.changed(autoRefreshRef);
                Object cachedModeSelect = composer.rememberedValue();
                MutableValueState autoPickerRef;
                MutableValueState hoursDialogRef;
                if (!modeChanged && cachedModeSelect != empty) {
                    autoPickerRef = autoRefreshPickerRef;
                    hoursDialogRef = hoursDialogState;
                } else {
                    // The mode PickerResult captures the picker flag, the hours-dialog flag and
                    // the setting state, and is rebuilt when the setting state changes.
                    cachedModeSelect = new PickerResult(autoPickerRef = autoRefreshPickerRef,
                            hoursDialogRef = hoursDialogState, autoRefreshRef, (byte) 1);
                    composer.updateRememberedValue(cachedModeSelect);
                }
                Function1 onModeSelected = (Function1) cachedModeSelect;
                Object cachedAutoPickerClose = composer.rememberedValue();
                if (cachedAutoPickerClose == empty) {
                    cachedAutoPickerClose = new StateToggle(autoPickerRef, (byte) 3);
                    composer.updateRememberedValue(cachedAutoPickerClose);
                }
                Function0 onAutoPickerClose = (Function0) cachedAutoPickerClose;
                hoursDialogState = hoursDialogRef;
                PickerDialogs.picker(pickerTitle, options, currentMode, onModeSelected, onAutoPickerClose, false, null, null,
                        composer, 24576, 224);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1828254970);
                composer.endReplaceGroup();
            }
            // The hours dialog starts from the current setting's hours; PickerSelect captures the
            // setting state and the dialog flag.
            if (isRefreshHoursDialogOpen(hoursDialogState)) {
                composer.startReplaceGroup(1828298339);
                int hours = ((AutoRefreshSetting) autoRefreshRef.getValue()).hours;
                boolean hoursChanged = composer.changed(autoRefreshRef);
                Object cachedHoursSelect = composer.rememberedValue();
                MutableValueState hoursRef;
                if (!hoursChanged && cachedHoursSelect != empty) {
                    hoursRef = hoursDialogState;
                } else {
                    cachedHoursSelect = new PickerSelect(autoRefreshRef, hoursRef = hoursDialogState, (byte) 1);
                    composer.updateRememberedValue(cachedHoursSelect);
                }
                Function1 onHoursSelected = (Function1) cachedHoursSelect;
                Object cachedHoursClose = composer.rememberedValue();
                if (cachedHoursClose == empty) {
                    cachedHoursClose = new StateToggle(hoursRef, (byte) 4);
                    composer.updateRememberedValue(cachedHoursClose);
                }
                // Changed mask 384 fills the onDismiss slot, which RefreshHoursDialog does not
                // compare itself.
                RefreshHoursDialog(hours, onHoursSelected, (Function0) cachedHoursClose, composer, 384);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1828627962);
                composer.endReplaceGroup();
            }
            // ConfirmAction captures the confirm and pending states, existing, the task scope, the
            // name state, the catalog, guide, channel, playlist and sync services, and the dialog
            // state.
            if (isConfirmOpen(confirmState)) {
                composer.startReplaceGroup(1828668200);
                String confirmTitle = Strings.string(2131822574, composer);
                String confirmMessage = Strings.string(2131822576, composer);
                boolean existingChanged = existingBits == 1048576;
                boolean confirmChanged = composer.changed(nameRef) | existingChanged | composer.changedInstance(taskScope)
                        | composer.changedInstance(channelRepository) | composer.changedInstance(playlistStore)
                        | composer.changedInstance(syncService) | composer.changedInstance(catalogStore)
                        | composer.changedInstance(guideRepository);
                Object cachedConfirmAction = composer.rememberedValue();
                if (confirmChanged || cachedConfirmAction == empty) {
                    MutableValueState heldDialog2;
                    MutableValueState heldConfirm;
                    MutableValueState heldPending;
                    cachedConfirmAction = new ConfirmAction(heldConfirm = confirmState, existingArg, taskScope, nameRef,
                            heldPending = pendingState, catalogStore, guideRepository, channelRepository, playlistStore,
                            syncService, heldDialog2 = actionDialogState);
                    confirmState = heldConfirm;
                    pendingState = heldPending;
                    actionDialogState = heldDialog2;
                    composer.updateRememberedValue(cachedConfirmAction);
                }
                Function0 onConfirm = (Function0) cachedConfirmAction;
                Object cachedConfirmClose = composer.rememberedValue();
                if (cachedConfirmClose == empty) {
                    cachedConfirmClose = new StateToggle(confirmState, (byte) 5);
                    composer.updateRememberedValue(cachedConfirmClose);
                }
                SettingsDialogs.confirm(confirmTitle, confirmMessage, onConfirm, (Function0) cachedConfirmClose, 2131822590,
                        composer, 3072, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1829085274);
                composer.endReplaceGroup();
            }
            // The action dialog shows whenever its state is non-null, with close, optional confirm
            // and result callbacks.
            ActionDialog dialog = (ActionDialog) actionDialogState.getValue();
            if (dialog == null) {
                composer.startReplaceGroup(1829116428);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1829116429);
                Object cachedDialogClose = composer.rememberedValue();
                if (cachedDialogClose == empty) {
                    cachedDialogClose = new StateToggle(actionDialogState, (byte) 6);
                    composer.updateRememberedValue(cachedDialogClose);
                }
                Function0 onDismissDialog = (Function0) cachedDialogClose;
                Function0 onConfirmDialog;
                // Only an edited source gets a confirm callback in the action dialog; in add mode
                // the third argument is null.
                if (existingArg != null) {
                    composer.startReplaceGroup(1398778063);
                    Object cachedConfirmOpen = composer.rememberedValue();
                    if (cachedConfirmOpen == empty) {
                        cachedConfirmOpen = new StateToggle(confirmState, (byte) 7);
                        composer.updateRememberedValue(cachedConfirmOpen);
                    }
                    onConfirmDialog = (Function0) cachedConfirmOpen;
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1398812007);
                    composer.endReplaceGroup();
                    onConfirmDialog = null;
                }
                Object cachedDialogResult = composer.rememberedValue();
                if (cachedDialogResult == empty) {
                    cachedDialogResult = new DialogResult(pendingState, actionDialogState, (byte) 0);
                    composer.updateRememberedValue(cachedDialogResult);
                }
                // DialogResult captures pendingState and the dialog state and is passed as the
                // dialog's last callback.
                SettingsDialogs.actionDialog(dialog, onDismissDialog, onConfirmDialog, (Function0) cachedDialogResult, composer,
                        3120);
                composer.endReplaceGroup();
            }
            // Closes the root box opened at the start of the body.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
            onImportedArg = onImported;
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // Uses updateScope rather than assigning block. The restart keeps eventsArg and
            // onImportedArg as resolved, including a null events flow and the stored NoOp when
            // those were defaulted.
            restartScope.updateScope(new AddSourceFormRestart(onSubmit, onEdit, eventsArg, onImportedArg, onBack, modifierArg,
                    existingArg, autoRefreshArg, optionDefault, showOption, onPortal, changed, defaults));
        }
    }

    /**
     * Trims both ends and returns null for a blank result: "  iptv " gives "iptv", and "   " gives
     * null.
     */
    public static final String trimToNull(String value) {
        String trimmed = StringsKt.trim(value).toString();
        if (!StringsKt.isBlank(trimmed)) {
            return trimmed;
        }
        return null;
    }

    /**
     * The accessors below cast a state's value; a value of another type throws ClassCastException.
     */
    public static final String m3uPathOf(MutableValueState state) {
        return (String) state.getValue();
    }

    public static final SourceKind sourceKindOf(MutableValueState state) {
        return (SourceKind) state.getValue();
    }

    public static final String serialOf(MutableValueState state) {
        return (String) state.getValue();
    }

    public static final String deviceIdOf(MutableValueState state) {
        return (String) state.getValue();
    }

    public static final String deviceId2Of(MutableValueState state) {
        return (String) state.getValue();
    }

    public static final String signatureOf(MutableValueState state) {
        return (String) state.getValue();
    }

    /**
     * The Boolean accessors unbox their value, so their states must never hold null.
     */
    public static final boolean isPresetPickerOpen(MutableValueState state) {
        return (Boolean) state.getValue();
    }

    public static final String nameOf(MutableValueState state) {
        return (String) state.getValue();
    }

    public static final boolean isFileBrowserOpen(MutableValueState state) {
        return (Boolean) state.getValue();
    }

    public static final boolean isAutoRefreshPickerOpen(MutableValueState state) {
        return (Boolean) state.getValue();
    }

    public static final boolean isRefreshHoursDialogOpen(MutableValueState state) {
        return (Boolean) state.getValue();
    }

    public static final boolean isSourceFlagOn(MutableValueState state) {
        return (Boolean) state.getValue();
    }

    /**
     * May return null, since hlsResultState starts and resets at null.
     */
    public static final HlsSupport hlsResultOf(MutableValueState state) {
        return (HlsSupport) state.getValue();
    }

    public static final boolean isConfirmOpen(MutableValueState state) {
        return (Boolean) state.getValue();
    }

    /**
     * A full-width card that summarises the setting through AutoRefreshContent; a click only calls
     * onClick. Only setting is compared; onClick's slot comes from the caller's mask of 48.
     */
    public static final void AutoRefreshPicker(AutoRefreshSetting setting, Function0 onClick, UiComposer composer, int changed) {
        composer.startRestartGroup(1743149035);
        int dirty = changed | (composer.changed(setting) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Palette palette = (Palette) composer.consume(PaletteLocals.LOCAL);
            UiModifier rowModifier = Sizing.fillWidthFraction(BaseModifier.INSTANCE, 1.0F);
            CornerShape shape = Shapes.rounded(14.0F);
            BoxAlignment centerStart = UiConstants.CENTER_START;
            GlassCards.glassCard(onClick, rowModifier, false, false, null, shape, 0L, 0L, 0L, 0.0F, 0, GlassSurface.CARDS,
                    0.0F, 0.0F, false, false, null, false, centerStart,
                    Lambdas.remember(-1093995076, new AutoRefreshContent(setting, palette, (byte) 1), composer), composer, 54,
                    905969712, 260060);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new AutoRefreshRestart(setting, onClick, changed, (byte) 0);
        }
    }

    /**
     * A centred box with 40 of padding holding a vertical scroll column. The two nodes opened here
     * are closed by the two end(true) calls. Unlike SetupColumn, it adds no scale layer and no
     * pulse.
     */
    public static final void ScrollColumn(ContentLambda content, UiComposer composer, int changed) {
        composer.startRestartGroup(-1328583442);
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            UiModifier paddedModifier = CommonOps.padding(Sizing.FILL_SIZE, 40.0F);
            MeasurePolicy centerPolicy = Boxes.boxPolicy(UiConstants.CENTER, false);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocals();
            UiModifier boxModifier = ModifierOps.materialize(composer, paddedModifier);
            NodeFactoryHolder.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = LayoutNodes.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = UiConstants.SET_MEASURE_POLICY;
            NodeUpdater.set(setPolicy, composer, centerPolicy);
            NodeSetter setLocals = UiConstants.SET_LOCAL_MAP;
            NodeUpdater.set(setLocals, composer, locals);
            Integer keyHash = hashCode;
            NodeSetter setHash = UiConstants.SET_KEY_HASH;
            NodeUpdater.set(setHash, composer, keyHash);
            HashSetter applyHash = UiConstants.APPLY_KEY_HASH;
            NodeUpdater.updateHash(composer, applyHash);
            NodeSetter setModifier = UiConstants.SET_MODIFIER;
            NodeUpdater.set(setModifier, composer, boxModifier);
            ScrollState scrollState = Effects.rememberScrollState(composer);
            UiModifier columnModifier = Effects.verticalScroll(BaseModifier.INSTANCE, scrollState, true);
            HorizontalAlignment centered = UiConstants.CENTER_HORIZONTALLY;
            ColumnPolicy columnPolicy = Columns.columnPolicy(Arrangements.TOP, centered, composer, 48);
            int hashCode1 = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals1 = composer.currentLocals();
            UiModifier columnMaterialized = ModifierOps.materialize(composer, columnModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, columnPolicy);
            NodeUpdater.set(setLocals, composer, locals1);
            ComposeHelpers.setKeyHash(hashCode1, composer, setHash, composer, applyHash);
            NodeUpdater.set(setModifier, composer, columnMaterialized);
            Integer contentFlags = 54;
            content.invoke(ColumnScopeImpl.INSTANCE, composer, contentFlags);
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ScrollColumnRestart(content, changed, (byte) 4);
        }
    }

    /**
     * A fixed 220-by-170 card with an icon, title and subtitle; the focused colour doubles as the
     * border colour. changed and defaults come first, and title uses bits 4–6.
     */
    public static final void SetupIconCard(int changed, int defaults, Function0 onClick, UiComposer composer, UiModifier modifier,
            String title, String subtitle, OwnTVIcon icon) {
        composer.startRestartGroup(-2101987331);
        int dirtyBase = changed | (composer.changed(title) ? 32 : 16) | (composer.changed(subtitle) ? 256 : 128);
        int modifierDefault = defaults & 8;
        // Defaults bit 8 selects BaseModifier and marks the modifier slot (10–12) with 0xc00;
        // onClick then takes bits 13–15.
        int dirty = (modifierDefault != 0 ? dirtyBase | 0xc00 : dirtyBase | (composer.changed(modifier) ? 2048 : 1024))
                | (composer.changedInstance(onClick) ? 16384 : 8192);
        UiModifier modifierArg;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            if (modifierDefault != 0) {
                modifierArg = BaseModifier.INSTANCE;
            } else {
                modifierArg = modifier;
            }
            Palette palette = (Palette) composer.consume(PaletteLocals.LOCAL);
            UiModifier cardModifier = Sizing.size(modifierArg, 220.0F, 170.0F);
            CornerShape shape = Shapes.rounded(22.0F);
            long containerColor = palette.cardColor;
            long focusedColor = palette.cardFocusedColor;
            // dirty >> 12 & 0xe moves onClick from bits 13–15 into glassCard's first slot.
            GlassCards.glassCard(onClick, cardModifier, false, false, null, shape, containerColor, focusedColor, focusedColor,
                    0.0F, 0, null, 0.0F, 0.0F, false, false, null, false, UiConstants.CENTER,
                    Lambdas.remember(648516940, new IconCardContent(palette, title, subtitle, icon, (byte) 1), composer),
                    composer, dirty >> 12 & 0xe, 905969664, 261660);
        } else {
            composer.skipToGroupEnd();
            modifierArg = modifier;
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new IconCardRestart(changed, defaults, onClick, modifierArg, title, subtitle, icon);
        }
    }

    /**
     * Accept-or-back step built on ChoiceBody, the same content class SetupChoiceStep uses, here
     * with the palette, onBack, onAccept and focus.
     */
    public static final void DisclaimerStep(Function0 onAccept, Function0 onBack, UiComposer composer, int changed) {
        composer.startRestartGroup(-754181757);
        int dirty = (composer.changedInstance(onAccept) ? 4 : 2) | changed | (composer.changedInstance(onBack) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Palette palette = (Palette) composer.consume(PaletteLocals.LOCAL);
            Object cachedFocus = composer.rememberedValue();
            EmptyMarker empty = Remembered.EMPTY;
            FocusTarget focus = (FocusTarget) (cachedFocus == empty ? ComposeHelpers.rememberFocusRequester(composer) : cachedFocus);
            Object cachedFocusEffect = composer.rememberedValue();
            if (cachedFocusEffect == empty) {
                cachedFocusEffect = new RequestFocusEffect(focus, null, (byte) 9);
                composer.updateRememberedValue(cachedFocusEffect);
            }
            Effects.launchedEffect((Function2) cachedFocusEffect, composer, Unit.INSTANCE);
            SetupColumn(0.0F, Lambdas.remember(2114948954, new ChoiceBody(palette, onBack, onAccept, focus), composer),
                    composer, 48, 1);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new TwoActionRestart(onAccept, onBack, changed, (byte) 4);
        }
    }

    /**
     * A label above a row made of the decrease card, the current value and the increase card.
     * Slots: label 1–3, value 4–6, canDecrease 7–9, canIncrease 10–12, onDecrease 16–18,
     * onIncrease 19–21; focus is not compared.
     */
    public static final void StepperRow(String label, int value, boolean canDecrease, boolean canIncrease, FocusTarget focus,
            Function0 onDecrease, Function0 onIncrease, UiComposer composer, int changed) {
        composer.startRestartGroup(-2134876901);
        int dirty = changed | (composer.changed(label) ? 4 : 2) | (composer.changedInt(value) ? 32 : 16)
                | (composer.changedBoolean(canDecrease) ? 256 : 128) | (composer.changedBoolean(canIncrease) ? 2048 : 1024)
                | (composer.changedInstance(onDecrease) ? 131072 : 65536)
                | (composer.changedInstance(onIncrease) ? 1048576 : 524288);
        if (composer.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
            Palette palette = (Palette) composer.consume(PaletteLocals.LOCAL);
            HorizontalAlignment centered = UiConstants.CENTER_HORIZONTALLY;
            ColumnPolicy columnPolicy = Columns.columnPolicy(Arrangements.TOP, centered, composer, 48);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocals();
            BaseModifier base = BaseModifier.INSTANCE;
            UiModifier columnModifier = ModifierOps.materialize(composer, base);
            NodeFactoryHolder.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = LayoutNodes.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = UiConstants.SET_MEASURE_POLICY;
            NodeUpdater.set(setPolicy, composer, columnPolicy);
            NodeSetter setLocals = UiConstants.SET_LOCAL_MAP;
            NodeUpdater.set(setLocals, composer, locals);
            Integer keyHash = hashCode;
            NodeSetter setHash = UiConstants.SET_KEY_HASH;
            NodeUpdater.set(setHash, composer, keyHash);
            HashSetter applyHash = UiConstants.APPLY_KEY_HASH;
            NodeUpdater.updateHash(composer, applyHash);
            NodeSetter setModifier = UiConstants.SET_MODIFIER;
            NodeUpdater.set(setModifier, composer, columnModifier);
            LocalKey typographyKey = TypographyLocals.LOCAL;
            TypeStyle labelStyle = ((Typography) composer.consume(typographyKey)).label;
            Texts.text(label, null, palette.textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle,
                    composer, dirty & 0xe, 0, 65530);
            Spacers.spacer(composer, Sizing.height(base, 8.0F));
            VerticalAlignment middle = UiConstants.CENTER_VERTICALLY;
            RowPolicy rowPolicy = Rows.rowPolicy(new SpacedArrangement(20.0F, new Logger((byte) 0)), middle, composer, 54);
            int hashCode1 = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals1 = composer.currentLocals();
            UiModifier rowModifier = ModifierOps.materialize(composer, base);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, rowPolicy);
            NodeUpdater.set(setLocals, composer, locals1);
            ComposeHelpers.setKeyHash(hashCode1, composer, setHash, composer, applyHash);
            NodeUpdater.set(setModifier, composer, rowModifier);
            String decreaseText = Strings.string(2131821857, composer);
            int shifted = dirty >> 6;
            // dirty >> 3 & 0x70 moves canDecrease (7–9) into OptionCard's selected slot (4–6), and
            // shifted & 0x1c00 moves onDecrease (16–18) into its onClick slot (10–12). Defaults 4
            // makes OptionCard use BaseModifier for the null modifier.
            OptionCard(decreaseText, canDecrease, null, onDecrease, composer, dirty >> 3 & 0x70 | shifted & 0x1c00, 4);
            // The value is formatted through a resource and drawn 130 wide in the accent colour
            // with the display style.
            String valueText = Strings.format(2131820618, new Object[]{value}, composer);
            TypeStyle valueStyle = ((Typography) composer.consume(typographyKey)).display;
            long accent = palette.accent;
            Texts.text(valueText, Sizing.width(base, 130.0F), accent, 0L, null, null, 0L, new TextAlignment(3), 0L, 0, false, 0,
                    0, null, valueStyle, composer, 48, 0, 65016);
            String increaseText = Strings.string(2131822091, composer);
            UiModifier increaseModifier;
            // Without a focus requester the increase card takes the plain modifier.
            if (focus == null || (increaseModifier = UiOps.focusRequester(base, focus)) == null) {
                increaseModifier = base;
            }
            // shifted & 0x70 moves canIncrease (10–12) to bits 4–6, and dirty >> 9 & 0x1c00 moves
            // onIncrease (19–21) to bits 10–12.
            OptionCard(increaseText, canIncrease, increaseModifier, onIncrease, composer,
                    shifted & 0x70 | dirty >> 9 & 0x1c00, 0);
            // Closes the row and then the column.
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new StepperRestart(label, value, canDecrease, canIncrease, focus, onDecrease, onIncrease,
                    changed);
        }
    }

    /**
     * Lets the user set the interface scale held by DisplaySizeViewModel. While pendingScaleState
     * holds a value, an overlay asks for confirmation, with a message formatted using minimumScale
     * 85.
     */
    public static final void DisplaySizeStep(Function0 onContinue, Function0 onBack, UiComposer composer, int changed) {
        Integer minimumScale = 85;
        composer.startRestartGroup(608288855);
        int dirty = changed | (composer.changedInstance(onContinue) ? 4 : 2) | (composer.changedInstance(onBack) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            StoreOwner owner = LocalStoreOwner.current(composer);
            if (owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            Extras extras = UiHelpers.extrasOf(owner);
            InjectScope injectScope = ScopeLocals.current(composer);
            DisplaySizeViewModel displayModel = (DisplaySizeViewModel) ComposeSupport.resolveViewModel(
                    Reflection.getOrCreateKotlinClass(DisplaySizeViewModel.class), ((StoreOwnerBase) owner).getStore(), extras,
                    injectScope);
            // Both the current and default scales are collected from the view model and handed to
            // StepBody.
            MutableValueState scaleState = FlowStates.collect(displayModel.scale, composer);
            MutableValueState defaultScaleState = FlowStates.collect(displayModel.defaultScale, composer);
            Palette palette = (Palette) composer.consume(PaletteLocals.LOCAL);
            Object cachedFocus = composer.rememberedValue();
            EmptyMarker empty = Remembered.EMPTY;
            FocusTarget focus = (FocusTarget) (cachedFocus == empty ? ComposeHelpers.rememberFocusRequester(composer) : cachedFocus);
            Object cachedFocusEffect = composer.rememberedValue();
            if (cachedFocusEffect == empty) {
                cachedFocusEffect = new RequestFocusEffect(focus, null, (byte) 10);
                composer.updateRememberedValue(cachedFocusEffect);
            }
            Function2 focusEffect = (Function2) cachedFocusEffect;
            Unit unit = Unit.INSTANCE;
            Effects.launchedEffect(focusEffect, composer, unit);
            Object cachedLowScale = composer.rememberedValue();
            if (cachedLowScale == empty) {
                // Starts true when the collected scale is below 85 on the first pass. It is
                // remembered without a key; afterwards StepBody and ApplyScaleAction receive the
                // state.
                cachedLowScale = States.mutableStateOf(((Number) scaleState.getValue()).intValue() < 85);
                composer.updateRememberedValue(cachedLowScale);
            }
            MutableValueState lowScaleState = (MutableValueState) cachedLowScale;
            Object cachedPendingScale = composer.rememberedValue();
            if (cachedPendingScale == empty) {
                cachedPendingScale = States.mutableStateOf(null);
                composer.updateRememberedValue(cachedPendingScale);
            }
            MutableValueState pendingScaleState = (MutableValueState) cachedPendingScale;
            int backChanged = (dirty & 0x70) == 32 ? 1 : 0;
            Object cachedBack = composer.rememberedValue();
            if (backChanged != 0 || cachedBack == empty) {
                cachedBack = new BackAction(onBack, (byte) 24);
                composer.updateRememberedValue(cachedBack);
            }
            // Back on this step calls onBack through BackAction, rebuilt when onBack's slot (4–6)
            // reads 32.
            BackHandlers.handleBack(false, (Function0) cachedBack, composer, 0, 1);
            FillModifier fill = Sizing.FILL_SIZE;
            MeasurePolicy rootPolicy = Boxes.boxPolicy(UiConstants.TOP_START, false);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocals();
            UiModifier rootModifier = ModifierOps.materialize(composer, fill);
            NodeFactoryHolder.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = LayoutNodes.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = UiConstants.SET_MEASURE_POLICY;
            NodeUpdater.set(setPolicy, composer, rootPolicy);
            NodeSetter setLocals = UiConstants.SET_LOCAL_MAP;
            NodeUpdater.set(setLocals, composer, locals);
            Integer keyHash = hashCode;
            NodeSetter setHash = UiConstants.SET_KEY_HASH;
            NodeUpdater.set(setHash, composer, keyHash);
            HashSetter applyHash = UiConstants.APPLY_KEY_HASH;
            NodeUpdater.updateHash(composer, applyHash);
            NodeSetter setModifier = UiConstants.SET_MODIFIER;
            NodeUpdater.set(setModifier, composer, rootModifier);
            MutableValueState lowScaleRef;
            Palette heldPalette;
            FocusTarget heldFocus;
            MutableValueState pendingScaleRef;
            // Uses full scale (1.0F, defaults 0), unlike the other centred steps. StepBody gets
            // the palette, focus, both collected scales, the view model, the low-scale and pending
            // states, and both callbacks.
            SetupColumn(1.0F, Lambdas.remember(-1319213222, new StepBody(heldPalette = palette, heldFocus = focus, scaleState,
                    displayModel, defaultScaleState, lowScaleRef = lowScaleState, pendingScaleRef = pendingScaleState, onBack,
                    onContinue), composer), composer, 54, 0);
            // null means no confirmation is pending. Any value opens the overlay in its own group.
            Number pendingScale = (Integer) pendingScaleRef.getValue();
            if (pendingScale == null) {
                composer.startReplaceGroup(107029556);
                composer.end(false);
            } else {
                composer.startReplaceGroup(107029557);
                int intValue = pendingScale.intValue();
                Object cachedConfirmFocus = composer.rememberedValue();
                FocusTarget confirmFocus = (FocusTarget) (cachedConfirmFocus == empty
                        ? ComposeHelpers.rememberFocusRequester(composer) : cachedConfirmFocus);
                Object cachedConfirmEffect = composer.rememberedValue();
                if (cachedConfirmEffect == empty) {
                    cachedConfirmEffect = new RequestFocusEffect(confirmFocus, null, (byte) 11);
                    composer.updateRememberedValue(cachedConfirmEffect);
                }
                Effects.launchedEffect((Function2) cachedConfirmEffect, composer, unit);
                Object cachedDismiss = composer.rememberedValue();
                if (cachedDismiss == empty) {
                    // While the overlay shows, back runs DismissAction, which captures the main
                    // focus requester and the pending state.
                    cachedDismiss = new DismissAction((byte) 3, heldFocus, pendingScaleRef);
                    composer.updateRememberedValue(cachedDismiss);
                }
                BackHandlers.handleBack(false, (Function0) cachedDismiss, composer, 0, 1);
                // The overlay fills the screen and centres a 460-wide panel built by DialogPanels.
                UiModifier overlayModifier = ComposeInline.overlayModifier(fill, composer, 1);
                MeasurePolicy overlayPolicy = Boxes.boxPolicy(UiConstants.CENTER, false);
                int hashCode1 = Long.hashCode(composer.compoundKeyHash);
                LocalMap locals1 = composer.currentLocals();
                UiModifier overlayMaterialized = ModifierOps.materialize(composer, overlayModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(setPolicy, composer, overlayPolicy);
                NodeUpdater.set(setLocals, composer, locals1);
                ComposeHelpers.setKeyHash(hashCode1, composer, setHash, composer, applyHash);
                NodeUpdater.set(setModifier, composer, overlayMaterialized);
                UiModifier panelModifier = DialogPanels.panel(460.0F, 0.0F, 28.0F, null, null, composer, 58);
                HorizontalAlignment centered = UiConstants.CENTER_HORIZONTALLY;
                ColumnPolicy columnPolicy = Columns.columnPolicy(Arrangements.TOP, centered, composer, 48);
                int hashCode2 = Long.hashCode(composer.compoundKeyHash);
                LocalMap locals2 = composer.currentLocals();
                UiModifier panelMaterialized = ModifierOps.materialize(composer, panelModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(setPolicy, composer, columnPolicy);
                NodeUpdater.set(setLocals, composer, locals2);
                ComposeHelpers.setKeyHash(hashCode2, composer, setHash, composer, applyHash);
                NodeUpdater.set(setModifier, composer, panelMaterialized);
                String confirmTitle = Strings.string(2131822194, composer);
                LocalKey typographyKey = TypographyLocals.LOCAL;
                TypeStyle titleStyle = ((Typography) composer.consume(typographyKey)).title;
                long titleColor = heldPalette.textPrimary;
                Object[] messageArgs = new Object[2];
                Texts.text(confirmTitle, null, titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 0, 0, 65530);
                BaseModifier base = BaseModifier.INSTANCE;
                Spacers.spacer(composer, Sizing.height(base, 10.0F));
                // Both format arguments are the minimum scale, 85.
                messageArgs[1] = messageArgs[0] = minimumScale;
                String confirmMessage = Strings.format(2131822193, messageArgs, composer);
                TypeStyle messageStyle = ((Typography) composer.consume(typographyKey)).body;
                Texts.text(confirmMessage, null, heldPalette.textSecondary, 0L, null, null, 0L, new TextAlignment(3), 0L, 0,
                        false, 0, 0, null, messageStyle, composer, 0, 0, 65018);
                String applyLabel = ComposeHelpers.spacedString(20.0F, 2131822192, composer, composer, base);
                // ApplyScaleAction captures the chosen value, the view model, both states and the
                // main requester. It is rebuilt when the view model or the value changes.
                boolean applyChanged = composer.changedInstance(displayModel) | composer.changedInt(intValue);
                Object cachedApply = composer.rememberedValue();
                if (applyChanged || cachedApply == empty) {
                    ApplyScaleAction applyAction = new ApplyScaleAction(displayModel, intValue, lowScaleRef, pendingScaleRef,
                            heldFocus, (byte) 3);
                    composer.updateRememberedValue(applyAction);
                    cachedApply = applyAction;
                }
                Function0 onApply = (Function0) cachedApply;
                UiModifier applyModifier = UiOps.focusRequester(base, confirmFocus);
                Object cachedKeyFilter = composer.rememberedValue();
                if (cachedKeyFilter == empty) {
                    // KeyFilter is attached as a preview key handler on the apply button, so it
                    // sees key events before the button does.
                    cachedKeyFilter = new KeyFilter((byte) 19);
                    composer.updateRememberedValue(cachedKeyFilter);
                }
                Buttons.button(applyLabel, onApply, ModifierOps.onPreviewKey(applyModifier, (Function1) cachedKeyFilter), null,
                        null, false, false, null, false, composer, 0, 504);
                // Closes the panel column and the overlay box.
                ComposeHelpers.endNodes(composer, true, true, false);
            }
            // Closes the root box, after the optional overlay.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new TwoActionRestart(onContinue, onBack, changed, (byte) 5);
        }
    }

    /**
     * Lists existing sources for multi-selection. The confirm button passes the selection through
     * SelectionConfirm to onSelect and is enabled only when at least one source is selected.
     */
    public static final void ExistingSourcesStep(List sources, Function1 onSelect, Function0 onBack, UiComposer composer, int changed) {
        composer.startRestartGroup(-1728528640);
        int dirty = changed | (composer.changed(sources) ? 4 : 2) | (composer.changedInstance(onSelect) ? 32 : 16)
                | (composer.changedInstance(onBack) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Palette palette = (Palette) composer.consume(PaletteLocals.LOCAL);
            Object cachedSelection = composer.rememberedValue();
            EmptyMarker empty = Remembered.EMPTY;
            if (cachedSelection == empty) {
                // Selection starts empty and lives only in this step. SourceListContent and
                // SelectionConfirm share this state object.
                cachedSelection = States.mutableStateOf(EmptySet.INSTANCE);
                composer.updateRememberedValue(cachedSelection);
            }
            MutableValueState selectionState = (MutableValueState) cachedSelection;
            Object cachedFocus = composer.rememberedValue();
            FocusTarget focus = (FocusTarget) (cachedFocus == empty ? ComposeHelpers.rememberFocusRequester(composer) : cachedFocus);
            Object cachedFocusEffect = composer.rememberedValue();
            if (cachedFocusEffect == empty) {
                cachedFocusEffect = new RequestFocusEffect(focus, null, (byte) 12);
                composer.updateRememberedValue(cachedFocusEffect);
            }
            Effects.launchedEffect((Function2) cachedFocusEffect, composer, Unit.INSTANCE);
            int backChanged = (dirty & 0x380) == 256 ? 1 : 0;
            Object cachedBack = composer.rememberedValue();
            if (backChanged != 0 || cachedBack == empty) {
                cachedBack = new BackAction(onBack, (byte) 20);
                composer.updateRememberedValue(cachedBack);
            }
            BackHandlers.handleBack(false, (Function0) cachedBack, composer, 0, 1);
            UiModifier paddedModifier = CommonOps.padding(Sizing.FILL_SIZE, 40.0F);
            MeasurePolicy centerPolicy = Boxes.boxPolicy(UiConstants.CENTER, false);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocals();
            UiModifier boxModifier = ModifierOps.materialize(composer, paddedModifier);
            NodeFactoryHolder.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = LayoutNodes.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = UiConstants.SET_MEASURE_POLICY;
            NodeUpdater.set(setPolicy, composer, centerPolicy);
            NodeSetter setLocals = UiConstants.SET_LOCAL_MAP;
            NodeUpdater.set(setLocals, composer, locals);
            Integer keyHash = hashCode;
            NodeSetter setHash = UiConstants.SET_KEY_HASH;
            NodeUpdater.set(setHash, composer, keyHash);
            HashSetter applyHash = UiConstants.APPLY_KEY_HASH;
            NodeUpdater.updateHash(composer, applyHash);
            NodeSetter setModifier = UiConstants.SET_MODIFIER;
            NodeUpdater.set(setModifier, composer, boxModifier);
            BaseModifier base = BaseModifier.INSTANCE;
            UiModifier columnModifier = Sizing.widthIn(0.0F, 620.0F, 1, base);
            HorizontalAlignment centered = UiConstants.CENTER_HORIZONTALLY;
            ColumnPolicy columnPolicy = Columns.columnPolicy(Arrangements.TOP, centered, composer, 48);
            int hashCode1 = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals1 = composer.currentLocals();
            UiModifier columnMaterialized = ModifierOps.materialize(composer, columnModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, columnPolicy);
            NodeUpdater.set(setLocals, composer, locals1);
            ComposeHelpers.setKeyHash(hashCode1, composer, setHash, composer, applyHash);
            NodeUpdater.set(setModifier, composer, columnMaterialized);
            String title = Strings.string(2131822893, composer);
            LocalKey typographyKey = TypographyLocals.LOCAL;
            TypeStyle titleStyle = ((Typography) composer.consume(typographyKey)).headline;
            Texts.text(title, null, palette.textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                    composer, 0, 0, 65530);
            String hint = ComposeHelpers.spacedString(6.0F, 2131822842, composer, composer, base);
            TypeStyle hintStyle = ((Typography) composer.consume(typographyKey)).body;
            Texts.text(hint, null, palette.textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, hintStyle,
                    composer, 0, 0, 65530);
            Spacers.spacer(composer, Sizing.height(base, 20.0F));
            // The list height is capped at screen height minus 260, clamped to 140–320. A 540-high
            // screen gives 280; 720 gives 460, cut to 320; 360 gives 100, raised to 140.
            float available = ((Configuration) composer.consume(AndroidLocals.CONFIGURATION)).screenHeightDp - 260.0F;
            UiModifier listModifier = Sizing.heightIn(0.0F, ((DpValue) CommonOps.coerceIn(new DpValue(available),
                    new DpValue(140.0F), new DpValue(320.0F))).value, 1, Sizing.fillWidthFraction(base, 1.0F));
            SpacedArrangement listSpacing = new SpacedArrangement(8.0F, new Logger((byte) 0));
            boolean sourcesChanged = (dirty & 0xe) == 4;
            // The list content is rebuilt when the palette or sources change; focus and selection
            // are fixed objects.
            boolean contentChanged = composer.changed(palette) | sourcesChanged;
            Object cachedContent = composer.rememberedValue();
            if (contentChanged || cachedContent == empty) {
                MutableValueState heldSelection;
                SourceListContent listContent = new SourceListContent(sources, focus, palette,
                        heldSelection = selectionState, (byte) 18);
                selectionState = heldSelection;
                composer.updateRememberedValue(listContent);
                cachedContent = listContent;
            }
            // The lazy column gets the clamped height, full width and 8 spacing; the item content
            // comes from the remembered SourceListContent.
            ModifierOps.lazyColumn(listModifier, null, null, listSpacing, null, null, false, null, (Function1) cachedContent,
                    composer, 24576, 494);
            Spacers.spacer(composer, Sizing.height(base, 20.0F));
            RowPolicy rowPolicy = Rows.rowPolicy(new SpacedArrangement(12.0F, new Logger((byte) 0)), UiConstants.TOP,
                    composer, 6);
            int hashCode2 = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals2 = composer.currentLocals();
            UiModifier rowMaterialized = ModifierOps.materialize(composer, base);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, rowPolicy);
            NodeUpdater.set(setLocals, composer, locals2);
            ComposeHelpers.setKeyHash(hashCode2, composer, setHash, composer, applyHash);
            NodeUpdater.set(setModifier, composer, rowMaterialized);
            // dirty >> 3 & 0x70 moves onBack from bits 7–9 into the button's onClick slot.
            Buttons.button(Strings.string(2131820586, composer), onBack, null, OwnTVButtonStyle.SECONDARY, null, false, false,
                    null, false, composer, dirty >> 3 & 0x70 | 0xc00, 500);
            // The confirm label is a plural of the selection size, with that size as its argument.
            String confirmLabel = Strings.plural(2131689528, ((Set) selectionState.getValue()).size(),
                    new Object[]{((Set) selectionState.getValue()).size()}, composer);
            int selectChanged = (dirty & 0x70) == 32 ? 1 : 0;
            Object cachedConfirm = composer.rememberedValue();
            if (selectChanged != 0 || cachedConfirm == empty) {
                cachedConfirm = new SelectionConfirm(onSelect, selectionState, (byte) 7);
                composer.updateRememberedValue(cachedConfirm);
            }
            // Enabled only for a non-empty selection, so onSelect never receives an empty set from
            // this button.
            Buttons.button(confirmLabel, (Function0) cachedConfirm, null, null, null,
                    !((Collection) (Set) selectionState.getValue()).isEmpty(), false, null, false, composer, 0, 476);
            ComposeHelpers.endNodes(composer, true, true, true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ListStepRestart(sources, onSelect, onBack, changed, (byte) 17);
        }
    }

    /**
     * Local-or-remote backup chooser inside ScrollColumn. BackupChooserBody receives the palette,
     * onBack, focus and both choices.
     */
    public static final void ImportBackupChooserStep(Function0 onLocal, Function0 onRemote, Function0 onBack, UiComposer composer,
            int changed) {
        composer.startRestartGroup(-1963229286);
        int dirty = (composer.changedInstance(onLocal) ? 4 : 2) | changed | (composer.changedInstance(onRemote) ? 32 : 16)
                | (composer.changedInstance(onBack) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Palette palette = (Palette) composer.consume(PaletteLocals.LOCAL);
            Object cachedFocus = composer.rememberedValue();
            EmptyMarker empty = Remembered.EMPTY;
            FocusTarget focus = (FocusTarget) (cachedFocus == empty ? ComposeHelpers.rememberFocusRequester(composer) : cachedFocus);
            Object cachedFocusEffect = composer.rememberedValue();
            if (cachedFocusEffect == empty) {
                cachedFocusEffect = new RequestFocusEffect(focus, null, (byte) 13);
                composer.updateRememberedValue(cachedFocusEffect);
            }
            Effects.launchedEffect((Function2) cachedFocusEffect, composer, Unit.INSTANCE);
            int backChanged = (dirty & 0x380) == 256 ? 1 : 0;
            Object cachedBack = composer.rememberedValue();
            if (backChanged != 0 || cachedBack == empty) {
                cachedBack = new BackAction(onBack, (byte) 21);
                composer.updateRememberedValue(cachedBack);
            }
            BackHandlers.handleBack(false, (Function0) cachedBack, composer, 0, 1);
            ScrollColumn(Lambdas.remember(-168513175, new BackupChooserBody(palette, onBack, focus, onLocal, onRemote,
                    (byte) 3), composer), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ThreeActionRestart(onLocal, onRemote, onBack, changed, (byte) 2);
        }
    }

    /**
     * Shows a loading column, the restore view, what a restore reported, the error view, or a file
     * browser for backups. Any state other than loading, ready, restored or error opens the browser.
     */
    public static final void ImportBackupStep(ImportState state, Function1 onFilePicked, Function2 onRestore, Function0 onBack,
            UiComposer composer, int changed) {
        composer.startRestartGroup(-174179256);
        int dirty = (composer.changed(state) ? 4 : 2) | changed | (composer.changedInstance(onFilePicked) ? 32 : 16)
                | (composer.changedInstance(onRestore) ? 256 : 128) | (composer.changedInstance(onBack) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            // ImportLoading is matched by equality with its single instance and the other states
            // by type. Each case has its own replace group.
            if (Intrinsics.areEqual(state, ImportLoading.INSTANCE)) {
                composer.startReplaceGroup(117467472);
                ScrollColumn(RemoteScreens.LOADING_CONTENT, composer, 6);
                composer.end(false);
            } else if (state instanceof ImportReady) {
                composer.startReplaceGroup(117478703);
                // The ready view receives the state, onBack and onRestore.
                ScrollColumn(Lambdas.remember(-1713660934, new ImportReadyContent(state, onBack, onRestore, (byte) 3),
                        composer), composer, 6);
                composer.end(false);
            } else if (state instanceof ImportRestored) {
                composer.startReplaceGroup(117515084);
                // The restored view receives the state and onRestore but not onBack.
                ScrollColumn(Lambdas.remember(-1866153047, new ImportRestoredContent(state, onRestore, (byte) 4), composer),
                        composer, 6);
                composer.end(false);
            } else if (state instanceof ImportError) {
                composer.startReplaceGroup(117551462);
                ScrollColumn(Lambdas.remember(-2006046759, new ImportErrorContent(state, onBack, (byte) 7), composer),
                        composer, 6);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-650323644);
                // dirty << 3 & 0x380 moves onFilePicked from bits 4–6 into FileBrowser's third
                // slot, 0x30 marks the mode slot, and dirty & 0x1c00 keeps onBack in bits 10–12 as
                // FileBrowser's fourth slot.
                FileBrowser.show(Strings.string(2131822838, composer), BrowseMode.FILE, onFilePicked, onBack,
                        FileTypes.BACKUP_EXTENSIONS, composer, dirty << 3 & 0x380 | 0x30 | dirty & 0x1c00, 0);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The block keeps the original four arguments and changed, so a rerun compares them
            // again.
            restartScope.block = new ImportBackupRestart(state, onFilePicked, onRestore, onBack, changed, (byte) 15);
        }
    }
}
