package playback;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;

/**
 * A bounded pool of reusable objects: obtain hands out a pooled object or a new one from create,
 * release takes it back while there is room.
 */
public abstract class ObjectPool<T> {

    private final int capacity;
    private final ArrayDeque<T> pooled;

    public ObjectPool(int capacity) {
        this.capacity = capacity;
        this.pooled = new ArrayDeque<>(capacity);
    }

    public abstract T create();

    public T obtain() {
        T item = pooled.poll();
        return item != null ? item : create();
    }

    /**
     * False when the pool is full or already holds the object; the object is then dropped.
     */
    public boolean release(@NonNull T item) {
        if (pooled.size() >= capacity || pooled.contains(item)) {
            return false;
        }
        pooled.push(item);
        return true;
    }

    public int size() {
        return pooled.size();
    }
}
