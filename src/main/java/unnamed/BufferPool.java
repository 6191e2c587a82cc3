package unnamed;

/**
 * Takes back byte arrays lent out for reuse.
 */
public interface BufferPool {
    void release(byte[] buffer);
}
