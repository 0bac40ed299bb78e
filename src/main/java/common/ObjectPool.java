package common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A bounded pool. acquire() returns null when the pool is empty; a release into a full pool
 * drops the object.
 */
public class ObjectPool<T> {
    private final Queue<T> pool;
    private final int capacity;

    public ObjectPool(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("buffer size must be large than 0");
        }
        this.pool = new ArrayDeque<>(capacity);
        this.capacity = capacity;
    }

    @Nullable
    public synchronized T acquire() {
        return pool.poll();
    }

    public synchronized void release(@NonNull T object) {
        if (pool.size() >= capacity) {
            return;
        }
        pool.offer(object);
    }

    public synchronized void clear() {
        pool.clear();
    }
}
