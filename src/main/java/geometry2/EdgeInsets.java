/*
 * Immutable holder of four int insets, passed to the constructor in left, top, right, bottom order
 * and read back through one getter each; no units or range checks apply.
 */
package geometry2;

public final class EdgeInsets {

    private final int left;

    private final int top;

    private final int right;

    private final int bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }
}
