/*
 * Builds three-state colors and matching rounded backgrounds, and shifts ARGB channels.
 * createColorStateList and createStateDrawable use the same pressed, enabled, fallback order, so a
 * list from the first can feed the second.
 */
package app.color;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.netease.epay.sdk.base.core.SdkConfig;

public class ColorUtils2 {

    private static GradientDrawable createCornerDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(8);

        return drawable;
    }

    /**
     * Needs at least three colors: [0] pressed, [1] enabled, [2] everything else. Entries past
     * index 2 are ignored, and fewer than three throws ArrayIndexOutOfBoundsException.
     */
    public static ColorStateList createColorStateList(int[] colors) {
        int[] stateColors = new int[]{colors[0], colors[1], colors[2]};
        // Android takes the first matching state set, and the empty set matches everything, so it
        // must stay last or it would hide the others.
        int[][] states = new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_enabled}, {}};

        return new ColorStateList(states, stateColors);
    }

    public static StateListDrawable createStateDrawable(ColorStateList colors) {
        StateListDrawable stateDrawable = new StateListDrawable();
        int[] pressedState = new int[]{android.R.attr.state_pressed};
        int[] enableState = new int[]{android.R.attr.state_enabled};
        int[] failState = new int[]{};
        // The reservedValues entry is used only when colors has no entry matching that state.
        GradientDrawable pressedDrawable = createCornerDrawable(colors.getColorForState(pressedState, SdkConfig.reservedValues[0]));
        GradientDrawable enableDrawable = createCornerDrawable(colors.getColorForState(enableState, SdkConfig.reservedValues[1]));
        GradientDrawable failDrawable = createCornerDrawable(colors.getColorForState(failState, SdkConfig.reservedValues[2]));
        // Order matters: a pressed view is also enabled, so pressed must be added first to win.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed,}, pressedDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled,}, enableDrawable);
        stateDrawable.addState(new int[]{}, failDrawable);

        return stateDrawable;
    }

    /**
     * Alpha is halved and truncated, so 255 becomes 127; the color channels are unchanged.
     */
    public static int halfAlpha(int color) {
        return Color.argb((int) (Color.alpha(color) * 0.5), Color.red(color),
                Color.green(color), Color.blue(color));
    }


    public static int brighten(int color, int addition) {
        int alpha = Color.alpha(color);
        // Each channel is clamped at 255, so red 200 plus 80 gives 255.
        int red = Color.red(color) + addition > 255 ? 255 : Color.red(color) + addition;
        int green = Color.green(color) + addition > 255 ? 255 : Color.green(color) + addition;
        int blue = Color.blue(color) + addition > 255 ? 255 : Color.blue(color) + addition;
        return Color.argb(alpha, red, green, blue);
    }


    public static int darken(int color, int reduction) {
        int alpha = Color.alpha(color);
        int red = Color.red(color) - reduction < 0 ? 0 : Color.red(color) - reduction;
        int green = Color.green(color) - reduction < 0 ? 0 : Color.green(color) - reduction;
        int blue = Color.blue(color) - reduction < 0 ? 0 : Color.blue(color) - reduction;
        return Color.argb(alpha, red, green, blue);
    }
}
