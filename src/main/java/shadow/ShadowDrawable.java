/*
 * Wraps another drawable and paints a soft gradient shadow around it. Setters that change size or
 * corner values only mark the shape dirty and invalidate. The next draw then recomputes the inner
 * bounds, fits the wrapped drawable into them and rebuilds the corner path and shaders. One
 * quarter-ring path and edge strips are moved to each corner by translate, scale and rotate, and
 * the wrapped drawable is drawn on top. Padding and minimum sizes are computed on demand from the
 * current shadow size and radius.
 */
package shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.appcompat.graphics.drawable.DrawableWrapper;
import androidx.core.content.ContextCompat;

import com.google.android.material.R;

@Deprecated
public class ShadowDrawable extends DrawableWrapper {

    public static final float SHADOW_MULTIPLIER = 1.5f;

    public static final float QUARTER = 0.25f;
    public static final float HALF = 0.5f;
    public static final float ONE = 1f;
    // used to calculate content padding
    public static final double COS_45 = Math.cos(Math.toRadians(45));

    private boolean dirty = true;

    /**
     * Set only by updateCornerAndShadow, evened and capped at shadowSize; the separate radius
     * field sizes the path, corner insets and padding.
     */
    public float cornerRadius;

    public float shadowOffset;

    public float rawShadowSize;

    public float radius;

    public float shadowSize;

    private boolean addPaddingForCorners = true;

    private boolean cornerOverflow = false;

    private final int startColor;
    private final int midColor;
    private final int endColor;

    public Path path;


    @NonNull
    public final Paint cornerPaint;

    @NonNull
    public final Paint edgePaint;


    @NonNull
    public final RectF bounds;


    private float rotation;


    public ShadowDrawable(Context context, Drawable originDrawable, float corner, float radius, float elevation) {
        super(originDrawable);
        startColor = ContextCompat.getColor(context, R.color.design_fab_shadow_start_color);
        midColor = ContextCompat.getColor(context, R.color.design_fab_shadow_mid_color);
        endColor = ContextCompat.getColor(context, R.color.design_fab_shadow_end_color);
        cornerPaint = new Paint(5);
        cornerPaint.setStyle(Paint.Style.FILL);
        // The corner argument becomes the path radius, rounded to a whole number as setRadius also
        // does; the radius argument goes to updateCornerAndShadow as the shadow corner radius.
        this.radius = (float) Math.round(corner);
        bounds = new RectF();
        edgePaint = new Paint(cornerPaint);
        edgePaint.setAntiAlias(false);
        updateCornerAndShadow(radius, elevation);
    }

    private void updateBounds(@NonNull Rect rect) {
        // Sides are inset by shadowSize, top and bottom by 1.5 times that; e.g. rect 0,0,200,100
        // with shadowSize 8 gives bounds 8,12,192,88.
        float shadowInset = shadowSize + shadowSize * 0.5f;
        this.bounds.set(rect.left + this.shadowSize, rect.top + shadowInset, rect.right - this.shadowSize, rect.bottom
                - shadowInset);
        getWrappedDrawable()
                .setBounds((int) this.bounds.left, (int) this.bounds.top, (int) this.bounds.right,
                        (int) this.bounds.bottom);
        buildShapes();
    }

    private void buildShapes() {
        final float r = radius;
        // The inner square holds the shape's corner circle centered on the origin; the outer one
        // is grown by shadowOffset on every side.
        final RectF innerBounds = new RectF(-r, -r, r, r);
        final RectF outerBounds = new RectF(innerBounds);
        outerBounds.inset(-shadowOffset, -shadowOffset);

        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        // The outward step, the outer arc from 180 to 270 degrees and the inner arc back trace a
        // closed quarter ring in the top-left quadrant, between radius and radius plus
        // shadowOffset.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(-radius, 0);
        path.rLineTo(-shadowOffset, 0);
        // outer arc
        path.arcTo(outerBounds, 180f, 90f, false);
        // inner arc
        path.arcTo(innerBounds, 270f, -90f, false);
        path.close();

        float outerRadius = -outerBounds.top;
        // Skipped when radius and shadowOffset are both 0, which would mean a zero-radius
        // gradient; cornerPaint then keeps whatever shader it had.
        if (outerRadius > 0f) {
            // The gradient is transparent inside this fraction and fades from there; e.g. radius
            // 10 and offset 6 give outer radius 16, with stops 0.625 and 0.8125.
            float startRatio = radius / outerRadius;
            cornerPaint.setShader(
                    new RadialGradient(0, 0, outerRadius, new int[]{
                            0, startColor, midColor, endColor,
                    },
                            new float[]{
                                    0f, startRatio, ((1 - startRatio) / 2) + startRatio, 1f
                            }, Shader.TileMode.CLAMP));
        }
        // The edge strip fades start to end along y, from the inner circle's top to the outer
        // one's, matching the ring's radial fade.
        edgePaint.setShader(new LinearGradient(0, innerBounds.top, 0, outerBounds.top, new int[]{
                startColor, midColor, endColor
        }, new float[]{
                0f, .5f, 1f
        }, Shader.TileMode.CLAMP));
        edgePaint.setAntiAlias(false);
    }


    public static float computeHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // 1 - cos 45 is about 0.293; e.g. shadow 8 and corner 10 give 8 + 2.93 = 10.93.
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        } else {
            return maxShadowSize;
        }
    }

    public static float computeVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // The shadow is scaled by 1.5 as in updateBounds; e.g. shadow 8 and corner 10 give 12
            // + 2.93 = 14.93.
            return (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius);
        } else {
            return maxShadowSize * SHADOW_MULTIPLIER;
        }
    }


    private void drawShadow(@NonNull Canvas canvas) {
        // The outer save holds the rotation; each corner has its own save and restoreToCount so
        // its translate, scale and rotate do not carry into the next corner.
        final int saved = canvas.save();
        canvas.rotate(rotation, this.bounds.centerX(), this.bounds.centerY());
        final float edgeShadowTop = -radius - shadowOffset;
        final float inset = radius;
        final boolean drawHorizontalEdges = bounds.width() - 2 * inset > 0;
        final boolean drawVerticalEdges = bounds.height() - 2 * inset > 0;
        // LT
        float scaleLT = inset / (cornerRadius - HALF * cornerRadius + inset);
        float scaleRB = inset / (cornerRadius - QUARTER * cornerRadius + inset);
        float scaleForRoundCorner = inset / (cornerRadius - ONE * cornerRadius + inset);

        int saved1 = canvas.save();
        canvas.translate(bounds.left + inset, bounds.top + inset);
        canvas.scale(scaleLT, scaleRB);
        canvas.drawPath(path, cornerPaint);
        if (drawHorizontalEdges) {
            // Undoes only the x scale, so the strip spans the true straight length while keeping
            // the corner's y scale.
            canvas.scale(1 / scaleLT, 1f);
            canvas.drawRect(0, edgeShadowTop, bounds.width() - 2 * inset, -radius,
                    edgePaint);
        }

        canvas.restoreToCount(saved1);

        int saved2 = canvas.save();
        canvas.translate(bounds.right - inset, bounds.bottom - inset);
        canvas.scale(scaleLT, scaleForRoundCorner);
        // The same top-left ring is rotated by 180, 270 and 90 degrees for the other three
        // corners.
        canvas.rotate(180f);
        canvas.drawPath(path, cornerPaint);
        if (drawHorizontalEdges) {
            canvas.scale(1 / scaleLT, 1f);
            canvas.drawRect(0, edgeShadowTop, bounds.width() - 2 * inset,
                    -radius + shadowOffset, edgePaint);
        }

        canvas.restoreToCount(saved2);

        int saved3 = canvas.save();
        canvas.translate(bounds.left + inset, bounds.bottom - inset);
        canvas.scale(scaleLT, scaleForRoundCorner);
        canvas.rotate(270f);
        canvas.drawPath(path, cornerPaint);
        if (drawVerticalEdges) {
            canvas.scale(1 / scaleForRoundCorner, 1f);
            canvas.drawRect(0, edgeShadowTop, bounds.height() - 2 * inset, -radius,
                    edgePaint);
        }

        canvas.restoreToCount(saved3);

        int saved4 = canvas.save();
        canvas.translate(bounds.right - inset, bounds.top + inset);
        canvas.scale(scaleLT, scaleRB);
        canvas.rotate(90f);
        canvas.drawPath(path, cornerPaint);
        if (drawVerticalEdges) {
            canvas.scale(1 / scaleRB, 1f);
            canvas.drawRect(0, edgeShadowTop, bounds.height() - 2 * inset, -radius,
                    edgePaint);
        }

        canvas.restoreToCount(saved4);
        canvas.restoreToCount(saved);
    }

    private static int toEvenInt(float value) {
        int intValue = (int) Math.round(value);
        // Rounds, then lowers odd values by one: 7.4 gives 6 and 8.6 gives 8. A negative odd value
        // would stay odd because its remainder is -1, but updateCornerAndShadow rejects negatives
        // first.
        if (intValue % 2 == 1) {
            return intValue - 1;
        }
        return intValue;
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        // Bounds changes and setters only set dirty, so this rebuild runs once per change, on the
        // next draw.
        if (dirty) {
            updateBounds(getBounds());
            dirty = false;
        }

        drawShadow(canvas);
        super.draw(canvas);
    }

    public float getRadius() {
        return radius;
    }


    public float getShadowSize() {
        return shadowSize;
    }


    @Override
    public boolean getPadding(@NonNull Rect padding) {
        float verticalOffset = ShadowDrawable.computeVerticalPadding(
                shadowSize,
                radius,
                addPaddingForCorners);
        float horizontalOffset = ShadowDrawable.computeHorizontalPadding(
                shadowSize,
                radius,
                addPaddingForCorners);
        // Rounded up so the padding never falls short of the shadow: 14.93 becomes 15 and 10.93
        // becomes 11. The path radius is passed as the corner radius.
        final int verticalOffsetInt = (int) Math.ceil(verticalOffset);
        final int horizontalOffsetInt = (int) Math.ceil(horizontalOffset);
        padding.set(horizontalOffsetInt, verticalOffsetInt, horizontalOffsetInt, verticalOffsetInt);
        return true;
    }


    public float getMinHeight() {
        // E.g. shadowSize 8 and radius 10 give r = max(8, 16) = 16 and height (16 + 12) * 2 = 56.
        final float r = Math.max(shadowSize,
                radius + shadowSize * SHADOW_MULTIPLIER / 2);
        return (r + shadowSize * SHADOW_MULTIPLIER) * 2;
    }


    public float getMinWidth() {
        // Same form without the 1.5 factor: shadowSize 8 and radius 10 give r 14 and width 44.
        final float r = Math.max(shadowSize, radius + shadowSize / 2);
        return (r + shadowSize) * 2;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setAddPaddingForCorners(boolean addPaddingForCorners) {
        this.addPaddingForCorners = addPaddingForCorners;
        invalidateSelf();
    }

    public void setRadius(float radius) {
        // Rounded before comparing, so setting 10.4 after 10 counts as no change and does nothing.
        radius = (float) Math.round(radius);
        if (this.radius == radius) {
            return;
        }
        this.radius = radius;
        dirty = true;
        invalidateSelf();
    }

    public void setShadowSize(float size) {
        // This and setCornerRadius keep the other value and go through updateCornerAndShadow's
        // checks.
        updateCornerAndShadow(cornerRadius, size);
    }


    public final void setRotation(float rotation) {
        if (this.rotation != rotation) {
            // Only invalidates; rotation is applied at draw time and needs no rebuild.
            this.rotation = rotation;
            invalidateSelf();
        }
    }

    public void setCornerRadius(float radius) {
        updateCornerAndShadow(radius, shadowSize);
    }

    @Override
    public void onBoundsChange(Rect newBounds) {
        // Does not call super; the wrapped drawable gets its inset bounds from updateBounds on the
        // next draw.
        dirty = true;
    }


    public void updateCornerAndShadow(float cornerRadius, float shadowSize) {
        if (cornerRadius < 0 || shadowSize < 0) {
            throw new IllegalArgumentException("invalid shadow size");
        }
        // Both values are evened, then the corner is capped at the shadow size: 11 and 7 give 10
        // and 6, so the corner becomes 6 and shadowOffset round(9) = 9.
        float cr = toEvenInt(cornerRadius);
        float sd = toEvenInt(shadowSize);
        if (cr > sd) {
            if (!cornerOverflow) {
                cornerOverflow = true;
            }
            cr = sd;
        }
        if (this.cornerRadius == cr && this.shadowSize == sd) {
            return;
        }
        this.cornerRadius = cr;
        this.shadowSize = sd;
        this.shadowOffset = (float) Math.round(cr * SHADOW_MULTIPLIER);
        rawShadowSize = sd;
        dirty = true;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        cornerPaint.setAlpha(alpha);
        edgePaint.setAlpha(alpha);
    }


    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
