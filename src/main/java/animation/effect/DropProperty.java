package animation.effect;

/**
 * Path and size of a dropping effect view: it flies from start to end along a quadratic curve bent
 * by the control point, sized width by height, over duration milliseconds. Positions are in
 * pixels.
 */
public class DropProperty {

    public int width;
    public int height;

    public float startX;
    public float startY;

    public float controlX;
    public float controlY;

    public float endX;
    public float endY;

    public long duration;
}
