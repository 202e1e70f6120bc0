package unnamed;

import okio.ForwardingSource;
import okio.Source;

/**
 * Adds no behaviour; the int is kept unchanged as size.
 */
public final class SizedSource extends ForwardingSource {
    public final int size;

    public SizedSource(Source source, int i) {
        super(source);
        this.size = i;
    }
}
