/*
 * Animates a sent gift from the room panel's edge, or the screen's lower right, to the screen
 * centre and makes it vanish there, while a trail view rises and fades once the move ends.
 * createView builds the floating view and keeps its gift and number children as floatView and
 * trailView. setupAnimation computes the start and end points and builds one AnimatorSet over
 * those views, so it must follow createView; start only starts that set. Timing is counted in 30
 * fps frames: 25 in total, with the move ending at frame 15 and the fade starting at frame 20. The
 * set's start and end callbacks are forwarded to effectListener.
 */
package com.netease.cc.activity.channel.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import animation.effect.BezierCubicEvaluator;
import animation.effect.EffectAnimation;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.component.ServiceRegistry;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.utils.DeviceInfo;

import rom.RomChecker;

import room.controller.RoomPanelController;

import app.util6.ResHelper;

/**
 * 礼物飞向屏幕中心并消失的动画
 */
public class Gift2020Effect extends EffectAnimation {

    private static final String TAG = "MyGift2020Effects";
    private static final int ZERO_VALUE = 0;

    // 总帧数
    private static final int DURATION_FRAMES = 25;
    // 动画是30fps的
    private static final float FRAMES_PER_SECOND = 30f;

    private Context context;

    /**
     * Icon edge in pixels; several points subtract half of it so that the icon's centre, not its
     * top-left corner, lands on them.
     */
    private int iconSize = DensityUtil.dpIntToPx(70);

    private AnimatorSet animatorSet;
    private Interpolator interpolator = new LinearInterpolator();

    private View floatView;// 存放中心礼物image
    private View trailView;// 尾部view
    private Rect anchorRect;

    // 礼物数量
    private int count;
    private GiftModel gift;

    // 移动动画的帧数，也是尾部动画开始的帧
    private int moveDelayFrames = 15;
    // 礼物开始消失的帧
    private int fadeFrames = 20;

    private int startX;
    private int startY;
    private int endX;
    private int endY;

    public Gift2020Effect(Context context, int count, GiftModel giftModel) {
        this.context = context;
        this.count = count;
        this.gift = giftModel;
    }

    /**
     * Converts a frame index to the 0 to 1 keyframe fraction of the whole effect; for example,
     * ratio(3, 25) = 0.12.
     */
    private float ratio(int frameCount, int totalFrameCount) {
        return frameCount * 1.0f / totalFrameCount;
    }

    /**
     * At 30 fps, 25 frames become 833.33 ms (cast to 833), 15 frames become 500 ms and 10 frames
     * become 333 ms.
     */
    private float toMillis(int frameCount) {
        return frameCount / FRAMES_PER_SECOND * 1000f;
    }

    @Override
    public void setupAnimation() {
        anchorRect = new Rect();

        RoomPanelController controller = ServiceRegistry.getService(RoomPanelController.class);
        if (controller != null) {
            Rect bounds = controller.getBounds();
            // anchorRect now refers to the controller's bounds, and the empty Rect made above is
            // dropped.
            anchorRect = bounds;
            // A panel whose left edge is past 0 anchors the start at its right edge, vertically
            // centred; a panel at x 0 falls back to the screen's lower right.
            if (anchorRect.left > 0) {
                startX = anchorRect.right - iconSize / 2 + ZERO_VALUE;
                startY = anchorRect.bottom - anchorRect.height() / 2 - ZERO_VALUE;
            } else {
                startX = ResHelper.getScreenWidth() - iconSize / 2 + ZERO_VALUE;
                startY = ResHelper.getScreenHeight() - iconSize / 2 - ZERO_VALUE;
            }
        } else {
            // Without a controller, the full icon width, not half of it, is taken off the screen
            // width.
            startX = ResHelper.getScreenWidth() - iconSize + ZERO_VALUE;
            startY = ResHelper.getScreenHeight() - iconSize / 2 - ZERO_VALUE;
        }

        // The end point centres the icon on the screen.
        endY = ResHelper.getScreenHeight() / 2 - iconSize / 2;

        if (DeviceInfo.isPortraitOrientation2(AppContext2.getApplication())) {
            // Only in portrait is the end point pushed down by the status bar height.
            endY += RomChecker.getStatusBarHeight();
        }

        endX = ResHelper.getScreenWidth() / 2 - iconSize / 2;

        animatorSet = new AnimatorSet();
        ValueAnimator moveAnimator = createMoveAnimator(floatView);
        ValueAnimator alphaAnimator = createAlphaAnimator(floatView);
        ValueAnimator scaleAnimator = createScaleAnimator(floatView);

        // 上升消失动画
        ValueAnimator riseAnimator = createRiseAnimator(trailView);

        // All four animators run together. The move finishes at 500 ms and the scale and alpha at
        // 833 ms, while the rise fills 500 to 833 ms after its delay, so the set ends near 833 ms.
        animatorSet.playTogether(moveAnimator, scaleAnimator, alphaAnimator, riseAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (effectListener != null) {
                    effectListener.onEffectEnd(animationView);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (effectListener != null) {
                    effectListener.onEffectStart(animationView);
                }
            }
        });
    }

    // 贝塞尔曲线的控制点，两个控制点都取 (startX, endY)
    private PointF createPoint(int loop, int startX, int endX, int startY, int endY) {
        PointF pointF = new PointF();
        pointF.x = startX + ZERO_VALUE;
        pointF.y = endY + ZERO_VALUE;
        return pointF;
    }

    private ValueAnimator createScaleAnimator(View view) {
        Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
        // Scale grows from 0 to 1 by frame 3 (0.12) and holds at 1 through frame 8 (0.32). It
        // shrinks to 0 by frame 20 (0.8), then climbs back to 1 by frame 25 while the alpha
        // animator fades the view out.
        Keyframe kf3 = Keyframe.ofFloat(ratio(3, DURATION_FRAMES), 1);

        Keyframe kf5 = Keyframe.ofFloat(ratio(5, DURATION_FRAMES), 1);
        Keyframe kf8 = Keyframe.ofFloat(ratio(8, DURATION_FRAMES), 1);

        Keyframe kf10 = Keyframe.ofFloat(ratio(fadeFrames, DURATION_FRAMES), 0.0F);
        Keyframe kf12 = Keyframe.ofFloat(1f, 1f);

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", kf0, kf3, kf5, kf8, kf10, kf12);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", kf0, kf3, kf5, kf8, kf10, kf12);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.setDuration((long) toMillis(DURATION_FRAMES));
        return objectAnimator;
    }

    private ValueAnimator createAlphaAnimator(View view) {
        Keyframe kf0 = Keyframe.ofFloat(0f, 1f);
        // The view stays opaque until frame 20, about 667 ms, then fades to transparent over the
        // last 5 frames.
        Keyframe kf1 = Keyframe.ofFloat(ratio(fadeFrames, DURATION_FRAMES), 1f);
        Keyframe kf2 = Keyframe.ofFloat(1f, 0f);

        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha", kf0, kf1, kf2);
        ValueAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(view, alpha);

        alphaAnimator.setTarget(view);
        alphaAnimator.setDuration((long) toMillis(DURATION_FRAMES));
        alphaAnimator.setInterpolator(interpolator);
        return alphaAnimator;
    }

    private ValueAnimator createMoveAnimator(View view) {
        // With both control points at (startX, endY), the cubic curve heads toward that corner
        // before bending to the centre. It reaches the centre at frame 15 and stays there for the
        // rest of the effect.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(
                new BezierCubicEvaluator(createPoint(1, startX, endX, startY, endY), createPoint(2,
                        startX, endX, startY, endY)), new PointF(startX, startY), new PointF(endX, endY));
        valueAnimator.addUpdateListener(new PositionUpdateListener(view));
        valueAnimator.setTarget(view);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration((long) toMillis(moveDelayFrames));
        return valueAnimator;
    }

    /**
     * 当延时到startDelay之后，上升的尾部要消失
     */
    private ValueAnimator createRiseAnimator(View view) {
        Keyframe kf0 = Keyframe.ofFloat(0f, 1f);
        Keyframe kf1 = Keyframe.ofFloat(1f, 0f);

        // TranslationY eases from 30 px to 0, so the trail moves up by 30 px while fading from
        // opaque to clear.
        Keyframe ky0 = Keyframe.ofFloat(0f, 30f);
        Keyframe ky1 = Keyframe.ofFloat(1f, 0f);

        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha", kf0, kf1);
        PropertyValuesHolder riseY = PropertyValuesHolder.ofKeyframe("TranslationY", ky0, ky1);
        ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, alpha, riseY);

        animator.setTarget(view);
        animator.setInterpolator(interpolator);
        animator.setDuration((long) toMillis(DURATION_FRAMES - moveDelayFrames));
        // Delaying by the move's 15 frames starts the rise when the gift reaches the centre;
        // createView keeps the trail at alpha 0 until then.
        animator.setStartDelay((long) toMillis(moveDelayFrames));
        return animator;
    }

    /**
     * Writes each evaluated PointF as the view's absolute x and y, so the curve's coordinates are
     * positions in the parent, not offsets.
     */
    public class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        public PositionUpdateListener(View view) {
            target = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF p = (PointF) animation.getAnimatedValue();
            target.setX(p.x);
            target.setY(p.y);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView() {
        SendGiftFloatingEffectView effectView = new SendGiftFloatingEffectView(context);
        animationView = effectView;
        floatView = effectView.giftView;
        effectView.bindGift(gift, count);
        trailView = effectView.numberView;
        // The trail stays hidden until the rise animator starts and sets its alpha.
        trailView.setAlpha(0);

        return animationView;
    }

    @Override
    public void start() {
        // animatorSet exists only after setupAnimation, so that call must come first.
        animatorSet.start();
    }
}
