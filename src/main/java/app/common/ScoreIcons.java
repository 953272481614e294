/*
 * Supplies score icon drawables by resource id through ResHelper and tints a chosen icon with a
 * colour on request.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import com.netease.cc.basiclib.common.CommonResources;

import app.util6.ResHelper;

public class ScoreIcons {

    public static final int ICON_PRIMARY = CommonResources.drawable.score_icon_primary;
    public static final int ICON_SECONDARY = CommonResources.drawable.score_icon_secondary;
    public static final int ICON_TERTIARY = CommonResources.drawable.score_icon_tertiary;
    public static final int ICON_QUATERNARY = CommonResources.drawable.score_icon_quaternary;

    public static Drawable getPrimaryIcon() {
        return ResHelper.getDrawable4(ICON_PRIMARY);
    }

    public static Drawable getSecondaryIcon() {
        return ResHelper.getDrawable4(ICON_SECONDARY);
    }

    public static Drawable getTertiaryIcon() {
        return ResHelper.getDrawable4(ICON_TERTIARY);
    }

    public static String getScoreKey(){
        return "score";
    }

    /**
     * 根据颜色处理图标着色
     */
    @NonNull
    public static Drawable tintDrawable(@ColorInt int color, int iconResId) {

        Drawable source = ResHelper.getDrawable4(iconResId);

        // A missing resource yields an empty BitmapDrawable rather than null, which keeps the
        // @NonNull return.
        if (source == null) {
            return new BitmapDrawable(ResHelper.getResources2(), (Bitmap) null);
        }

        // mutate() gives this drawable its own state, so tinting it does not recolour other
        // drawables loaded from the same resource; wrapping with DrawableCompat lets setTint work
        // on older API levels.
        Drawable wrappedDrawable = DrawableCompat.wrap(source.mutate());

        DrawableCompat.setTint(wrappedDrawable, color);

        return wrappedDrawable;
    }
}
