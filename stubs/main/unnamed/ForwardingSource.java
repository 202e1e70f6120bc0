// Stand-in for an Okio-style ForwardingSource: hands every read to the wrapped source.
package unnamed;

import java.io.IOException;

public class ForwardingSource implements ByteSource {
    public final ByteSource delegate;
    public final int size;

    public ForwardingSource(ByteSource delegate, int size) {
        this.delegate = delegate;
        this.size = size;
    }

    @Override
    public int read(byte[] sink, int off, int len) throws IOException {
        return delegate.read(sink, off, len);
    }
}
