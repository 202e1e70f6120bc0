// Stand-in for Kotlin's Ref.ObjectRef (a captured var), whose value is h.
package unnamed;

public final class o56<T> {
    public T h;

    public o56(T h) {
        this.h = h;
    }
}
