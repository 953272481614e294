/*
 * Drives the look of one gift shelf cell as it moves between idle, selected, and showing one of
 * two alternate views (the gif view or the svga view). The callback methods record the target
 * state, toggle which of the three image views is visible, and start bounce or scale animations.
 * Only one bounce set is kept in currentAnimator, so starting a new one cancels the last. The
 * pendingBind flag holds back header and footer visibility while the selection bounce runs: it is
 * cleared when that bounce starts, and applyState sets it again when the bounce ends on a cell
 * that is still selected.
 */
package com.netease.cc.gift.diy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.gift.diy.GiftShelfItemAdapter.GiftViewHolder;
import anim.CustomInterpolator;

public class GiftDiyItemAnimator implements GiftDiyItemStateCallback {
    private static final short STATE_IDLE = 0;
    private static final short STATE_SELECTED = 1;
    private static final short STATE_LEFT = 2;
    private static final short STATE_RIGHT = 3;
    /**
     * Vertical lift in pixels used by every bounce; it is negative, so the view moves up.
     */
    private final int translationOffset;
    /**
     * The single running bounce set, shared across every view this instance animates, so a new
     * bounce on any view stops the previous one.
     */
    private AnimatorSet currentAnimator;
    /**
     * Set by applyState. While it is true, onShowHeader and onShowFooter swap visibility at once
     * instead of leaving only the gift image visible.
     */
    private boolean pendingBind = false;
    private short state = STATE_IDLE;

    public GiftDiyItemAnimator(String suitCard) {
        // Only that exact suit card value selects the -12 dp lift; null, empty or any other value
        // gets -25 dp.
        if (StringUtils.isNotEmpty(suitCard) && "盖章".equals(suitCard)) {
            translationOffset = DensityUtil.dpIntToPx(-12);
        } else {
            translationOffset = DensityUtil.dpIntToPx(-25);
        }
    }

    private void cancelCurrentAnimator() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }
    }

    /**
     * Marks the cell as bound and re-applies the remembered side: LEFT shows only the svga view
     * and RIGHT only the gif view, while SELECTED and IDLE leave visibility unchanged.
     */
    private void applyState(@NonNull GiftViewHolder holder) {
        pendingBind = true;
        if (state == STATE_LEFT) {
            showFooterOnly(holder);
        } else if (state == STATE_RIGHT) {
            showHeaderOnly(holder);
        }
    }

    /**
     * Each show helper leaves exactly one of giftImage, gifView and svgaView visible. The other
     * two become INVISIBLE rather than GONE, so they keep their layout space.
     */
    private void showGiftOnly(@NonNull GiftViewHolder holder) {
        UiTools.setViewVisibility(holder.giftImage, View.VISIBLE);
        UiTools.setViewVisibility(holder.gifView, View.INVISIBLE);
        UiTools.setViewVisibility(holder.svgaView, View.INVISIBLE);
    }

    private void showFooterOnly(@NonNull GiftViewHolder holder) {
        UiTools.setViewVisibility(holder.gifView, View.INVISIBLE);
        UiTools.setViewVisibility(holder.giftImage, View.INVISIBLE);
        UiTools.setViewVisibility(holder.svgaView, View.VISIBLE);
    }

    private void showHeaderOnly(@NonNull GiftViewHolder holder) {
        UiTools.setViewVisibility(holder.gifView, View.VISIBLE);
        UiTools.setViewVisibility(holder.giftImage, View.INVISIBLE);
        UiTools.setViewVisibility(holder.svgaView, View.INVISIBLE);
    }

    /**
     * Uses a zero-duration property animation, so the offset applies at once; a null view is
     * skipped.
     */
    private void translateTo(@Nullable View view, int y) {
        if (view != null) {
            view.animate().translationY(y).setDuration(0).start();
        }
    }

    // ------- animation core -------
    private void playBounce(@NonNull final View view) {
        playBounceSequence(view, false, null);
    }

    /**
     * Builds the bounce in steps: an instant jump to translationOffset, then an instant scale to
     * 1.4 (with zero duration the 1.0, 1.4, 1.3, 1.4 keyframes land on the last value), then, only
     * when hasReset is true, a visible hop carrying onEnd. Without hasReset, onEnd is ignored.
     */
    private void playBounceSequence(@NonNull final View view, boolean hasReset,
            @Nullable AnimatorListenerAdapter onEnd) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationY", translationOffset);
        animator1.setInterpolator(new AccelerateInterpolator());
        animator1.setDuration(0);

        AnimatorSet animatorSet = createScaleAnimator(view, new float[]{1.0f, 1.4f, 1.3f, 1.4f}, 0);

        // The previous set is cancelled before the new one replaces it, because only one reference
        // is kept.
        cancelCurrentAnimator();
        currentAnimator = new AnimatorSet();
        if (hasReset) {
            Animator animator3 = createTranslateAnimator(view, translationOffset, onEnd);
            currentAnimator.playSequentially(animator1, animatorSet, animator3);
        } else {
            currentAnimator.playSequentially(animator1, animatorSet);
        }
        currentAnimator.start();
    }

    /**
     * Pops the view from 75% to 105% and back to full size over 150 ms. This set is not stored, so
     * cancelCurrentAnimator does not stop it.
     */
    private void playScaleIn(@Nullable final View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = createScaleAnimator(view, new float[]{0.75f, 1.0f, 1.05f, 1.0f}, 150);
            animatorSet.start();
        }
    }

    /**
     * Scales X and Y through the same keyframes; the duration and interpolator are set on the set,
     * so both children share them.
     */
    @NonNull
    private AnimatorSet createScaleAnimator(@NonNull View view, @NonNull float[] value, long duration) {
        AnimatorSet animationSet = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", value);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", value);

        animationSet.playTogether(scaleX, scaleY);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.setDuration(duration);
        return animationSet;
    }

    /**
     * Hop that starts and ends at translationY with a 15 dp rise in between; with the -25 dp
     * offset it goes -25, -40, -25 dp. onEnd is attached to this animator, not the outer set, so
     * it fires when the hop finishes.
     */
    @NonNull
    private Animator createTranslateAnimator(@NonNull final View view, int translationY,
            @Nullable AnimatorListenerAdapter onEnd) {
        int offset = DensityUtil.dpIntToPx(15);
        Animator animator = ObjectAnimator.ofFloat(view, "translationY",
                translationY, translationY - offset, translationY);

        animator.setDuration(ResHelper.getInteger2(android.R.integer.config_mediumAnimTime));
        animator.setInterpolator(new CustomInterpolator(0.3f));
        if (onEnd != null) {
            animator.addListener(onEnd);
        }
        return animator;
    }

    /**
     * Instantly returns the view to scale 1 and zero vertical offset.
     */
    private void resetView(@NonNull View view) {
        view.animate().scaleX(1).scaleY(1)
                .translationY(0).setDuration(0)
                .start();
    }

    /**
     * With animate false no listener runs, so onEnd is dropped and the view is only reset.
     */
    private void animateSelectionIn(@Nullable final View icon, boolean animate,
            @Nullable AnimatorListenerAdapter onEnd) {
        if (icon == null) return;
        if (animate) {
            icon.bringToFront();
            cancelCurrentAnimator();
            playBounceSequence(icon, true, onEnd);
        } else {
            resetView(icon);
        }
    }

    /**
     * Same split as animateSelectionIn, but the bounce has no hop, leaving the view lifted and
     * scaled to 1.4.
     */
    private void bounceOrReset(@Nullable View icon, boolean animate) {
        if (icon == null) return;
        if (animate) {
            icon.bringToFront();
            playBounce(icon);
        } else {
            resetView(icon);
        }
    }

    // ------- callback impl -------
    @Override
    public void onShowHeader(@Nullable GiftViewHolder holder, boolean animate) {
        // Records RIGHT, resets to gift-only visibility and bounces the gif view. Only after a
        // selection bounce has finished (pendingBind true) does the gif view become the sole
        // visible one at once.
        if (holder == null) return;
        state = STATE_RIGHT;
        showGiftOnly(holder);
        bounceOrReset(holder.gifView, animate);
        if (pendingBind) {
            showHeaderOnly(holder);
        }
    }

    @Override
    public void onShowFooter(@Nullable GiftViewHolder holder, boolean animate) {
        // Mirror of onShowHeader for LEFT, using the svga view.
        if (holder == null) return;
        state = STATE_LEFT;
        showGiftOnly(holder);
        bounceOrReset(holder.svgaView, animate);
        if (pendingBind) {
            showFooterOnly(holder);
        }
    }

    @Override
    public void onResetState(@Nullable GiftViewHolder holder, boolean animate) {
        if (holder == null) return;
        state = STATE_IDLE;
        pendingBind = false;

        // Labels move up by -18, -10 and -7 dp; onClearState moves them back to 0.
        translateTo(holder.dividerView, DensityUtil.dpIntToPx(-18));
        translateTo(holder.nameText, DensityUtil.dpIntToPx(-10));
        translateTo(holder.tagNameText, DensityUtil.dpIntToPx(-7));

        // The animated path pops in the square and runs the full selection bounce through
        // onSelectGift, which sets SELECTED. Otherwise the square appears at once, the gift image
        // jumps to its lifted and scaled pose in zero-duration steps, and applyState sets
        // pendingBind with state still IDLE, so no view is swapped.
        if (animate) {
            playScaleIn(holder.squareView);
            onSelectGift(holder, true);
        } else {
            UiTools.setViewVisibility(holder.squareView, View.VISIBLE);
            bounceOrReset(holder.giftImage, true);
            applyState(holder);
        }
    }

    @Override
    public void onClearState(@Nullable GiftViewHolder holder) {
        if (holder == null) return;
        // Undoes onResetState: hides the square, returns the labels to zero offset and resets all
        // three image views.
        UiTools.setViewVisibility(holder.squareView, View.GONE);
        translateTo(holder.dividerView, 0);
        translateTo(holder.nameText, 0);
        translateTo(holder.tagNameText, 0);

        onRestoreDefault(holder);
        // Raises the count label above image views that earlier bounces brought to front.
        if (UiTools.isVisibility(holder.countText, View.VISIBLE)) {
            holder.countText.bringToFront();
        }
    }


    @Override
    public void onSelectGift(@Nullable final GiftViewHolder holder, boolean animate) {
        if (holder == null) return;
        // State is SELECTED during the bounce. onShowHeader or onShowFooter may replace it before
        // the end listener runs, and applyState then uses the side set last.
        state = STATE_SELECTED;
        animateSelectionIn(holder.giftImage, animate, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);
                // Clearing pendingBind at start keeps header or footer calls made during the
                // bounce from swapping views.
                pendingBind = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // If the cell was deselected while the hop ran, the views are reset instead of the
                // side being applied.
                if (holder.itemContainer != null && holder.itemContainer.isSelected()) {
                    applyState(holder);
                } else {
                    onRestoreDefault(holder);
                }
            }
        });
    }

    @Override
    public void onRestoreDefault(@Nullable GiftViewHolder holder) {
        // Resets all three views to scale 1 and zero offset without animating, then forces the
        // gift image visible; gifView and svgaView visibility is left as it was.
        if (holder == null) return;
        bounceOrReset(holder.svgaView, false);
        bounceOrReset(holder.gifView, false);
        bounceOrReset(holder.giftImage, false);
        UiTools.setViewVisibility(holder.giftImage, View.VISIBLE);
    }
}
