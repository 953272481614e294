/*
 * Shows its image through a BitmapShader painted into a rounded rectangle, with chosen corners
 * patched back to square. Every image setter turns its input into a bitmap. updateShader then
 * builds the shader, and updateMatrix scales and centres it to the view: centre-crop by default,
 * or fit-inside after setFitInside, which also shrinks the drawn rectangle to the image and drops
 * rounding when the aspect ratios differ. onSizeChanged reruns the same path because the matrix
 * depends on the view size. onDraw only reads the paint, imageBounds and the corner flags those
 * methods leave behind.
 */
package com.netease.cc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;

import app.ui.common.DensityUtil;

@SuppressLint("AppCompatCustomView")
public class CircleRectangleImageView extends ImageView {

    private static final String TAG = "CircleRectangleImageView";

    private static final int DEFAULT_SIZE = 100;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int FLAG_ONE = 1;
    /**
     * Corner radius in pixels, 8dp by default from XML; changes made through setDrawableRadius or
     * setCorners apply on the next draw.
     */
    private float cornerRadius;
    /**
     * The rectangle actually painted: the full view, or the centred scaled image in fit-inside
     * mode when the ratios differ.
     */
    private final RectF imageBounds = new RectF();
    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapHeight;
    private int bitmapWidth;
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private Shader.TileMode tileMode = Shader.TileMode.CLAMP;
    /**
     * When true, onDraw covers that corner with a square patch so it is drawn sharp; setCorners
     * sets these flags as the inverse of its arguments.
     */
    private boolean roundTopLeft;
    private boolean roundTopRight;
    private boolean roundBottomLeft;
    private boolean roundBottomRight;
    //是否填充(完整显示)
    private boolean fitInside = false;
    //完整显示且宽高比不同时按直角绘制
    private boolean squareCorners;
    //为false时延迟更新shader
    private boolean layoutReady = true;
    //尚未更新shader
    private boolean pendingUpdate;

    public CircleRectangleImageView( Context context) {
        this(context, null);
    }

    public CircleRectangleImageView( Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRectangleImageView( Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //xml设置时，获取自定义属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, BasicUiIds.StyleableIds.CircleRectangleImageView, 0, 0);

        try {
            this.cornerRadius = typedArray.getDimension(BasicUiIds.StyleableIds.CircleRectangleImageView_corner_radius, DensityUtil.dpToPx(context, 8.0f));
            this.roundTopLeft = typedArray.getBoolean(BasicUiIds.StyleableIds.CircleRectangleImageView_top_left, false);
            this.roundTopRight = typedArray.getBoolean(BasicUiIds.StyleableIds.CircleRectangleImageView_top_right, false);
            this.roundBottomLeft = typedArray.getBoolean(BasicUiIds.StyleableIds.CircleRectangleImageView_bottom_left, false);
            this.roundBottomRight = typedArray.getBoolean(BasicUiIds.StyleableIds.CircleRectangleImageView_bottom_right, false);
        } finally {
            typedArray.recycle();
        }

        //有延迟的更新时，补做一次shader更新
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    private Bitmap createBitmapFromDrawable(Drawable drawable) {
        // A null drawable gives a null bitmap, and updateShader then returns early without
        // touching the shader.
        if (drawable == null) {
            return null;
        }

        // Bitmap drawables are used as they are, with no size report.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                // A colour has no size of its own, so one pixel is enough; the shader matrix
                // scales it up to fill the view.
                bitmap = Bitmap.createBitmap(FLAG_ONE, FLAG_ONE, BITMAP_CONFIG);
            } else if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                        .getIntrinsicHeight(), BITMAP_CONFIG);
            } else {
                // Drawables without a positive intrinsic size are rasterised at 100 by 100.
                bitmap = Bitmap.createBitmap(DEFAULT_SIZE, DEFAULT_SIZE, BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            // Reports the byte count of the new bitmap; for example, an ARGB_8888 bitmap of 100 by
            // 100 is 40000 bytes.
            ReportUtil.reportLoadBitmapTooBig(drawable.toString(), null, bitmap.getByteCount());
            return bitmap;
        } catch (Exception e) {
            // Failures while creating or drawing are logged and yield null.
            Logger.warn(TAG, "getBitmapFromDrawable e = %s", e);
            return null;
        }
    }

    /**
     * 使用bitmap,dwawable更新shader
     */
    private void updateShader() {
        //是否完成layout
        if (!layoutReady) {
            pendingUpdate = true;
            return;
        }

        if (bitmap == null) {
            return;
        }
        shader = new BitmapShader(bitmap, tileMode, tileMode);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);

        //获取原始bitmap尺寸
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        // In REPEAT mode the view size stands in for the bitmap size, so both scales in
        // updateMatrix become 1 and the tiles keep their pixel size.
        if (tileMode == Shader.TileMode.REPEAT) {
            bitmapHeight = getHeight();
            bitmapWidth = getWidth();
        }

        updateMatrix();
        invalidate();
    }

    private void updateMatrix() {
        // Reset to identity and clear squareCorners so a fit-inside result from an earlier size
        // does not linger.
        shaderMatrix.set(null);
        squareCorners = false;

        imageBounds.set(0, 0, getWidth(), getHeight());

        float srcWidth;
        float srcHeight;
        float dx = 0;
        float dy = 0;

        float scaleX = imageBounds.width() / bitmapWidth;
        float scaleY = imageBounds.height() / bitmapHeight;
        float scale;

        if (fitInside) {
            scale = Math.min(scaleX, scaleY);
        } else {
            // The larger scale fills the view and crops the overflow; the smaller one keeps the
            // whole image visible.
            scale = Math.max(scaleX, scaleY);
        }

        // dx holds the vertical centring offset and dy the horizontal one. For a 200 by 100 view
        // and a 100 by 100 bitmap, crop uses scale 2, dx = (100 - 200) / 2 = -50 and dy = 0, so
        // the image shifts up by 50 pixels.
        dx = (imageBounds.height() - bitmapHeight * scale) * 0.5f;
        dy = (imageBounds.width() - bitmapWidth * scale) * 0.5f;

        //容器宽高比例与图片宽高比不同，要进行adjust
        if (fitInside) {
            // Aspect ratios that differ by more than 0.01 shrink the drawn area to the scaled
            // image. Corners are drawn square until the next matrix update.
            if (Math.abs(scaleX - scaleY) > 0.01) {
                //圆角取0
                squareCorners = true;
                srcWidth = bitmapWidth * scale;
                srcHeight = bitmapHeight * scale;

                // Same example with fit inside: scale 1, dx = 0, dy = 50, so the bounds become 50,
                // 0, 150, 100, exactly the area the shifted image covers.
                imageBounds.set(dy, dx, srcWidth + dy, srcHeight + dx);
            }
        }

        shaderMatrix.setScale(scale, scale);
        // Translation is applied after scaling, so the offsets are in view pixels; adding 0.5
        // before the int cast rounds positive offsets to the nearest pixel.
        shaderMatrix.postTranslate((int) (dy + 0.5f), (int) (dx + 0.5f));
        // Needs shader to exist; updateShader calls this only after creating it.
        shader.setLocalMatrix(shaderMatrix);

    }

    /**
     * 设置四个圆角大小,是否为直角
     *
     * @param cornerRadius 圆角半径
     * @param upperLeft    左上角
     * @param upperRight   右上角
     * @param lowerLeft    左下角
     * @param lowerRight   右下角
     */
    public void setCorners(float cornerRadius, boolean upperLeft, boolean upperRight, boolean lowerLeft, boolean lowerRight) {
        this.cornerRadius = cornerRadius;
        // The arguments are inverted: passing true keeps that corner round, and false makes onDraw
        // square it off.
        roundTopLeft = !upperLeft;
        roundTopRight = !upperRight;
        roundBottomLeft = !lowerLeft;
        roundBottomRight = !lowerRight;
        invalidate();
    }

    /**
     * 直接设置Bitmap,tileMode
     *
     * @param bm       bitmap
     * @param tileMode tileMode
     */
    public void setBitmapAndTileMode(Bitmap bm, Shader.TileMode tileMode) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        this.tileMode = tileMode;
        updateShader();
    }

    public void setFitInside() {
        // Fit-inside mode is only ever switched on here; the shader is rebuilt at once so the new
        // scale applies.
        fitInside = true;
        updateShader();
    }

    public float getmDrawableRadius() {
        return cornerRadius;
    }

    /**
     * 用带shader的画笔绘制圆角矩形，再按标记把对应的角补成直角
     */
    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        // Checks ImageView's drawable rather than bitmap, so with no drawable set nothing is
        // drawn.
        if (drawable == null) {
            return;
        }

        // When squareCorners is set the local radius is 0, which also makes every corner patch
        // below empty.
        float cornerRadius = squareCorners ? 0 : this.cornerRadius;
        canvas.drawRoundRect(imageBounds, cornerRadius, cornerRadius, bitmapPaint);

        if (roundTopLeft) {
            // Each patch repaints one corner square with the same shader paint, so the image shows
            // there instead of the rounded-off background; the left and top patches start at the
            // view's own 0 edges.
            canvas.drawRect(0, 0, cornerRadius, cornerRadius, bitmapPaint);
        }

        if (roundTopRight) {
            canvas.drawRect(imageBounds.right - cornerRadius, 0, imageBounds.right,
                    cornerRadius, bitmapPaint);
        }

        if (roundBottomLeft) {
            canvas.drawRect(0, imageBounds.bottom - cornerRadius, cornerRadius,
                    imageBounds.bottom, bitmapPaint);
        }

        if (roundBottomRight) {
            canvas.drawRect(imageBounds.right - cornerRadius,
                    imageBounds.bottom - cornerRadius, imageBounds.right,
                    imageBounds.bottom, bitmapPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view size feeds the matrix and, in REPEAT mode, the tile size, so a resize must
        // rebuild both.
        updateShader();
    }

    public void setDrawableRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }


    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each setter derives the bitmap again, because onDraw paints from the shader and not from
        // ImageView's own drawable.
        bitmap = createBitmapFromDrawable(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = createBitmapFromDrawable(getDrawable());
        updateShader();

    }
}
