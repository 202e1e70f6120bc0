package unnamed;

/** A list item with a stable key. */
public interface KeyedItem {
    String getKey();
}
