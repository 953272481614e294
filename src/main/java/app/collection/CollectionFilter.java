/*
 * Key-based dedup helpers that change the source collections in place. Each element's key goes
 * into a Set, and any element whose key is already there is removed through the iterator, so
 * sources must support removal. The excluding variants leave one key alone. The varargs forms
 * share a single Set across collections, so an earlier collection wins over later ones.
 * removeMatching removes from the first collection each element whose key appears in the second.
 */
package app.collection;

import app.util6.CollectionUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public class CollectionFilter {

    /**
     * 将集合中元素的 key 收集为 Set
     * 并移除 key 重复的元素
     * @param keyExtractor 提取 key
     * @param <P> key
     */
    public static <P, T> Set<P> toSet(Collection<T> collection, KeyExtractor<P, T> keyExtractor) {
        // A null or empty input gives an empty set, since addDistinctInto returns early.
        Set<P> set1 = new HashSet<>();
        addDistinctInto(collection, set1, keyExtractor);
        return set1;
    }

    public static <P, T> Set<P> toSetExcluding(Collection<T> collection, KeyExtractor<P, T> keyExtractor, P p) {
        Set<P> set1 = new HashSet<>();
        addDistinctExcluding(collection, set1, keyExtractor, p);
        return set1;
    }

    /**
     * 将元素的 key 添加到集合 并移除 key 重复的元素
     */
    public static <P, T> void addDistinctInto(Collection<T> collection, Set<P> set, KeyExtractor<P, T> keyExtractor) {
        // A null or empty collection, or a null set, leaves everything unchanged. Example:
        // elements with keys a, b, a give the set {a, b}, and the third element is removed.
        if (collection == null) return;
        if (collection.size() == 0 || set == null) return;

        Iterator<T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            P p = keyExtractor.extract(iterator.next());
            if (set.contains(p)) {
                //集合中已存在 相同的key
                iterator.remove();
            }else {
                set.add(p);
            }
        }
    }

    /**
     * Example with p = x and keys x, a, x, a: the set becomes {a}, the second a is removed, and
     * both x elements stay.
     */
    public static <P, T> void addDistinctExcluding(Collection<T> collection, Set<P> set, KeyExtractor<P, T> keyExtractor, P p) {
        if (collection == null || collection.size() == 0|| set == null) return;

        Iterator<T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            //遍历所有 元素
            P temp = keyExtractor.extract(iterator.next());
            // Compared with equals, so any key equal to p is skipped: it is neither added
            // nor removed, and duplicates of it remain.
            if(Objects.equals(temp, p)) continue;

            if (set.contains(temp)) {
                iterator.remove();
            }else {
                set.add(temp);
            }
        }
    }

    @SafeVarargs
    public static <P, T>  void addAllDistinctExcluding(Set<P> set, KeyExtractor<P, T> keyExtractor, P p, Collection<T>... collA){
        // Collections are handled in argument order through one Set, so the first holder of a key
        // keeps its element.
        for (Collection<T> tCollection : collA) {
            addDistinctExcluding(tCollection, set, keyExtractor, p);
        }
    }

    @SafeVarargs
    public static <P, T> void addAllDistinct(Set<P> set, KeyExtractor<P, T> keyExtractor, Collection<T>... collA) {
        for (Collection<T> tCollection : collA) {
            addDistinctInto(tCollection,set,keyExtractor);
        }
    }

    /**
     * The second collection is never changed, and each element of the first is checked against all
     * of the second. Keys taken from the first collection must be non-null, since each one is the
     * receiver of equals. Example: keys a, b, c against b, d leave a, c.
     */
    public static <P, T> void removeMatching(Collection<T> collection, Collection<T> collection2, KeyExtractor<P, T> keyExtractor) {
        if (CollectionUtils.isNullOrEmpty(collection) || CollectionUtils.isNullOrEmpty(collection2)) return;

        Iterator<T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            P p = keyExtractor.extract(iterator.next());
            Iterator<T> iterator2 = collection2.iterator();
            while (iterator2.hasNext()) {
                T next = iterator2.next();
                if (p.equals(keyExtractor.extract(next))) {
                    iterator.remove();
                    break;
                }
            }
        }
    }
}
