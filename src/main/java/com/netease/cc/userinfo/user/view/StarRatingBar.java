package com.netease.cc.userinfo.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cc.netease.com.userinfo.R;

/**
 * Custom view that draws starCount background stars in a row and fills them from the left
 * according to rating, using the score image as a clamped bitmap shader. Sizes, count, spacing and
 * both images come from XML attributes. The single-argument constructor reads none of them, so
 * with no score bitmap nothing is drawn. setStarRating stores the value and redraws.
 */
public class StarRatingBar extends View {
    private float rating = 0.0f;
    private int starCount = 5;
    private int starHeight;
    private int starWidth;
    private int starSpacing;
    private Drawable starDrawable;

    private Paint paint;
    private Bitmap starBitmap;

    public StarRatingBar(Context context) {
        super(context);
    }

    /**
     * Rasterises the score drawable at one star's size. starWidth and starHeight must already be
     * read and be positive for createBitmap.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(starWidth, starHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, starWidth, starHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    public StarRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public StarRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StarRatingBar);
        try {
            starCount = array.getInteger(R.styleable.StarRatingBar_countStar, 5);
            starHeight = (int) array.getDimension(R.styleable.StarRatingBar_heightStar, 0);
            starWidth = (int) array.getDimension(R.styleable.StarRatingBar_widthStar, 0);
            starSpacing = (int) array.getDimension(R.styleable.StarRatingBar_marginStar, 0);
            starDrawable = array.getDrawable(R.styleable.StarRatingBar_backgroundStar);
            starBitmap = drawableToBitmap(array.getDrawable(R.styleable.StarRatingBar_score));

            paint = new Paint();
            paint.setAntiAlias(true);
            if (starBitmap != null) {
                // The shader samples in the canvas's local coordinates, so each rect drawn after a
                // translate shows the image from its own top-left.
                paint.setShader(new BitmapShader(starBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }
        } finally {
            array.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (starBitmap != null && starDrawable != null) {
            for (int i = 0; i < starCount; i++) {
                starDrawable.setBounds(starSpacing * i + starWidth * i, 0, starSpacing * i + starWidth * (i + 1), starHeight);
                starDrawable.draw(canvas);
            }
            // Fills whole stars first, then a partial one, shifting the canvas by one star plus
            // one gap per step. Example with rating 3.5: the first star is filled, the loop runs
            // for i = 1 and 2 filling stars two and three, and star four gets round(0.5×10)/10 =
            // 0.5 of its width. With 3.0, the integer branch fills stars one to three.
            if (rating > 1) {
                canvas.drawRect(0, 0, starWidth, starHeight, paint);
                if (rating - (int) rating == 0) {
                    for (int i = 1; i < rating; i++) {
                        canvas.translate(starSpacing + starWidth, 0);
                        canvas.drawRect(0, 0, starWidth, starHeight, paint);
                    }
                } else {
                    for (int i = 1; i < rating - 1; i++) {
                        canvas.translate(starSpacing + starWidth, 0);
                        canvas.drawRect(0, 0, starWidth, starHeight, paint);
                    }
                    canvas.translate(starSpacing + starWidth, 0);
                    // partial last star, fraction rounded to one decimal
                    canvas.drawRect(0, 0, Math.round((rating - (int) rating) * 10) * 1f / 10 * starWidth, starHeight, paint);
                }
            } else {
                // Ratings up to 1 fill a single star in proportion; for example, 0.6 fills 60% of
                // the first star's width.
                canvas.drawRect(0, 0, starWidth * rating, starHeight, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs. For example, 5 stars 20 px wide with 4 px gaps measure 5×20 +
        // 4×4 = 116 px wide and one star high.
        setMeasuredDimension(starWidth * starCount + starSpacing * (starCount - 1), starHeight);
    }

    public void setStarRating(float rating) {
        // No clamping is applied. invalidate schedules onDraw with the new value.
        this.rating = rating;
        invalidate();
    }

}
