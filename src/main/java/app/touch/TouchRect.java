/*
 * Mutable rectangle given by its top-left corner and its size, with a point hit test.
 */
package app.touch;

import androidx.annotation.NonNull;

public class TouchRect {

    public int left;
    public int top;
    public int width;
    public int height;

    public TouchRect(int left, int top, int width, int height) {
        this.left   = left;
        this.top    = top;
        this.width  = width;
        this.height = height;
    }
    /**
     * Both edges are inclusive: with left 10 and width 20, x from 10 through 30 hits, so width + 1
     * pixels are covered.
     */
    public boolean contains(int x, int y) {
        return (x >= left && x <= left + width)
                && (y >= top && y <= top + height);
    }

    @NonNull
    @Override
    public String toString() {
        // The label reads RoomTouchLayout and names left and top as x and y.
        return String.format("RoomTouchLayout[x=%s, y=%s, width=%s, height=%s]",
                left, top, width, height);
    }
}
