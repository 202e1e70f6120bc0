/*
 * Adapts one no-argument action on a reorder, browse, live-player, VOD-player, remote or dialog
 * object to a Kotlin Function0, so a caller holds one callable whose invoke() runs the branch
 * chosen by actionId. Each constructor passes arity 0, the receiver, its class, a member name and
 * a JVM descriptor to the superclass, then stores the id. Most branches edit MutableStateFlow
 * values directly or launch a coroutine on the receiver's scope without waiting for it. Commit
 * branches clear the flow before the launch. The engine-toggle branch resets playback and
 * track-selection state before starting work on the other engine.
 */
package unnamed;

import android.util.Log;
import androidx.lifecycle.ViewModelKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

import tv.own.owntv.core.customize.MoveKind;
import tv.own.owntv.core.player.EnginePreference;
import tv.own.owntv.core.settings.SettingsRepository$SortMode;

/**
 * actionId picks the member that invoke() runs and decides which receiver type this.m is cast to. Ids
 * 0-8 need ReorderViewModel, 9-10 RemoteSession, 11-16 LivePlayerViewModel, 17
 * VodPlayerController, 18-19 DialogHost, and 20 and up BrowseViewModel. A mismatched id throws
 * ClassCastException.
 */
public class ActionFunctionAdapter
	extends g12 implements Function0
{
	/**
	 * Set once in every constructor; any id not matched by a case in invoke() falls into its
	 * default branch, which casts to BrowseViewModel.
	 */
	public final byte actionId;

	public ActionFunctionAdapter(LivePlayerViewModel p0, byte actionId)
	{
		super(0, p0, LivePlayerViewModel.class, switch (actionId) {
			case 12 -> "forwardLive";
			case 13 -> "goToLive";
			case 14 -> "currentJumpOptions";
			case 15 -> "currentCatchupWindowSec";
			case 16 -> "toggleForceMpv";
			default -> "rewindLive";
		}, switch (actionId) {
			case 12 -> "forwardLive()V";
			case 13 -> "goToLive()V";
			case 14 -> "currentJumpOptions()Ljava/util/List;";
			case 15 -> "currentCatchupWindowSec()I";
			case 16 -> "toggleForceMpv()V";
			default -> "rewindLive()V";
		}, 0);
		this.actionId = actionId;
	}

	/**
	 * Passes every value to the superclass unchanged; nothing here checks that actionId suits the
	 * receiver's class.
	 */
	public ActionFunctionAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, byte actionId)
	{
		super(arity, receiver, owner, name, signature, flags);
		this.actionId = actionId;
	}

	/**
	 * Always id 17, the branch of invoke() that switches between ExoPlayer and mpv.
	 */
	public ActionFunctionAdapter(VodPlayerController p0)
	{
		super(0, p0, VodPlayerController.class, "toggleVodEngine", "toggleVodEngine()V", 0);
		this.actionId = (byte) 17;
	}

	/**
	 * Id 29 records toggleViewMode and any other id records toggleSort; in invoke(), 28 launches
	 * BrowseViewModelTask kind 0 and the default branch launches kind 1.
	 */
	public ActionFunctionAdapter(BrowseViewModel p0, byte p1)
	{
		super(0, p0, BrowseViewModel.class, switch (p1)
		{
			case 29 -> "toggleViewMode";
			default -> "toggleSort";
		}, switch (p1)
		{
			case 29 -> "toggleViewMode()V";
			default -> "toggleSort()V";
		}, 0);
		this.actionId = p1;
	}

	/**
	 * Always id 9; invoke() handles ids 9 and 10 alike, both calling stopRemoteListener().
	 */
	public ActionFunctionAdapter(RemoteSession p0)
	{
		super(0, p0, RemoteSession.class, "stopRemoteListener", "stopRemoteListener()V", 0);
		this.actionId = (byte) 9;
	}

	/**
	 * Takes an untyped receiver but records BrowseViewModel as owner; ids 21 to 27 map to their
	 * move members, and any other id, 20 included, records moveUp.
	 */
	public ActionFunctionAdapter(Object p0, byte p1)
	{
		super(0, p0, BrowseViewModel.class, switch (p1)
		{
			case 21 -> "moveDown";
			case 22 -> "commitMove";
			case 23 -> "cancelMove";
			case 24 -> "moveCategoryUp";
			case 25 -> "moveCategoryDown";
			case 26 -> "commitCategoryMove";
			case 27 -> "cancelCategoryMove";
			default -> "moveUp";
		}, switch (p1)
		{
			case 21 -> "moveDown()V";
			case 22 -> "commitMove()V";
			case 23 -> "cancelMove()V";
			case 24 -> "moveCategoryUp()V";
			case 25 -> "moveCategoryDown()V";
			case 26 -> "commitCategoryMove()V";
			case 27 -> "cancelCategoryMove()V";
			default -> "moveUp()V";
		}, 0);
		this.actionId = p1;
	}

	/**
	 * Ids 2 to 8 map to their move members; any other id, 0 and 1 included, records moveUp.
	 */
	public ActionFunctionAdapter(ReorderViewModel p0, byte p1)
	{
		super(0, p0, ReorderViewModel.class, switch (p1)
		{
			case 2 -> "moveDown";
			case 3 -> "commitMove";
			case 4 -> "cancelMove";
			case 5 -> "moveCategoryUp";
			case 6 -> "moveCategoryDown";
			case 7 -> "commitCategoryMove";
			case 8 -> "cancelCategoryMove";
			default -> "moveUp";
		}, switch (p1)
		{
			case 2 -> "moveDown()V";
			case 3 -> "commitMove()V";
			case 4 -> "cancelMove()V";
			case 5 -> "moveCategoryUp()V";
			case 6 -> "moveCategoryDown()V";
			case 7 -> "commitCategoryMove()V";
			case 8 -> "cancelCategoryMove()V";
			default -> "moveUp()V";
		}, 0);
		this.actionId = p1;
	}

	/**
	 * Returns Unit.INSTANCE for every id except 14, which returns a List, and 15, which returns an
	 * autoboxed Integer. Each branch casts this.m to the class its id needs before using it.
	 */
	@Override
	public final Object invoke() {
		switch (this.actionId) {
			case 0 -> {
				ReorderViewModel viewModel = (ReorderViewModel) this.m;
				// The launch is fire-and-forget, so invoke() returns before the task runs.
				CoroutineHelpers.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new ReorderViewModelTask((byte) 1, null, viewModel), 3);
				return Unit.INSTANCE;
			}
			case 1 -> {
				MutableStateFlow itemMove = ((ReorderViewModel) this.m).itemMove;
				ReorderMoveState value = (ReorderMoveState) itemMove.getValue();
				if (value != null) {
					int index = value.index;
					List items = value.items;
					// At index 0 there is nothing above the item, so the state is left as it is.
					if (index != 0) {
						// Copies the list so the state object the flow currently holds is not
						// mutated, then swaps the item with the one above it. Example: items [A,
						// B, C] at index 2 become [A, C, B] at index 1.
						ArrayList list = new ArrayList<>(items);
						int target = index - 1;
						list.set(target, items.get(index));
						list.set(index, items.get(target));
						itemMove.setValue(ReorderMoveState.copy(value, list, target));
					}
				}
				return Unit.INSTANCE;
			}
			case 2 -> {
				MutableStateFlow itemMove = ((ReorderViewModel) this.m).itemMove;
				ReorderMoveState value = (ReorderMoveState) itemMove.getValue();
				if (value != null) {
					int index = value.index;
					List items = value.items;
					// At the last index there is nothing below the item, so nothing changes.
					if (index != items.size() - 1) {
						// Example: items [A, B, C] at index 0 become [B, A, C] at index 1.
						ArrayList list = new ArrayList<>(items);
						int target = index + 1;
						list.set(target, items.get(index));
						list.set(index, items.get(target));
						itemMove.setValue(ReorderMoveState.copy(value, list, target));
					}
				}
				return Unit.INSTANCE;
			}
			case 3 -> {
				ReorderViewModel viewModel = (ReorderViewModel) this.m;
				MutableStateFlow itemMove = viewModel.itemMove;
				ReorderMoveState value = (ReorderMoveState) itemMove.getValue();
				if (value != null) {
					// The flow and the saved sort are cleared before the save task starts, so a
					// later cancel finds previousSortMode null and restores nothing.
					itemMove.setValue(null);
					viewModel.previousSortMode = null;
					CoroutineHelpers.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new ViewModelTask(viewModel, value, null, (byte) 19), 3);
				}
				return Unit.INSTANCE;
			}
			case 4 -> {
				ReorderViewModel viewModel = (ReorderViewModel) this.m;
				// The edit is dropped without saving, and itemMove is cleared whether or not a
				// sort mode was saved.
				viewModel.itemMove.setValue(null);
				SettingsRepository$SortMode previousSortMode = viewModel.previousSortMode;
				if (previousSortMode != null) {
					viewModel.previousSortMode = null;
					// Restore the sort mode that was active before the move started.
					if (previousSortMode != SettingsRepository$SortMode.PLAYLIST) {
						CoroutineHelpers.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new SortModeTask(viewModel, previousSortMode, null, (byte) 12), 3);
					}
				}
				return Unit.INSTANCE;
			}
			case 5 -> {
				MutableStateFlow categoryMove = ((ReorderViewModel) this.m).categoryMove;
				CategoryMoveState value = (CategoryMoveState) categoryMove.getValue();
				if (value != null) {
					// moved() may return null, and the flow then keeps its current state.
					CategoryMoveState moved = value.moved(MoveKind.UP);
					if (moved != null) {
						categoryMove.setValue(moved);
					}
				}
				return Unit.INSTANCE;
			}
			case 6 -> {
				MutableStateFlow categoryMove = ((ReorderViewModel) this.m).categoryMove;
				CategoryMoveState value = (CategoryMoveState) categoryMove.getValue();
				if (value != null) {
					// Same as id 5, with MoveKind.DOWN.
					CategoryMoveState moved = value.moved(MoveKind.DOWN);
					if (moved != null) {
						categoryMove.setValue(moved);
					}
				}
				return Unit.INSTANCE;
			}
			case 7 -> {
				ReorderViewModel viewModel = (ReorderViewModel) this.m;
				MutableStateFlow categoryMove = viewModel.categoryMove;
				CategoryMoveState value = (CategoryMoveState) categoryMove.getValue();
				if (value != null) {
					// The flow is cleared first, so move mode ends at once; the task receives the
					// state captured before clearing.
					categoryMove.setValue(null);
					CoroutineHelpers.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new ViewModelTask(viewModel, value, null, (byte) 18), 3);
				}
				return Unit.INSTANCE;
			}
			// Cancelling a category move only clears the flow; no task is launched and nothing is
			// restored.
			case 8 -> {
				((ReorderViewModel) this.m).categoryMove.setValue(null);
				return Unit.INSTANCE;
			}
			case 9 -> {
				((RemoteSession) this.m).stopRemoteListener();
				return Unit.INSTANCE;
			}
			case 10 -> {
				((RemoteSession) this.m).stopRemoteListener();
				return Unit.INSTANCE;
			}
			case 11 -> {
				LivePlayerViewModel viewModel = (LivePlayerViewModel) this.m;
				// The jump length is read from settings on every call; with no current channel
				// nothing happens.
				int jumpSeconds = ((Number) viewModel.settings.jumpSeconds.getValue()).intValue();
				Channel channel = (Channel) viewModel.currentChannel.getValue();
				if (channel != null) {
					viewModel.catchupController.jump(jumpSeconds, channel);
				}
				return Unit.INSTANCE;
			}
			case 12 -> {
				LivePlayerViewModel viewModel = (LivePlayerViewModel) this.m;
				// Same as id 11, but the setting is negated before jump() is called, so a setting
				// of 30 gives -30.
				int jumpSeconds = -((Number) viewModel.settings.jumpSeconds.getValue()).intValue();
				Channel channel = (Channel) viewModel.currentChannel.getValue();
				if (channel != null) {
					viewModel.catchupController.jump(jumpSeconds, channel);
				}
				return Unit.INSTANCE;
			}
			case 13 -> {
				LivePlayerViewModel viewModel = (LivePlayerViewModel) this.m;
				// stopCatchup() runs even when no channel is set; playChannel() is called only
				// when one is.
				viewModel.stopCatchup();
				Channel channel = (Channel) viewModel.currentChannel.getValue();
				if (channel != null) {
					viewModel.playChannel(channel);
				}
				return Unit.INSTANCE;
			}
			case 14 -> {
				LivePlayerViewModel viewModel = (LivePlayerViewModel) this.m;
				Channel channel = (Channel) viewModel.currentChannel.getValue();
				List options;
				if (channel != null) {
					options = CatchupController.jumpOptions(channel);
				} else {
					// With no channel, an empty list is returned instead of null.
					options = CollectionsKt.emptyList();
				}
				return options;
			}
			case 15 -> {
				LivePlayerViewModel viewModel = (LivePlayerViewModel) this.m;
				Channel channel = (Channel) viewModel.currentChannel.getValue();
				int windowSec = 0;
				// Zero is returned both when there is no channel and when the channel's hasCatchup
				// is false.
				if (channel != null && channel.hasCatchup) {
					windowSec = CatchupController.catchupWindowSec(channel);
				}
				return windowSec;
			}
			case 16 -> {
				LivePlayerViewModel viewModel = (LivePlayerViewModel) this.m;
				MutableStateFlow usingExoPlayer = viewModel.usingExoPlayer;
				Channel channel = (Channel) viewModel.currentChannel.getValue();
				// The toggle is skipped while a switch is in progress, while a seek is pending, or
				// while a catch-up program is set; nothing is logged in those cases.
				if (channel != null && !(Boolean) viewModel.isSwitching.getValue()
					&& viewModel.catchupController.pendingSeek.getValue() == null && channel.catchupProgram == null) {
					boolean onExoPlayer = (Boolean) usingExoPlayer.getValue();
					String name = channel.name;
					// The logged target is always the engine opposite to the current one.
					String target = onExoPlayer ? "mpv" : "exoplayer";
					Object current = usingExoPlayer.getValue();
					LivePlayerViewModel.log(new StringBuilder("engine toggle '").append(name).append("' -> ").append(target).append(" (currentlyOnExo=").append(current).append(")")
						.toString());
					// onExoPlayer is read once and handed to the task, so the task gets the engine
					// that was active when the toggle was accepted.
					CoroutineHelpers.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new EngineToggleTask(channel, null, viewModel, onExoPlayer), 3);
				}
				return Unit.INSTANCE;
			}
			case 17 -> {
				VodPlayerController player = (VodPlayerController) this.m;
				// A released player, or one with no source URL, returns without changing anything.
				if (player.released) return Unit.INSTANCE;
				String sourceUrl = player.sourceUrl;
				if (sourceUrl == null) return Unit.INSTANCE;
				if (player.exoActive) {
					// ExoPlayer active → switch to mpv.
					Log.i("SampleAppPlayer", "HUD engine toggle: ExoPlayer \u2192 mpv");
					// The position is taken before releaseExoPlayer() below and is passed to
					// MpvStartTask.
					long savedPos = player.currentPositionMs();

					// Match the selected audio track to an equivalent mpv track.
					AudioTrackOption selected = null;
					// Takes the first option flagged selected; if none is selected, no track
					// preference is carried over.
					for (Object track : (Iterable) player.audioTracks.getValue()) {
						if (((AudioTrackOption) track).selected) {
							selected = (AudioTrackOption) track;
							break;
						}
					}

					MpvTrack match = null;
					if (selected != null) {
						ArrayList mpvTracks = player.mpvAudioTracks;
						int size = mpvTracks.size();
						for (int index = 0; index < size; index++) {
							MpvTrack candidate = (MpvTrack) mpvTracks.get(index);
							// The mpv track is matched by id through Intrinsics.areEqual. Without a match, the
							// option's index is used instead, and a negative index is stored as
							// null.
							if (Intrinsics.areEqual(candidate.id, selected.id)) {
								match = candidate;
								break;
							}
						}
					}

					// When no option is selected, neither field is written and any earlier mpv
					// choice stays.
					if (match != null) {
						player.trackSelection.mpvTrack = match;
					} else if (selected != null) {
						int trackIndex = selected.index;
						player.trackSelection.mpvTrackIndex = trackIndex < 0 ? null : Integer.valueOf(trackIndex);
					}

					// The Exo fields, applied and enginePreference are all set before either task
					// is launched, so both tasks start from this state.
					player.trackSelection.exoEngine = false;
					player.trackSelection.exoOverride = null;
					player.releaseExoPlayer();

					player.trackSelection.applied = false;
					player.enginePreference = EnginePreference.MPV_FIRST;
					player.switchingEngine.setValue(Boolean.TRUE);
					// Two coroutines are launched on playerScope, PlayerSourceTask kind 0 and then
					// MpvStartTask with the saved position; neither is awaited.
					CoroutineHelpers.launch(player.playerScope, null, null, new PlayerSourceTask(player, sourceUrl, null, (byte) 0), 3);
					CoroutineHelpers.launch(player.playerScope, null, null, new MpvStartTask(player, sourceUrl, savedPos, null, (byte) 2), 3);
				} else {
					// mpv active → switch to ExoPlayer.
					if (player.mpvPlayer == null) return Unit.INSTANCE;
					Log.i("SampleAppPlayer", "HUD engine toggle: mpv \u2192 ExoPlayer");
					final long resume;
					// Uses the live mpv position only when playback has started and that position
					// is above 0; otherwise it falls back to the stored resume point. Example:
					// started with mpvPositionMs 42000 gives 42000, while a position of 0 gives
					// resumePositionMs.
					if (player.playbackState.started && ((Number) player.mpvPositionMs.getValue()).longValue() > 0L) {
						resume = ((Number) player.mpvPositionMs.getValue()).longValue();
					} else {
						resume = player.playbackState.resumePositionMs;
					}

					AudioTrackOption selectedMpvTrack = null;
					for (Object track : (Iterable) player.audioTracks.getValue()) {
						if (((AudioTrackOption) track).selected) {
							selectedMpvTrack = (AudioTrackOption) track;
							break;
						}
					}

					TrackSelectionState trackSelection = player.trackSelection;
					MpvTrack match = null;
					if (selectedMpvTrack != null) {
						ArrayList mpvTracks = player.mpvAudioTracks;
						int size = mpvTracks.size();
						for (int index = 0; index < size; index++) {
							MpvTrack candidate = (MpvTrack) mpvTracks.get(index);
							if (Intrinsics.areEqual(candidate.id, selectedMpvTrack.id)) {
								match = candidate;
								break;
							}
						}
					}

					trackSelection.exoTrack = match;
					// When an mpv track matches by id, it is stored as exoTrack and the option is
					// dropped, so PlayerAction receives null. Without a match, PlayerAction
					// receives the selected option, or null if none was selected.
					if (player.trackSelection.exoTrack != null) selectedMpvTrack = null;
					player.trackSelection.exoEngine = true;
					player.trackSelection.restoreAudio = true;
					player.mpvSurface = null;

					player.trackSelection.applied = false;
					player.enginePreference = EnginePreference.EXO_FIRST;

					// The counter is incremented before it is captured, so myGeneration differs
					// from the value any earlier switch captured; it is passed to PlayerAction.
					player.generation++;
					final int myGeneration = player.generation;

					Job timeJob = player.mpvTimeJob;
					// Cancels mpvTimeJob and mpvTrackJob when they are set; a null job is skipped.
					if (timeJob != null) timeJob.cancel(null);
					Job trackJob = player.mpvTrackJob;
					if (trackJob != null) trackJob.cancel(null);

					// Playback flags, the error flow and the resume position are reset before the
					// source task is launched and before PlayerAction is passed to runOnMain().
					player.playbackState.prepared = false;
					player.playerError.setValue(null);
					player.switchingEngine.setValue(Boolean.TRUE);

					player.playbackState.lastError = null;
					player.playbackState.resumePositionMs = resume;
					player.playbackState.ended = false;

					CoroutineHelpers.launch(player.playerScope, null, null, new PlayerSourceTask(player, sourceUrl, null, (byte) 1), 3);
					player.runOnMain(new PlayerAction(player, myGeneration, sourceUrl, selectedMpvTrack, (byte) 1));
				}
				return Unit.INSTANCE;
			}
			case 18 -> {
				((DialogHost) this.m).state.update(new DialogState(false, DialogKind.NONE));
				return Unit.INSTANCE;
			}
			case 19 -> {
				((DialogHost) this.m).state.update(new DialogState(false, DialogKind.NONE));
				return Unit.INSTANCE;
			}
			case 20 -> {
				MutableStateFlow itemMove = ((BrowseViewModel) this.m).itemMove;
				BrowseMoveState value = (BrowseMoveState) itemMove.getValue();
				if (value != null) {
					int index = value.index;
					List items = value.items;
					// Same swap as id 1, on BrowseMoveState; index 0 is a no-op.
					if (index != 0) {
						ArrayList list = new ArrayList<>(items);
						int target = index - 1;
						list.set(target, items.get(index));
						list.set(index, items.get(target));
						itemMove.setValue(BrowseMoveState.copy(value, list, target));
					}
				}
				return Unit.INSTANCE;
			}
			case 21 -> {
				MutableStateFlow itemMove = ((BrowseViewModel) this.m).itemMove;
				BrowseMoveState value = (BrowseMoveState) itemMove.getValue();
				if (value != null) {
					int index = value.index;
					List items = value.items;
					// Same as id 2, on BrowseViewModel; the last index is left unchanged.
					if (index != items.size() - 1) {
						ArrayList list = new ArrayList<>(items);
						int target = index + 1;
						list.set(target, items.get(index));
						list.set(index, items.get(target));
						itemMove.setValue(BrowseMoveState.copy(value, list, target));
					}
				}
				return Unit.INSTANCE;
			}
			case 22 -> {
				BrowseViewModel viewModel = (BrowseViewModel) this.m;
				MutableStateFlow itemMove = viewModel.itemMove;
				BrowseMoveState value = (BrowseMoveState) itemMove.getValue();
				if (value != null) {
					// As with id 3, the flow and the saved sort are cleared before the save task
					// launches, so a later cancel restores nothing.
					itemMove.setValue(null);
					viewModel.previousSortMode = null;
					CoroutineHelpers.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new ViewModelTask(viewModel, value, null, (byte) 25), 3);
				}
				return Unit.INSTANCE;
			}
			case 23 -> {
				BrowseViewModel viewModel = (BrowseViewModel) this.m;
				// Clears the move whether or not a sort mode was saved; only a saved mode other
				// than PLAYLIST is reapplied through SortModeTask.
				viewModel.itemMove.setValue(null);
				SettingsRepository$SortMode previousSortMode = viewModel.previousSortMode;
				if (previousSortMode != null) {
					viewModel.previousSortMode = null;
					// Restore the sort mode that was active before the move started.
					if (previousSortMode != SettingsRepository$SortMode.PLAYLIST) {
						CoroutineHelpers.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new SortModeTask(viewModel, previousSortMode, null, (byte) 29), 3);
					}
				}
				return Unit.INSTANCE;
			}
			case 24 -> {
				MutableStateFlow categoryMove = ((BrowseViewModel) this.m).categoryMove;
				CategoryMoveState value = (CategoryMoveState) categoryMove.getValue();
				if (value != null) {
					// A null from moved() leaves the current state in place.
					CategoryMoveState moved = value.moved(MoveKind.UP);
					if (moved != null) {
						categoryMove.setValue(moved);
					}
				}
				return Unit.INSTANCE;
			}
			case 25 -> {
				MutableStateFlow categoryMove = ((BrowseViewModel) this.m).categoryMove;
				CategoryMoveState value = (CategoryMoveState) categoryMove.getValue();
				if (value != null) {
					CategoryMoveState moved = value.moved(MoveKind.DOWN);
					if (moved != null) {
						categoryMove.setValue(moved);
					}
				}
				return Unit.INSTANCE;
			}
			case 26 -> {
				BrowseViewModel viewModel = (BrowseViewModel) this.m;
				MutableStateFlow categoryMove = viewModel.categoryMove;
				CategoryMoveState value = (CategoryMoveState) categoryMove.getValue();
				if (value != null) {
					// Cleared first, then the captured state goes to the task, as in id 7.
					categoryMove.setValue(null);
					CoroutineHelpers.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new ViewModelTask(viewModel, value, null, (byte) 24), 3);
				}
				return Unit.INSTANCE;
			}
			// Only clears the flow, as id 8 does.
			case 27 -> {
				((BrowseViewModel) this.m).categoryMove.setValue(null);
				return Unit.INSTANCE;
			}
			case 28 -> {
				BrowseViewModel viewModel = (BrowseViewModel) this.m;
				// Launches BrowseViewModelTask kind 0 and returns at once.
				CoroutineHelpers.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new BrowseViewModelTask((byte) 0, null, viewModel), 3);
				return Unit.INSTANCE;
			}
			// Every id not matched above, such as 29, lands here, casts this.m to BrowseViewModel
			// and launches kind 1.
			default -> {
				BrowseViewModel viewModel = (BrowseViewModel) this.m;
				CoroutineHelpers.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new BrowseViewModelTask((byte) 1, null, viewModel), 3);
				return Unit.INSTANCE;
			}
		}
	}
}
