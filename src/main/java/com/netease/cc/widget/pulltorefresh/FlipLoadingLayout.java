/*
 * Pull-to-refresh indicator that shows an arrow image and turns it half a turn and back through
 * two rotation animations built once in the constructor. The turn direction depends on whether the
 * layout pulls from the start. applyDrawable makes the image view square and uses a matrix to
 * center the drawable and point it according to mode and orientation. showLabel and showImage
 * switch between the arrow and the text label, clearing any rotation left in place.
 */
package com.netease.cc.widget.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.netease.cc.basiclib.ui.R;

@SuppressLint("ViewConstructor")
public class FlipLoadingLayout extends LoadingLayout {

    /**
     * Shared duration of the flip and the reverse flip.
     */
    public static final int FLIP_DURATION_MS = 150;

    private final Animation flipAnimation;
    private final Animation reverseFlipAnimation;

    public FlipLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
            TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        // Pulling from the start turns the arrow counterclockwise (-180); the other modes turn it
        // clockwise.
        final int rotateAngle = mode == PullToRefreshBase.Mode.PULL_FROM_START ? -180 : 180;

        flipAnimation = new RotateAnimation(0, rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(DEFAULT_INTERPOLATOR);
        flipAnimation.setDuration(FLIP_DURATION_MS);
        // Fill-after keeps the arrow in its turned position once the animation ends instead of
        // snapping back.
        flipAnimation.setFillAfter(true);

        reverseFlipAnimation = new RotateAnimation(rotateAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(DEFAULT_INTERPOLATOR);
        reverseFlipAnimation.setDuration(FLIP_DURATION_MS);
        reverseFlipAnimation.setFillAfter(true);
    }

    private float getDrawableRotationAngle() {
        float angle = 0;
        // Any mode not listed leaves the angle at 0.
        switch (mode) {
            case PULL_FROM_END:
                if (orientation == PullToRefreshBase.Orientation.HORIZONTAL) {
                    angle = 90;
                } else {
                    angle = 180; //pull from end需要垂直方向旋转180度
                }
                break;
            case PULL_FROM_START:
                if (orientation == PullToRefreshBase.Orientation.HORIZONTAL) {
                    angle = 270;
                } else {
                    angle = 0;
                }
                break;
        }

        return angle;
    }

    @Override
    public void applyDrawable(Drawable imageDrawable) {
        if (imageDrawable != null) {
            int dHeight = imageDrawable.getIntrinsicHeight();
            int dWidth = imageDrawable.getIntrinsicWidth();

            /**
             * We need to set the width/height of the ImageView so that it is
             * square with each side the size of the largest drawable dimension.
             * This is so that the drawable's rotate around the center point
             */
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // For example, a 24x40 drawable gives a 40x40 view, so the image never clips while it
            // rotates.
            lp.width = lp.height = Math.max(dHeight, dWidth);
            imageView.requestLayout();

            /**
             * Now we need to set the matrix so that the image is centered
             * horizontally and vertically, and is rotated around its center.
             */
            imageView.setScaleType(ImageView.ScaleType.MATRIX);

            Matrix matrix = new Matrix();
            // The translate is applied before the rotate so that the image turns about its own
            // center. For the 24x40 example, the offsets are (40-24)/2 = 8 and 0, and the rotation
            // pivots at (20, 20).
            matrix.postTranslate((lp.width - dWidth) / 2f, (lp.height - dHeight) / 2f);
            matrix.postRotate(getDrawableRotationAngle(), lp.width / 2f, lp.height / 2f);
            imageView.setImageMatrix(matrix);
        }
    }

    /**
     * Left empty, so the arrow does not change with pull distance.
     */
    @Override
    public void onPullProgress(float scaleOfLayout) {

    }

    @Override
    public void startReverseFlip() {
        // Reverses only if the forward flip is the current animation, so an arrow that never
        // turned does not jump to the turned angle and rotate back.
        if (flipAnimation == imageView.getAnimation()) {
            imageView.startAnimation(reverseFlipAnimation);
        }
    }

    @Override
    public int getDefaultDrawableResId() {
        return R.drawable.cc_base_ptr_rotate_arrow;
    }

    @Override
    public void showLabel() {
        // Clearing drops the rotation that fill-after held, so the arrow starts unrotated when it
        // is shown again.
        imageView.clearAnimation();
        imageView.setVisibility(View.INVISIBLE);
        labelView.setVisibility(View.VISIBLE);
    }

    @Override
    public void startFlip() {
        imageView.startAnimation(flipAnimation);
    }

    @Override
    public void showImage() {
        imageView.clearAnimation();
        // The label is removed from the layout here, while showLabel only hides the image and
        // keeps its space.
        labelView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }
}
