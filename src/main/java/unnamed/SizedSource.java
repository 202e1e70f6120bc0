package unnamed;

/**
 * Adds no behaviour; the int goes unchanged to ForwardingSource.
 */
public final class SizedSource extends ForwardingSource {
    public SizedSource(ByteSource source, int i) {
        super(source, i);
    }
}
