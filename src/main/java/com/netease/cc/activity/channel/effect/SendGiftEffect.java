/*
 * Animates one sent gift as an EffectAnimation. A SendGiftEffectView showing the gift and its
 * count flies from the horizontal centre, at two thirds of the screen height, up to one of three X
 * slots. It follows a cubic Bezier curve with random control points and a randomly chosen
 * interpolator, and fades out after 30% progress. The constructor loads the interpolators, the
 * shared digit bitmaps and the slot positions. createView must run before setupAnimation, which
 * reads animationView, and setupAnimation must run before start, which starts the animator it
 * built. Animator start and end are passed on to effectListener.
 */
package com.netease.cc.activity.channel.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.businessutil.R;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

import java.util.Random;

import animation.effect.BezierCubicEvaluator;
import animation.effect.EffectAnimation;
import animation.effect.EffectListener;

public class SendGiftEffect extends EffectAnimation {
    /**
     * Shared by every instance, so the rotation carries on from effect to effect instead of
     * starting at slot 0 each time.
     */
    private static int nextSlot;  /* = 0 : 0-1-2,0-1-2,0-1-2,.... */
    /**
     * Static caches, filled by the first instance and reused by all later ones.
     */
    private static Bitmap multiplyBitmap;
    private static Bitmap[] digitBitmaps;
    // 随机数
    private Random random = new Random();
    // 动画槽
    private int slotCount = 3;

    private GiftModel gift;

    private int giftCount;

    /**
     * width is in dp; setupAnimation and createView both convert it to pixels.
     */
    private int width = 150;

    /**
     * Each entry is a slot centre in pixels; setupAnimation subtracts half the view width from it
     * to get endX.
     */
    private int[] yPositions; //各动画槽终点的X坐标
    /**
     * Pixel coordinates of the flight, set by setupAnimation for each effect.
     */
    private int startY, endY, startX, endX;
    //插值器属性
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private int interpolatorCount = 3;
    /**
     * setupAnimation picks one of these at random for each effect.
     */
    private Interpolator[] interpolators;

    private Animator animator;

    private Context context;

    public SendGiftEffect(Context context, int giftCount, GiftModel gift) {
        this.context = context;
        this.giftCount = giftCount;
        this.gift = gift;
        loadResources();
    }

    private ValueAnimator createAnimator(View view) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(
                new BezierCubicEvaluator(computeControlPoint(1, startX, endX, startY, endY), computeControlPoint(2, startX, endX, startY, endY)),
                new PointF(startX, startY), new PointF(endX, endY));
        valueAnimator.addUpdateListener(new EffectPositionListener(view));
        valueAnimator.setTarget(view);
        // Duration is 2200 ms when isPortraitOrientation2 is true and 1500 ms otherwise.
        if(DeviceInfo.isPortraitOrientation2(context)) {
            valueAnimator.setDuration(2200);
        } else {
            valueAnimator.setDuration(1500);
        }


        return valueAnimator;
    }

    /**
     * Builds one control point of the cubic curve. With a screen height of 1920 in portrait,
     * startY is 1280 and endY is 384, so span is 896 and factor is 298: point 1 gets a y in
     * 682..979 and point 2 a y in 384..681. A straight-up flight (endX equal to startX) bends 50
     * px left for point 1 and 50 px right for point 2. Otherwise point 1 takes endX, and point 2
     * sits one third of the way from startX.
     */
    private PointF computeControlPoint(int index, int startX, int endX, int startY, int endY) {
        PointF point = new PointF();
        if (endX == startX) {
            if (index == 1) {
                point.x = startX - 50;
            } else {
                point.x = startX + 50;
            }
        } else {
            if (index == 1) {
                point.x = endX;
            } else {
                point.x = startX + (endX - startX) / 3;
            }
        }
        // span must be at least 3, because Random.nextInt rejects a bound of zero or less.
        int span = startY - endY;
        if (index == 1) {
            int factor = span / 3;
            //y2
            point.y = endY + factor + random.nextInt(factor);
        } else {
            //由于笔直向上，控制点的y值其实不是很重要只控制x即可满足条件
            //y1
            point.y = endY + random.nextInt(span/3);
        }
        return point;
    }

    private void loadResources() {
        interpolators = new Interpolator[interpolatorCount];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = accelerateDecelerateInterpolator;

        // Bitmaps are loaded only while the static fields are null; slot positions are recomputed
        // for each instance from the current screen width and orientation.
        if (multiplyBitmap == null) {
            multiplyBitmap = ((BitmapDrawable) ResHelper.getDrawable4(R.drawable.effect_mul)).getBitmap();
        }
        if (digitBitmaps == null) {
            digitBitmaps = new Bitmap[10];
            digitBitmaps[0] = ((BitmapDrawable) ResHelper.getDrawable4(R.drawable.effect_num0)).getBitmap();
            digitBitmaps[1] = ((BitmapDrawable) ResHelper.getDrawable4(R.drawable.effect_num1)).getBitmap();
            digitBitmaps[2] = ((BitmapDrawable) ResHelper.getDrawable4(R.drawable.effect_num2)).getBitmap();
            digitBitmaps[3] = ((BitmapDrawable) ResHelper.getDrawable4(R.drawable.effect_num3)).getBitmap();
            digitBitmaps[4] = ((BitmapDrawable) ResHelper.getDrawable4(R.drawable.effect_num4)).getBitmap();
            digitBitmaps[5] = ((BitmapDrawable) ResHelper.getDrawable4(R.drawable.effect_num5)).getBitmap();
            digitBitmaps[6] = ((BitmapDrawable) ResHelper.getDrawable4(R.drawable.effect_num6)).getBitmap();
            digitBitmaps[7] = ((BitmapDrawable) ResHelper.getDrawable4(R.drawable.effect_num7)).getBitmap();
            digitBitmaps[8] = ((BitmapDrawable) ResHelper.getDrawable4(R.drawable.effect_num8)).getBitmap();
            digitBitmaps[9] = ((BitmapDrawable) ResHelper.getDrawable4(R.drawable.effect_num9)).getBitmap();
        }

        yPositions = new int[slotCount];

        // Example for a screen 1080 px wide: portrait slots are 270, 540 and 810, and the others
        // are 405, 540 and 675.
        int screenWidth = ResHelper.getScreenWidth();
        if(DeviceInfo.isPortraitOrientation2(context)) {
            yPositions[0] = screenWidth / 4;
            yPositions[1] = screenWidth / 2;
            yPositions[2] = 3 * screenWidth / 4;
        } else {
            yPositions[0] = 3 * screenWidth / 8;
            yPositions[1] = screenWidth / 2;
            yPositions[2] = 5 * screenWidth / 8;
        }
    }

    @Override
    public void setupAnimation() {
        int screenHeight = ResHelper.getScreenHeight();
        startY = 2 * screenHeight / 3;
        if(DeviceInfo.isPortraitOrientation2(context)) {
            endY = screenHeight / 5;
        } else {
            endY = screenHeight / 6;
        }
        // Example: if widthPx is 450 on a 1080 px screen, startX is 315, and the portrait slots
        // give endX 45, 315 or 585; 315 makes a straight vertical flight.
        int widthPx = DensityUtil.dpToPx(AppContext2.getApplication(), this.width);
        startX = ResHelper.getScreenWidth() / 2 - widthPx / 2;
        endX = yPositions[nextSlot] - widthPx / 2;
        // Advances the shared slot after reading it, wrapping from 2 back to 0.
        if (++nextSlot >= slotCount) {
            nextSlot = 0;
        }

        // 移动
        ValueAnimator translation = createAnimator(animationView);
        translation.setInterpolator(interpolators[random.nextInt(interpolatorCount)]);
        translation.setTarget(animationView);

        animator = translation;

        // Forwards start and end only when an effectListener is set. EffectQueueManager uses these
        // calls to hide and remove the view and to schedule the next effect.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(effectListener != null){
                    effectListener.onEffectStart(animationView);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(effectListener != null){
                    effectListener.onEffectEnd(animationView);
                }
            }
        });
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView() {
        // Sets animationView as well as returning it, so setupAnimation targets this view. The
        // width is the same 150 dp that setupAnimation uses, so its centring arithmetic matches
        // the real view; the height is 40 dp.
        SendGiftEffectView entGiftView = new SendGiftEffectView(context);
        entGiftView.showGiftNumber(gift, giftCount);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = DensityUtil.dpToPx(AppContext2.getApplication(), width);
        layoutParams.height = DensityUtil.dpToPx(AppContext2.getApplication(), 40.0f);
        entGiftView.setLayoutParams(layoutParams);
        animationView = entGiftView;
        return entGiftView;
    }

    @Override
    public void start() {
        animator.start();
    }

    /**
     * Same motion and fade as the listener in DropEffect: alpha is 0.5 at fraction 0.65 and
     * reaches 0 at the end.
     */
    public static class EffectPositionListener implements ValueAnimator.AnimatorUpdateListener {
        private View view;

        public EffectPositionListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            PointF pos = (PointF) valueAnimator.getAnimatedValue();
            view.setX(pos.x);
            view.setY(pos.y);

            // 动画进度超过30%后开始淡出
            float fraction = valueAnimator.getAnimatedFraction();
            if (fraction > 0.3) {
                view.setAlpha(1 - (fraction - 0.3f) * (10.0f / 7.0f));
            }
        }
    }

}
