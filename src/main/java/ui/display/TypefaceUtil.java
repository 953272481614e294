package ui.display;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's two display faces, made once and shared: the bold condensed face of the fun-font
 * views and the condensed face used for DIN-style numbers. Both come from the system's
 * condensed family, so no font file is shipped.
 */
public class TypefaceUtil {

    private static Typeface funTypeface;
    private static Typeface dinTypeface;

    private TypefaceUtil() {
        // no instance
    }

    public static synchronized Typeface getTypeface(Context context) {
        if (funTypeface == null) {
            funTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return funTypeface;
    }

    public static synchronized Typeface getDinTypeface(Context context) {
        if (dinTypeface == null) {
            dinTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        }
        return dinTypeface;
    }
}
