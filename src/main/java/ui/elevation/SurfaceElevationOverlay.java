/*
 * Computes elevation overlay colors. A color at a given elevation is blended toward
 * backgroundColor by a fraction that grows with the logarithm of the elevation in dp, then lightly
 * tinted. All inputs are fixed at construction, either read from a Context's theme or passed in
 * directly. The surface-only methods apply the overlay only when enabled and the color matches the
 * surface color ignoring alpha. The view variants first add the absolute elevation of the view's
 * parents.
 */
package ui.elevation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialAttributes;

public class SurfaceElevationOverlay {
	/**
	 * Rounds to 5, the alpha out of 255 used for the tint layer.
	 */
	private static final int OVERLAY_ALPHA = (int) Math.round(5.1000000000000005);
	private static final float BASE_OPACITY = 2f;
	private static final float LOG_SCALE = 4.5f;
	private final boolean enabled;
	private final int backgroundColor;
	private final int overlayTintColor;
	private final int surfaceColor;
	private final float density;

	public SurfaceElevationOverlay(@NonNull Context context) {
		this(
			MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
			MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
			MaterialColors.getColor(context, m1.a_2.c_2.o5, 0),
			MaterialColors.getColor(context, R.attr.colorSurface, 0),
			context.getResources().getDisplayMetrics().density
		);
	}

	private boolean isSurfaceColor(@ColorInt int color) {
		// Alpha is ignored, so a translucent copy of the surface color still matches.
		return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
	}

	public int getOverlayAlpha(float elevation) {
		float overlayFraction = getOverlayFraction(elevation);
		// E.g. a fraction of 0.119 gives round(30.3) = 30.
		return Math.round(overlayFraction * 255);
	}

	public float getOverlayFraction(float elevation) {
		if (density <= 0 || elevation <= 0) {
			return 0.0f;
		}

		// Fraction = (2 + 4.5·ln(1 + dp)) / 100, capped at 1; e.g. 16px at density 2 is 8dp,
		// giving (2 + 4.5·ln 9) / 100 ≈ (2 + 9.89) / 100 ≈ 0.119.
		float elevationDp = elevation / density;
		return Math.min(((BASE_OPACITY + (LOG_SCALE * (float) Math.log1p(elevationDp))) / 100f), 1f);
	}

	@ColorInt
	public int overlayColor(@ColorInt int color, float elevation) {
		float overlayFraction = getOverlayFraction(elevation);
		int alpha = Color.alpha(color);
		// The color is made opaque, then backgroundColor is layered over it at the fraction; the
		// original alpha is restored at the end.
		int opaqueColor =
			MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), backgroundColor, overlayFraction);
		// The tint is skipped at zero elevation or when no tint color was resolved.
		if (overlayFraction > 0 && overlayTintColor != 0) {
			opaqueColor =
				MaterialColors.layer(
					opaqueColor, ColorUtils.setAlphaComponent(overlayTintColor, OVERLAY_ALPHA));
		}

		return ColorUtils.setAlphaComponent(opaqueColor, alpha);
	}

	@ColorInt
	public int overlayColorForView(@ColorInt int color, float elevation, @NonNull View view) {
		// Ancestors' elevation is added, so a view inside elevated parents gets a stronger
		// overlay.
		float totalElevation = elevation + getViewElevation(view);
		return overlayColor(color, totalElevation);
	}

	@ColorInt
	public int applyOverlayIfSurface(@ColorInt int color, float elevation) {
		return enabled && isSurfaceColor(color) ? overlayColor(color, elevation) : color;
	}

	@ColorInt
	public int applyOverlayForView(@ColorInt int color, float elevation, @NonNull View view) {
		float totalElevation = elevation + getViewElevation(view);
		return applyOverlayIfSurface(color, totalElevation);
	}

	@ColorInt
	public int surfaceColorForElevation(float elevation) {
		return applyOverlayIfSurface(surfaceColor, elevation);
	}

	@ColorInt
	public int surfaceColorForView(float elevation, @NonNull View view) {
		float totalElevation = elevation + getViewElevation(view);
		return surfaceColorForElevation(totalElevation);
	}

	public float getViewElevation(@NonNull View view) {
		return ViewUtils.getParentAbsoluteElevation(view);
	}

	@ColorInt
	public int getBackgroundColor() {
		return backgroundColor;
	}

	@ColorInt
	public int getSurfaceColor() {
		return surfaceColor;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Values are stored unchecked; a density of zero or less makes every fraction 0, so no overlay
	 * is applied.
	 */
	public SurfaceElevationOverlay(boolean enabled, @ColorInt int backgroundColor, @ColorInt int overlayTintColor, @ColorInt int surfaceColor, float density) {
		super();
		this.enabled = enabled;
		this.backgroundColor = backgroundColor;
		this.overlayTintColor = overlayTintColor;
		this.surfaceColor = surfaceColor;
		this.density = density;
	}
}
