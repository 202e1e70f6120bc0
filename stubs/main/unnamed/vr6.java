// Stand-in for Media3's Timeline.Period: id (a), uid (b), window index (c), duration (d), position in window (e).
package unnamed;

import java.util.Objects;

/**
 * Holds no ad playback state, unlike Media3's Period, so equality covers only these six fields.
 */
public final class vr6 {
    public Object a;
    public Object b;
    public int c;
    public long d;
    public long e;
    public boolean placeholder;

    public vr6 h(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs, boolean isPlaceholder) {
        this.a = id;
        this.b = uid;
        this.c = windowIndex;
        this.d = durationUs;
        this.e = positionInWindowUs;
        this.placeholder = isPlaceholder;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof vr6)) return false;
        vr6 p = (vr6) o;
        return Objects.equals(a, p.a) && Objects.equals(b, p.b) && c == p.c && d == p.d && e == p.e
            && placeholder == p.placeholder;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d, e, placeholder);
    }
}
