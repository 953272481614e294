/*
 * Reads a progress indicator's size, track thickness, direction, animation type and colors once,
 * in the constructor, from XML attributes, the default style and theme fallbacks. The constructor
 * obtains one styled TypedArray and resolves the dimensions and integers first. It then resolves
 * the indicator colors before the track color, because the default track color is built from the
 * first indicator color, and recycles the array last. Subclasses must supply setup(), and the two
 * boolean helpers treat 0 as the unset value of direction and animation type.
 */
package animation;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;

import resources.DimensionUtils;

import com.google.android.material.color.MaterialColors;

import material.R;

import theme.StyleUtils;

/**
 * A class representing the specification of a progress indicator.
 *
 */

public abstract class ProgressIndicatorSpec {

    /** Indicator color used for the individual indicators. */
    @NonNull public int[] indicatorColors = new int[0];

    /** Color for the track. */
    @ColorInt public int trackColor;

    /** Indicator size, in pixels. */
    @Px public int indicatorSize;

    /** Track thickness, in pixels; at most half the indicator size. */
    @Px public int trackThickness;

    /**
     * Zero means no direction was given; hasIndicatorDirection tests exactly that.
     */
    public int indicatorDirection;
    /**
     * Zero means the default animation; usesIndeterminateAnimation returns true for any other
     * value.
     */
    public int indeterminateAnimationType;

    public ProgressIndicatorSpec(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        Resources res = context.getResources();
        int defaultIndicatorSize =
                res.getDimensionPixelSize(R.dimen.indicator_default_size);
        TypedArray a =
                StyleUtils.obtainAttributes(
                        context, attrs, R.styleable.ProgressIndicator, defStyleAttr, defStyleRes);
        // The dimension resource read above is passed as the fallback for when the attribute gives
        // no size.
        this.indicatorSize =
                DimensionUtils.resolve(
                        context,
                        a,
                        R.styleable.ProgressIndicator_indicatorSize,
                        defaultIndicatorSize);

        // Caps the thickness at half the size using integer division, e.g. indicatorSize 9 gives a
        // cap of 4, so a requested 6 becomes 4; an absent attribute resolves to 0.
        this.trackThickness =
                Math.min(
                        DimensionUtils.resolve(context, a, R.styleable.ProgressIndicator_trackThickness, 0),
                        indicatorSize / 2);

        this.indicatorDirection = a.getInt(
                R.styleable.ProgressIndicator_indicatorDirection,
                0);
        this.indeterminateAnimationType =
                a.getInt(
                        R.styleable.ProgressIndicator_indeterminateAnimationType,
                        0);
        // Must run before resolveTrackColor, which reads indicatorColors[0] when no track color is
        // set.
        resolveIndicatorColors(context, a);
        resolveTrackColor(context, a);
        // Recycled only after both helpers, since they still read from this array.
        a.recycle();
    }

    /**
     * Yields one of three results: a single theme color when the attribute is absent, a single
     * literal color, or every entry of an int array resource when the attribute is a reference.
     */
    private void resolveIndicatorColors(@NonNull Context context, @NonNull TypedArray a) {
        int INDICATOR_COLOR = R.styleable.ProgressIndicator_indicatorColor;
        if (!a.hasValue(INDICATOR_COLOR)) {
            // Fall back to the theme color
            indicatorColors =
                    new int[] {MaterialColors.getColor(context, R.attr.indicatorDefaultColor, -1)};
        } else {
            TypedValue indicatorColorTypedValue = a.peekValue(INDICATOR_COLOR);
            // A reference value is taken as the id of an integer array resource, not a single
            // color resource.
            if (indicatorColorTypedValue.type != TypedValue.TYPE_REFERENCE) {
                // Use indicatorColor
                indicatorColors = new int[] {a.getColor(INDICATOR_COLOR, -1)};
            } else {
                // Multiple colors
                indicatorColors =
                        context.getResources().getIntArray(a.getResourceId(INDICATOR_COLOR, -1));
                // Rejecting an empty array keeps indicatorColors[0] valid for the default track
                // color.
                if (indicatorColors.length == 0) {
                    throw new IllegalArgumentException(
                            "indicatorColors cannot be empty when indicatorColor is not used.");
                }
            }
        }
    }

    private void resolveTrackColor(@NonNull Context context, @NonNull TypedArray a) {
        int TRACK_COLOR = R.styleable.ProgressIndicator_trackColor;
        if (a.hasValue(TRACK_COLOR)) {
            trackColor = a.getColor(TRACK_COLOR, -1);
        } else {
            // Default track color is the first indicator color with the theme's disabledAlpha
            trackColor = indicatorColors[0];
            TypedArray disabledAlphaTypedArray =
                    context
                            .getTheme()
                            .obtainStyledAttributes(new int[] {android.R.attr.disabledAlpha});
            // Falls back to 0.2 when the theme has no disabledAlpha, giving (int) (0.2 * 255) = 51
            // below; a theme value of 0.38 gives (int) 96.9 = 96.
            float disabledAlpha = disabledAlphaTypedArray.getFloat(0, 0.2f);
            // Released right away because only the single float is needed.
            disabledAlphaTypedArray.recycle();
            int trackAlpha = (int) (disabledAlpha * 255);
            // Applies the computed alpha, from 0 to 255, to the first indicator color to produce
            // the track color.
            trackColor = MaterialColors.compositeARGBWithAlpha(trackColor, trackAlpha);
        }
    }

    public abstract void setup();

    public boolean usesIndeterminateAnimation() {
        return this.indeterminateAnimationType != 0;
    }

    public boolean hasIndicatorDirection() {
        return indicatorDirection != 0;
    }
}
