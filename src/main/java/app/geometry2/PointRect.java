/*
 * Mutable integer rectangle made of x, y, width and height, with value semantics: equals and
 * hashCode use all four fields, and copy and copyWithDefaults return new instances without
 * touching this one. Setters change the fields in place, so a rect's equality and hash change with
 * them. Nothing checks that width or height are non-negative.
 */
package app.geometry2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PointRect {

    private int x;

    private int y;

    private int width;

    private int height;

    public PointRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    // Copies the source rect; each value whose bit is set in mask is taken from the source instead.
    public static PointRect copyWithDefaults(PointRect source, int x, int y, int width, int height, int mask, Object unused) {
        // Bit 1 selects x, bit 2 selects y, bit 4 selects width and bit 8 selects height. For
        // example, mask 5 takes x and width from source and keeps the y and height arguments.
        if ((mask & 1) != 0) {
            x = source.x;
        }

        if ((mask & 2) != 0) {
            y = source.y;
        }

        if ((mask & 4) != 0) {
            width = source.width;
        }

        if ((mask & 8) != 0) {
            height = source.height;
        }

        // Goes through copy, so the result is always a new object, even when mask is 15 and every
        // value comes from source.
        return source.copy(x, y, width, height);
    }

    /**
     * component1 to component4 return x, y, width and height, in the same order the constructor
     * and copy take them.
     */
    public final int component1() {
        return this.x;
    }

    public final int component2() {
        return this.y;
    }

    public final int component3() {
        return this.width;
    }

    public final int component4() {
        return this.height;
    }

    @NotNull
    public final PointRect copy(int x, int y, int width, int height) {
        return new PointRect(x, y, width, height);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Identity returns true at once. Otherwise the argument must be a PointRect with all four
        // fields equal, and null fails the instanceof test.
        if (this != other) {
            if (other instanceof PointRect) {
                PointRect rect = (PointRect) other;
                if (this.x == rect.x && this.y == rect.y && this.width == rect.width && this.height == rect.height) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order x, y, width, height with multiplier 31, using wrapping int
        // arithmetic. For example, x=1, y=2, w=3, h=4 gives ((33*31+3)*31)+4 = 31810.
        return ((this.x * 31 + this.y) * 31 + this.width) * 31 + this.height;
    }

    @Override
    @NotNull
    public String toString() {
        return "PointRect(x=" + this.x + ", y=" + this.y + ", w=" + this.width + ", h=" + this.height + ')';
    }
}
