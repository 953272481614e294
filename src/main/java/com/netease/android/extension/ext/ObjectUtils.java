/*
 * Null-tolerant equality and hashing helpers; checkNotNull delegates to Checks.
 */
package com.netease.android.extension.ext;

import java.util.Arrays;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static <T> T checkNotNull(T object) {
        return Checks.checkNotNull(object);
    }

    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hashCodeOf(Object... objects) {
        // Combines the hash codes in order, so argument order matters; a null array gives 0.
        return Arrays.hashCode(objects);
    }
}
