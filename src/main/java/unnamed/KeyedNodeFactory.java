/*
 * Element that creates a KeyedNode holding an InteractionKey. On update it only replaces the key
 * on the existing node. Equality compares keys by reference, while hashCode uses the key's own
 * hashCode. newInstance also delegates to an ObserverNode whose callback is bound to the new node.
 */
package unnamed;

final class KeyedNodeFactory extends NodeElement {
    public final InteractionKey key;

    public KeyedNodeFactory(InteractionKey key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof KeyedNodeFactory) || this.key != ((KeyedNodeFactory) obj).key) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final ElementNode newInstance() {
        KeyedNode node = new KeyedNode();
        node.key = this.key;
        NodeCallback onInteractionObserver = new NodeCallback(node, (byte) 2);
        ObserverNode focusablePinnableContainerNode = new ObserverNode();
        focusablePinnableContainerNode.callback = onInteractionObserver;
        node.delegate(focusablePinnableContainerNode);
        return node;
    }

    @Override
    public final void applyTo(ElementNode element) {
        ((KeyedNode) element).key = this.key;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
