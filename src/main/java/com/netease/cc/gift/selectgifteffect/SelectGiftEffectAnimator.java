package com.netease.cc.gift.selectgifteffect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.gift.adapter.BaseGiftShelfItemAdapter;
import com.netease.cc.gift.adapter.GiftShelfItemAdapter;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import anim.CustomInterpolator;
import anim.SelectEffectAnimator;

import app.util6.ResHelper;

/**
 * Drives the selection animation of a gift shelf item. On select, the picture jumps up by offsetY,
 * scales and bounces, and then either the svga view or the gif view replaces it. select starts the
 * picture animation and marks the state as exiting, and animateInGiftView or animateInGifView
 * records which view should follow. When the bounce ends, the listener from select applies that
 * choice, or resets the item if its container is no longer selected. onBind, hide and reset
 * restore offsets and transforms for reuse.
 */
public class SelectGiftEffectAnimator<V extends BaseGiftShelfItemAdapter.GiftItemViewHolder> implements SelectEffectAnimator<V> {

    /**
     * IDLE shows nothing extra and EXITING marks a running select. The two SELECT states choose
     * whether the svga view or the gif view is shown once selection settles.
     */
    private static final short STATE_IDLE = 0;
    private static final short STATE_EXITING = 1;
    private static final short STATE_SELECT_FIRST = 2;
    private static final short STATE_SELECT_SECOND = 3;

    /**
     * Only the set built by playEnterAnimation is stored here; the showWithBounce set is not, so
     * cancelAnimator cannot stop it.
     */
    private AnimatorSet animatorSet;
    /**
     * 是否准备播放 选中状态
     */
    private boolean pendingSelect = false;
    /**
     * 状态标识
     */
    private short state = STATE_IDLE;
    /**
     * 选中时的纵向偏移量
     */
    private int offsetY;
    /**
     * When true, playEnterAnimation leaves out the scale step and only moves the view.
     */
    private boolean scaleDisabled;

    public SelectGiftEffectAnimator(String srcGn) {
        if (StringUtils.isNotEmpty(srcGn) && "盖章".equals(srcGn)) {
            // Negative offsets move the view up: -12dp for this one gift name and -25dp for all
            // others, replaceable later through setTranslationOffset.
            this.offsetY = DensityUtil.dpIntToPx(-12);
        } else {
            this.offsetY = DensityUtil.dpIntToPx(-25);
        }
    }

    /**
     * 终止动画
     */
    private void cancelAnimator() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
    }

    private void applyCurrentState(@NonNull V viewHolder) {
        // Set before the state check, so an animateIn call that comes later shows its view at
        // once; in IDLE or EXITING no view changes here.
        this.pendingSelect = true;
        if (this.state == STATE_SELECT_FIRST) {
            showSvgaView(viewHolder);
        } else if (this.state == STATE_SELECT_SECOND) {
            showGifView(viewHolder);
        }
    }

    /**
     * 播放进入动画的简换
     */
    private void playSimpleEnter(@NonNull View view) {
        playEnterAnimation(view, false, null);
    }

    /**
     * 播放进入动画
     *
     * @param view              播放动画的view
     * @param states            true 播放下落的动画
     * @param listenerAdapter   动画回调
     */
    private void playEnterAnimation(@NonNull View view, boolean states, @Nullable AnimatorListenerAdapter listenerAdapter) {
        //将y值设为偏移量
        Animator animator = ObjectAnimator.ofFloat(view, "translationY", this.offsetY);
        animator.setInterpolator(new AccelerateInterpolator());
        // Duration 0 makes this a jump to offsetY rather than a glide, before the later steps run.
        animator.setDuration(0);

        List<Animator> animatorSet = new ArrayList<>();
        animatorSet.add(animator);
        if (!scaleDisabled) {
            //播放弹跳效果
            AnimatorSet scaleSet = createScaleAnimator(view, new float[]{1.0f, 1.4f, 1.3f, 1.4f}, 0);
            animatorSet.add(scaleSet);
        }
        //播放下落动画
        if (states) {
            //播放平移动画
            Animator translateAnimator = createTranslateAnimator(view, this.offsetY, listenerAdapter);
            animatorSet.add(translateAnimator);
        }
        // playSequentially runs the jump, then the scale, then the bounce; the listener is
        // attached to the bounce alone, so its callbacks mark only that last step.
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playSequentially(animatorSet);
        this.animatorSet.start();
    }

    //重置状态是 渐显 动画
    private void showWithBounce(@Nullable View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // Grows from 0.75 past 1.05 and back to 1.0 over 150 ms.
            AnimatorSet animatorSet = createScaleAnimator(view, new float[]{0.75f, 1.0f, 1.05f, 1.0f}, 150);
            animatorSet.start();
        }
    }

    //弹跳动画
    @NonNull
    private AnimatorSet createScaleAnimator(@NonNull View view, @NonNull float[] values, long duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(view, "scaleX", values);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(view, "scaleY", values);
        animatorSet.playTogether(xAnimator, yAnimator);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(duration);
        return animatorSet;
    }

    @NonNull
    private Animator createTranslateAnimator(@NonNull View view, int offsetY, @Nullable AnimatorListenerAdapter listenerAdapter) {
        int value = DensityUtil.dpIntToPx(15);
        // Bounces from offsetY up a further 15dp and back, for example -25dp, -40dp, -25dp, over
        // the platform's medium animation time.
        Animator animator = ObjectAnimator.ofFloat(view, "translationY", offsetY, offsetY - value, offsetY);
        animator.setDuration(ResHelper.getInteger2(android.R.integer.config_mediumAnimTime));
        animator.setInterpolator(new CustomInterpolator(0.3f));
        if (listenerAdapter != null) {
            animator.addListener(listenerAdapter);
        }
        return animator;
    }

    private void resetView(@NonNull View view) {
        view.animate().scaleX(1.0f).scaleY(1.0f)
                .translationY(0).setDuration(0).start();
    }

    //显示 gif view
    private void showGifView(@NonNull V viewHolder) {
        UiTools.setViewVisibility(viewHolder.gifView, View.VISIBLE);
        UiTools.setViewVisibility(viewHolder.pictureView, View.INVISIBLE);
        UiTools.setViewVisibility(viewHolder.svgaView, View.INVISIBLE);
    }

    private void animateViewIn(@Nullable View view, boolean animate) {
        if (view == null) {
            return;
        }

        if (animate) {
            // Raised within its parent so the moving view draws over its siblings.
            view.bringToFront();
            playSimpleEnter(view);
        } else {
            resetView(view);
        }
    }

    private void animateViewWithListener(@Nullable View view, boolean animate, @Nullable AnimatorListenerAdapter listener) {
        if (view == null) {
            return;
        }

        if (animate) {
            view.bringToFront();
            // The stored set is cancelled before a new one replaces it, so an earlier selection's
            // animation stops.
            cancelAnimator();
            playEnterAnimation(view, true, listener);
        } else {
            resetView(view);
        }
    }

    //显示图片 view
    private void showPictureView(@NonNull V viewHolder) {
        UiTools.setViewVisibility(viewHolder.pictureView, View.VISIBLE);
        UiTools.setViewVisibility(viewHolder.svgaView, View.INVISIBLE);
        UiTools.setViewVisibility(viewHolder.gifView, View.INVISIBLE);
    }

    //显示 svga view
    private void showSvgaView(@NonNull V viewHolder) {
        UiTools.setViewVisibility(viewHolder.svgaView, View.VISIBLE);
        UiTools.setViewVisibility(viewHolder.pictureView, View.INVISIBLE);
        UiTools.setViewVisibility(viewHolder.gifView, View.INVISIBLE);
    }

    private void translateViewY(@Nullable View view, int offsetY) {
        if (view != null) {
            view.animate().translationY(offsetY).setDuration(0).start();
        }
    }

    @Override
    public void onBind(@Nullable V holder, boolean isSelected) {
        if (holder == null) {
            return;
        }
        // Cleared on every bind so state left from an earlier select does not carry over.
        this.state = STATE_IDLE;
        this.pendingSelect = false;
        //处理 绑定view 初始其位置
        if (holder instanceof GiftShelfItemAdapter.GiftItemViewHolder) {
            GiftShelfItemAdapter.GiftItemViewHolder viewHolder = (GiftShelfItemAdapter.GiftItemViewHolder) holder;
            // Title, subtitle and bottom icon are lifted by fixed amounts; hide moves them back to
            // 0.
            translateViewY(viewHolder.bottomIconView, DensityUtil.dpIntToPx(-18));
        }
        translateViewY(holder.titleView, DensityUtil.dpIntToPx(-10));
        translateViewY(holder.subtitleView, DensityUtil.dpIntToPx(-7));

        if (isSelected) {
            showWithBounce(holder.bottomView);
            // A selected bind restarts the full select animation, with the bottom view bouncing in
            // alongside it.
            select(holder, true);
        } else {
            UiTools.setViewVisibility(holder.bottomView, View.VISIBLE);
            animateViewIn(holder.pictureView, false);
            // With state just set to IDLE this changes no view, but it leaves pendingSelect true,
            // so a later animateIn call shows its view without waiting.
            applyCurrentState(holder);
        }
    }

    @Override
    public void reset(@Nullable V holder) {
        if (holder == null) {
            return;
        }
        // Puts the three views back to scale 1 and translation 0 and makes the picture visible; no
        // other visibility is changed.
        animateViewIn(holder.svgaView, false);
        animateViewIn(holder.gifView, false);
        animateViewIn(holder.pictureView, false);
        UiTools.setViewVisibility(holder.pictureView, View.VISIBLE);
    }

    @Override
    public void hide(@Nullable V holder) {
        if (holder == null) {
            return;
        }
        UiTools.setViewVisibility(holder.bottomView, View.GONE);
        translateViewY(holder.titleView, 0);
        translateViewY(holder.subtitleView, 0);
        this.reset(holder);

        if (holder instanceof GiftShelfItemAdapter.GiftItemViewHolder) {
            GiftShelfItemAdapter.GiftItemViewHolder gfh = (GiftShelfItemAdapter.GiftItemViewHolder) holder;
            translateViewY(gfh.bottomIconView, 0);

            // Earlier bringToFront calls may have raised other views over the count text, so it is
            // raised again while it is visible.
            if (UiTools.isVisibility(gfh.countText, View.VISIBLE)) {
                gfh.countText.bringToFront();
            }

        }

    }

    @Override
    public void select(@Nullable V holder, boolean isSelected) {
        if (holder == null) {
            return;
        }
        // EXITING holds until an animateIn call picks a SELECT state; without one, the listener's
        // applyCurrentState shows neither view.
        this.state = STATE_EXITING;
        // When isSelected is false the picture is reset without animation and this listener is
        // never attached, so nothing below runs.
        animateViewWithListener(holder.pictureView, isSelected, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The container's selected flag is read only when the bounce ends, so an item
                // deselected during the bounce is reset instead of being switched to svga or gif.
                if (holder.container != null && holder.container.isSelected()) {
                    applyCurrentState(holder);
                } else {
                    reset(holder);
                }
            }

            @Override
            public void onAnimationStart(Animator animator, boolean isReverse) {
                super.onAnimationStart(animator, isReverse);
                // Cleared when the bounce starts, so animateIn calls made during the bounce wait
                // for onAnimationEnd instead of swapping views early.
                pendingSelect = false;
            }
        });
    }

    @Override
    public void setTranslationOffset(int offsetY) {
        // Affects only animations started afterwards; a running set keeps its values.
        this.offsetY = offsetY;
    }

    @Override
    public void animateInGiftView(@Nullable V holder, boolean animate) {
        if (holder == null) {
            return;
        }
        this.state = STATE_SELECT_FIRST;
        showPictureView(holder);
        animateViewIn(holder.svgaView, animate);
        // showPictureView keeps the svga view hidden while it is moved into its raised, scaled
        // pose. It becomes visible now only if the select bounce has already ended; otherwise
        // onAnimationEnd shows it.
        if (this.pendingSelect) {
            showSvgaView(holder);
        }
    }

    @Override
    public void animateInGifView(@Nullable V holder, boolean animate) {
        if (holder == null) {
            return;
        }

        this.state = STATE_SELECT_SECOND;
        showPictureView(holder);
        animateViewIn(holder.gifView, animate);
        // As with the svga view, the gif view is swapped in now only when pendingSelect is set.
        if (this.pendingSelect) {
            showGifView(holder);
        }
    }

    /**
     * Read only when an enter animation is built, so changing it leaves a running animation
     * untouched.
     */
    public void setScaleDisabled(boolean disabled) {
        this.scaleDisabled = disabled;
    }

}
