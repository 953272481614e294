/*
 * Draws a pill-shaped text badge as a Drawable that is sized from its text. Builder collects
 * colors, text, text size, height and corner radius; build creates a rounded shape and passes the
 * Builder to the private constructor. The constructor fixes the width from the measured text plus
 * PADDING and sets the bounds at the origin. draw then paints the shape, the rounded background
 * and the centered text, in that order.
 */
package com.netease.cc.activity.channel.game.message.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

import app.ui.common.DensityUtil;

public class TextBadgeDrawable extends ShapeDrawable {

    /**
     * Total horizontal space added around the text; because the text is drawn center-aligned, it
     * ends up split evenly, half on each side.
     */
    public static final int PADDING = DensityUtil.dpIntToPx(12);
    private final Paint textPaint;
    private final Paint backgroundPaint;

    private final int width;
    private final int height;
    private final int textSize;

    private final float cornerRadius;
    private final String text;


    private TextBadgeDrawable(Builder builder) {
        super(Builder.getShape(builder));
        this.height = Builder.getHeight(builder);
        this.cornerRadius = Builder.getCornerRadius(builder);
        this.text = Builder.getText(builder);
        this.textSize = Builder.getTextSize(builder);

        // text paint settings
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(Builder.getTextColor(builder));
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Width is measured once here: text measuring 40px plus a 36px PADDING (12dp at 3x
        // density) gives a 76px badge, and since text is final the width never changes.
        this.width = (int) textPaint.measureText(this.text) + PADDING;

        // badge paint settings
        int bgColor = Builder.getBackgroundColor(builder);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(bgColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // Bounds start at (0,0), which drawText relies on, since it centers against width and
        // height rather than the bounds' left and top.
        setBounds(0, 0, width, height);
    }

    private void drawBackground(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
    }

    private void drawText(Canvas canvas) {
        Rect bounds = new Rect(getBounds());
        // A negative value falls back to the bounds size; height can only be negative if the
        // Builder set it that way.
        int textWidth = (width < 0) ? bounds.width() : width;
        int textHeight = (height < 0) ? bounds.height() : height;

        float centerX = textWidth / 2f;
        // Shifts the baseline so the glyphs center vertically: with ascent -26, descent 7 and
        // height 57, centerY = 28.5 - (-19 / 2) = 38.
        float centerY = textHeight / 2f - ((textPaint.descent() + textPaint.ascent()) / 2f);

        float textSize = this.textSize;
        textPaint.setTextSize(textSize);

        canvas.drawText(text, centerX, centerY, textPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        // The ShapeDrawable shape is painted first with its own paint, then the rounded background
        // and finally the text, so the text stays on top.
        super.draw(canvas);
        drawBackground(canvas);
        drawText(canvas);
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the text paint takes the alpha; the shape and the background keep the alpha of
        // their own colors.
        textPaint.setAlpha(alpha);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int backgroundColor;

        private RectShape shape;
        /**
         * Defaults are a 12.5dp radius, 11dp text and 19dp height, each of which can be overridden
         * through its setter before build.
         */
        private float cornerRadius = DensityUtil.dpToPxScreen(12.5f);

        private String text;
        private int textSize = DensityUtil.dpIntToPx(11);
        private int textColor;
        private int height = DensityUtil.dpIntToPx(19);

        /**
         * These static accessors let the drawable's private constructor read the Builder's fields.
         */
        public static RectShape getShape(Builder builder) {
            return builder.shape;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static float getCornerRadius(Builder builder) {
            return builder.cornerRadius;
        }

        public static String getText(Builder builder) {
            return builder.text;
        }

        public static int getTextSize(Builder builder) {
            return builder.textSize;
        }

        public static int getTextColor(Builder builder) {
            return builder.textColor;
        }

        public static int getBackgroundColor(Builder builder) {
            return builder.backgroundColor;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }


        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setShape(RectShape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setBackgroundColor(int bgColor) {
            this.backgroundColor = bgColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public TextBadgeDrawable build(String text, int bgColor, int textColor) {
            // build replaces any shape, text and colors set earlier through setters; the eight
            // values are the x and y radii of the four corners.
            this.shape = new RoundRectShape(
                    new float[]{cornerRadius, cornerRadius,cornerRadius, cornerRadius,
                            cornerRadius, cornerRadius,cornerRadius, cornerRadius}, null, null);
            this.text = text;
            this.backgroundColor = bgColor;
            this.textColor = textColor;
            return new TextBadgeDrawable(this);
        }
    }
}
