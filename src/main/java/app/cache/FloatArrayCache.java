/*
 * Hands out one float array per requested length, allocated on the first get and then reused by
 * every later get for that length.
 */
package app.cache;

import java.util.HashMap;

public class FloatArrayCache {
    private final HashMap<Integer, float[]> cache = new HashMap<>();

    public float[] get(int size) {
        if (!cache.containsKey(size)) {
            cache.put(size, allocate(size));
        }
        return cache.get(size);
    }

    public float[] allocate(int size) {
        return new float[size];
    }
}
