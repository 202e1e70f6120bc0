// Stand-in for an Okio-style source of bytes.
package unnamed;

import java.io.IOException;

public interface ByteSource {
    /** Reads up to len bytes into sink at off; -1 at the end. */
    int read(byte[] sink, int off, int len) throws IOException;
}
