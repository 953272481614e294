/*
 * Global constants and tunables for the physics code. The non-final statics can be changed at
 * runtime and are shared by the whole process. Derived fields such as POLYGON_RADIUS are computed
 * once when the class loads, so changing LINEAR_SLOP later does not update them.
 */
package physics;

public class PhysicsSettings {
    public static final boolean DEBUG_DRAW = false;

    public static final int MAX_POLYGON_VERTICES = 10;
    public static final boolean ENABLE_WARM_START = true;
    public static final boolean ENABLE_SLEEP = true;
    public static final float PI = 3.1415927f;
    public static final float LOOKUP_STEP = 0.00011f;
    /**
     * Equals ceil(2π / LOOKUP_STEP): 6.2831853 / 0.00011 ≈ 57119.87, which rounds up to 57120
     * entries, enough to cover one full turn.
     */
    public static final int TABLE_SIZE = (int) Math.ceil(57119.86598277577);
    public static final float FLT_EPSILON_LOOKUP = 1.1920929E-7f;
    public static int VELOCITY_ITERATIONS = 2;
    public static int POSITION_ITERATIONS = 8;
    public static float LINEAR_SLOP_LIMIT = 0.1f;
    public static float MAX_TRANSLATION = 2.0f;
    public static float LINEAR_SLOP = 0.005f;
    public static float ANGULAR_SLOP = 0.03490659f;
    /**
     * Evaluates to 0.005 × 2 = 0.01 at class load.
     */
    public static float POLYGON_RADIUS = LINEAR_SLOP * 2.0f;
    public static int MAX_STACK_SIZE = 32;
    public static float UNIT_SCALE = 1.0f;
    public static float RESTITUTION_THRESHOLD = 0.2f;

    public static float MAX_ANGULAR_CORRECTION = 0.13962635f;
    public static float TWO = 2.0f;
    public static float HALF = 0.5f;
    public static float FOUR = TWO * TWO;

    public static float MAX_ROTATION_ANGLE = 1.5707964f;
    public static float HALF_PI_SQUARED = MAX_ROTATION_ANGLE * MAX_ROTATION_ANGLE;
    public static float SLEEP_TOLERANCE = RESTITUTION_THRESHOLD;
    public static float TIME_TO_SLEEP_LIMIT = 0.01f;
    public static float MAX_ANGULAR_SLOP = ANGULAR_SLOP;


    public static final float sqrtProduct(float a, float b) {
        // A negative product gives NaN from the root.
        return MathUtils.sqrt(a * b);
    }


    public static final float max(float a, float b) {
        if (a > b) {
            return a;
        }
        return b;
    }
}
