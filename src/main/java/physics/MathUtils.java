/*
 * Float maths helpers for the physics code: constants, clamping, min and max, rounding and fast
 * approximations of atan2, pow, sine and cosine. The sine and cosine lookups read tables that the
 * static block fills once, using PhysicsSettings.LOOKUP_STEP and TABLE_SIZE.
 */
package physics;

import java.util.Random;

import org.jbox2d.common.Vec2;

public class MathUtils {
    public static final float HALF_PI = 1.5707964f;
    public static final float INV_PI = 0.31830987f;
    private static final float FLT_EPSILON = 1.1920929E-7f;
    private static final float FLOAT_2_POW_23 = 8388608.0f;
    public static final float DEG_TO_RAD = 0.017453292f;

    public static final float QUARTER_PI = 0.7853982f;
    public static final float PI = 3.1415927f;
    public static final float THREE_HALF_PI = 4.712389f;
    public static final float TWO_PI = 6.2831855f;
    public static final float RAD_TO_DEG = 57.295776f;
    public static final float[] SIN_TABLE = new float[PhysicsSettings.TABLE_SIZE];


    public static final float sqrt(float x) {
        // StrictMath gives the same bit-for-bit result on every platform.
        return (float) StrictMath.sqrt(x);
    }

    public static final float angle(float x, float y) {
        // y is passed as the first parameter of atan2.
        return atan2(y, x);
    }

    public static final float clamp(float a, float low, float high) {
        // If low is greater than high, the result is low.
        return max(low, min(a, high));
    }

    public static final Vec2 clampVec2(Vec2 a, Vec2 low, Vec2 high) {
        // Allocates a new Vec2 on each call, while clampVec2ToOut writes into the caller's vector.
        // Each component is limited by high, then raised to low: a=(5,-3), low=(0,0), high=(4,4)
        // gives (4,0).
        Vec2 result = new Vec2();
        float minComponentX = a.x < high.x ? a.x : high.x;
        result.x = minComponentX;
        float minComponentY = a.y < high.y ? a.y : high.y;
        result.y = minComponentY;

        result.x = low.x > minComponentX ? low.x : minComponentX;
        result.y = low.y > minComponentY ? low.y : minComponentY;
        return result;
    }

    public static final void clampVec2ToOut(Vec2 a, Vec2 low, Vec2 high, Vec2 out) {
        float minComponentX = a.x < high.x ? a.x : high.x;
        out.x = minComponentX;
        float minComponentY = a.y < high.y ? a.y : high.y;
        out.y = minComponentY;

        out.x = low.x > minComponentX ? low.x : minComponentX;
        out.y = low.y > minComponentY ? low.y : minComponentY;
    }


    public static final float abs(float x) {
        return x > 0.0f ? x : -x;
    }


    public static final int absInt(int x) {
        // y is 0 for non-negative x and -1 for negative x, and (x ^ -1) - (-1) equals -x. For
        // example, -5 gives 4 + 1 = 5. Integer.MIN_VALUE stays negative.
        int y = x >> 31;
        return (x ^ y) - y;
    }


    public static final int ceil(float x) {
        // The cast truncates toward zero, so only positive fractions need the +1: 2.3 gives 3, and
        // -2.3 gives -2 directly.
        int y = (int) x;
        return x > 0.0f && x != y ? y + 1 : y;
    }


    public static final float normalizeAngle(float value) {
        // Each step keeps the sine unchanged, by subtracting 2π or by reflecting to π minus the
        // value. For example, 2.0 gives π − 2 ≈ 1.1416.
        float result = value % TWO_PI;
        if (abs(result) > PI) {
            result -= TWO_PI;
        }
        if (abs(result) > HALF_PI) {
            result = PI - result;
        }
        return result;
    }


    public static final float distance(Vec2 a, Vec2 b) {
        // Callers that only compare distances can use distanceSquared and skip the root.
        return sqrt(distanceSquared(a, b));
    }

    public static final float distanceSquared(Vec2 a, Vec2 b) {
        float cx = a.x - b.x;
        float cy = a.y - b.y;
        return cx * cx + cy * cy;
    }

    public static final float atan2(float y, float x) {
        // x == 0 is handled first to avoid dividing by zero. (0, 0) gives 0.
        if (x == 0.0f) {
            if (y > 0.0f) {
                return HALF_PI;
            }
            if (y == 0.0f) {
                return 0.0f;
            }
            return -HALF_PI;
        }
        float atan;
        float t = y / x;
        // For |t| < 1 this uses t/(1+0.28t²). For example, atan2(1, 2) gives 0.4673 against a true
        // value of 0.4636. Negative x moves the result by ±π into the right quadrant.
        if (abs(t) < 1.0f) {
            atan = t / ((0.28f * t * t) + 1.0f);
            if (x < 0.0f) {
                if (y < 0.0f) {
                    return atan - PI;
                }
                return atan + PI;
            }
        } else {
            // For |t| ≥ 1 this uses π/2 − t/(t²+0.28) and subtracts π when y < 0. For example,
            // atan2(-2, -1) gives -2.038 against a true value of -2.034.
            atan = HALF_PI - (t / ((t * t) + 0.28f));
            if (y < 0.0f) {
                return atan - PI;
            }
        }
        return atan;
    }

    public static final float fastPow(float a, float b) {
        // Approximates a^b as 2^(b·log2 a). It reads log2 from the float's bit pattern, corrects
        // the fractional parts with quadratic terms, then builds the result's bits directly. The
        // output is approximate.
        int i = Float.floatToRawIntBits(a);
        float x = (i * FLT_EPSILON) - 127.0f;
        float y = x - ((x >= 0.0f ? (int) x : ((int) x) - 1));
        float xCalc = b * (x + ((y - (y * y)) * 0.346607f));
        float t = xCalc - (xCalc >= 0.0f ? (int) xCalc : ((int) xCalc) - 1);
        return Float.intBitsToFloat((int) ((xCalc + 127.0f - ((t - (t * t)) * 0.33971f)) * FLOAT_2_POW_23));
    }


    public static final boolean isPowerOfTwo(int x) {
        // 8 & 7 is 0, so 8 passes. 0 and all negatives fail the x > 0 test.
        return x > 0 && (x & (x - 1)) == 0;
    }

    public static final float mapRange(float t, float leftMin, float leftMax, float rightMin, float rightMax) {
        float rightRange = rightMax - rightMin;
        // A linear map: mapRange(5, 0, 10, 100, 200) = 150. Equal leftMin and leftMax divide by
        // zero and give Infinity or NaN.
        return rightMin + (((t - leftMin) / (leftMax - leftMin)) * rightRange);
    }

    public static final float max(float f1, float f2) {
        if (f1 > f2) {
            return f1;
        }
        return f2;
    }

    public static final int maxInt(int i1, int i2) {
        return i1 > i2 ? i1 : i2;
    }

    public static final float min(float f1, float f2) {
        if (f1 < f2) {
            return f1;
        }
        return f2;
    }

    public static final int roundUpToPowerOfTwo(int x) {
        // Copies the highest set bit into every lower bit, then adds 1: 5 (101) becomes 111, then
        // 8. An exact power goes to the next one, so 8 gives 16, unlike nextPowerOfTwo(8), which
        // gives 8.
        int x2 = x | (x >> 1);
        int x3 = x2 | (x2 >> 2);
        int x4 = x3 | (x3 >> 4);
        int x5 = x4 | (x4 >> 8);
        return (x5 | (x5 >> 16)) + 1;
    }

    public static final float randomRange(float lo, float hi) {
        // Math.random is in [0, 1), so the result is in [lo, hi).
        return (((float) Math.random()) * (hi - lo)) + lo;
    }

    public static final float randomRangeWith(Random rand, float low, float high) {
        return (((float) rand.nextFloat()) * (high - low)) + low;
    }


    public static final float cosFast(float xRad) {
        // Reduces the angle to [0, 2π), rounds angle/step to the nearest index, and wraps with the
        // modulo. π/2 / 0.00011 ≈ 14280, so it reads COS_TABLE[14280] ≈ 0. An index that rounds up
        // to TABLE_SIZE wraps to 0.
        float xRad2 = xRad % TWO_PI;
        while (xRad2 < 0.0f) {
            xRad2 += TWO_PI;
        }
        return COS_TABLE[round(xRad2 / PhysicsSettings.LOOKUP_STEP) % PhysicsSettings.TABLE_SIZE];
    }


    public static final int floor(float x) {
        int y = (int) x;
        // The cast truncates toward zero, so negative fractions need the -1: -2.3 gives -3, and
        // 2.7 gives 2.
        return x < 0.0f && x != y ? y - 1 : y;
    }


    public static final int nextPowerOfTwo(int x) {
        int x2 = 1;
        // Doubles from 1, so any x ≤ 1 returns 1.
        while (x2 < x) {
            x2 <<= 1;
        }
        return x2;
    }


    public static final int round(float x) {
        // Rounds halves up: 2.5 gives 3, and -2.5 gives floor(-2.0) = -2.
        return floor(x + 0.5f);
    }

    public static final float sinFast(float xRad) {
        return sinTableLookup(xRad);
    }

    public static final float sinTableLookup(float xRad) {
        // Same reduction and lookup as cosFast, but reading SIN_TABLE.
        float t = xRad % TWO_PI;
        while (t < 0.0f) {
            t += TWO_PI;
        }
        return SIN_TABLE[round(t / PhysicsSettings.LOOKUP_STEP) % PhysicsSettings.TABLE_SIZE];
    }

    /**
     * Static initializers run in the order they appear in the file, so this array exists before
     * the static block below fills it.
     */
    public static final float[] COS_TABLE = new float[PhysicsSettings.TABLE_SIZE];

    static {
        for (int i = 0; i < PhysicsSettings.TABLE_SIZE; i++) {
            double radiansAngle = (double) (PhysicsSettings.LOOKUP_STEP * ((float) i));
            SIN_TABLE[i] = (float) Math.sin(radiansAngle);
            COS_TABLE[i] = (float) Math.cos(radiansAngle);
        }
    }
}
