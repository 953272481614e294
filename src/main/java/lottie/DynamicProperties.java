/*
 * Shared values held as interface fields: boxed numbers, points, a scale, a colour filter, an
 * empty array, a typeface, a tiny bitmap and a text. These fields are not compile-time constants,
 * so first access runs the interface's static initialiser, which allocates every object here at
 * once.
 */
package lottie;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.airbnb.lottie.value.ScaleXY;

public interface DynamicProperties {
    static CharSequence createText() {
        return "dynamic_text";
    }
    /**
     * Autoboxing goes through Integer.valueOf, so these are the cached shared Integer instances.
     */
    Integer INT_1 = 1;
    Integer INT_2 = 2;
    Integer INT_3 = 3;
    Integer INT_4 = 4;
    Integer INT_5 = 5;
    /**
     * The fields are final but PointF is mutable, so a write through any of these is seen by every
     * reader.
     */
    PointF FIRST_POINT = new PointF();
    PointF SECOND_POINT = new PointF();
    Float FLOAT_15 = 15f;
    Float FLOAT_16 = 16f;
    Float FLOAT_17 = 17f;
    PointF THIRD_POINT = new PointF();
    PointF FOURTH_POINT = new PointF();
    Float FLOAT_0 = 0f;
    PointF FIFTH_POINT = new PointF();
    ScaleXY DEFAULT_VALUE = new ScaleXY();
    Float FLOAT_1 = 1f;
    /**
     * Each alias refers to the very same Float object, so the two compare equal by reference.
     */
    Float FLOAT_0_ALIAS = FLOAT_0;
    Float FLOAT_0_SECOND_ALIAS = FLOAT_0_ALIAS;
    Float FLOAT_2 = 2f;
    Float FLOAT_3 = 3f;
    Float FLOAT_4 = 4f;
    Float FLOAT_5 = 5f;
    Float FLOAT_6 = 6f;
    Float FLOAT_7 = 7f;
    Float FLOAT_8 = 8f;
    Float FLOAT_9 = 9f;
    Float FLOAT_10 = 10f;
    Float FLOAT_11 = 11f;
    Float FLOAT_12 = 12f;
    Float FLOAT_12_1 = 12.1f;
    Float FLOAT_13 = 13f;
    Float FLOAT_14 = 14f;
    Float FLOAT_15_ALIAS = FLOAT_15;
    Float FLOAT_16_ALIAS = FLOAT_16;
    Float FLOAT_17_ALIAS = FLOAT_17;
    Float FLOAT_18 = 18f;
    ColorFilter COLOR_FILTER = new ColorFilter();
    Integer[] EMPTY_INTEGER_ARRAY = new Integer[0];
    Typeface TYPEFACE = Typeface.DEFAULT;
    Bitmap BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    CharSequence TEXT = createText();
}
