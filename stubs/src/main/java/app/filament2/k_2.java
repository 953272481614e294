package app.filament2;

/**
 * Stand-in for the three-float vector of Filament's math utilities: x (z), y (C), z (D) and the
 * negated vector (l0).
 */
public class k_2 {

    private final float x;
    private final float y;
    private final float z;

    public k_2(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public k_2(float v) {
        this(v, v, v);
    }

    public float z() {
        return x;
    }

    public float C() {
        return y;
    }

    public float D() {
        return z;
    }

    public k_2 l0() {
        return new k_2(-x, -y, -z);
    }
}
