/*
 * One coroutine body class serves sixteen unrelated jobs, picked by the byte label: backup
 * inspection, launching source fetch and refresh, catalog item resolution, distance lists,
 * playlist merging, preference set edits, OpenSubtitles logout and user lookup, startup channel
 * remapping, menu order saving, folder listing, storage clearing and engine pinning. invoke calls
 * create to copy this worker with its label and arguments onto a new continuation, then runs
 * invokeSuspend on that copy. invokeSuspend switches on the same label and casts receiver and
 * arg1..arg3 to the types the matching create branch used. A worker built with arguments of other
 * types than its label expects fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import tv.own.owntv.core.backup.BackupContainer;
import tv.own.owntv.core.backup.BackupManager.Section;
import tv.own.owntv.core.model.MediaType;
import tv.own.owntv.core.player.VodEnginePin;
import tv.own.owntv.ui.components.BrowseMode;

/**
 * Arity-two lambda: the first invoke argument becomes the receiver for most labels, and the second
 * is the continuation the copy runs on.
 */
public final class SuspendWorker extends SuspendLambdaBase implements Function2<Object, Object, Object> {
    /**
     * create sets this from the invoke argument for every label except 3, 8 and 12. For those
     * three the four-argument constructor carries a List, an OpenSubtitlesApi or a Context
     * instead, and the invoke argument is dropped.
     */
    public Object receiver;
    /**
     * Selects the branch in create and invokeSuspend; labels 0 to 14 have their own cases, and
     * create rebuilds any other label as 15, the default body.
     */
    public final byte label;
    /**
     * Type and meaning of arg1..arg3 depend on the label; the casts in create show which type each
     * label expects in each field.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * The second parameter is stored in arg3 and the third in arg2, so a call whose second
     * argument is a String picks this overload (labels 6, 7, 10 and 14 in create).
     */
    public SuspendWorker(Object arg1,
                         String arg3,
                         Object arg2,
                         Continuation completion,
                         byte label) {
        // Arity two matches invoke(p1, p2).
        super(2, completion);
        this.label = label;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg2 = arg2;
    }

    public SuspendWorker(Object arg1,
                         Object arg2,
                         Object arg3,
                         Continuation completion,
                         byte label) {
        super(2, completion);
        this.label = label;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Fixes the label at 11, the folder listing body, instead of taking it as a parameter.
     */
    public SuspendWorker(BrowseMode arg2,
                         File arg1,
                         Set arg3,
                         Continuation completion) {
        super(2, completion);
        this.label = 11;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
    }

    /**
     * Also sets receiver; create uses this overload for labels 3, 8 and 12, whose bodies read
     * their first input from receiver instead of from the invoke argument.
     */
    public SuspendWorker(Object receiver,
                         String arg3,
                         Object arg1,
                         Object arg2,
                         Continuation completion,
                         byte label) {
        super(2, completion);
        this.label = label;
        this.receiver = receiver;
        this.arg3 = arg3;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Labels 8, 0, 11, 2 and 3 return the body's value (user, backup outcome, listing,
        // resolved item or null, distances); the other listed labels discard it and yield Unit.
        switch (this.label) {
            case 8:
            case 0:
            case 11:
            case 2:
            case 3: {
                // create copies this worker onto continuation p2 and, for most labels, stores p1
                // as the receiver before the body runs.
                return ((SuspendWorker) create((Continuation) p2, p1)).invokeSuspend(Unit.INSTANCE);
            }
            case 4:
            case 14:
            case 13:
            case 10:
            case 6:
            case 15:
            case 9:
            case 5:
            case 1:
            case 12:
            case 7: {
                ((SuspendWorker) create((Continuation) p2, p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            default:
                break;
        }
        ((SuspendWorker) create((Continuation) p2, p1)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }


    @Override
    public final Continuation create(Continuation completion, Object value) {
        // Each branch rebuilds a worker with the same label, casting the fields to the types
        // invokeSuspend later reads for that label.
        switch (this.label) {
            case 8:
                // The receiver is carried over from this worker; value is ignored for this label.
                return new SuspendWorker((OpenSubtitlesApi) this.receiver, (String) this.arg3, (String) this.arg1, (String) this.arg2, completion, (byte) 8);
            case 0: {
                SuspendWorker worker = new SuspendWorker((File) this.arg1, (BackupReader) this.arg2, (String) this.arg3, completion, (byte) 0);
                worker.receiver = value;
                return worker;
            }
            case 11: {
                SuspendWorker worker = new SuspendWorker((BrowseMode) this.arg2, (File) this.arg1, (Set) this.arg3, completion);
                worker.receiver = value;
                return worker;
            }
            case 7: {
                SuspendWorker worker = new SuspendWorker((OpenSubtitlesApi) this.arg1, (String) this.arg3, (String) this.arg2, completion, (byte) 7);
                worker.receiver = value;
                return worker;
            }
            case 12:
                return new SuspendWorker((Context) this.receiver, (String) this.arg3, (Function1) this.arg1, (ObservableState) this.arg2, completion, (byte) 12);
            case 4: {
                SuspendWorker worker = new SuspendWorker((PlaylistStore) this.arg1, (List) this.arg2, (HashMap) this.arg3, completion, (byte) 4);
                worker.receiver = value;
                return worker;
            }
            case 14: {
                SuspendWorker worker = new SuspendWorker((PlaybackKeys) this.arg1, (String) this.arg3, (String) this.arg2, completion, (byte) 14);
                worker.receiver = value;
                return worker;
            }
            case 9: {
                SuspendWorker worker = new SuspendWorker((JSONObject) this.arg1, (Set) this.arg2, (Map) this.arg3, completion, (byte) 9);
                worker.receiver = value;
                return worker;
            }
            case 3:
                return new SuspendWorker((List) this.receiver, (String) this.arg3, (Function1) this.arg1, (Function1) this.arg2, completion, (byte) 3);
            case 2: {
                SuspendWorker worker = new SuspendWorker((CatalogSource) this.arg1, (MediaRef) this.arg2, (CatalogSnapshot) this.arg3, completion, (byte) 2);
                worker.receiver = value;
                return worker;
            }
            case 13: {
                SuspendWorker worker = new SuspendWorker((PlaybackKeys) this.arg1, (Set) this.arg2, (Set) this.arg3, completion, (byte) 13);
                worker.receiver = value;
                return worker;
            }
            case 5: {
                SuspendWorker worker = new SuspendWorker((SetKeys) this.arg1, (Set) this.arg2, (Set) this.arg3, completion, (byte) 5);
                worker.receiver = value;
                return worker;
            }
            case 10: {
                SuspendWorker worker = new SuspendWorker((SettingsStore) this.arg1, (String) this.arg3, (List) this.arg2, completion, (byte) 10);
                worker.receiver = value;
                return worker;
            }
            case 6: {
                SuspendWorker worker = new SuspendWorker((SetKeys) this.arg1, (String) this.arg3, (String) this.arg2, completion, (byte) 6);
                worker.receiver = value;
                return worker;
            }
            case 1: {
                SuspendWorker worker = new SuspendWorker((SourceRepository) this.arg1, (SourceOptions) this.arg2, (SyncOptions) this.arg3, completion, (byte) 1);
                worker.receiver = value;
                return worker;
            }
            default: {
                // Any label without its own branch is rebuilt as 15, the engine pin body.
                SuspendWorker worker = new SuspendWorker((PlaybackKeys) this.arg1, (VodEnginePin) this.arg2, (String) this.arg3, completion, (byte) 15);
                worker.receiver = value;
                return worker;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        try {
            // Shared fallback for preference sets with no stored value yet.
            Set emptySet = EmptySets.EMPTY;
            switch (this.label) {
                case 0: {
                    // Rethrows a failure delivered as the resume value before any work starts.
                    ResultKt.throwOnFailure(resultValue);
                    File file = (File) arg1;
                    String password = (String) arg3;
                    Object outcome;
                    // Read and parse errors, and the no-section error below, are caught and
                    // returned as a Failure inside the Outcome, so the caller gets a value instead
                    // of an exception.
                    try {
                        // Detected from the file itself before reading, so the plan records
                        // whether it was an encrypted container apart from how the password is
                        // used.
                        boolean encrypted = BackupFiles.detectKind(file) == BackupContainer.Kind.ENCRYPTED_CONTAINER;
                        JSONObject json = (JSONObject) BackupReader.read(file, password).json;
                        // LinkedHashSet drops repeats and keeps discovery order; userData kinds
                        // fav, fav, his alone give FAVORITES then HISTORY.
                        Set<Section> sections = new LinkedHashSet<>();
                        if (json.has("sources")) {
                            sections.add(Section.SOURCES);
                        }
                        JSONObject customizations = json.optJSONObject("customizations");
                        Iterator<String> keys;
                        // CUSTOMIZE is added at the first of customizations, homeConfigs or
                        // hideNewCategories that is a non-empty object, or else when tmdbOverrides
                        // is not blank; once one matches the rest are not checked.
                        if (customizations != null && (keys = customizations.keys()) != null && keys.hasNext()) {
                            sections.add(Section.CUSTOMIZE);
                        } else {
                            JSONObject homeConfigs = json.optJSONObject("homeConfigs");
                            Iterator<String> keys2;
                            if (homeConfigs != null && (keys2 = homeConfigs.keys()) != null && keys2.hasNext()) {
                                sections.add(Section.CUSTOMIZE);
                            } else {
                                JSONObject hideNew = json.optJSONObject("hideNewCategories");
                                Iterator<String> keys3;
                                if (hideNew != null && (keys3 = hideNew.keys()) != null && keys3.hasNext()) {
                                    sections.add(Section.CUSTOMIZE);
                                } else {
                                    String tmdb = json.optString("tmdbOverrides");
                                    if (!StringsKt.isBlank(tmdb)) {
                                        sections.add(Section.CUSTOMIZE);
                                    }
                                }
                            }
                        }
                        // SETTINGS needs at least one key; an empty or missing settings object
                        // adds nothing.
                        JSONObject settings = json.optJSONObject("settings");
                        if (settings != null) {
                            Iterator<String> keys4 = settings.keys();
                            if (keys4 != null) {
                                if (keys4.hasNext()) {
                                    sections.add(Section.SETTINGS);
                                }
                            }
                        }
                        JSONArray userData = json.optJSONArray("userData");
                        if (userData != null) {
                            int index = 0;
                            int length = userData.length();
                            while (index < length) {
                                // getJSONObject throws for an element that is not an object, which
                                // fails the whole inspection through the catch below.
                                JSONObject entry = userData.getJSONObject(index);
                                String kind = entry.optString("kind");
                                if (kind != null) {
                                    // Unknown kinds are ignored; member, sort and order all map to
                                    // the same MANUAL_REORDER section.
                                    switch (kind) {
                                        case "fav":
                                            sections.add(Section.FAVORITES);
                                            break;
                                        case "his":
                                            sections.add(Section.HISTORY);
                                            break;
                                        case "prog":
                                            sections.add(Section.RESUME);
                                            break;
                                        case "member":
                                        case "sort":
                                        case "order":
                                            sections.add(Section.MANUAL_REORDER);
                                            break;
                                    }
                                }
                                index++;
                            }
                        }
                        // A backup with no recognised section is rejected; the catch just below
                        // turns this into a Failure.
                        if (sections.isEmpty()) {
                            throw new IllegalStateException("backup_invalid");
                        }
                        // The second flag only says whether a top-level crypto key exists; the
                        // third comes from the container check above.
                        outcome = new BackupPlan(sections, json.has("crypto"), encrypted);
                    } catch (Throwable error) {
                        outcome = new Failure(error);
                    }
                    return new Outcome(outcome);
                }
                case 1: {
                    ResultKt.throwOnFailure(resultValue);
                    LaunchScope scope = (LaunchScope) this.receiver;
                    SourceRepository sourceRepository = (SourceRepository) arg1;
                    SourceOptions fetch = (SourceOptions) arg2;
                    SyncOptions sync = (SyncOptions) arg3;
                    // Both jobs go on the receiver scope with StartMode.UNDISPATCHED, fetch
                    // launched before refresh; nothing here waits on the returned jobs.
                    CoroutineLauncher.launch$default(scope, null, StartMode.UNDISPATCHED, new FetchAction(sourceRepository, fetch, null, (byte) 0), 1);
                    CoroutineLauncher.launch$default(scope, null, StartMode.UNDISPATCHED, new RefreshAction(sourceRepository, sync, null, (byte) 17), 1);
                    return Unit.INSTANCE;
                }
                case 2: {
                    ResultKt.throwOnFailure(resultValue);
                    Object item = this.receiver;
                    // The media type picks the cast, so an item whose class does not match its
                    // type throws ClassCastException.
                    MediaType type = ((MediaRef) this.arg2).mediaType;
                    CatalogSnapshot snapshot = (CatalogSnapshot) this.arg3;
                    long itemId;
                    String key2;
                    String originalTitle;
                    switch (type) {
                        case LIVE:
                            item.getClass();
                            LiveItem liveItem = (LiveItem) item;
                            originalTitle = liveItem.name;
                            itemId = liveItem.id;
                            long liveSourceId = liveItem.sourceId;
                            String liveKey = liveItem.remoteKey;
                            // The key is composed from the source id, ":" and the remote key, or
                            // the name when the remote key is null, so items without a remote key
                            // are told apart by name within their source.
                            key2 = Keys.composeKey(liveSourceId, ":", liveKey == null ? originalTitle : liveKey);
                            break;
                        case MOVIE:
                            item.getClass();
                            MovieItem movieItem = (MovieItem) item;
                            originalTitle = movieItem.name;
                            itemId = movieItem.id;
                            long movieSourceId = movieItem.sourceId;
                            String movieKey = movieItem.remoteKey;
                            key2 = Keys.composeKey(movieSourceId, ":", movieKey == null ? originalTitle : movieKey);
                            break;
                        case SERIES:
                            item.getClass();
                            SeriesItem seriesItem = (SeriesItem) item;
                            originalTitle = seriesItem.name;
                            itemId = seriesItem.id;
                            long seriesSourceId = seriesItem.sourceId;
                            String seriesKey = seriesItem.remoteKey;
                            key2 = Keys.composeKey(seriesSourceId, ":", seriesKey == null ? originalTitle : seriesKey);
                            break;
                        case EPISODE:
                            // Episodes and unrecognised types are logged and yield null instead of
                            // a ResolvedItem.
                            Logger.log("EPISODE not applicable");
                            return null;
                        default:
                            Logger.logUnknown();
                            return null;
                    }
                    // A custom title in the snapshot replaces the original; fav and renamed only
                    // test whether the key is present.
                    String customTitle = (String) snapshot.titles.get(key2);
                    String title = customTitle == null ? originalTitle : customTitle;
                    boolean fav = snapshot.flags.containsKey(key2);
                    boolean renamed = snapshot.titles.containsKey(key2);
                    return new ResolvedItem(key2, itemId, originalTitle, title, fav, renamed);
                }
                case 3: {
                    ResultKt.throwOnFailure(resultValue);
                    Iterable list = (List) this.receiver;
                    String key = (String) this.arg3;
                    Function1 from = (Function1) this.arg1;
                    Function1 to = (Function1) this.arg2;
                    // One distance per item, in list order; sizeOf only presizes the result list.
                    ArrayList distances = new ArrayList(ListUtils.sizeOf(list));
                    for (Object item : list) {
                        double distance = Geo.distance(key, item, from, to);
                        distances.add(Double.valueOf(distance));
                    }
                    return distances;
                }
                case 4: {
                    ResultKt.throwOnFailure(resultValue);
                    PrefsEditor editor = (PrefsEditor) this.receiver;
                    // Stored playlists and the id counter are read once, edited in memory and
                    // written back together at the end.
                    ArrayList playlistArrayList = new ArrayList(PlaylistStore.parseEntries((String) editor.get(PrefKeys.stringKey)));
                    long defaultId = -1L;
                    Long cached = (Long) editor.get(PrefKeys.longKey);
                    // New ids count downward from the stored counter, which starts at -1 when none
                    // is saved.
                    long id = cached != null ? cached : defaultId;
                    List playlists = (List) arg2;
                    HashMap idMapping = (HashMap) arg3;

                    for (PlaylistEntry playlistModel : (Iterable<PlaylistEntry>) playlists) {
                        PlaylistEntry model = null;
                        int size = playlistArrayList.size();
                        // Addresses are compared with surrounding whitespace trimmed on both
                        // sides; the first stored entry that matches wins.
                        for (int i = 0; i < size; i++) {
                            PlaylistEntry candidate = (PlaylistEntry) playlistArrayList.get(i);
                            if (Intrinsics.areEqual(StringsKt.trim(candidate.address).toString(), StringsKt.trim(playlistModel.address).toString())) {
                                model = candidate;
                                break;
                            }
                        }
                        if (model != null) {
                            int position = playlistArrayList.indexOf(model);
                            String details = playlistModel.details;
                            if (details == null) {
                                details = model.details;
                            }
                            // The stored entry is replaced in place by a copy of it carrying the
                            // incoming name and details, or its own details when the incoming ones
                            // are null; the incoming id then maps to the stored entry's id.
                            playlistArrayList.set(position, PlaylistEntry.copy(model, 0L, playlistModel.name, (String) null, details, (String) null, (String) null, 53));
                            idMapping.put(Long.valueOf(playlistModel.id), Long.valueOf(model.id));
                            continue;
                        }
                        // Unmatched playlists are copied with the counter value and appended, and
                        // the counter steps down: with a stored counter of -1, two unmatched
                        // playlists use -1 and -2, and -3 is saved.
                        PlaylistEntry item = PlaylistEntry.copy(playlistModel, id, (String) null, (String) null, (String) null, (String) null, (String) null, 14);
                        id--;
                        playlistArrayList.add(item);
                        // idMapping lets the caller translate ids from the incoming list to ids in
                        // the stored list.
                        idMapping.put(Long.valueOf(playlistModel.id), Long.valueOf(item.id));
                    }
                    editor.put(PrefKeys.stringKey, PlaylistStore.encodeEntries(playlistArrayList));
                    editor.put(PrefKeys.longKey, Long.valueOf(id));
                    return Unit.INSTANCE;
                }
                case 5: {
                    ResultKt.throwOnFailure(resultValue);
                    PrefsEditor editor = (PrefsEditor) this.receiver;
                    SetKeys favoritesSetKeys = (SetKeys) arg1;
                    Set localFavorites = (Set) arg2;
                    Set mergedFavorites = (Set) arg3;
                    PrefKey primaryKey = favoritesSetKeys.primaryKey;
                    Set primary = (Set) editor.get(primaryKey);
                    // Union into the stored set; a missing set counts as empty, so the first merge
                    // stores just the given entries.
                    editor.putValue(primaryKey, SetOps.union(primary == null ? emptySet : primary, (Iterable) localFavorites));
                    PrefKey secondaryKey = favoritesSetKeys.secondaryKey;
                    Set secondary = (Set) editor.get(secondaryKey);
                    editor.putValue(secondaryKey, SetOps.union(secondary != null ? secondary : emptySet, (Iterable) mergedFavorites));
                    return Unit.INSTANCE;
                }
                case 6: {
                    ResultKt.throwOnFailure(resultValue);
                    PrefsEditor editor = (PrefsEditor) this.receiver;
                    String oldKey = (String) this.arg3;
                    String newKey = (String) this.arg2;
                    SetKeys keys = (SetKeys) this.arg1;
                    Set primary = (Set) editor.get(keys.primaryKey);
                    if (primary == null) {
                        primary = emptySet;
                    }
                    Set secondary = (Set) editor.get(keys.secondaryKey);
                    if (secondary == null) {
                        secondary = emptySet;
                    }
                    // Renames only where the old key is present; a set without it is left
                    // unchanged and newKey is not added there.
                    if (primary.contains(oldKey)) {
                        editor.put(keys.primaryKey, SetOps.plus(SetOps.minus(primary, oldKey), newKey));
                    }
                    if (secondary.contains(oldKey)) {
                        editor.put(keys.secondaryKey, SetOps.plus(SetOps.minus(secondary, oldKey), newKey));
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    ResultKt.throwOnFailure(resultValue);
                    OpenSubtitlesApi api = (OpenSubtitlesApi) arg1;
                    String apiKey = (String) arg3;
                    String token = (String) arg2;
                    Object value;
                    try {
                        // Logout errors are captured as a Failure, logged as a warning and
                        // dropped, so this body completes with Unit either way.
                        value = api.request("DELETE", "/logout", apiKey, token, null);
                    } catch (Throwable th) {
                        value = new Failure(th);
                    }
                    Throwable error = Outcome.exceptionOf(value);
                    if (error != null) {
                        Log.w("OpenSubtitles", "logout call failed (ignored): " + error.getMessage());
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    ResultKt.throwOnFailure(resultValue);
                    OpenSubtitlesApi api = (OpenSubtitlesApi) this.receiver;
                    String apiKey = (String) this.arg3;
                    String token = (String) this.arg1;
                    // Unlike logout, request errors here propagate; a response without a data
                    // object passes null to userFromJson.
                    JSONObject response = api.request("GET", "/infos/user", apiKey, token, null);
                    JSONObject data = response.optJSONObject("data");
                    String username = (String) this.arg2;
                    return OpenSubtitlesApi.userFromJson(username, data);
                }
                case 9: {
                    ResultKt.throwOnFailure(resultValue);
                    PrefsEditor editor = (PrefsEditor) this.receiver;
                    JSONObject savedObj = (JSONObject) this.arg1;
                    // Each key is a channel id as text; non-numeric keys, ids that Keys.containsId
                    // rejects, non-object values and entries SourceParser cannot parse are
                    // skipped.
                    Iterator<String> keys = savedObj.keys();
                    keys.getClass();
                    Set localIds = (Set) this.arg2;
                    Map mappingResult = (Map) this.arg3;
                    while (keys.hasNext()) {
                        String key = keys.next();
                        key.getClass();
                        Long localStartupId = StringsKt.toLongOrNull(key);
                        if (localStartupId != null) {
                            long channelId = localStartupId;
                            if (Keys.containsId(channelId, localIds)) {
                                JSONObject entry = savedObj.optJSONObject(key);
                                if (entry != null) {
                                    String probeJson = entry.toString();
                                    if (probeJson == null) {
                                        continue;
                                    }
                                    ParsedSource parsed = SourceParser.parse(probeJson);
                                    if (parsed == null) {
                                        continue;
                                    }
                                    // The parsed source id is translated through mappingResult;
                                    // with no mapping, nothing is written for this channel.
                                    Long sourceId = (Long) mappingResult.get(Long.valueOf(parsed.sourceId));
                                    if (sourceId != null) {
                                        // The preference key is built from the channel id with the
                                        // startup_channel_ prefix.
                                        String startupChannelKey = KeyFactory.prefixedKey(channelId, "startup_channel_");
                                        PrefKey startupKey = new PrefKey(startupChannelKey);
                                        String startupRemoteId = parsed.remoteId;
                                        String startupName = parsed.name;
                                        startupName.getClass();
                                        // The stored JSON holds the mapped source id, remoteId
                                        // only when non-null (putOpt), the name and an itemId of
                                        // -1.
                                        JSONObject preference = new JSONObject().put("sourceId", sourceId.longValue()).putOpt("remoteId", startupRemoteId).put("name", startupName).put("itemId", -1L);
                                        preference.getClass();
                                        String startupValue = preference.toString();
                                        editor.putValue(startupKey, startupValue);
                                    }
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 10: {
                    ResultKt.throwOnFailure(resultValue);
                    PrefsEditor editor = (PrefsEditor) this.receiver;
                    PrefKey orderKey = SettingsStore.settingsMenuOrderKey((String) this.arg3);
                    // The list is joined with a comma separator into one string stored under the
                    // order key for arg3.
                    String payload = ListOps.joinToString((List) this.arg2, ",", (CharSequence) null, (CharSequence) null, (CharSequence) null, 62);
                    editor.putValue(orderKey, payload);
                    return Unit.INSTANCE;
                }
                case 11: {
                    ResultKt.throwOnFailure(resultValue);
                    BrowseMode mode = (BrowseMode) this.arg2;
                    File currentDir = (File) this.arg1;
                    Set allowed = (Set) this.arg3;
                    Object loaded;
                    if (currentDir != null) {
                        try {
                            // listFiles returns null when the path is not a listable directory;
                            // that, a null directory and a thrown error all end as an empty
                            // listing.
                            File[] children = currentDir.listFiles();
                            if (children != null) {
                                loaded = ArrayOps.toList(children);
                            } else {
                                loaded = null;
                            }
                        } catch (Throwable error) {
                            loaded = new Failure(error);
                        }
                    } else {
                        loaded = null;
                    }
                    Iterable entries = (List) (!(loaded instanceof Failure) ? loaded : null);
                    List fileList = EmptyLists.EMPTY;
                    if (entries == null) {
                        entries = fileList;
                    }
                    Collection directories = new ArrayList();
                    // Directories are collected in every mode and sorted by one comparator; files
                    // use a different one.
                    for (Object entry : entries) {
                        if (((File) entry).isDirectory()) {
                            directories.add(entry);
                        }
                    }
                    List subdirs = ListOps.sortedWith(directories, new FileComparator((byte) 7));
                    // Only FILE mode lists files; every other mode returns the empty file list.
                    if (mode == BrowseMode.FILE) {
                        Collection matching = new ArrayList();
                        for (Object entry : entries) {
                            File file = (File) entry;
                            if (file.isFile()) {
                                // A null allowed set accepts every file; otherwise the lowercased
                                // result of FileNames.nameOf must be in the set, so the set has to
                                // hold lowercase values.
                                if (allowed != null) {
                                    String name = FileNames.nameOf(file).toLowerCase(Locale.ROOT);
                                    if (!allowed.contains(name)) {
                                        continue;
                                    }
                                }
                                matching.add(entry);
                            }
                        }
                        fileList = ListOps.sortedWith(matching, new FileComparator((byte) 8));
                    }
                    return new FileListing(subdirs, fileList);
                }
                case 12: {
                    ResultKt.throwOnFailure(resultValue);
                    // Storage is cleared and the callback fires only when the state holds true;
                    // otherwise nothing happens.
                    if ((Boolean) ((ObservableState) this.arg2).getValue()) {
                        AppCleanup.clearStorage((Context) this.receiver, (String) this.arg3);
                        ((Function1) this.arg1).invoke(Unit.INSTANCE);
                    }
                    return Unit.INSTANCE;
                }
                case 13: {
                    ResultKt.throwOnFailure(resultValue);
                    PrefsEditor store = (PrefsEditor) this.receiver;
                    PlaybackKeys playbackKeys2 = (PlaybackKeys) arg1;
                    Set addKeys = (Set) arg2;
                    Set prefKeys = (Set) arg3;
                    PrefKey primaryKey = playbackKeys2.primaryKey;
                    Set primary = (Set) store.get(primaryKey);
                    // Same union as label 5, applied to the two PlaybackKeys sets.
                    store.putValue(primaryKey, SetOps.union(primary == null ? emptySet : primary, (Iterable) addKeys));
                    PrefKey secondaryKey = playbackKeys2.secondaryKey;
                    Set secondary = (Set) store.get(secondaryKey);
                    store.putValue(secondaryKey, SetOps.union(secondary != null ? secondary : emptySet, (Iterable) prefKeys));
                    return Unit.INSTANCE;
                }
                case 14: {
                    ResultKt.throwOnFailure(resultValue);
                    PrefsEditor store = (PrefsEditor) this.receiver;
                    PlaybackKeys playbackKeys3 = (PlaybackKeys) arg1;
                    String removeKey = (String) arg3;
                    String newEntryKey = (String) arg2;
                    Set set2 = (Set) store.get(playbackKeys3.primaryKey);
                    if (set2 == null) {
                        set2 = emptySet;
                    }
                    Set set1 = (Set) store.get(playbackKeys3.secondaryKey);
                    if (set1 == null) {
                        set1 = emptySet;
                    }
                    // Same rename rule as label 6: only sets that already hold removeKey change.
                    if (set2.contains(removeKey)) {
                        store.put(playbackKeys3.primaryKey, SetOps.plus(SetOps.minus(set2, removeKey), newEntryKey));
                    }
                    if (set1.contains(removeKey)) {
                        store.put(playbackKeys3.secondaryKey, SetOps.plus(SetOps.minus(set1, removeKey), newEntryKey));
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    ResultKt.throwOnFailure(resultValue);
                    PrefsEditor editor = (PrefsEditor) this.receiver;
                    String key = (String) this.arg3;
                    VodEnginePin selected = (VodEnginePin) this.arg2;
                    PlaybackKeys keys = (PlaybackKeys) this.arg1;
                    Set mpvKeys = (Set) editor.get(keys.primaryKey);
                    if (mpvKeys == null) {
                        mpvKeys = emptySet;
                    }
                    Set exoKeys = (Set) editor.get(keys.secondaryKey);
                    if (exoKeys == null) {
                        exoKeys = emptySet;
                    }
                    // Both sets are rewritten each time: the key stays in primary only for MPV and
                    // in secondary only for EXO, so any other pin removes it from both.
                    editor.put(keys.primaryKey, selected == VodEnginePin.MPV ? SetOps.plus(mpvKeys, key) : SetOps.minus(mpvKeys, key));
                    editor.put(keys.secondaryKey, selected == VodEnginePin.EXO ? SetOps.plus(exoKeys, key) : SetOps.minus(exoKeys, key));
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Errors not caught inside a body, including those from throwOnFailure, leave
            // unchanged. Only the bodies for labels 0, 7 and 11 turn errors into values.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (JSON, I/O) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
