// Stand-in for Media3's Timeline.EMPTY: no windows and no periods.
package unnamed;

public final class ur6 extends Timeline {
    @Override
    public int getWindowCount() {
        return 0;
    }

    @Override
    public int getPeriodCount() {
        return 0;
    }

    @Override
    public vr6 getPeriod(int periodIndex, vr6 period, boolean setIds) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return -1;
    }
}
