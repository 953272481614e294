package app.common;

import java.util.List;

public class ListUtil {

    /**
     * Matches by reference identity, not equals(). A null array gives false, and a null element
     * matches a null entry.
     */
    public static <T> boolean containsElement(T[] elements, T element) {
        if (elements == null) {
            return false;
        }
        for (T item : elements) {
            if (item == element) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calculate size of collection. always return 0
     * if collection is null.
     *
     * @param collection
     * @return Always non-null
     */
    public static int sizeOf(List<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * 判空
     * @param collection 集合
     * @return
     */
    public static boolean isEmpty(List<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 尝试从集合类获取指定索引位置对象，返回null则索引位置对象不存在
     * @param collection 集合
     * @param index 索引位置
     * @param <T> 泛型
     * @return
     */
    public static <T> T getOrNull(List<T> collection, int index) {
        // A null list or an out-of-range index gives null, which cannot be told apart from a
        // stored null.
        if (collection != null && index >= 0 && index < collection.size()) {
            return collection.get(index);
        }
        return null;
    }

    public static <T> void setIfInRange(List<T> collection, int index, T t) {
        // A null list or an index at or past the end leaves the list unchanged.
        if (collection != null && collection.size() > index) {
            collection.set(index, t);
        }
    }

}
