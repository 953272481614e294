/*
 * Keeps one int array per length; get allocates it on the first request and returns that same
 * array afterwards.
 */
package app.cache;

import java.util.HashMap;

public class IntArrayCache {
    private final HashMap<Integer, int[]> cache = new HashMap<>();

    public int[] get(int size) {
        if (!cache.containsKey(size)) {
            cache.put(size, allocate(size));
        }
        return cache.get(size);
    }

    public int[] allocate(int size) {
        return new int[size];
    }
}
