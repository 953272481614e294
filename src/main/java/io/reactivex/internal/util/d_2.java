/*
 * Merges two lists, each expected to be sorted by the given comparator, into a new sorted list. It
 * walks both with iterators and takes the smaller head at each step.
 */
package io.reactivex.internal.util;

import functional.ThrowingBiFunction;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class d_2<T> implements ThrowingBiFunction<List<T>, List<T>, List<T>> {

    public final Comparator<? super T> b;

    public d_2(Comparator<? super T> comparator) {
        this.b = comparator;
    }

    @Override
    public List<T> apply(List<T> a, List<T> b) throws Exception {
        int alen = a.size();
        int blen = b.size();
        // Two empty inputs return a fresh empty list. A single empty input still falls through to
        // the merge below.
        if (alen == 0 ) {
            if (blen == 0) {
                return new ArrayList<T>();
            }
        }
        List<T> result = new ArrayList<T>(alen + blen);
        Iterator<T> it1 = a.iterator();
        Iterator<T> it2 = b.iterator();

        T v1 = it1.hasNext() ? it1.next() : null;
        T v2 = it2.hasNext() ? it2.next() : null;

        // null marks an exhausted iterator, so a null element ends its list's walk at that point.
        while (v1 != null && v2 != null) {
            // Ties go to b. For example, a=[1,3] and b=[1,2] give 1 from b, then 1 from a, then 2,
            // then 3.
            if (this.b.compare(v1, v2) < 0) {
                result.add(v1);

                if (it1.hasNext()) {
                    v1 = it1.next();
                } else {
                    v1 = null;
                }
            } else {
                result.add(v2);
                if (it2.hasNext()) {
                    v2 = it2.next();
                } else {
                    v2 = null;
                }
            }
        }

        // Whichever side still holds a value is drained. If a ran out first, the held v2 and the
        // rest of b are appended.
        if (v1 != null) {
            result.add(v1);
            while (it1.hasNext()) {
                result.add(it1.next());
            }
        } else {
            result.add(v2);
            while (it2.hasNext()) {
                result.add(it2.next());
            }
        }

        return result;
    }
}
