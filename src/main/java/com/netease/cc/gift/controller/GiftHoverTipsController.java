/*
 * Shows tip text on gift shelf item views and wires their long-press action. bindSaleTips shows a
 * gift's hoverText in priceText only the first time its saleId is bound, tracked in
 * hoverShownFlags. bindHoverTips shows descText whenever the model asks for it. Both use
 * animateHoverText: the text slides up, holds, slides back down and is then hidden. Running
 * animations are kept per view so that rebinding a recycled view stops the old one. cancelAll
 * cancels every animation and forgets which saleIds were shown, so the tips can appear again.
 */
package com.netease.cc.gift.controller;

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
import com.netease.cc.gift.adapter.GiftShelfItemAdapter.GiftItemViewHolder;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;

public class GiftHoverTipsController {

    /**
     * Keyed by view.hashCode(), so each view has at most one running set.
     */
    private final ArrayMap<Integer, AnimatorSet> animators = new ArrayMap<>();
    // 记录对应saleId是否已显示过长按Tips
    private final ArrayMap<Integer, Boolean> hoverShownFlags = new ArrayMap<>();


    private boolean isHoverShown(int saleId) {
        return Boolean.TRUE.equals(hoverShownFlags.get(saleId));
    }

    private void animateHoverText(@NonNull final View view) {
        // On a recycled view, listeners are removed before end(). Otherwise the old set's end
        // callback would hide the view being shown again and drop the new entry.
        final AnimatorSet set = animators.get(view.hashCode());
        if (set != null) {
            set.removeAllListeners();
            set.end();
            animators.remove(view.hashCode());
        }
        // The text starts 11dp below its place, rises to 0, and returns to the same offset.
        float value = DensityUtil.dpToPxScreen(11);
        view.setTranslationY(value);

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationY", value, 0);
        animator1.setDuration(500);
        animator1.setInterpolator(new DecelerateInterpolator());

        // An alpha change from 1 to 1 does nothing visible; it only holds the text still for
        // 2000ms. With the 600ms delay and the two 500ms moves, a tip lasts 3600ms before it is
        // hidden.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "alpha", 1f, 1f);
        animator2.setDuration(2000);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "translationY", 0, value);
        animator3.setDuration(500);
        animator3.setInterpolator(new DecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animator1, animator2, animator3);
        animatorSet.setStartDelay(600);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            // Only a natural end hides the view. A cancel drops the map entry but leaves the
            // visibility as it is.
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
        animatorSet.start();

        animators.put(view.hashCode(), animatorSet);
    }

    private static boolean openHoverPage(GiftModel item, View view) {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.openWebBrowser(AppContext2.getTopActivity(), new WebBrowserBundle()
                    .setLink(item.hoverPageUrl)
                    .setHalfSize(true), true);
        }
        // Returns true even when GlobalService is absent, so the long press is always consumed.
        return true;
    }

    /**
     * 检查是否应该显示长按图标提示
     *
     * @return true -> 需要显示；false -> 不显示
     */
    private boolean shouldShowLongClickTips(@NonNull GiftModel giftModel) {
        if (!giftModel.needLongClkTips()) {
            return false;
        }
        // A tip needs needLongClkTips and a saleId not yet marked as shown in this controller.
        return !isHoverShown(giftModel.SALE_ID);
    }

    public void cancelAll() {
        // Iterates over a copy of the keys, because cancel() fires onAnimationCancel, which
        // removes entries from animators during the loop.
        for (Integer key : new ArrayList<>(animators.keySet())) {
            AnimatorSet set = animators.get(key);
            if (set != null) {
                set.cancel();
            }
        }
        animators.clear();
        hoverShownFlags.clear();
    }

    public void bindSaleTips(@NonNull GiftItemViewHolder holder, @NonNull GiftModel giftModel) {
        if (shouldShowLongClickTips(giftModel)) {
            // The saleId is marked before display, so later binds of the same gift, including in
            // other cells, hide priceText.
            hoverShownFlags.put(giftModel.SALE_ID, true);
            holder.priceText.setText(giftModel.hoverText);
            holder.priceText.setVisibility(View.VISIBLE);
            animateHoverText(holder.priceText);
        } else {
            holder.priceText.setVisibility(View.GONE);
        }
        // Runs on every bind, so a recycled holder loses a long-click listener its new gift does
        // not need.
        bindLongClick(holder, giftModel);
    }

    public void bindHoverTips(@NonNull GiftItemViewHolder holder, @NonNull GiftModel giftModel) {
        if (giftModel.needShowHoverTips()) {
            holder.descText.setText(giftModel.hoverText);
            holder.descText.setVisibility(View.VISIBLE);
            animateHoverText(holder.descText);
        } else {
            holder.descText.setVisibility(View.GONE);
        }
    }

    private void bindLongClick(GiftItemViewHolder holder, GiftModel item) {
        if (item == null) {
            return;
        }
        if (item.needLongClkTips()) {
            // The lambda captures item, so the page opened is the hoverPageUrl of the gift bound
            // at that moment.
            holder.itemView.setOnLongClickListener((view) -> openHoverPage(item, view));
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
    }

}
