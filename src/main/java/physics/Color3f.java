/*
 * Mutable RGB colour with float channels. The shared constants use 0 to 1 per channel, and set and
 * copyFrom overwrite all three fields in place.
 */
package physics;

public class Color3f {
    public float blue = 0.0f;

    public float green = 0.0f;
    public float red = 0.0f;

    // 颜色常量
    public static final Color3f WHITE = new Color3f(1.0f, 1.0f, 1.0f);
    public static final Color3f BLACK = new Color3f(0.0f, 0.0f, 0.0f);
    public static final Color3f BLUE = new Color3f(0.0f, 0.0f, 1.0f);
    public static final Color3f GREEN = new Color3f(0.0f, 1.0f, 0.0f);
    public static final Color3f RED = new Color3f(1.0f, 0.0f, 0.0f);

    public Color3f() {
        this.blue = 0.0f;
        this.green = 0.0f;
        this.red = 0.0f;
    }

    /**
     * The arguments come in red, green, blue order, even though the fields are declared blue
     * first.
     */
    public void set(float r, float g, float b) {
        this.red = r;
        this.green = g;
        this.blue = b;
    }

    public void copyFrom(Color3f other) {
        this.red = other.red;
        this.green = other.green;
        this.blue = other.blue;
    }

    public Color3f(float r, float g, float b) {
        this.red = r;
        this.green = g;
        this.blue = b;
    }
}
