/*
 * Mutable three-component double vector whose static helpers write their answer into a
 * caller-supplied result instead of allocating. makePerpendicular combines dominantAxis,
 * setComponent, cross and normalize to build a unit vector at right angles to a given axis.
 */
package app.geometry;

public class Vector3 {
    public double x;
    public double y;
    public double z;

    public Vector3() {
    }

    public Vector3(double x, double y, double z) {
        set(x, y, z);
    }

    public static void add(Vector3 a, Vector3 b, Vector3 result) {
        result.set(a.x + b.x, a.y + b.y, a.z + b.z);
    }

    public static void cross(Vector3 a, Vector3 b, Vector3 result) {
        // All three components are computed before set runs, so result may be the same object as a
        // or b.
        result.set(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }

    public static double dot(Vector3 a, Vector3 b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }

    public static int dominantAxis(Vector3 axis) {
        double absX = Math.abs(axis.x);
        double absY = Math.abs(axis.y);
        double absZ = Math.abs(axis.z);
        // Ties go to the later axis: (1, 0, 1) gives 2 and (1, 1, 0) gives 1.
        if (absX > absY) {
            if (absX > absZ) {
                return 0;
            }
            return 2;
        } else if (absY > absZ) {
            return 1;
        } else {
            return 2;
        }
    }

    public static void makePerpendicular(Vector3 axis, Vector3 perpendicularAxis) {
        int dominantAxis = dominantAxis(axis);
        // Taking the axis before the dominant one, with 0 wrapping to 2, keeps the unit vector off
        // the dominant axis, so the cross product is non-zero for any non-zero axis. For (0, 0, 5)
        // the unit y vector gives (-5, 0, 0), which normalizes to (-1, 0, 0); a zero axis stays
        // zero.
        int index = dominantAxis - 1;
        if (index < 0) {
            index = 2;
        }
        perpendicularAxis.setZero();
        perpendicularAxis.setComponent(index, 1.0d);
        cross(axis, perpendicularAxis, perpendicularAxis);
        perpendicularAxis.normalize();
    }

    public static void subtract(Vector3 a, Vector3 b, Vector3 result) {
        result.set(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    public double length() {
        double x = this.x;
        double y = this.y;
        double z = this.z;
        return Math.sqrt((x * x) + (y * y) + (z * z));
    }

    public void normalize() {
        double length = length();
        // A zero-length vector is left as it is instead of being divided by zero.
        if (length != 0.0d) {
            scale(1.0d / length);
        }
    }

    public boolean isEqualTo(Vector3 vector) {
        // Components are compared exactly with no tolerance, so values that differ only by
        // rounding count as unequal.
        return this.x == vector.x && this.y == vector.y && this.z == vector.z;
    }

    public void scale(double factor) {
        this.x *= factor;
        this.y *= factor;
        this.z *= factor;
    }

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void copyFrom(Vector3 vector) {
        this.x = vector.x;
        this.y = vector.y;
        this.z = vector.z;
    }

    public void setComponent(int axis, double value) {
        if (axis == 0) {
            this.x = value;
        } else if (axis == 1) {
            this.y = value;
        } else {
            this.z = value;
        }
    }

    public void setZero() {
        this.x = 0.0d;
        this.y = 0.0d;
        this.z = 0.0d;
    }

    @Override
    public String toString() {
        return "{ " + Double.toString(this.x) + ", " + Double.toString(this.y) + ", " + Double.toString(this.z) + " }";
    }
}
