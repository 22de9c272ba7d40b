/*
 * Presents a ByteBuffer as an InputStream by passing reads and skips to the buffer, which tracks
 * its own read position. Mark and reset are built on that position: mark records it and reset
 * seeks back to it.
 */
package io.streams;

import java.io.IOException;
import java.io.InputStream;

import buffers.ByteBuffer;

public class SourceInputStream extends InputStream {

    private ByteBuffer source;
    /**
     * Saved by mark; as a long field it starts at 0, so reset before any mark seeks to position 0.
     */
    private long markPosition;

    public SourceInputStream(ByteBuffer source) {
        this.source = source;
    }

    @Override
    public int available() throws IOException {

        // Bytes left from the current position; the result is clamped because available returns an
        // int, e.g. 3,000,000,000 left reports 2,147,483,647.
        long available = source.length() - source.position();

        if(available > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }

        return (int)available;
    }

    @Override
    public synchronized void mark(int readLimit) {
        markPosition = source.position();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public int read(byte[] buf) throws IOException {
        return source.read(buf);
    }

    @Override
    public synchronized void reset() throws IOException {
        source.seek(markPosition);
    }

    @Override
    public long skip(long offset) throws IOException {
        return source.skip(offset);
    }

    @Override
    public int read(byte[] buf, int position, int size) throws IOException {
        return source.read(buf, position, size);
    }

    @Override
    public int read() throws IOException {
        return source.read();
    }

    /**
     * Intentionally empty, leaving the underlying ByteBuffer open.
     */
    @Override
    public void close() throws IOException {

    }
}
