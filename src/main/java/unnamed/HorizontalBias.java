/*
 * Computes a horizontal offset for an item of a given size inside a space from a bias, with the
 * bias mirrored for right-to-left layouts; equality and hashing use only the bias.
 */
package unnamed;

public final class HorizontalBias implements HorizontalAlignment {
	public final float bias;

	public HorizontalBias(float bias) {
		this.bias = bias;
	}

	public final int align(int size, int space, Direction layoutDirection) {
		float bias;
		if (layoutDirection == Direction.Ltr) {
			bias = this.bias;
		} else {
			bias = -1.0f * this.bias;
		}
		// Example: space 100 and size 20 give 40 at bias 0, 0 at bias -1 and 80 at bias 1.
		return Math.round(((space - size) / 2.0f) * (1 + bias));
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof HorizontalBias)) return false;
		return Float.compare(bias, ((HorizontalBias) other).bias) == 0;
	}

	@Override
	public final int hashCode() {
		return Float.hashCode(bias);
	}

	@Override
	public final String toString() {
		return "Horizontal(bias=" + bias + ')';
	}
}
