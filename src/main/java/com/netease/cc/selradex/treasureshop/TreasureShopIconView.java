/*
 * Animates a treasure-shop icon that drops from above, bounces to rest and then wobbles without
 * end, and can also run a separate endless wobble on request. startAnim plays a sequence of
 * vertical moves followed by a repeating rotation. startShake runs its own rotation animator.
 * cancelAnim stops and discards all of them, and it runs when the view leaves the window.
 * isShaking becomes true only once a rotation animator has actually started.
 */
package com.netease.cc.selradex.treasureshop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.cc.activity.channel.plugin.box.constants.Priority;
import com.netease.cc.common.log.Logger;
import com.netease.cc.selradex.R;

import java.util.ArrayList;
import java.util.List;

import app.util6.ResHelper;

import priority.PriorityProvider;

public class TreasureShopIconView extends LinearLayout implements PriorityProvider {

    public static String TAG = "ExpandTreasureShopIconView";
    private static final int ANIM_DURATION = 1000;
    private static final int ANIM_STEPS = 3;

    private ImageView iconView;
    private AnimatorSet animatorSet;
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator shakeAnimator;
    private boolean shaking;

    public TreasureShopIconView(Context context) {
        super(context);
        initView();
    }

    private List<Animator> createAnimators(int viewHeight, int subViewHeight) {
        int screenHeight = ResHelper.getScreenHeight();
        // Example: screen 2000, viewHeight 100 and subViewHeight 200 give startY -1700 and offset
        // 100.
        int startY = viewHeight + subViewHeight - screenHeight;
        int offset = subViewHeight / 2;
        List<Animator> animators = new ArrayList<>();
        int duration = ANIM_DURATION;
        // Four drops, each from the last bounce peak with half the rise and half the time.
        // Continuing the example: -1700 to 0 to -100 in 1000 ms, -100 to 0 to -50 in 500 ms, -50
        // to 0 to -25 in 250 ms, then -25 to 0 in 125 ms.
        for (int i = 0; i <= ANIM_STEPS; i++) {

            ObjectAnimator objectAnimator;
            // The last step ends at rest instead of bouncing back up.
            if (i == ANIM_STEPS) {
                objectAnimator = ObjectAnimator.ofFloat(this, "translationY", startY, 0);
            } else {
                objectAnimator = ObjectAnimator.ofFloat(this, "translationY", startY, 0, -offset);
            }

            objectAnimator.setDuration(duration);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            animators.add(objectAnimator);

            startY = -offset;
            offset /= 2;
            duration /= 2;
        }
        // Added last to the sequential set, so the wobble starts after the icon settles. Its
        // infinite repeat means the set never finishes on its own.
        rotateAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0, 0, -30, 30, -30, 0);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(ANIM_DURATION);
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Logger.info(TAG, "shakeStart");
                // Shaking is marked when the rotation really begins, not when the set starts.
                shaking = true;
            }
        });
        animators.add(rotateAnimator);

        return animators;
    }

    /**
     * 取消所有动画
     */
    public void cancelAnim() {
        Logger.debug(TAG, "cancelAnim ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
            shakeAnimator = null;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        // Nulling all three makes the next startAnim or startShake rebuild them.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ent_treasure_shop_lite, this);
        iconView = findViewById(R.id.treasure_shop_icon);
        setClipChildren(false);
        setClipToPadding(false);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public boolean isShaking() {
        return shaking;
    }

    public void startAnim(int viewHeight, int subViewHeight) {
        iconView.setRotation(0);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // The sequence is built once from the first heights passed in and reused on later calls
        // until cancelAnim discards it.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.playSequentially(createAnimators(viewHeight, subViewHeight));
        }
        // Reset so isShaking stays false through the bouncing part.
        shaking = false;
        animatorSet.start();
    }

    public void startShake() {
        // Uses the same wobble as the sequence. It is created once, and later calls restart it
        // from zero rotation.
        if (shakeAnimator == null) {
            shakeAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0, 0, -30, 30, -30, 0);
            shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
            shakeAnimator.setDuration(ANIM_DURATION);
            shakeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    Logger.info(TAG, "shake started");
                    shaking = true;
                }
            });
        } else {
            shakeAnimator.cancel();
            iconView.setRotation(0);
        }
        shaking = false;
        shakeAnimator.start();
    }

    @Override
    public Priority getPriority() {
        return Priority.TREASURE_SHOP;
    }

    @Override
    public void onDetachedFromWindow() {
        Logger.info(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        // Stops the endless animators once the view is detached.
        cancelAnim();
    }
}
