/*
 * Holder class with no members; the private constructor keeps it from being instantiated.
 */
package app.cache2;

public final class CacheUtils {
    private CacheUtils() {
    }

}
