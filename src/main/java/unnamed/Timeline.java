package unnamed;

import android.util.Pair;

import java.util.Objects;

/**
 * A timeline made of windows and periods. The default implementation has one window and one
 * placeholder period.
 */
public abstract class Timeline
{
	public static final ur6 EMPTY = new ur6();

	static {
		x57.I(0);
		x57.I(1);
		x57.I(2);
	}

	/**
	 * Returns the index of the first window, or -1 if the timeline is empty.
	 */
	public int getFirstWindowIndex(boolean shuffleModeEnabled) {
		return isEmpty() ? -1 : 0;
	}

	/**
	 * Returns the index of the period with the given uid, or -1 if there is none.
	 */
	public int getIndexOfPeriod(Object uid) {
		// This is an identity comparison, so any other object, even an equal one, yields -1.
		if (uid == cg3.e) {
			return 0;
		}
		return -1;
	}

	/**
	 * Returns the index of the last window, or -1 if the timeline is empty.
	 */
	public int getLastWindowIndex(boolean shuffleModeEnabled) {
		return isEmpty() ? -1 : getWindowCount() - 1;
	}

	/**
	 * Returns the index of the period that follows the given period, crossing into the next window
	 * according to the repeat mode, or -1 if there is none.
	 */
	public final int getNextPeriodIndex(
		int periodIndex,
		vr6 period,
		wr6 window,
		int repeatMode,
		boolean shuffleModeEnabled
	) {
		int windowIndex = getPeriod(periodIndex, period, false).c;
		// A period equal to the window's n is the last one in its window, so the next period is
		// the first (m) of the next window under the repeat mode.
		if (getWindow(windowIndex, window, /* defaultPositionMs= */ 0L)
			.n
			== periodIndex) {
			// The period is the last one of its window.
			int nextWindowIndex =
				getNextWindowIndexWithRepeat(windowIndex, repeatMode, shuffleModeEnabled);
			if (nextWindowIndex == -1) {
				return -1;
			}
			return getWindow(nextWindowIndex, window, 0L)
				.m;
		}
		return periodIndex + 1;
	}

	/**
	 * Returns the index of the window after the given one for the repeat mode (0 off, 1 one, 2 all),
	 * or -1 if there is none.
	 */
	public int getNextWindowIndexWithRepeat(
		int windowIndex,
		int repeatMode,
		boolean shuffleModeEnabled
	) {
		switch (repeatMode) {
			case 0:
				return windowIndex == getLastWindowIndex(shuffleModeEnabled)
					? -1
					: windowIndex + 1;
			case 1:
				return windowIndex;
			case 2:
				return windowIndex
					== getLastWindowIndex(shuffleModeEnabled)
					? getFirstWindowIndex(shuffleModeEnabled)
					: windowIndex + 1;
			default:
				u55.f();
				return 0;
		}
	}

	/**
	 * Returns the index of the window before the given one for the repeat mode (0 off, 1 one, 2 all),
	 * or -1 if there is none.
	 */
	public int getPreviousWindowIndexWithRepeat(
		int windowIndex,
		int repeatMode
	) {
		switch (repeatMode) {
			case 0:
				return windowIndex == getFirstWindowIndex(false)
					? -1
					: windowIndex - 1;
			case 1:
				return windowIndex;
			case 2:
				return windowIndex == getFirstWindowIndex(false)
					? getLastWindowIndex(false)
					: windowIndex - 1;
			default:
				u55.f();
				return 0;
		}
	}

	/**
	 * Populates the given window with the data of the window at the given index.
	 */
	public wr6 getWindow(int windowIndex, wr6 window, long defaultPositionMs) {
		// The base class always throws here while getWindowCount returns 1, so subclasses that
		// keep a non-zero window count must override this.
		throw new IndexOutOfBoundsException();
	}

	/**
	 * Populates the given window without a default position projection.
	 */
	public final void populateWindow(int windowIndex, wr6 window) {
		getWindow(windowIndex, window, 0L);
	}

	/**
	 * Returns the number of windows in the timeline.
	 */
	public int getWindowCount() {
		return 1;
	}

	/**
	 * Returns the number of periods in the timeline.
	 */
	public int getPeriodCount() {
		return 1;
	}

	/**
	 * Populates the given period as a placeholder period; ids are only set if {@code setIds} is true.
	 */
	public vr6 getPeriod(int periodIndex, vr6 period, boolean setIds) {
		// Without setIds, id and uid stay null.
		Integer id = setIds ? Integer.valueOf(0) : null;
		Object uid = setIds ? cg3.e : null;
		y3 defaultState = y3.c;
		period.h(
			id,
			uid,
			0,
			-9223372036854775807L,
			0L,
			/* isPlaceholder= */ true);
		return period;
	}

	/**
	 * Returns the uid of the period at the given index.
	 */
	public Object getUidOfPeriod(int periodIndex) {
		return cg3.e;
	}

	/**
	 * Populates the given period with the data of the period identified by its uid.
	 */
	public vr6 getPeriodByUid(Object uid, vr6 period) {
		return getPeriod(getIndexOfPeriod(uid), period, true);
	}

	/**
	 * Returns the period uid and the position in that period for a position in a window.
	 */
	public final Pair getPeriodPosition(
		wr6 window, vr6 period, int windowIndex, long windowPositionUs) {
		Pair pair = getPeriodPositionUs(window, period, windowIndex, windowPositionUs, 0L);
		Objects.requireNonNull(pair);
		return pair;
	}

	/**
	 * Returns the period uid and the position in that period for a position in a window, or null if
	 * the position is unset and the window has no default position.
	 */
	public final Pair getPeriodPositionUs(
		wr6 window,
		vr6 period,
		int windowIndex,
		long windowPositionUs,
		long defaultPositionProjectionUs
	) {
		u64.x(windowIndex, getWindowCount());
		getWindow(windowIndex, window, defaultPositionProjectionUs);
		// -9223372036854775807L (Long.MIN_VALUE + 1) marks an unset position. An unset position
		// falls back to the window's k value. If that is also unset, no period position can be
		// derived and null is returned.
		if (windowPositionUs == -9223372036854775807L) {
			windowPositionUs = window.k;
			if (windowPositionUs == -9223372036854775807L) {
				return null;
			}
		}
		int periodIndex = window.m;
		getPeriod(periodIndex, period, /* setIds= */ false);
		// Walks forward from the window's first period (m) while the next period's e is at or
		// before the position, stopping at the last period (n). With e values 0, 5_000_000 and
		// 10_000_000 and a position of 7_000_000, the walk stops on the second period.
		while (periodIndex < window.n && period.e != windowPositionUs) {
			int nextPeriodIndex = periodIndex + 1;
			if (getPeriod(nextPeriodIndex, period, /* setIds= */ false).e > windowPositionUs) {
				break;
			}
			periodIndex = nextPeriodIndex;
		}
		// The period is fetched again with ids because the lookups during the walk leave uid
		// unset, and period.b must be non-null for the result.
		getPeriod(periodIndex, period, /* setIds= */ true);
		long periodPositionUs = windowPositionUs - period.e;
		long periodDurationUs = period.d;
		// With a known duration, the position is clamped to 0 through duration - 1. With duration
		// 1_000_000, a position of 1_200_000 becomes 999_999, and a negative position becomes 0.
		long clampedPositionUs = Math.max(0L, periodDurationUs != -9223372036854775807L
			? Math.min(periodPositionUs, periodDurationUs - 1L)
			: periodPositionUs);
		Object periodUid = period.b;
		Objects.requireNonNull(periodUid);
		return Pair.create(periodUid, clampedPositionUs);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Timeline)) {
			return false;
		}
		Timeline that = (Timeline) obj;
		if (that.getWindowCount() != getWindowCount() || that.getPeriodCount() != getPeriodCount()) {
			return false;
		}

		wr6 window = new wr6();
		vr6 period = new vr6();
		wr6 thatWindow = new wr6();
		vr6 thatPeriod = new vr6();

		for (int i = 0; i < getWindowCount(); i++) {
			if (!getWindow(i, window, /* defaultPositionMs= */ 0L)
				.equals(that.getWindow(i, thatWindow, /* defaultPositionMs= */ 0L))) {
				return false;
			}
		}
		for (int i = 0; i < getPeriodCount(); i++) {
			// Ids are requested so that period uids take part in the comparison.
			if (!getPeriod(i, period, /* setIds= */ true)
				.equals(that.getPeriod(i, thatPeriod, /* setIds= */ true))) {
				return false;
			}
		}

		// Traversal order with shuffle enabled is part of equality, so timelines with the same
		// windows and periods but a different shuffle order are not equal.
		int firstWindowIndex = getFirstWindowIndex(/* shuffleModeEnabled= */ true);
		if (firstWindowIndex != that.getFirstWindowIndex(/* shuffleModeEnabled= */ true)) {
			return false;
		}
		int lastWindowIndex = getLastWindowIndex(/* shuffleModeEnabled= */ true);
		if (lastWindowIndex != that.getLastWindowIndex(/* shuffleModeEnabled= */ true)) {
			return false;
		}

		int windowIndex = firstWindowIndex;
		// Follows the shuffled order with repeat off from first to last, comparing each step of
		// both timelines.
		while (windowIndex != lastWindowIndex) {
			int nextWindowIndex =
				getNextWindowIndexWithRepeat(windowIndex, 0,
					/* shuffleModeEnabled= */ true);
			if (nextWindowIndex
				!= that.getNextWindowIndexWithRepeat(
				windowIndex, 0, /* shuffleModeEnabled= */ true)) {
				return false;
			}
			windowIndex = nextWindowIndex;
		}

		return true;
	}

	@Override
	public int hashCode() {
		wr6 window = new wr6();
		vr6 period = new vr6();
		int result = 7;
		result = 31 * result + getWindowCount();
		for (int i = 0; i < getWindowCount(); i++) {
			result = 31 * result + getWindow(i, window, /* defaultPositionMs= */ 0L).hashCode();
		}
		result = 31 * result + getPeriodCount();
		for (int i = 0; i < getPeriodCount(); i++) {
			result = 31 * result + getPeriod(i, period, /* setIds= */ true).hashCode();
		}
		int firstWindowIndex = getFirstWindowIndex(/* shuffleModeEnabled= */ true);
		// An empty timeline has first index -1 and contributes no order. Otherwise the chain is
		// hashed until repeat-off traversal returns -1.
		if (firstWindowIndex != -1) {
			result = 31 * result + firstWindowIndex;
			while (true) {
				int nextWindowIndex =
					getNextWindowIndexWithRepeat(firstWindowIndex, 0,
						/* shuffleModeEnabled= */ true);
				if (nextWindowIndex == -1) {
					break;
				}
				result = 31 * result + nextWindowIndex;
				firstWindowIndex = nextWindowIndex;
			}
		}
		return result;
	}

	/**
	 * Returns whether the timeline is empty.
	 */
	public final boolean isEmpty()
	{
		return getWindowCount() == 0;
	}
}
