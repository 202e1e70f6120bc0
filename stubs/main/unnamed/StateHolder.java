// Stand-in name for Compose's MutableState as the trailer step writes it.
package unnamed;

public interface StateHolder {
    void setValue(Object value);
}
