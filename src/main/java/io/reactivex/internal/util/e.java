/*
 * Function that sorts the given list in place with the stored comparator and returns that same
 * list, so the input itself is changed.
 */
package io.reactivex.internal.util;

import functional.ThrowingFunction;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class e<T> implements ThrowingFunction<List<T>, List<T>> {
    public final Comparator<? super T> b;

    public e(Comparator<? super T> comparator) {
        this.b = comparator;
    }

    @Override
    public List<T> apply(List<T> values) throws Exception {
        Collections.sort(values, b);
        return values;
    }
}
