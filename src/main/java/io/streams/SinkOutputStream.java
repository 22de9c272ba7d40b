/*
 * Adapts a ByteBuffer to the OutputStream contract by forwarding every write overload straight to
 * that buffer. Nothing is buffered here, so flush has no work, and close only calls flush.
 */
package io.streams;

import java.io.IOException;

import buffers.ByteBuffer;

public class SinkOutputStream extends BaseOutputStream {

    private ByteBuffer sink;

    public SinkOutputStream(ByteBuffer source) {
        sink = source;
    }

    @Override
    public void flush() throws IOException {
    }

    @Override
    public void close() throws IOException {
        // The ByteBuffer is never closed by this stream, so it stays usable after close.
        flush();
    }

    @Override
    public void write(int value) throws IOException {
        sink.write(value);
    }

    @Override
    public void write(byte[] buf) throws IOException {
        sink.write(buf);
    }

    @Override
    public void write(byte[] buf, int position, int size) throws IOException {
        sink.write(buf, position, size);
    }

}
