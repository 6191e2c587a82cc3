/*
 * Serves bytes first from a borrowed array between position and limit, then from the source
 * stream. Once the array is drained, skipped past or closed, it goes back to the pool at most
 * once, and every later call goes straight to the source. Marking works only after that point.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class RecyclingInputStream extends InputStream {
  public byte[] buffer;

  public final BufferPool pool;

  public int position;

  public final int limit;

  public final InputStream source;

  public RecyclingInputStream(BufferPool pool, InputStream source, byte[] buffer, int position, int limit) {
    this.pool = pool;
    this.source = source;
    this.buffer = buffer;
    this.position = position;
    this.limit = limit;
  }

  @Override
  public int available() throws IOException {
    return this.buffer != null ? this.limit - this.position : this.source.available();
  }

  @Override
  public void close() throws IOException {
    releaseBuffer();
    this.source.close();
  }

  public final void releaseBuffer() {
    if (this.buffer != null) {
      byte[] bufferToRecycle = this.buffer;
      this.buffer = null;
      if (this.pool != null) {
        this.pool.release(bufferToRecycle);
      }
    }
  }

  @Override
  public void mark(int readLimit) {
    if (this.buffer == null) {
      this.source.mark(readLimit);
    }
  }

  @Override
  public boolean markSupported() {
    return this.buffer == null && this.source.markSupported();
  }

  @Override
  public int read() throws IOException {
    if (this.buffer != null) {
      // Masking with 255 maps the signed byte to 0..255, so a byte 0xFF is not mistaken for the -1
      // end-of-stream value.
      int result = this.buffer[this.position++] & 255;
      if (this.position >= this.limit) {
        releaseBuffer();
      }
      return result;
    }
    return this.source.read();
  }

  @Override
  public void reset() throws IOException {
    if (this.buffer == null) {
      this.source.reset();
    }
  }

  @Override
  public long skip(long n) throws IOException {
    long numSkipped = 0;
    if (this.buffer != null) {
      long numSkippableBytes = this.limit - this.position;
      // With position 10, limit 30 and n 50, the 20 buffered bytes are dropped, the buffer is
      // released and 30 more are skipped on the source; with n 5, the position just moves to 15.
      if (numSkippableBytes > n) {
        this.position += (int) n;
        return n;
      }
      releaseBuffer();
      numSkipped = numSkippableBytes;
      n -= numSkippableBytes;
    }
    if (n > 0) {
      numSkipped += this.source.skip(n);
    }
    return numSkipped;
  }

  @Override
  public int read(byte[] b) throws IOException {
    return read(b, 0, b.length);
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    if (this.buffer != null) {
      int numReadableBytes = this.limit - this.position;
      // A read never spans both parts: with 4 bytes left and len 10, it copies 4, returns 4 and
      // releases the buffer, and the next read goes to the source.
      if (len > numReadableBytes) {
        len = numReadableBytes;
      }
      System.arraycopy(this.buffer, this.position, b, off, len);
      this.position += len;
      if (this.position >= this.limit) {
        releaseBuffer();
      }
      return len;
    }
    return this.source.read(b, off, len);
  }
}
