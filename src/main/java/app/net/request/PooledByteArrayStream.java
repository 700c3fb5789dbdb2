package app.net.request;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.IOException;

/**
 * Backing array is borrowed from the pool and goes back to it on close or when it is outgrown.
 */
public class PooledByteArrayStream extends java.io.ByteArrayOutputStream {


    public final ByteArrayPool pool;

    /**
     * Construct an instance with the given pool and size.
     */
    public PooledByteArrayStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        buf = pool.getBuf(Math.max(size, 256));
    }

    @Override
    public void close() throws IOException {
        // After this buf is null, so any write after close fails.
        pool.returnBuf(buf);

        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        // Snag the buffer just in case close() was not called.
        pool.returnBuf(buf);
    }


    /**
     * Guarantees there's enough room at the end of the array for the specified number
     * of new bytes. If not, a new buffer is acquired from the pool and the
     * contents copied to it.
     *
     * @param len the number of bytes about to be written
     */
    public final void ensureCapacity(int len) {
        if (count + len <= buf.length) {
            // Still room in the current buffer
            return;
        }
        // Doubles the needed size: count 200 plus len 100 requests 600 bytes, and only the count
        // bytes in use are copied.
        byte newbuf[] = pool.getBuf(2 * (count + len));
        System.arraycopy(buf, 0, newbuf, 0, count);
        pool.returnBuf(buf);
        buf = newbuf;
    }

    @Override
    public synchronized void write(int b) {
        // Growing through the pool first keeps the superclass from allocating its own unpooled
        // array.
        ensureCapacity(1);
        super.write(b);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        ensureCapacity(len);
        super.write(b, off, len);
    }

}
