/*
 * A modifier element that carries a weight and a fill flag. It builds a WeightNode holding both
 * values and pushes them onto an existing node on update, and it compares and hashes on the same
 * two fields.
 */
package unnamed;

public final class FloatFlagElement extends NodeElement {
    public final float weight;
    public final boolean fill;

    public FloatFlagElement(float weight, boolean fill) {
        this.weight = weight;
        this.fill = fill;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        FloatFlagElement other = obj instanceof FloatFlagElement ? (FloatFlagElement) obj : null;
        // Null and objects of any other type become null here and compare unequal.
        return (other == null || this.weight != other.weight || this.fill != other.fill) ? false : true;
    }

    @Override
    public int hashCode() {
        // Example: weight 0.0f and fill true give 0 * 31 + 1231 = 1231, since Boolean.hashCode
        // returns 1231 for true and 1237 for false.
        return Boolean.hashCode(this.fill) + (Float.hashCode(this.weight) * 31);
    }

    @Override
    public ElementNode create() {
        WeightNode node = new WeightNode();
        node.weight = this.weight;
        node.fill = this.fill;
        return node;
    }

    @Override
    public void update(ElementNode elementNode) {
        WeightNode node = (WeightNode) elementNode;
        // Overwrites both fields so a reused node matches this element.
        node.weight = this.weight;
        node.fill = this.fill;
    }
}
