package buffer;

import common.ObjectPool;

/**
 * Reuses char buffers for drawing text. obtain(n) gives an array of at least n chars.
 */
public class CharArrayPool {
    private final ObjectPool<char[]> pool = new ObjectPool<>(8);

    public char[] obtain(int length) {
        char[] buffer = pool.acquire();
        if (buffer == null || buffer.length < length) {
            return new char[Math.max(length, 64)];
        }
        return buffer;
    }

    public void release(char[] buffer) {
        pool.release(buffer);
    }
}
