/*
 * Null-tolerant string equality: two nulls are equal, null and non-null are not.
 */
package com.netease.android.extension.ext;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
