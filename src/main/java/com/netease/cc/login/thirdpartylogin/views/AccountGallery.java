/*
 * Draws account items in a horizontal Gallery with a coverflow look: each child is pushed back in
 * depth according to how far its center sits from the middle of the content area, and every child
 * except the selected one is drawn partly transparent. getScaleFactor turns a child's offset into
 * a factor, applyCoverflowTransform turns that factor into the shared matrix, and drawChild
 * applies that matrix to the canvas for that child only. Flings are slowed to a third of their
 * horizontal speed.
 */
package com.netease.cc.login.thirdpartylogin.views;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.netease.cc.login.thirdpartylogin.adapter.AccountAdapter;

public class AccountGallery extends Gallery {

    /**
     * Shared by all children: applyCoverflowTransform refills matrix just before drawChild
     * concatenates it, so those two steps must stay in that order.
     */
    private Camera camera;
    private Matrix matrix;
    private PaintFlagsDrawFilter drawFilter;
    /**
     * Depth for a factor of 1; the factor is used by its absolute value, so children on both sides
     * recede equally.
     */
    private int cameraDepth = 300;

    private float unselectedAlpha = 0.8f;

    public AccountGallery(Context context) {
        this(context, null);
    }

    public AccountGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void applyCoverflowTransform(View child, float scale) {

        int childCenter = child.getLeft() + (child.getMeasuredWidth() >> 1);
        int centerY = child.getMeasuredHeight() >> 1;

        camera.save();
        // Moving along z pushes the child away from the viewer so it draws smaller; a factor of
        // 0.5 gives a depth of 150.
        camera.translate(0, 0, Math.abs(scale) * cameraDepth);

        camera.getMatrix(matrix);
        camera.restore();

        // Centres the projection on the child's middle instead of the canvas origin, then shifts
        // back.
        matrix.preTranslate(-childCenter, -centerY);
        matrix.postTranslate(childCenter, centerY);
    }

    public float getScaleFactor(View view) {
        int sCoverProjectRatio = 1;
        int coverflowCenter = getCenterOfCoverflow();
        float scale = (getViewCenterX(view) - coverflowCenter) / (1.0f * coverflowCenter);

        // Any offset of 0.15 or more on either side becomes 0.5, e.g. -0.4 becomes 0.5, so only
        // children near the middle change depth gradually.
        if (Math.abs(scale) >= (0.15)) {
            scale = (Math.abs(scale) > 0 ? 1 : -1) * 0.5f;
        }

        scale = Math.max(Math.min(scale, sCoverProjectRatio), -sCoverProjectRatio);
        return scale;
    }

    public int getViewCenterX(View view) {
        return view.getLeft() + (view.getWidth() >> 1);
    }

    public void init() {
        camera = new Camera();
        matrix = new Matrix();

        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

        // preview content for the layout editor
        if (isInEditMode()) {
            setSpacing(5);
            setAdapter(new AccountAdapter());
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        applyCoverflowTransform(child, getScaleFactor(child));
        child.setAlpha(getSelectedView() == child ? 1 : unselectedAlpha);

        // Restoring afterwards keeps this child's matrix and draw filter from reaching the next
        // child.
        int stage = canvas.save();
        canvas.concat(matrix);
        canvas.setDrawFilter(drawFilter);
        boolean childDrawRet = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(stage);
        return childDrawRet;
    }

    public int getCenterOfCoverflow() {
        // Middle of the area inside the padding, e.g. width 1080 with 40 px padding each side
        // gives 540.
        int result = ((getWidth() - getPaddingLeft() - getPaddingRight()) >> 1) + getPaddingLeft();
        return result;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        velocityX /= 3;
        return super.onFling(e1, e2, velocityX, velocityY);
    }

}
