/*
 * Null-tolerant collection helpers in which null is treated like an empty collection by the
 * checks, the merge methods and the converters.
 */
package app.util6;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CollectionUtils {
    public CollectionUtils() {
    }

    /**
     * Appends src to the end of dst, with the same null and empty rules as addAllOrPrepend.
     */
    public static <T> boolean addAll(List<T> dst, List<T> src) {
        return addAllOrPrepend(dst, src, false);
    }

    /**
     * Nothing is added, and false is returned, when dst is null or src has no items.
     * Prepend inserts src at index 0, keeping src order.
     */
    public static <T> boolean addAllOrPrepend(List<T> dst, List<T> src, boolean prependMode) {
        if (dst != null && !isEmpty(src)) {
            if (prependMode) {
                dst.addAll(0, src);
            } else {
                dst.addAll(src);
            }

            return true;
        } else {
            return false;
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean hasMoreThanOne(Collection<?> collection) {
        // False for null, empty and single-item collections, so true means at least two items.
        return collection != null && collection.size() > 1;
    }

    public static boolean isNotEmpty(Collection<?> coll) {
        return !isNullOrEmpty(coll);
    }

    public static boolean isNullOrEmpty(Collection<?> coll) {
        return coll == null || coll.isEmpty();
    }

    public static boolean isListEmpty(List<?> collection) {
        return isEmpty(collection);
    }

    public static <T> List<T> nullToEmptyList(List<T> list) {
        // A null input is replaced with Collections.emptyList(), which is immutable, so adding to
        // the returned list throws UnsupportedOperationException in that case.
        return list == null ? Collections.emptyList() : list;
    }

    public static <K, V> Map<K, V> nullToEmptyMap(Map<K, V> map) {
        return map == null ? Collections.emptyMap() : map;
    }

    public static int sizeOf(Collection<?> coll) {
        // Returns -1 for null, so a caller can tell a missing collection from an empty one, which
        // gives 0.
        return coll != null ? coll.size() : -1;
    }
}
