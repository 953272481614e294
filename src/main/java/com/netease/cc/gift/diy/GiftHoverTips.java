/*
 * Shows short slide-in tips on gift cells and wires the long press that opens a gift's half-size
 * web page. Each tip view gets one animation set, tracked by the view's hash code, so a rebind
 * replaces the running one. The long-press tip is shown at most once per sale id until cancelAll
 * clears that record. bindHoverTip and bindSecondaryTip both go through startHoverAnimation, which
 * hides the view when its set ends.
 */
package com.netease.cc.gift.diy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.ArrayList;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.component.ServiceRegistry;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.gift.diy.GiftShelfItemAdapter.GiftViewHolder;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;

public class GiftHoverTips {

    /**
     * Running sets keyed by view hash code; an entry is removed when its set ends or is cancelled.
     */
    private final ArrayMap<Integer, AnimatorSet> animators = new ArrayMap<>();
    /**
     * Sale ids whose long-press tip has already been shown.
     */
    private final ArrayMap<Integer, Boolean> tipShown = new ArrayMap<>();

    private boolean isTipShown(int saleId) {
        return Boolean.TRUE.equals(tipShown.get(saleId));
    }

    private boolean shouldShowLongClickTip(@NonNull GiftModel gift) {
        if (!gift.needLongClkTips()) {
            return false;
        }
        return !isTipShown(gift.SALE_ID);
    }

    private void startHoverAnimation(@NonNull final View view) {
        AnimatorSet animatorSet = animators.get(view.hashCode());
        if (animatorSet != null) {
            // Listeners are removed before end(), so the old set neither hides the view nor
            // removes the entry of the set created below.
            animatorSet.removeAllListeners();
            animatorSet.end();
            animators.remove(view.hashCode());
        }

        float baseY = DensityUtil.dpToPxScreen(11.0f);
        // Starting at the 11 dp lower position keeps the view in place during the 600 ms start
        // delay.
        view.setTranslationY(baseY);

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationY", baseY, 0);
        animator1.setDuration(500);
        animator1.setInterpolator(new DecelerateInterpolator());

        // An alpha change from 1 to 1 holds the tip still for 2000 ms; the whole run lasts 600 +
        // 500 + 2000 + 500 = 3600 ms.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 1.0f);
        animator2.setDuration(2000);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "translationY", 0, baseY);
        animator3.setDuration(500);
        animator3.setInterpolator(new DecelerateInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animator1, animator2, animator3);
        set.setStartDelay(600);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animators.remove(view.hashCode());
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animators.remove(view.hashCode());
            }
        });
        set.start();
        animators.put(view.hashCode(), set);
    }

    public void cancelAll() {
        // Keys are copied first because cancel() runs onAnimationCancel, which removes entries
        // from the map being iterated.
        for (int hash : new ArrayList<>(animators.keySet())) {
            AnimatorSet animator = animators.get(hash);
            if (animator != null) {
                animator.cancel();
            }
        }
        animators.clear();
        // Clearing tipShown lets every long-press tip show again.
        tipShown.clear();
    }


    public void bindSecondaryTip(@NonNull GiftViewHolder holder, @NonNull GiftModel gift) {
        // The label is rebound and animated again on every bind while the gift asks for it.
        if (gift.needShowHoverTips()) {
            holder.labelText.setText(gift.hoverText);
            holder.labelText.setVisibility(View.VISIBLE);
            startHoverAnimation(holder.labelText);
        } else {
            holder.labelText.setVisibility(View.GONE);
        }
    }

    public void bindHoverTip(@NonNull GiftViewHolder holder, @NonNull GiftModel gift) {

        // 长按提示
        if (shouldShowLongClickTip(gift)) {
            // Marked before animating, so the next bind with the same sale id hides the tip.
            tipShown.put(gift.SALE_ID, true);
            holder.extraText.setText(gift.hoverText); //长按
            holder.extraText.setVisibility(View.VISIBLE);
            startHoverAnimation(holder.extraText);
        } else {
            holder.extraText.setVisibility(View.GONE);
        }

        bindLongClick(holder, gift);
    }

    private void bindLongClick(GiftViewHolder holder, GiftModel gift) {
        if (gift == null) {
            return;
        }
        // The listener is cleared in the other case because holders are reused for other gifts.
        if (gift.needLongClkTips()) {
            holder.itemView.setOnLongClickListener(v -> openHoverPage(gift, v));
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
    }

    /**
     * Always returns true, consuming the long press even when GlobalService is not registered; the
     * page opens half-size over the top activity.
     */
    private static boolean openHoverPage(GiftModel gift, View v) {

        GlobalService global = ServiceRegistry.getService(GlobalService.class);
        if (global != null) {
            global.openWebBrowser(AppContext2.getTopActivity(),
                    new WebBrowserBundle()
                            .setLink(gift.hoverPageUrl)
                            .setHalfSize(true), true);
        }
        return true;
    }
}
