/*
 * Builds the metadata settings screen and the dialogs it opens. MetadataSettings resolves a
 * MetadataSettingsViewModel and collects its mode, key, self-host URL, tier, test status, language
 * and usage flows into state. Remembered boolean states decide which dialogs are drawn after the
 * main column: LanguageSection (used here for the key and URL drafts), RemoteConfigSection, a
 * confirm dialog and two choice pickers. MetadataStatus turns the test status into a line of text,
 * and languageName maps the codes in languageCodes to labels for both the language row and its
 * picker. Each composable reads its remembered slots through composer.O in a fixed sequence, so
 * adding, removing or reordering remembered values changes which slot each read returns.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import tv.own.owntv.core.metadata.MetadataConfig$Tier;
import tv.own.owntv.core.metadata.MetadataMode;
import tv.own.owntv.features.settings.SettingsComponents;
import tv.own.owntv.features.settings.SettingsDialogs;
import tv.own.owntv.ui.components.OwnTVButtonStyle;
import tv.own.owntv.ui.components.OwnTVIcon;

/**
 * Holds only static members, and being abstract it cannot be instantiated.
 */
public abstract class MetadataSettingsKt {
    /**
     * The list order is the order of options in the language picker, and each code becomes the key
     * passed back when an option is chosen. Every entry except the first has its own case in
     * languageName.
     */
    public static final List languageCodes = CollectionsKt.listOf(new String[]{"", "auto", "ar", "bg", "zh", "hr", "cs", "da", "nl", "en", "et",
            "fi", "fr", "de", "el", "he", "hi", "hu", "id", "it", "ja", "ko", "lv", "lt", "ms", "no", "fa", "pl",
            "pt-BR", "pt-PT", "ro", "ru", "sr", "sk", "sl", "es", "es-MX", "sv", "th", "tr", "uk", "vi"});

    /**
     * Draws a two-field dialog. It shows languageCode and languageLabel, reports edits through
     * onLanguageChange and onLabelChange, and wires onSelect, onClear, onConfirm and onCancel into
     * the dialog content. MetadataSettings calls it with the key and URL drafts, so despite the
     * parameter names the fields carry credentials. The function requests focus once when it
     * enters, routes back presses and dismissal to onCancel, and registers a restart block that
     * repeats the call with the same arguments.
     */
    public static final void LanguageSection(String languageCode, String languageLabel, Function1 onLanguageChange, Function1 onLabelChange, Function0 onSelect, Function0 onClear, Function0 onConfirm, Function0 onCancel, p12 composer, int changed) {
        composer.startRestartGroup(65563135);
        // Each checked parameter adds one of two bits to its slot: languageCode adds 4 when
        // composer.f returns true for it and 2 otherwise, languageLabel 32 or 16, onClear 131072
        // or 65536, and onConfirm 1048576 or 524288. The other four parameters are not checked
        // here and only contribute whatever bits the caller already placed in changed.
        int dirty = changed | (composer.f(languageCode) ? 4 : 2) | (composer.f(languageLabel) ? 32 : 16) | (composer.h(onClear) ? 131072 : 65536) | (composer.h(onConfirm) ? 1048576 : 524288);
        // The second argument is true when the masked bits differ from 0x492492, the mask with its
        // low bit cleared. For example, if languageCode adds 4 instead of 2, its two-bit slot
        // reads 0 rather than 2 and the comparison becomes true. When composer.R returns false,
        // the body is replaced by skipToGroupEnd.
        if (composer.R(dirty & 1, (0x492493 & dirty) != 4793490)) {
            Palette colors = (Palette) composer.consume(PaletteLocals.LOCAL);
            Object cachedFocus = composer.O();
            EmptyMarker empty = ComposerConstants.EMPTY;
            // The focus requester already in the slot is reused, and a new one is made only when
            // the slot holds the EMPTY marker. The same requester is handed to the start effect
            // and to the dialog content, so the effect can focus a field inside the content.
            FocusTarget focusRequester = (FocusTarget) (cachedFocus == empty ? ComposeHelpers.rememberFocusRequester(composer) : cachedFocus);
            Object focusEffect = composer.O();
            if (focusEffect == empty) {
                // Built only while the slot is empty, then passed to composer.j0, so later
                // compositions reuse the first instance.
                focusEffect = new FocusOnStartEffect(focusRequester, null, (byte) 18);
                composer.j0(focusEffect);
            }
            // The key is the constant Unit.INSTANCE, so it never differs between compositions.
            Effects.launchedEffect((Function2) focusEffect, composer, Unit.INSTANCE);
            Object backHandler = composer.O();
            if (backHandler == empty) {
                backHandler = new MetadataBackHandler(onCancel, (byte) 18);
                composer.j0(backHandler);
            }
            BackHandlers.handleBack(false, (Function0) backHandler, composer, 0, 1);
            // onCancel is also the dialog's dismiss action. The content lambda captures the
            // palette, the shared focus requester, both field values and all six callbacks, and is
            // remembered under its own key.
            Dialogs.dialog(onCancel, false, false, 0.5F, Lambdas.remember(1586908490, new CredentialsDialogContent(colors, focusRequester, onSelect, languageCode, onLanguageChange, languageLabel, onLabelChange, onClear, onCancel, onConfirm, (byte) 1), composer),
                    composer, 27654, 6);
        } else {
            composer.skipToGroupEnd();
        }
        // A non-null scope receives a block that repeats this call with the original arguments and
        // changed flags, so this function can be run again on its own.
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new CredentialsDialogRestart(languageCode, languageLabel, onLanguageChange, onLabelChange, onSelect, onClear, onConfirm, onCancel, changed, (byte) 0);
        }
    }

    /**
     * Shows a setup dialog titled by titleRes for the given remoteState. On entry it launches an
     * effect that receives onStart and the focus requester. A disposable effect holds onStop, and
     * back presses and dismissal call onDone. MetadataSettings binds onStart and onStop to the
     * view model's listener start and stop methods.
     */
    public static final void RemoteConfigSection(int titleRes, RemoteConfigState remoteState, Function1 onStart, Function0 onStop, Function0 onDone, p12 composer, int changed) {
        composer.startRestartGroup(-2018148777);
        // Slot bits: titleRes adds 4 or 2, remoteState 32 or 16, onStart 256 or 128, and onStop
        // 2048 or 1024, depending on composer.d, f or h. onDone is not checked here.
        int dirty = changed | (composer.d(titleRes) ? 4 : 2) | (composer.f(remoteState) ? 32 : 16) | (composer.h(onStart) ? 256 : 128) | (composer.h(onStop) ? 2048 : 1024);
        // The body runs when the masked bits differ from 0x2492 (9362), the mask without its low
        // bit. For example, if onStop adds 2048 instead of 1024, the 0x400 bit disappears from the
        // masked value and the comparison is true.
        if (composer.R(dirty & 1, (dirty & 0x2493) != 9362)) {
            Palette colors = (Palette) composer.consume(PaletteLocals.LOCAL);
            Object cachedFocus = composer.O();
            EmptyMarker empty = ComposerConstants.EMPTY;
            FocusTarget focusRequester = (FocusTarget) (cachedFocus == empty ? ComposeHelpers.rememberFocusRequester(composer) : cachedFocus);
            // Masking with 0x380 isolates the onStart slot. Only the value 256 makes this true;
            // with 128 it is false. In that case the start effect is rebuilt around the new
            // onStart even though its launch key stays Unit.INSTANCE.
            boolean startChanged = (dirty & 0x380) == 256;
            Object startEffect = composer.O();
            if (startChanged || startEffect == empty) {
                startEffect = new RemoteListenerStartEffect(onStart, focusRequester, null, (byte) 11);
                composer.j0(startEffect);
            }
            Function2 startBlock = (Function2) startEffect;
            Unit unit = Unit.INSTANCE;
            Effects.launchedEffect(startBlock, composer, unit);
            // Same test for the onStop slot. For example, 2048 & 0x1c00 equals 2048, so the
            // dispose effect object is rebuilt with the current onStop.
            boolean stopChanged = (dirty & 0x1c00) == 2048;
            Object stopEffect = composer.O();
            if (stopChanged || stopEffect == empty) {
                stopEffect = new ListenerDisposeEffect(onStop, (byte) 10);
                composer.j0(stopEffect);
            }
            // Stops the listener when this section leaves the composition
            Effects.disposableEffect(unit, (Function1) stopEffect, composer);
            Object backHandler = composer.O();
            if (backHandler == empty) {
                // Cached only on first composition, like the other back handlers, so it keeps the
                // first onDone.
                backHandler = new MetadataBackHandler(onDone, (byte) 19);
                composer.j0(backHandler);
            }
            BackHandlers.handleBack(false, (Function0) backHandler, composer, 0, 1);
            // The content receives the title resource, the palette, the remote state, the shared
            // focus requester and onDone. The dialog's own dismiss also calls onDone.
            Dialogs.dialog(onDone, false, false, 0.0F, Lambdas.remember(611642338, new RemoteSetupDialog(titleRes, colors, remoteState, focusRequester, onDone), composer), composer, 24582, 14);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The restart block is the same RemoteSetupDialog class used for the content, built
            // here with the call's arguments, the changed flags and a different tag byte.
            restartScope.block = new RemoteSetupDialog(titleRes, remoteState, onStart, onStop, onDone, changed, (byte) 7);
        }
    }

    /**
     * Top-level screen composable. It resolves the view model, reads its flows, keeps the dialog
     * and draft state in remembered slots, and then emits a scrolling column: a header, a mode
     * title, an optional tier card, and the source row. When the mode enriches, it adds language,
     * credentials and test rows. Any dialogs whose flags are set are drawn after the column,
     * followed by an effect that returns focus to the language row.
     */
    public static final void MetadataSettings(Function0 onBack, UiModifier modifier, p12 composer, int changed) {
        composer.startRestartGroup(1689648659);
        int dirtyBack;
        // Bits for onBack are added only when the caller left bits 1 and 2 clear; otherwise the
        // caller's bits are kept as given.
        if ((changed & 6) == 0) {
            dirtyBack = changed | (composer.h(onBack) ? 4 : 2);
        } else {
            dirtyBack = changed;
        }
        // The same rule applies to modifier in bits 4 and 5: when changed already has either bit,
        // it passes through unchanged.
        int dirty = (changed & 0x30) == 0 ? dirtyBack | (composer.f(modifier) ? 32 : 16) : dirtyBack;
        // The mask 0x13 keeps the low bit plus bit 1 of the onBack slot and bit 4 of the modifier
        // slot. Only when both parameters add their lower bit (2 and 16) does the masked value
        // equal 18, making the comparison false. Any other combination forces the body to run.
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            Palette colors = (Palette) composer.consume(PaletteLocals.LOCAL);
            StoreOwner storeOwner = LocalStoreOwner.current(composer);
            // There is no fallback owner: without one, the screen fails with IllegalStateException
            // before anything is drawn.
            if (storeOwner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            Extras extras = UiHelpers.extrasOf(storeOwner);
            InjectScope koinScope = ScopeLocals.current(composer);
            // The view model is looked up by its Kotlin class in the owner's store, together with
            // the owner's extras and the current injection scope.
            MetadataSettingsViewModel viewModel = (MetadataSettingsViewModel) ComposeSupport.resolveViewModel(Reflection.getOrCreateKotlinClass(MetadataSettingsViewModel.class), ((StoreOwnerBase) storeOwner).getStore(), extras, koinScope);
            MutableValueState modeState = FlowStates.collect(viewModel.metadataMode, composer);
            MutableValueState apiKeyState = FlowStates.collect(viewModel.tmdbApiKey, composer);
            MutableValueState selfHostState = FlowStates.collect(viewModel.selfHostUrl, composer);
            MutableValueState tierState = FlowStates.collect(viewModel.tier, composer);
            ValueState testStatusState = FlowStates.collect(viewModel.testStatus, composer);
            MutableValueState languageState = FlowStates.collect(viewModel.tmdbLanguage, composer);
            ValueState usageState = FlowStates.collect(viewModel.usage, composer);
            Context context = (Context) composer.consume(AndroidLocals.CONTEXT);
            MetadataConfig$Tier currentTier = (MetadataConfig$Tier) tierState.getValue();
            // The effect object is rebuilt when composer.f reports on the tier state object or
            // composer.h on the view model. It is launched keyed by the current tier value, so it
            // relaunches each time the tier changes.
            boolean tierChanged = composer.f(tierState) | composer.h(viewModel);
            Object tierEffect = composer.O();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (tierChanged || tierEffect == empty) {
                tierEffect = new TierResetEffect(viewModel, tierState, null, (byte) 1);
                composer.j0(tierEffect);
            }
            Effects.launchedEffect((Function2) tierEffect, composer, currentTier);
            Object cachedLanguagePicker = composer.O();
            if (cachedLanguagePicker == empty) {
                cachedLanguagePicker = States.mutableStateOf(Boolean.FALSE);
                composer.j0(cachedLanguagePicker);
            }
            MutableValueState showLanguagePicker = (MutableValueState) cachedLanguagePicker;
            Object cachedLanguageOpened = composer.O();
            if (cachedLanguageOpened == empty) {
                cachedLanguageOpened = States.mutableStateOf(Boolean.FALSE);
                composer.j0(cachedLanguageOpened);
            }
            MutableValueState languagePickerOpened = (MutableValueState) cachedLanguageOpened;
            Object cachedLanguageFocus = composer.O();
            FocusTarget languageFocus = (FocusTarget) (cachedLanguageFocus == empty ? ComposeHelpers.rememberFocusRequester(composer) : cachedLanguageFocus);
            Object cachedDraftsInitialized = composer.O();
            if (cachedDraftsInitialized == empty) {
                cachedDraftsInitialized = States.mutableStateOf(Boolean.FALSE);
                composer.j0(cachedDraftsInitialized);
            }
            // Starts false and is shared only with DraftsInitEffect, together with the stored key
            // and URL states and both drafts.
            MutableValueState draftsInitialized = (MutableValueState) cachedDraftsInitialized;
            Object cachedKeyDraft = composer.O();
            if (cachedKeyDraft == empty) {
                cachedKeyDraft = States.mutableStateOf("");
                composer.j0(cachedKeyDraft);
            }
            // Editable copies of the stored key and self-host URL. Both start empty, and the
            // credentials dialog reads and writes them rather than the view model's values.
            MutableValueState keyDraft = (MutableValueState) cachedKeyDraft;
            Object cachedUrlDraft = composer.O();
            if (cachedUrlDraft == empty) {
                cachedUrlDraft = States.mutableStateOf("");
                composer.j0(cachedUrlDraft);
            }
            MutableValueState urlDraft = (MutableValueState) cachedUrlDraft;
            String defaultQuery = Strings.string(2131822236, composer);
            boolean queryDefaultChanged = composer.f(defaultQuery);
            Object cachedQuery = composer.O();
            // The query state is recreated whenever the resolved default string differs from the
            // one the slot was made with. When that happens, any text typed into the test field is
            // replaced by the new default.
            if (queryDefaultChanged || cachedQuery == empty) {
                cachedQuery = States.mutableStateOf(defaultQuery);
                composer.j0(cachedQuery);
            }
            MutableValueState testQuery = (MutableValueState) cachedQuery;
            Object cachedCredentialsDialog = composer.O();
            if (cachedCredentialsDialog == empty) {
                cachedCredentialsDialog = States.mutableStateOf(Boolean.FALSE);
                composer.j0(cachedCredentialsDialog);
            }
            MutableValueState showCredentialsDialog = (MutableValueState) cachedCredentialsDialog;
            Object cachedCredentialsOpened = composer.O();
            if (cachedCredentialsOpened == empty) {
                cachedCredentialsOpened = States.mutableStateOf(Boolean.FALSE);
                composer.j0(cachedCredentialsOpened);
            }
            MutableValueState credentialsDialogOpened = (MutableValueState) cachedCredentialsOpened;
            Object cachedCredentialsFocus = composer.O();
            FocusTarget credentialsFocus = (FocusTarget) (cachedCredentialsFocus == empty ? ComposeHelpers.rememberFocusRequester(composer) : cachedCredentialsFocus);
            Object cachedConfirmDialog = composer.O();
            if (cachedConfirmDialog == empty) {
                cachedConfirmDialog = States.mutableStateOf(Boolean.FALSE);
                composer.j0(cachedConfirmDialog);
            }
            MutableValueState showConfirmDialog = (MutableValueState) cachedConfirmDialog;
            Object cachedModePicker = composer.O();
            if (cachedModePicker == empty) {
                cachedModePicker = States.mutableStateOf(Boolean.FALSE);
                composer.j0(cachedModePicker);
            }
            MutableValueState showModePicker = (MutableValueState) cachedModePicker;
            Object cachedRemoteSetup = composer.O();
            if (cachedRemoteSetup == empty) {
                cachedRemoteSetup = States.mutableStateOf(Boolean.FALSE);
                composer.j0(cachedRemoteSetup);
            }
            MutableValueState showRemoteSetup = (MutableValueState) cachedRemoteSetup;
            String apiKey = (String) apiKeyState.getValue();
            String selfHostUrl = (String) selfHostState.getValue();
            // The effect object is rebuilt when either stored-credential state object changes.
            boolean credentialsChanged = composer.f(apiKeyState) | composer.f(selfHostState);
            Object draftsEffect = composer.O();
            if (credentialsChanged || draftsEffect == empty) {
                draftsEffect = new DraftsInitEffect(draftsInitialized, apiKeyState, keyDraft, selfHostState, urlDraft, null, (byte) 2);
                composer.j0(draftsEffect);
            }
            // Copies the stored credentials into the editable drafts
            Effects.launchedEffect2(apiKey, selfHostUrl, (Function2) draftsEffect, composer);
            String remoteMessage = Strings.string(2131822210, composer);
            MessageHostState messageHost = MessageHost.rememberState(composer);
            Boolean remoteSetupShown = (Boolean) showRemoteSetup.getValue();
            boolean remoteChanged = composer.h(viewModel) | composer.f(messageHost) | composer.f(remoteMessage);
            Object remoteEffect = composer.O();
            if (remoteChanged || remoteEffect == empty) {
                // Receives the view model, both dialog flags, the message host with its message
                // text, and both drafts. It is rebuilt when the view model, the message host or
                // the resolved message changes.
                remoteEffect = new RemoteConfigReceivedEffect(viewModel, showRemoteSetup, messageHost, remoteMessage, keyDraft, urlDraft, showCredentialsDialog, null, (byte) 2);
                composer.j0(remoteEffect);
            }
            // Keyed by whether the remote setup dialog is shown, so the effect relaunches each
            // time that dialog opens or closes.
            Effects.launchedEffect((Function2) remoteEffect, composer, remoteSetupShown);
            Object cachedSourceFocus = composer.O();
            FocusTarget sourceFocus = (FocusTarget) (cachedSourceFocus == empty ? ComposeHelpers.rememberFocusRequester(composer) : cachedSourceFocus);
            Object initialFocusEffect = composer.O();
            if (initialFocusEffect == empty) {
                initialFocusEffect = new SourceRowFocusEffect(sourceFocus, null, (byte) 0);
                composer.j0(initialFocusEffect);
            }
            Effects.launchedEffect((Function2) initialFocusEffect, composer, Unit.INSTANCE);
            // Masking with 0xe isolates the onBack slot. Only 4 is accepted: for example, bits of
            // 2 give false and keep the cached handler. Unlike the handlers in the two dialog
            // functions, this one is rebuilt when onBack changes.
            boolean backChanged = (dirty & 0xe) == 4;
            Object backHandler = composer.O();
            if (backChanged || backHandler == empty) {
                backHandler = new MetadataBackHandler(onBack, (byte) 20);
                composer.j0(backHandler);
            }
            BackHandlers.handleBack(false, (Function0) backHandler, composer, 0, 1);
            // The caller's modifier comes first, so its settings are applied before the fill size
            // and screen padding added here.
            UiModifier fillModifier = modifier.then(Sizing.FILL_SIZE);
            UiModifier scrollModifier = UiUtils.screenPadding(fillModifier, null, null, composer, 0, 7);
            Object keyHandler = composer.O();
            if (keyHandler == empty) {
                keyHandler = new SourceEnterFocus(sourceFocus, (byte) 15);
                composer.j0(keyHandler);
            }
            // Keys reach the SourceEnterFocus handler, which holds sourceFocus, before the group,
            // scroll and padding layers wrap it. The scroll state is remembered by
            // rememberScrollState, and paddingHV receives 40 and 28.
            UiModifier columnModifier = CommonOps.paddingHV(Effects.verticalScroll(ModifierDecorations.asGroup(CommonOps.onKeyEvent(scrollModifier, (Function1) keyHandler)), Effects.rememberScrollState(composer), true), 40.0F, 28.0F);
            // Children are spaced by 4 and aligned to the start.
            ColumnPolicy columnPolicy = Columns.columnPolicy(new SpacedArrangement(4.0F, new AlignmentFunction((byte) 0)), UiConstants.ALIGN_START, composer, 6);
            // The layout node for the column is emitted by hand. The compound key hash, current
            // locals and materialized modifier are captured first. composer.k receives the node
            // factory when composer.inserting is true; otherwise composer.m0 runs. The measure
            // policy, locals, key hash and modifier are then set through NodeUpdater in that
            // order.
            int columnKey = Long.hashCode(composer.compoundKeyHash);
            LocalMap columnLocals = composer.currentLocals();
            UiModifier columnMaterialized = ModifierOps.materialize(composer, columnModifier);
            composer.d0();
            boolean inserting = composer.inserting;
            NodeConstructor nodeFactory = LayoutNodes.CONSTRUCTOR;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            NodeSetter setMeasurePolicy = UiConstants.SET_MEASURE_POLICY;
            NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocalMap = UiConstants.SET_LOCAL_MAP;
            NodeUpdater.set(setLocalMap, composer, columnLocals);
            Integer columnKeyHash = columnKey;
            NodeSetter setCompoundKey = UiConstants.SET_KEY_HASH;
            NodeUpdater.set(setCompoundKey, composer, columnKeyHash);
            HashSetter reuseCheck = UiConstants.APPLY_KEY_HASH;
            NodeUpdater.updateHash(composer, reuseCheck);
            NodeSetter setModifier = UiConstants.SET_MODIFIER;
            NodeUpdater.set(setModifier, composer, columnMaterialized);
            // Shifting by 3 and masking with 0x70 moves the onBack slot bits (0x0e) into the
            // header's second-parameter slot. For example, 4 becomes 32.
            SettingsComponents.ScreenHeader(Strings.string(2131822199, composer), onBack, composer, dirty << 3 & 0x70);
            String modeTitle = Strings.string(2131822227, composer);
            CompositionLocalKey typographyLocal = TypographyLocals.LOCAL;
            TypeStyle bodyStyle = ((Typography) composer.consume(typographyLocal)).k;
            long modeTitleColor = colors.j;
            BaseModifier base = BaseModifier.INSTANCE;
            Texts.text(modeTitle, CommonOps.padding(base, 16.0F, 2.0F, 0.0F, 0.0F), modeTitleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle,
                    composer, 48, 0, 65528);
            // The mode value returned here is what decides whether the tier card and its usage
            // figures are drawn.
            if (((MetadataMode) Spacing.spacedValue(base, 14.0F, composer, modeState)).getEnrich()) {
                // Each side of this branch calls composer.a0 with its own key before the matching
                // composer.p(false). The same pattern repeats for every conditional below.
                composer.a0(928312842);
                TmdbUsage usage = (TmdbUsage) usageState.getValue();
                String tierTitle = Strings.string(2131822200, composer);
                MetadataConfig$Tier shownTier = (MetadataConfig$Tier) tierState.getValue();
                int tierNameRes;
                // The default case throws only for a tier value that none of the three cases
                // matches.
                switch (shownTier) {
                    case DEFAULT_WORKER:
                        tierNameRes = 2131822681;
                        break;
                    case OWN_KEY:
                        tierNameRes = 2131822682;
                        break;
                    case SELF_HOST:
                        tierNameRes = 2131822683;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                String tierName = Strings.string(tierNameRes, composer);
                String tierDetail;
                switch ((MetadataConfig$Tier) tierState.getValue()) {
                    case DEFAULT_WORKER:
                        // DEFAULT_WORKER shows a fixed string, OWN_KEY a masked form of the stored
                        // key, and SELF_HOST the stored URL as entered.
                        tierDetail = ComposeHelpers.groupString(composer, 584143137, 2131822231, composer, false);
                        break;
                    case OWN_KEY:
                        {
                            composer.a0(584146930);
                            composer.p(false);
                            String key = StringsKt.trim((String) apiKeyState.getValue()).toString();
                            // Only the last four characters of the key are shown
                            tierDetail = key.length() <= 4 ? StringsKt.repeat("\u2022", 4) : StringsKt.repeat("\u2022", 8) + StringsKt.takeLast(key, 4);
                            break;
                        }
                    case SELF_HOST:
                        composer.a0(584149318);
                        composer.p(false);
                        tierDetail = (String) selfHostState.getValue();
                        break;
                    default:
                        throw ComposeHelpers.unexpectedBranch(584141059, composer, false);
                }
                Integer shortRemaining;
                if (usage != null) {
                    // Remaining count is 40 minus the used count, floored at 0. Used 12 gives 28,
                    // and used 45 gives -5, which becomes 0. The value stays null when no usage
                    // has been collected.
                    int left = 40 - usage.shortWindowUsed;
                    shortRemaining = left < 0 ? 0 : left;
                } else {
                    shortRemaining = null;
                }
                MetadataConfig$Tier tierForQuota = (MetadataConfig$Tier) tierState.getValue();
                MetadataConfig$Tier defaultTier = MetadataConfig$Tier.DEFAULT_WORKER;
                // Any tier other than DEFAULT_WORKER clears the figure, so the card receives null
                // whether or not usage exists.
                if (tierForQuota != defaultTier) {
                    shortRemaining = null;
                }
                Integer shortLimit = usage != null ? Integer.valueOf(40) : null;
                if ((MetadataConfig$Tier) tierState.getValue() != defaultTier) {
                    shortLimit = null;
                }
                Integer mediumLeft;
                if (usage != null) {
                    // The medium window uses the same rule with a limit of 150. For example, used
                    // 160 gives 0, and used 100 gives 50.
                    int left = 150 - usage.mediumWindowUsed;
                    mediumLeft = left < 0 ? 0 : left;
                } else {
                    mediumLeft = null;
                }
                // The count and its limit are passed only for the DEFAULT_WORKER tier, and the
                // same holds for the long window below.
                Integer mediumRemaining = (MetadataConfig$Tier) tierState.getValue() == defaultTier ? mediumLeft : null;
                Integer mediumQuota = usage != null ? Integer.valueOf(150) : null;
                Integer mediumLimit = (MetadataConfig$Tier) tierState.getValue() == defaultTier ? mediumQuota : null;
                Integer longLeft;
                if (usage != null) {
                    // The long window uses a limit of 400. For example, used 399 leaves 1.
                    int left = 400 - usage.longWindowUsed;
                    longLeft = left < 0 ? 0 : left;
                } else {
                    longLeft = null;
                }
                Integer longRemaining = (MetadataConfig$Tier) tierState.getValue() == defaultTier ? longLeft : null;
                Integer longQuota = usage != null ? Integer.valueOf(400) : null;
                Integer longLimit = (MetadataConfig$Tier) tierState.getValue() == defaultTier ? longQuota : null;
                String usageTime;
                if (usage != null) {
                    // The timestamp is read as milliseconds since the epoch and formatted with the
                    // device's time format for this context.
                    usageTime = DateFormat.getTimeFormat(context).format(new Date(usage.timestamp));
                } else {
                    usageTime = null;
                }
                // Every quota argument and the time are null unless the tier is DEFAULT_WORKER and
                // usage has been collected. For OWN_KEY and SELF_HOST the card therefore gets only
                // the title, tier name and detail.
                SettingsRows.TierCard(tierTitle, tierName, tierDetail, shortRemaining, shortLimit, mediumRemaining, mediumLimit, longRemaining, longLimit,
                        (MetadataConfig$Tier) tierState.getValue() == defaultTier ? usageTime : null, composer, 0);
                // The caption under the card is added only for the DEFAULT_WORKER tier, after an 8
                // spacer.
                if ((MetadataConfig$Tier) tierState.getValue() == defaultTier) {
                    ComposeInline.groupSpacer(8.0F, 929692156, composer, composer, base);
                    String quotaNote = Strings.string(2131822206, composer);
                    TypeStyle captionStyle = ((Typography) composer.consume(typographyLocal)).l;
                    long quotaNoteColor = colors.j;
                    Texts.text(quotaNote, CommonOps.paddingHV(base, 8.0F, 0.0F), quotaNoteColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 48,
                            0, 65528);
                    composer.p(false);
                } else {
                    composer.a0(930039077);
                    composer.p(false);
                }
                ComposeInline.spacerThenEnd(base, 18.0F, composer, false);
            } else {
                composer.a0(930091653);
                composer.p(false);
            }
            composer.a0(932854373);
            composer.p(false);
            // This label and the source row are drawn in every mode, not only when the mode
            // enriches.
            SettingsComponents.SectionLabel(0, composer, Strings.string(2131822213, composer));
            OwnTVIcon sourceIcon = OwnTVIcon.IMAGE;
            String sourceTitle = Strings.string(2131822232, composer);
            String sourceDescription = Strings.string(2131822233, composer);
            MetadataMode currentMode = (MetadataMode) modeState.getValue();
            int modeLabelRes;
            switch (currentMode) {
                case PROVIDER:
                    modeLabelRes = 2131822220;
                    break;
                case PROVIDER_PLUS_TMDB:
                    modeLabelRes = 2131822221;
                    break;
                case TMDB_ONLY:
                    modeLabelRes = 2131822237;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            String modeLabel = Strings.string(modeLabelRes, composer);
            // Carries the shared sourceFocus requester, which the start effect and the column's
            // key handler also target.
            UiModifier sourceModifier = UiOps.focusRequester(base, sourceFocus);
            Object openModePicker = composer.O();
            if (openModePicker == empty) {
                openModePicker = new DialogToggle(showModePicker, (byte) 17);
                composer.j0(openModePicker);
            }
            SettingsRows.IconRow(sourceIcon, sourceTitle, sourceDescription, modeLabel, false, true, sourceModifier, (Function0) openModePicker, composer, 12779526, 16);
            // A second read of the mode state. The language, credentials and test sections below
            // appear only when the current mode enriches.
            if (((MetadataMode) modeState.getValue()).getEnrich()) {
                composer.a0(933751823);
                OwnTVIcon languageIcon = OwnTVIcon.LANGUAGE;
                String languageTitle = Strings.string(2131822211, composer);
                String languageDescription = Strings.string(2131822212, composer);
                // The row shows the label for the stored language code, so a code outside
                // languageName's cases gets the default label.
                String languageValue = languageName((String) languageState.getValue(), composer);
                UiModifier languageModifier = UiOps.focusRequester(base, languageFocus);
                Object openLanguagePicker = composer.O();
                if (openLanguagePicker == empty) {
                    openLanguagePicker = new DialogToggle(showLanguagePicker, (byte) 18);
                    composer.j0(openLanguagePicker);
                }
                SettingsRows.IconRow(languageIcon, languageTitle, languageDescription, languageValue, false, true, languageModifier, (Function0) openLanguagePicker, composer, 12779526, 16);
                SettingsComponents.SectionLabel(0, composer, ComposeHelpers.spacedString(4.0F, 2131822204, composer, composer, base));
                OwnTVIcon credentialsIcon = OwnTVIcon.GEAR;
                String credentialsTitle = Strings.string(2131822224, composer);
                String credentialsDescription = Strings.string(2131822225, composer);
                MetadataConfig$Tier selectedTier = (MetadataConfig$Tier) tierState.getValue();
                MetadataConfig$Tier defaultTier = MetadataConfig$Tier.DEFAULT_WORKER;
                String credentialsValue;
                // The default tier shows a fixed string; any other tier shows the same tier names
                // as the card.
                if (selectedTier == defaultTier) {
                    credentialsValue = ComposeHelpers.groupString(composer, 584334149, 2131822537, composer, false);
                } else {
                    composer.a0(584336135);
                    MetadataConfig$Tier customTier = (MetadataConfig$Tier) tierState.getValue();
                    int customTierRes;
                    switch (customTier) {
                        case DEFAULT_WORKER:
                            customTierRes = 2131822681;
                            break;
                        case OWN_KEY:
                            customTierRes = 2131822682;
                            break;
                        case SELF_HOST:
                            customTierRes = 2131822683;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    credentialsValue = Strings.string(customTierRes, composer);
                    composer.p(false);
                }
                // True for OWN_KEY and SELF_HOST. It is passed in the slot where the source and
                // language rows pass false.
                boolean usesCustomTier = (MetadataConfig$Tier) tierState.getValue() != defaultTier;
                UiModifier credentialsModifier = UiOps.focusRequester(base, credentialsFocus);
                Object openCredentials = composer.O();
                if (openCredentials == empty) {
                    openCredentials = new DialogToggle(showCredentialsDialog, (byte) 19);
                    composer.j0(openCredentials);
                }
                SettingsRows.IconRow(credentialsIcon, credentialsTitle, credentialsDescription, credentialsValue, usesCustomTier, true, credentialsModifier, (Function0) openCredentials, composer, 12779526, 0);
                SettingsComponents.SectionLabel(0, composer, ComposeHelpers.spacedString(20.0F, 2131822235, composer, composer, base));
                // The test row fills the full width with horizontal padding 16, spaces its
                // children by 12, and centers them vertically. Its node is emitted in the same
                // steps as the column.
                UiModifier testRowModifier = CommonOps.paddingHV(Sizing.fillWidthFraction(base, 1.0F), 16.0F, 0.0F);
                VerticalAlignment centerVertically = UiConstants.CENTER_VERTICALLY;
                RowPolicy testRowPolicy = Rows.rowPolicy(new SpacedArrangement(12.0F, new AlignmentFunction((byte) 0)), centerVertically, composer, 54);
                int testRowKey = Long.hashCode(composer.compoundKeyHash);
                LocalMap testRowLocals = composer.currentLocals();
                UiModifier testRowMaterialized = ModifierOps.materialize(composer, testRowModifier);
                composer.d0();
                if (composer.inserting) {
                    composer.k(nodeFactory);
                } else {
                    composer.m0();
                }
                NodeUpdater.set(setMeasurePolicy, composer, testRowPolicy);
                NodeUpdater.set(setLocalMap, composer, testRowLocals);
                ComposeHelpers.setKeyHash(testRowKey, composer, setCompoundKey, composer, reuseCheck);
                NodeUpdater.set(setModifier, composer, testRowMaterialized);
                String query = (String) testQuery.getValue();
                String queryLabel = Strings.string(2131822188, composer);
                String queryPlaceholder = Strings.string(2131822236, composer);
                FloatFlagElement queryWeight = new FloatFlagElement(1.0F, true);
                boolean queryChanged = composer.f(testQuery);
                Object setQuery = composer.O();
                if (queryChanged || setQuery == empty) {
                    setQuery = new TextStateSetter(testQuery, (byte) 9);
                    composer.j0(setQuery);
                }
                TextFields.InputField(query, (Function1) setQuery, queryLabel, queryWeight, queryPlaceholder, 0, false, null, null, 0.0F, composer, 0, 992);
                int testButtonGroup;
                int testButtonLabelRes;
                // The button label has two forms, one for a TmdbCheckPassed status and one for
                // every other status, including failures and runs in progress. Each form has its
                // own group key.
                if ((TmdbCheckStatus) testStatusState.getValue() instanceof TmdbCheckPassed) {
                    testButtonGroup = 809430162;
                    testButtonLabelRes = 2131822187;
                } else {
                    testButtonGroup = 809431763;
                    testButtonLabelRes = 2131822672;
                }
                String testButtonLabel = ComposeHelpers.groupString(composer, testButtonGroup, testButtonLabelRes, composer, false);
                boolean testChanged = composer.h(viewModel) | composer.f(testQuery);
                Object runTest = composer.O();
                if (testChanged || runTest == empty) {
                    runTest = new RunCheckAction(viewModel, testQuery, (byte) 6);
                    composer.j0(runTest);
                }
                Buttons.textButton(testButtonLabel, (Function0) runTest, null, OwnTVButtonStyle.SECONDARY, null, false, false, null, false, composer, 3072, 500);
                composer.p(true);
                // A second row, starting-arranged and vertically centered, holds only the status
                // line produced by MetadataStatus.
                RowPolicy statusRowPolicy = Rows.rowPolicy(Arrangements.START, centerVertically, composer, 48);
                int statusRowKey = Long.hashCode(composer.compoundKeyHash);
                LocalMap statusRowLocals = composer.currentLocals();
                UiModifier statusRowMaterialized = ModifierOps.materialize(composer, base);
                composer.d0();
                if (composer.inserting) {
                    composer.k(nodeFactory);
                } else {
                    composer.m0();
                }
                NodeUpdater.set(setMeasurePolicy, composer, statusRowPolicy);
                NodeUpdater.set(setLocalMap, composer, statusRowLocals);
                ComposeHelpers.setKeyHash(statusRowKey, composer, setCompoundKey, composer, reuseCheck);
                NodeUpdater.set(setModifier, composer, statusRowMaterialized);
                MetadataStatus((TmdbCheckStatus) testStatusState.getValue(), composer, 0);
                composer.p(true);
                composer.p(false);
            } else {
                composer.a0(936386885);
                composer.p(false);
            }
            Spacers.spacer(composer, Sizing.height(base, 24.0F));
            // The image uses the same title resource as the screen header for its description.
            Images.image(Images.painterResource(2131230901, composer), Strings.string(2131822199, composer), null, null, null, 0.0F, composer, 8, 124);
            String infoText = ComposeHelpers.spacedString(8.0F, 2131822686, composer, composer, base);
            TypeStyle infoStyle = ((Typography) composer.consume(typographyLocal)).l;
            Texts.text(infoText, null, colors.j, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, infoStyle, composer, 0, 0, 65530);
            composer.p(true);
            if ((Boolean) showCredentialsDialog.getValue()) {
                composer.a0(-680366523);
                // The dialog edits the drafts, not the stored values. Changes reach the view model
                // only through the save action or the confirmed clear.
                String keyValue = (String) keyDraft.getValue();
                String urlValue = (String) urlDraft.getValue();
                Object setKey = composer.O();
                if (setKey == empty) {
                    setKey = new TextStateSetter(keyDraft, (byte) 10);
                    composer.j0(setKey);
                }
                Object setUrl = composer.O();
                if (setUrl == empty) {
                    setUrl = new TextStateSetter(urlDraft, (byte) 11);
                    composer.j0(setUrl);
                }
                Object openRemoteSetup = composer.O();
                if (openRemoteSetup == empty) {
                    // Takes both the credentials flag and the remote setup flag, so this action
                    // can move between the two dialogs.
                    openRemoteSetup = new RemoteSetupOpenAction(showCredentialsDialog, showRemoteSetup, (byte) 6);
                    composer.j0(openRemoteSetup);
                }
                boolean storedChanged = composer.f(apiKeyState) | composer.f(selfHostState);
                Object askClear = composer.O();
                if (storedChanged || askClear == empty) {
                    askClear = new CredentialsClearAction(showCredentialsDialog, apiKeyState, selfHostState, showConfirmDialog, (byte) 9);
                    composer.j0(askClear);
                }
                boolean saveChanged = composer.h(viewModel);
                Object saveCredentials = composer.O();
                if (saveChanged || saveCredentials == empty) {
                    // Holds the view model, both drafts and the dialog flag. It is rebuilt only
                    // when the view model changes, because the drafts are captured as state
                    // objects.
                    saveCredentials = new SaveCredentialsAction(viewModel, keyDraft, urlDraft, showCredentialsDialog, (byte) 0);
                    composer.j0(saveCredentials);
                }
                Object closeCredentials = composer.O();
                if (closeCredentials == empty) {
                    closeCredentials = new DialogToggle(showCredentialsDialog, (byte) 12);
                    composer.j0(closeCredentials);
                }
                // The key draft fills the first field and the URL draft the second. Cancel and the
                // dialog's back handler both run the toggle for showCredentialsDialog.
                LanguageSection(keyValue, urlValue, (Function1) setKey, (Function1) setUrl, (Function0) openRemoteSetup, (Function0) askClear, (Function0) saveCredentials, (Function0) closeCredentials, composer, 12610944);
                composer.p(false);
            } else {
                composer.a0(-679772625);
                composer.p(false);
            }
            Boolean credentialsShown = (Boolean) showCredentialsDialog.getValue();
            Object credentialsEffect = composer.O();
            if (credentialsEffect == empty) {
                credentialsEffect = new DialogFocusReturnEffect(showCredentialsDialog, credentialsDialogOpened, showRemoteSetup, credentialsFocus, null, (byte) 1);
                composer.j0(credentialsEffect);
            }
            // Keyed by whether the credentials dialog is shown. The effect relaunches on each open
            // and close and also sees showRemoteSetup and the credentials row's focus requester.
            Effects.launchedEffect((Function2) credentialsEffect, composer, credentialsShown);
            if ((Boolean) showConfirmDialog.getValue()) {
                composer.a0(-679429734);
                String confirmTitle = Strings.string(2131822203, composer);
                String confirmBody = Strings.string(2131822202, composer);
                boolean clearChanged = composer.h(viewModel);
                Object clearCredentials = composer.O();
                if (clearChanged || clearCredentials == empty) {
                    // Receives both drafts and both dialog flags along with the view model. It is
                    // rebuilt when the view model changes.
                    clearCredentials = new ConfirmedClearAction(viewModel, keyDraft, urlDraft, showCredentialsDialog, showConfirmDialog, (byte) 13);
                    composer.j0(clearCredentials);
                }
                Object dismissConfirm = composer.O();
                if (dismissConfirm == empty) {
                    dismissConfirm = new DialogToggle(showConfirmDialog, (byte) 13);
                    composer.j0(dismissConfirm);
                }
                // Dismissing runs its own toggle for showConfirmDialog, separate from the one that
                // closes the credentials dialog.
                SettingsDialogs.ConfirmDialog(confirmTitle, confirmBody, (Function0) clearCredentials, (Function0) dismissConfirm, 0, composer, 3072, 16);
                composer.p(false);
            } else {
                composer.a0(-678886769);
                composer.p(false);
            }
            MessageHost.host(messageHost, composer, 0);
            if ((Boolean) showRemoteSetup.getValue()) {
                composer.a0(-678796807);
                // The remote config state is collected only inside this branch, so nothing is
                // collected from it while the setup dialog is hidden.
                RemoteConfigState remoteState = (RemoteConfigState) FlowStates.collect(viewModel.remoteConfig.state, composer).getValue();
                boolean startChanged = composer.h(viewModel);
                Object startListener = composer.O();
                if (startChanged || startListener == empty) {
                    // A bound reference to the view model's startRemoteTmdbConfigListener, which
                    // takes one int. It is rebuilt when composer.h reports on the view model.
                    startListener = new BoundArgReference(1, viewModel, MetadataSettingsViewModel.class, "startRemoteTmdbConfigListener",
                            "startRemoteTmdbConfigListener(I)V", 0, (byte) 11);
                    composer.j0(startListener);
                }
                Function1 onStart = (Function1) (BoundReference) startListener;
                boolean stopChanged = composer.h(viewModel);
                Object stopListener = composer.O();
                if (stopChanged || stopListener == empty) {
                    // A bound reference to stopRemoteListener. RemoteConfigSection holds it in its
                    // dispose effect.
                    stopListener = new StopListenerReference(0, viewModel, MetadataSettingsViewModel.class, "stopRemoteListener", "stopRemoteListener()V", 0, (byte) 28);
                    composer.j0(stopListener);
                }
                Function0 onStop = (Function0) (BoundReference) stopListener;
                Object closeRemoteSetup = composer.O();
                if (closeRemoteSetup == empty) {
                    closeRemoteSetup = new DialogToggle(showRemoteSetup, (byte) 14);
                    composer.j0(closeRemoteSetup);
                }
                RemoteConfigSection(2131822224, remoteState, onStart, onStop, (Function0) closeRemoteSetup, composer, 24576);
                composer.p(false);
            } else {
                composer.a0(-678468145);
                composer.p(false);
            }
            if ((Boolean) showModePicker.getValue()) {
                String pickerTitle = ComposeInline.groupStringThenGroup(composer, -678420002, 2131822232, composer, 255214794);
                Iterable modes = MetadataMode.getEntries();
                ArrayList options = new ArrayList<>(Iterables.collectionSize(modes));
                for (MetadataMode mode : (Iterable<MetadataMode>) modes) {
                    String modeKey = mode.name();
                    int optionLabelRes;
                    switch (mode) {
                        case PROVIDER:
                            optionLabelRes = 2131822220;
                            break;
                        case PROVIDER_PLUS_TMDB:
                            optionLabelRes = 2131822221;
                            break;
                        case TMDB_ONLY:
                            optionLabelRes = 2131822237;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    options.add(Pairs.pair(modeKey, Strings.string(optionLabelRes, composer)));
                }
                composer.s();
                String selectedMode = ((MetadataMode) modeState.getValue()).name();
                boolean modeChanged = composer.f(modeState) | composer.h(viewModel);
                Object selectMode = composer.O();
                if (modeChanged || selectMode == empty) {
                    // PickerChoice with tag 0 receives the mode state, the picker flag and the
                    // view model. It is rebuilt when the mode state object or the view model
                    // changes.
                    selectMode = new PickerChoice((byte) 0, modeState, showModePicker, viewModel);
                    composer.j0(selectMode);
                }
                Object closePicker = composer.O();
                if (closePicker == empty) {
                    closePicker = new DialogToggle(showModePicker, (byte) 15);
                    composer.j0(closePicker);
                }
                SettingsComponents.ChoiceDialog(pickerTitle, options, selectedMode, (Function1) selectMode, (Function0) closePicker, false, null, null, composer, 24576, 224);
                composer.s();
            } else {
                composer.a0(-677727121);
                composer.s();
            }
            if ((Boolean) showLanguagePicker.getValue()) {
                String pickerTitle = ComposeInline.groupStringThenGroup(composer, -677580925, 2131822211, composer, 255240945);
                // Options follow the order of languageCodes. Each one pairs the raw code with the
                // label from languageName.
                Iterable codes = languageCodes;
                ArrayList options = new ArrayList<>(Iterables.collectionSize(codes));
                for (String code : (Iterable<String>) codes) {
                    options.add(Pairs.pair(code, languageName(code, composer)));
                }
                composer.s();
                // The stored code is compared against the option keys, which are the raw codes
                // from languageCodes.
                String selectedLanguage = (String) languageState.getValue();
                boolean languageChanged = composer.f(languageState) | composer.h(viewModel);
                Object selectLanguage = composer.O();
                if (languageChanged || selectLanguage == empty) {
                    // PickerChoice with tag 1 receives the language state instead of the mode
                    // state, along with the language picker flag and the view model.
                    selectLanguage = new PickerChoice((byte) 1, languageState, showLanguagePicker, viewModel);
                    composer.j0(selectLanguage);
                }
                Object closePicker = composer.O();
                if (closePicker == empty) {
                    closePicker = new DialogToggle(showLanguagePicker, (byte) 16);
                    composer.j0(closePicker);
                }
                SettingsComponents.ChoiceDialog(pickerTitle, options, selectedLanguage, (Function1) selectLanguage, (Function0) closePicker, true, null, null, composer, 221184, 192);
                composer.s();
            } else {
                composer.a0(-677163665);
                composer.s();
            }
            Boolean languagePickerShown = (Boolean) showLanguagePicker.getValue();
            Object languageEffect = composer.O();
            if (languageEffect == empty) {
                languageEffect = new LanguageFocusReturnEffect(showLanguagePicker, languagePickerOpened, languageFocus, null, (byte) 1);
                composer.j0(languageEffect);
            }
            // Keyed by whether the language picker is shown, so the effect relaunches on each open
            // and close. It holds languageFocus, the requester on the language row.
            Effects.launchedEffect((Function2) languageEffect, composer, languagePickerShown);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // This function passes its restart block through updateScope, whereas the other three
            // composables assign it to the block field.
            restartScope.updateScope(new MetadataSettingsRestart(onBack, modifier, changed, (byte) 10));
        }
    }

    /**
     * Wraps the boolean in Boolean and stores it in the given state.
     */
    public static final void setState(MutableValueState state, boolean value) {
        state.setValue(Boolean.valueOf(value));
    }

    /**
     * Maps a check status to a text and a color, then draws the text only when it is non-null. A
     * failure uses colors.m, a status in progress uses a fixed color literal, and any other
     * status, including TmdbCheckPassed, yields no text at all. The only dirty bits come from
     * composer.f on status, 4 or 2.
     */
    public static final void MetadataStatus(TmdbCheckStatus status, p12 composer, int changed) {
        composer.startRestartGroup(206819565);
        int dirty = changed | (composer.f(status) ? 4 : 2);
        if (composer.R(dirty & 1, (dirty & 3) != 2)) {
            Palette colors = (Palette) composer.consume(PaletteLocals.LOCAL);
            boolean isFailure = status instanceof TmdbCheckFailed;
            String httpCodeText = null;
            Pair textAndColor;
            if (isFailure) {
                composer.a0(1185112827);
                TmdbCheckFailed failure = (TmdbCheckFailed) status;
                String message = failure.message;
                Number httpCode = failure.httpCode;
                // When there is no HTTP code, httpCodeText stays null and is replaced by "" in the
                // format call below. A failure carrying code 404 would pass the formatted 404 text
                // instead.
                if (httpCode == null) {
                    composer.a0(-1916096519);
                } else {
                    composer.a0(-1916096518);
                    httpCodeText = Strings.format(2131822241, new Object[]{httpCode.intValue()}, composer);
                }
                composer.p(false);
                // The three format arguments are, in order, the message, the optional HTTP code
                // text and the failure's detail.
                String failureText = Strings.format(2131822216, new Object[]{message, httpCodeText == null ? "" : httpCodeText, failure.detail}, composer);
                long failureColor = colors.m;
                textAndColor = new Pair(failureText, new Color(failureColor));
                composer.p(false);
            } else if (status instanceof TmdbCheckProgress) {
                composer.a0(1185122603);
                CheckStep step = ((TmdbCheckProgress) status).step;
                String stepText;
                // StepRunning and StepStarting are compared by equals against their single
                // instances. StepBlocked and StepFinished are matched by type, and any other step
                // throws.
                if (step.equals(StepRunning.INSTANCE)) {
                    stepText = ComposeHelpers.groupString(composer, 1185125155, 2131822205, composer, false);
                } else if (step.equals(StepStarting.INSTANCE)) {
                    stepText = ComposeHelpers.groupString(composer, 1185129066, 2131822230, composer, false);
                } else if (step instanceof StepBlocked) {
                    composer.a0(1185132975);
                    stepText = Strings.format(2131822217, new Object[]{((StepBlocked) step).reason}, composer);
                    composer.p(false);
                } else {
                    if (!(step instanceof StepFinished)) {
                        throw ComposeHelpers.unexpectedBranch(1185122553, composer, false);
                    }
                    composer.a0(-1915457081);
                    stepText = ((StepFinished) step).label;
                    // A finished step shows its own label when it has one and the fixed fallback
                    // string only when the label is null.
                    if (stepText == null) {
                        stepText = ComposeHelpers.groupString(composer, 1185137733, 2131822215, composer, false);
                    } else {
                        composer.a0(1185137051);
                        composer.p(false);
                    }
                    composer.p(false);
                }
                // The same color is used for every progress step, whatever the step.
                long progressColor = UiHelpers.color(4293870660L);
                textAndColor = new Pair(stepText, new Color(progressColor));
                composer.p(false);
            } else {
                composer.a0(1185141964);
                composer.p(false);
                long idleColor = colors.j;
                textAndColor = new Pair(null, new Color(idleColor));
            }
            String statusText = (String) textAndColor.getFirst();
            long statusColor = ((Color) textAndColor.getSecond()).value;
            // With null text nothing is drawn, so a passed check adds nothing to the status row.
            if (statusText != null) {
                composer.a0(-1915234129);
                Texts.text(statusText, null, statusColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((Typography) composer.consume(TypographyLocals.LOCAL)).k, composer, 0, 0,
                        65530);
                composer.p(false);
            } else {
                composer.a0(-1915160907);
                composer.p(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new MetadataStatusRestart(status, changed, (byte) 14);
        }
    }

    /**
     * Resolves the display label for a language code during composition, since it needs the
     * composer to read the string. A String switch matches case-sensitively, so "EN" does not
     * match "en". A null code makes the switch throw NullPointerException.
     */
    public static final String languageName(String code, p12 composer) {
        // Codes without an entry fall back to the "none" label
        int labelRes = 2131822109;
        switch (code) {
            case "ar":
                labelRes = 2131822095;
                break;
            case "bg":
                labelRes = 2131822096;
                break;
            case "cs":
                labelRes = 2131822107;
                break;
            case "da":
                labelRes = 2131822108;
                break;
            case "de":
                labelRes = 2131822117;
                break;
            case "el":
                labelRes = 2131822118;
                break;
            case "en":
                labelRes = 2131822113;
                break;
            case "es":
                labelRes = 2131822144;
                break;
            case "et":
                labelRes = 2131822114;
                break;
            case "fa":
                labelRes = 2131822131;
                break;
            case "fi":
                labelRes = 2131822115;
                break;
            case "fr":
                labelRes = 2131822116;
                break;
            case "he":
                labelRes = 2131822119;
                break;
            case "hi":
                labelRes = 2131822121;
                break;
            case "hr":
                labelRes = 2131822106;
                break;
            case "hu":
                labelRes = 2131822122;
                break;
            case "id":
                labelRes = 2131822123;
                break;
            case "it":
                labelRes = 2131822124;
                break;
            case "ja":
                labelRes = 2131822125;
                break;
            case "ko":
                labelRes = 2131822126;
                break;
            case "lt":
                labelRes = 2131822128;
                break;
            case "lv":
                labelRes = 2131822127;
                break;
            case "ms":
                labelRes = 2131822129;
                break;
            case "nl":
                labelRes = 2131822112;
                break;
            case "no":
                labelRes = 2131822130;
                break;
            case "pl":
                labelRes = 2131822132;
                break;
            case "ro":
                labelRes = 2131822138;
                break;
            case "ru":
                labelRes = 2131822139;
                break;
            case "sk":
                labelRes = 2131822142;
                break;
            case "sl":
                labelRes = 2131822143;
                break;
            case "sr":
                labelRes = 2131822141;
                break;
            case "sv":
                labelRes = 2131822146;
                break;
            case "th":
                labelRes = 2131822149;
                break;
            case "tr":
                labelRes = 2131822150;
                break;
            case "uk":
                labelRes = 2131822151;
                break;
            case "vi":
                labelRes = 2131822152;
                break;
            case "zh":
                labelRes = 2131822097;
                break;
            case "auto":
                labelRes = 2131822111;
                break;
            case "es-MX":
                labelRes = 2131822145;
                break;
            case "pt-BR":
                labelRes = 2131822134;
                break;
            case "pt-PT":
                labelRes = 2131822135;
                break;
            default:
                break;
        }
        // The resource resolved here is either the case's label or the initial default, when no
        // case matched.
        return Strings.string(labelRes, composer);
    }
}
