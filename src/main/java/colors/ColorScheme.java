/*
 * Immutable holder for four packed ARGB colors named base, left, right and rim. The constructor
 * stores them as given, and each getter returns one of them unchanged, with no checks on the
 * values.
 */
package colors;

import androidx.annotation.ColorInt;

public final class ColorScheme {
    private final int base;
    private final int left;
    private final int right;
    private final int rim;

    public ColorScheme(@ColorInt int abase, @ColorInt int aleft, @ColorInt int aright, @ColorInt int arim) {
        this.base = abase;
        this.left = aleft;
        this.right = aright;
        this.rim = arim;
    }

    @ColorInt
    public int getBase() {
        return this.base;
    }

    @ColorInt
    public int getRight() {
        return this.right;
    }

    @ColorInt
    public int getLeft() {
        return this.left;
    }

    @ColorInt
    public int getRim() {
        return this.rim;
    }
}
