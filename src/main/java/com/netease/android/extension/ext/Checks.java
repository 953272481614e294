/*
 * Static null checks that either fail fast or report whether every argument is present.
 */
package com.netease.android.extension.ext;

public final class Checks {

    private Checks() {
    }

    public static boolean allNotNull(Object... objects) {
        // A null varargs array returns false; an empty one returns true.
        if (objects == null) {
            return false;
        }
        for (Object object : objects) {
            if (object == null) {
                return false;
            }
        }
        return true;
    }

    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
