/*
 * A modifier element with no parameters: create makes a fresh MarkerNode, update changes nothing,
 * and equals is identity with a fixed hash, so INSTANCE equals only itself.
 */
package unnamed;

final class EmptyModifierElement extends NodeElement {
    public static final EmptyModifierElement INSTANCE = new EmptyModifierElement();

    public EmptyModifierElement() {
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this;
    }

    @Override
    public ElementNode create() {
        return new MarkerNode();
    }

    @Override
    public int hashCode() {
        return -1929324230;
    }

    @Override
    public void update(ElementNode elementNode) {
        MarkerNode node = (MarkerNode) elementNode;
    }
}
