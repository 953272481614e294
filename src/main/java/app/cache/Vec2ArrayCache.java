/*
 * Keeps one Vec2 array per length, created on the first get and then shared, so callers see each
 * other's writes.
 */
package app.cache;

import java.util.HashMap;

import org.jbox2d.common.Vec2;

public class Vec2ArrayCache {
    private final HashMap<Integer, Vec2[]> cache = new HashMap<>();

    public Vec2[] get(int size) {
        if (!cache.containsKey(size)) {
            cache.put(size, allocate(size));
        }
        return cache.get(size);
    }

    /**
     * Fills every slot with a fresh Vec2, so arrays from this cache never hold null entries.
     */
    public Vec2[] allocate(int size) {
        Vec2[] vecs = new Vec2[size];
        for (int index = 0; index < size; index++) {
            vecs[index] = new Vec2();
        }
        return vecs;
    }
}
