/*
 * A mutable holder of four public int edges; the shorter constructors leave the edges they omit at
 * 0.
 */
package selradex.starshow;

public class RectSpec {
    public static final int SIZE_SMALL = 1;
    public static final int SIZE_MEDIUM = 11;
    public static final int SIZE_LARGE = 12;
    public int left;
    public int top;
    public int right;
    public int bottom;

    /**
     * Only left is given, so top, right and bottom stay 0.
     */
    public RectSpec(int left) {
        this.left = left;
    }

    public RectSpec(int left, int top) {
        this.left = left;
        this.top = top;
    }

    public RectSpec(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
