// Stand-in for Media3's Timeline.Window: default position (k) and the first (m) and last (n) period index.
package unnamed;

public final class wr6 {
    public long k;
    public int m;
    public int n;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof wr6)) return false;
        wr6 w = (wr6) o;
        return k == w.k && m == w.m && n == w.n;
    }

    @Override
    public int hashCode() {
        return (Long.hashCode(k) * 31 + m) * 31 + n;
    }
}
