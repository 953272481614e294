package com.netease.cc.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms with a pinch or a double tap and pans while zoomed. The image is first
 * fitted by its scale type (FIT_CENTER or CENTER_CROP); the zoom (1 to 3) multiplies that fit and
 * keeps the focus point, given as fractions of the image, in the middle of the view as far as the
 * image edges allow.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 3f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix imageMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    private ScaleType fitType = ScaleType.FIT_CENTER;
    private float currentZoom = MIN_ZOOM;
    private float focusX = 0.5f;
    private float focusY = 0.5f;
    private boolean ready;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private GestureDetector.OnDoubleTapListener doubleTapListener;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getScaleType() != ScaleType.MATRIX) {
            fitType = getScaleType();
        }
        super.setScaleType(ScaleType.MATRIX);
        ready = true;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomAround(currentZoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return doubleTapListener != null ? doubleTapListener.onSingleTapConfirmed(e) : performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null && doubleTapListener.onDoubleTap(e)) {
                    return true;
                }
                zoomAround(currentZoom > MIN_ZOOM ? MIN_ZOOM : DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                imageMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    /** Taps go to the listener first; a double tap it does not consume toggles the zoom. */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        this.doubleTapListener = listener;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    public void setZoom(float zoom) {
        setZoom(zoom, focusX, focusY, fitType);
    }

    /**
     * Fits the image by scaleType, zooms it by zoom and centres the point at focusX, focusY
     * (fractions of the image's width and height).
     */
    public void setZoom(float zoom, float focusX, float focusY, ScaleType scaleType) {
        this.currentZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        this.focusX = focusX;
        this.focusY = focusY;
        this.fitType = scaleType;
        fitImage();
    }

    /** A scale type other than MATRIX becomes the fit that zooming starts from. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (!ready || scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
            return;
        }
        fitType = scaleType;
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (ready) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Whether the zoomed image can still move for a drag of the given sign: a negative direction
     * looks for image left of the view, a positive one for image right of it.
     */
    public boolean canPanHorizontally(int direction) {
        if (!mapImage() || imageRect.width() <= getWidth()) {
            return false;
        }
        if (direction < 0) {
            return imageRect.left < -1f;
        }
        return imageRect.right > getWidth() + 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (currentZoom > MIN_ZOOM && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(canPanHorizontally(1) || canPanHorizontally(-1));
        }
        return true;
    }

    private void zoomAround(float zoom, float px, float py) {
        float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        float factor = target / currentZoom;
        currentZoom = target;
        imageMatrix.postScale(factor, factor, px, py);
        applyMatrix();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        float fit = fitType == ScaleType.CENTER_CROP
                ? Math.max(viewWidth / dw, viewHeight / dh) : Math.min(viewWidth / dw, viewHeight / dh);
        float scale = fit * currentZoom;
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(viewWidth / 2f - focusX * dw * scale, viewHeight / 2f - focusY * dh * scale);
        applyMatrix();
    }

    /** Keeps the image over the view: centred where smaller, edge to edge where larger. */
    private void applyMatrix() {
        if (mapImage()) {
            imageMatrix.postTranslate(clampShift(imageRect.left, imageRect.right, getWidth()),
                    clampShift(imageRect.top, imageRect.bottom, getHeight()));
        }
        setImageMatrix(imageMatrix);
    }

    private static float clampShift(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0f;
    }

    private boolean mapImage() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(imageRect);
        return true;
    }
}
