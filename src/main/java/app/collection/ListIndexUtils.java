/*
 * Linear search over a list for elements whose extracted key equals a given key. Null elements are
 * skipped, and a null key or an empty list yields NOT_FOUND or an empty result. indexOf stops at
 * the first match, while indicesOf collects every matching position in ascending order.
 */
package app.collection;

import app.util6.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListIndexUtils {

    public static final int NOT_FOUND = -1;
    /**
     * 查找key对应的索引
     * @param p 键
     */
    public static <P, T> int indexOf(List<T> list, P p, KeyExtractor<P,T> keyExtractor) {
        if (CollectionUtils.isListEmpty(list) || p == null) {
            return NOT_FOUND;
        }
        int len = list.size();
        for (int i = 0; i < len; i++) {
            T t = list.get(i);
            if (t == null) continue;
            if (p.equals(keyExtractor.extract(t))) {
                return i;
            }
        }
        return NOT_FOUND;
    }


    public static<P, T> List<Integer> indicesOf(List<T> list, P p, KeyExtractor<P, T> keyExtractor) {
        if (CollectionUtils.isListEmpty(list) || p == null) {
            // This empty list cannot be modified, unlike the ArrayList returned when the search
            // runs.
            return Collections.emptyList();
        }
        List<Integer> indexList = new ArrayList<>();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            T t = list.get(i);
            if (t == null) continue;
            if (p.equals(keyExtractor.extract(t))) {
                indexList.add(i);
            }
        }

        return indexList;
    }


    /**
     * Compares with the literal -1, which has the same value as NOT_FOUND.
     */
    public static boolean isNotFound(int index) {
        return index == -1;
    }

}
