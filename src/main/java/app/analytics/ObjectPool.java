/*
 * Bounded, lock-guarded pool of reusable objects: acquire returns a stored object, or null when
 * the pool is empty, and release stores one back unless the pool already holds capacity objects,
 * in which case the object is dropped.
 */
package app.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantLock;

class ObjectPool<T> {

    private Queue<T> pool;
    private int capacity;
    private ReentrantLock lock = new ReentrantLock();

    public ObjectPool(int capacity) {
        // A capacity of zero or less is rejected at construction.
        if (capacity <= 0) {
            throw new IllegalArgumentException("buffer size must be large than 0");
        }
        pool = new ArrayDeque<>(capacity);
        this.capacity = capacity;
    }

    @Nullable
    public T acquire() {
        lock.lock();
        try {
            return pool.poll();
        } finally {
            lock.unlock();
        }
    }

    public void release(@NonNull T object) {
        lock.lock();
        try {
            if (pool.size() >= capacity) {
                return;
            }
            pool.offer(object);
        } finally {
            lock.unlock();
        }
    }
}
