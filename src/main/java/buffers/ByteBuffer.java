/*
 * In-memory byte store with one cursor shared by reads and writes. length marks the end of written
 * data; writes past it grow the array and extend length, reads stop there with -1.
 */
package buffers;

import java.io.IOException;
import java.util.Arrays;

/**
 * A growable random-access buffer of bytes: reads and writes start at the current position,
 * which seek and skip move.
 */
public class ByteBuffer {

    /**
     * Starts at 64 bytes; ensureCapacity at least doubles it, so writing a 65th byte grows it to
     * 128.
     */
    private byte[] data = new byte[64];
    private int length;
    private int position;

    public long length() throws IOException {
        return length;
    }

    public long position() {
        return position;
    }

    public void seek(long offset) throws IOException {
        // Seeking to exactly length is allowed so the next write appends; beyond it throws rather
        // than leaving a gap.
        if (offset < 0 || offset > length) {
            throw new IOException("Position out of range: " + offset);
        }
        position = (int) offset;
    }

    public long skip(long offset) throws IOException {
        // With length 10 and position 7, skip(5) moves 3 and returns 3; a negative offset moves
        // nothing.
        long skipped = Math.max(0, Math.min(offset, length - position));
        position += (int) skipped;
        return skipped;
    }

    public int read() throws IOException {
        // The mask maps the signed byte to 0..255, keeping -1 free as the end marker.
        return position < length ? data[position++] & 0xff : -1;
    }

    public int read(byte[] buf) throws IOException {
        return read(buf, 0, buf.length);
    }

    public int read(byte[] buf, int offset, int size) throws IOException {
        if (size == 0) {
            return 0;
        }
        if (position >= length) {
            return -1;
        }
        int count = Math.min(size, length - position);
        System.arraycopy(data, position, buf, offset, count);
        position += count;
        return count;
    }

    public void write(int value) throws IOException {
        ensureCapacity(position + 1);
        data[position++] = (byte) value;
        length = Math.max(length, position);
    }

    public void write(byte[] buf) throws IOException {
        write(buf, 0, buf.length);
    }

    public void write(byte[] buf, int offset, int size) throws IOException {
        ensureCapacity(position + size);
        System.arraycopy(buf, offset, data, position, size);
        position += size;
        length = Math.max(length, position);
    }

    private void ensureCapacity(int needed) {
        if (needed > data.length) {
            data = Arrays.copyOf(data, Math.max(needed, data.length * 2));
        }
    }
}
