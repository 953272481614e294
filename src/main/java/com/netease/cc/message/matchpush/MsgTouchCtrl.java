/*
 * Drives a message card's touch handling and animation: the card follows the finger vertically,
 * resists downward pulls with stepped damping, and on release springs back, counts as a click, or
 * flies off upward. The touch listener set in the constructor passes down, move and up events to
 * onTouchDown, onTouchMove and onTouchEnd, which share the start point, start time and drag flag.
 * Every offset goes through setContentY, which also keeps the raw offset in transY so doAnimHiden
 * can start from it. While an animation runs, isAniming makes the listener swallow events; each
 * animation's end listener clears it, and the hide animation then runs hideAction.
 */
package com.netease.cc.message.matchpush;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import android.animation.AnimatorListenerAdapter;

import app.ui.common.DensityUtil;

import com.netease.cc.common.log.Logger;

import java.io.Serializable;

public class MsgTouchCtrl implements Serializable {

    private static final String TAG = "MsgTouchCtrl";

    /**
     * Length in pixels of each segment in the stepped damping of downward pulls.
     */
    public static final int DAMPING_THRESHOLD = DensityUtil.dpIntToPx(22);

    /**
     * Upward release distance at or beyond which the card hides instead of springing back.
     */
    public static final int MAX_DRAG_UP_Y = DensityUtil.dpIntToPx(30);

    // 消息动画容器
    private final View pushLayout;

    private Runnable hideAction;

    private AnimatorSet animationSet;

    private float downX, downY;

    /**
     * Set once the finger has moved 15 dp in total from the down point, and kept until the next
     * down; it decides whether a release is a click.
     */
    private boolean isDraged;

    private View.OnClickListener clickListener;

    /**
     * Last raw offset passed to setContentY, before damping.
     */
    private float transY;

    private long downMill;

    private boolean isAniming;

    public MsgTouchCtrl(View pushLayout) {

        this.pushLayout = pushLayout;
        //往动画容器对象中设置点击拖却监听事件
        pushLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events during an animation are consumed and ignored, so a new gesture cannot
                // interrupt it.
                if (isAniming) {
                    return true;
                }
                // Every branch returns true, so the view's own touch handling never sees the
                // gesture; clicks reach clickListener only through onTouchEnd.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onTouchDown(event);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        onTouchMove(event);
                        return true;

                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture that never became a drag springs back instead of
                        // counting as a click.
                        if (isDraged) {
                            onTouchEnd(event);
                        } else {
                            doAnimReset();
                        }
                        return true;

                    case MotionEvent.ACTION_UP:
                        onTouchEnd(event);
                        return true;
                }
                return true;
            }
        });
    }

    // 从落点开始，如果用户按住足够长的拉伸距离后，该距离会按照一定比例衰减（用于模拟橡皮筋效果）
    private float caculateDampingValue(float offset) {
        // Each pass takes up to one DAMPING_THRESHOLD of the offset and divides it by max(1,
        // (int)(1.5 * (i + 0.5))), giving divisors 1, 2, 3, 5, 6 for i = 0 to 4, and each term is
        // truncated to int before adding. With a threshold of 44 px and an offset of 110: 44/1 =
        // 44, 44/2 = 22, 22/3 = 7, total 73.
        int result = 0;

        int i = 0;
        while (offset > DAMPING_THRESHOLD * i) {
            float useful = Math.min(offset - DAMPING_THRESHOLD * i, DAMPING_THRESHOLD);
            // 每段距离依次除以 1、2、3……
            result += (int) (useful / Math.max(1, (int) (1.5F * (i + 0.5F))));
            i++;
        }
        return result;
    }

    /**
     * Counts an upward move as a fling when its speed, in dp per millisecond since the down event,
     * exceeds 0.7; for example, 140 dp in 100 ms gives 1.4. A fling starts the hide animation and
     * returns true so callers skip their own handling. Downward and zero moves never count.
     */
    private boolean checkFlingUp(float y) {
        // 快速滑动
        if (y - downY < 0) {
            long flingTime = System.currentTimeMillis() - downMill;
            float flingSpeed = (float) DensityUtil.pxToDpApp(Math.abs(y - downY)) / flingTime;
            Logger.info(TAG, "onTouchEnd speed : " + flingSpeed);
            if (flingSpeed > 0.7) {
                Logger.info(TAG, "checkFlingUp true  ");
                doAnimHiden();
                return true;
            }
        }
        return false;
    }

    //向上滑动的回弹
    private void doAnimReset() {
        if (pushLayout == null) {
            return;
        }
        isAniming = true;
        if (animationSet != null) {
            animationSet.cancel();
        }
        animationSet = new AnimatorSet();
        animationSet.setDuration(400);
        // Animates the view's translation directly rather than through setContentY, so transY
        // keeps its old value until the end listener resets it to 0.
        animationSet.playTogether(
                ObjectAnimator.ofFloat(pushLayout, "TranslationY",
                        pushLayout.getTranslationY(), 0));
        animationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAniming = false;
                setContentY(0);
            }
        });
        animationSet.start();
    }

    private void onTouchDown(MotionEvent event) {
        downX = event.getRawX();
        downY = event.getRawY();

        // Start time for the fling speed in checkFlingUp.
        downMill = System.currentTimeMillis();
        isAniming = false;
        isDraged = false;
    }

    private void onTouchEnd(MotionEvent event) {
        float y = event.getRawY();

        // A release without a drag counts as a click, with no spring-back.
        if (!isDraged) {
            if (clickListener != null) {
                clickListener.onClick(pushLayout);
            }
            Logger.info(TAG, "onTouchEnd onClick  ");
            return;
        }

        // 快速滑动
        if (checkFlingUp(y)) {
            return;
        }

        // Any downward release, or an upward one shorter than MAX_DRAG_UP_Y, springs back. With
        // MAX_DRAG_UP_Y at 90 px, ending 60 px above the down point resets, and ending 90 px above
        // hides.
        if (y - downY > 0) {
            doAnimReset();
        } else if (y - downY > -MAX_DRAG_UP_Y) {
            doAnimReset();
        } else if (y - downY <= -MAX_DRAG_UP_Y) {
            doAnimHiden();
        }
    }

    //向上滑动
    private void onTouchMove(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();

        // Distance is horizontal plus vertical movement, so 10 dp across plus 5 dp down already
        // counts as a drag.
        if (Math.abs(y - downY) + Math.abs(x - downX) >= DensityUtil.dpIntToPx(15)) {
            isDraged = true;
        }

        // 快速滑动
        if (checkFlingUp(y)) {
            return;
        }

        // The card follows only the vertical offset from the down point; horizontal movement is
        // ignored.
        setContentY(y - downY);
    }

    //向上滑动后进行隐藏—
    public void doAnimHiden() {
        if (animationSet != null) {
            animationSet.cancel();
        }
        isAniming = true;
        animationSet = new AnimatorSet();
        animationSet.setDuration(150);
        // A target of minus the bottom edge moves the card up until its bottom reaches the
        // parent's top, fully out of view.
        int targetY = -pushLayout.getBottom();
        // Animating the ContentY property makes the animator call setContentY on each frame, which
        // keeps transY in step with the card.
        animationSet.playTogether(ObjectAnimator.ofFloat(this, "ContentY",
                transY, targetY));
        animationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAniming = false;
                if (hideAction != null) {
                    hideAction.run();
                }
            }
        });
        animationSet.start();
    }

    //消息弹出
    public void doAnimShow() {
        isAniming = true;
        // Keeps the card hidden at its resting position until the start listener makes it visible.
        pushLayout.setVisibility(View.INVISIBLE);
        // Runs later from the view's message queue, so the start offset -getHeight() is read then
        // rather than during this call.
        pushLayout.post(() -> {

            if (animationSet != null) {
                animationSet.cancel();
            }
            animationSet = new AnimatorSet();
            animationSet.setDuration(700);
            // Overshoot lets the card pass 0 slightly before settling.
            animationSet.setInterpolator(new OvershootInterpolator(0.85f));
            animationSet.playTogether(
                    ObjectAnimator.ofFloat(this, "ContentY", -pushLayout.getHeight(), 0));
            animationSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isAniming = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    pushLayout.setVisibility(View.VISIBLE);
                }
            });
            animationSet.start();
        });
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Also serves as the setter for the animated ContentY property. Positive (downward) offsets
     * are damped, and negative ones are applied as they are, so upward drags track the finger one
     * to one.
     */
    public void setContentY(float y) {
        if (pushLayout == null) {
            return;
        }
        transY = y;
        if (y > 0) {
            pushLayout.setTranslationY(caculateDampingValue(y));
        }else{
            pushLayout.setTranslationY(y);
        }
    }

    public void setHideAction(Runnable hideAction) {
        this.hideAction = hideAction;
    }
}
