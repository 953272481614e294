/*
 * Shows a scaled caption for one gift sale id that names the sender and the receiving anchor, with
 * both names coloured. After a delay, a mask slides right and fades while the text fades in.
 * handle cancels any earlier run, then showSenderInfo inflates the layout, adds it through the
 * host and starts two timers. One fires at 2200 ms for the reveal animation; the other fires at
 * 5000 ms and calls cancel. The shown flag and the two Disposables are shared by the show path,
 * the timer callbacks and cancel, and the view is found again by its tag in the effect container.
 */
package com.netease.cc.effects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;

import io.reactivex.disposables.Disposable;

import app.ui.common.StringUtils;

import app.util6.ResHelper;

import com.netease.cc.rx2.transformer.RxTransformers;

import java.util.concurrent.TimeUnit;

import effect.ContainerProvider;
import effect.GiftEffect;
import effect.GiftEffectController;

class CookCompeteGiftController implements GiftEffectController {

    private static final String TAG = "CookComPeteGift";

    /**
     * Set just before the layout is added. cancel only searches for the view while this is true,
     * and clears it, so repeated cancels do nothing further.
     */
    private boolean shown = false;

    @NonNull
    private GiftEffect host;

    @NonNull
    private ContainerProvider container;

    private Disposable animTimer;

    private Disposable hideTimer;

    public CookCompeteGiftController(@NonNull GiftEffect host, @NonNull ContainerProvider container) {
        this.host = host;
        this.container = container;
    }

    private Object getViewTag() {
        return R.id.tag_3d_cook_compete_gift;
    }

    /**
     * Returns without showing anything when the host has no view or there is no effect container.
     * The nicknames are not checked here.
     */
    private void showSenderInfo(GiftInfo payload) {
        View viewRef = host.getView();
        if (viewRef == null) {
            return;
        }
        ViewGroup parentView = container.getEffectContainer();
        if (parentView == null) {
            return;
        }
        // Child clipping is switched on for the effect container before the layout is added, and
        // it is left on afterwards.
        parentView.setClipChildren(true);
        View layout = LayoutInflater.from(container.getActivity()).inflate(R.layout.view_cook_compete_sender_info, parentView, false);
        layout.setTag(getViewTag());

        TextView cookCompeteDetail = (TextView) layout.findViewById(R.id.tv_cook_compete_detail);
        // Both names are shortened with StringUtils.ellipsize to 7 before going into the string
        // resource. The spans below search for these same shortened strings.
        String fromNick = StringUtils.ellipsize(payload.fromNick, 7);
        String toAnchorNick = StringUtils.ellipsize(payload.toAnchorNick, 7);

        String info = ResHelper.getString4(R.string.text_cook_compete_effect_info, fromNick, toAnchorNick);
        // Highlights both nick names inside the text
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(info);
        // indexOf finds the first occurrence. If both names are the same text, both spans cover
        // that first occurrence. Each span runs from index to index plus the name length, with the
        // end excluded.
        int index = info.indexOf(fromNick);
        spannableBuilder.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.color_ff7f2d)), index, fromNick.length() + index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        index = info.indexOf(toAnchorNick);
        spannableBuilder.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.color_ff7f2d)), index, toAnchorNick.length() + index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        cookCompeteDetail.setText(spannableBuilder);

        // Text size, width and top margin are design sizes times the host scale. With scale 0.5,
        // the text is 11 px, the width rounds to 130 px and the top margin rounds to 271 px.
        float screenScaleRatio = host.getScale();
        cookCompeteDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaleRatio * 22.0f);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cookCompeteDetail.getLayoutParams();
        layoutParams.width = Math.round(260.0f * screenScaleRatio);
        layoutParams.topMargin = Math.round(542.0f * screenScaleRatio);
        cookCompeteDetail.setLayoutParams(layoutParams);

        View maskView = layout.findViewById(R.id.view_cook_compete_mask);

        shown = true;
        host.addView(layout, viewRef.getWidth(), viewRef.getHeight());

        // The layout is on screen from addView onward. The reveal starts 2200 ms later, and the
        // detail text is only made visible when that animation starts.
        animTimer = io.reactivex.Observable.timer(2200L, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(container.getLifecycleProvider().bindToEnd2())
                .subscribe(o -> animateIn(maskView, screenScaleRatio, cookCompeteDetail, o));

        // The filter drops the tick if cancel has already cleared shown. The 5000 ms timer
        // therefore only ends the effect while it is still shown.
        hideTimer = io.reactivex.Observable.timer(5000L, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.getIoMainTransformer())
                .filter(o -> isLayerShown(o))
                .compose(container.getLifecycleProvider().bindToEnd2())
                .subscribe(this::onHideTick);
    }

    /**
     * The mask moves right by round(scale × 260), the same as the text width, while its alpha
     * drops to 0.5. At the same time the text goes from alpha 0 to 1, and all three animations run
     * together for 600 ms. Example: with scale 2 the mask moves 520 px.
     */
    private void animateIn(View maskView, float screenScaleRatio, TextView detailView, Long aLong) throws Exception {
        ObjectAnimator animMaskView = ObjectAnimator.ofFloat(maskView, "translationX",
                0.f, Math.round(screenScaleRatio * 260.f));
        ObjectAnimator animText = ObjectAnimator.ofFloat(detailView, "alpha", 0.f, 1.f);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(maskView, "alpha", 1.f, 0.5f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animMaskView, animText, animAlpha);
        set.setDuration(600L);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The text becomes visible when the set starts, the same moment its alpha
                // animation begins at 0.
                detailView.setVisibility(View.VISIBLE);
            }
        });

        set.start();
    }

    private boolean isLayerShown(Long aLong) throws Exception {
        return shown;
    }

    /**
     * Ends the effect through cancel, which also disposes this timer.
     */
    private void onHideTick(Long aLong) throws Exception {
        cancel();
    }

    @Override
    public void cancel() {
        // Both timers are disposed if they exist and are live. The tagged view is then removed
        // from the effect container only while shown is true. shown is cleared even when the view
        // can no longer be found.
        if (animTimer != null && !animTimer.isDisposed()) {
            animTimer.dispose();
        }
        if (hideTimer != null && !hideTimer.isDisposed()) {
            hideTimer.dispose();
        }

        if (shown) {
            shown = false;
            ViewGroup parentView = container.getEffectContainer();
            if (parentView != null) {
                View view = parentView.findViewWithTag(getViewTag());
                if (view != null) {
                    parentView.removeView(view);
                }
            }
        }
    }

    @Override
    public boolean handle(@NonNull GiftInfo payload) {
        // Only sale id 10688 is handled. cancel runs first, so a new gift replaces one still on
        // screen. Returning true stops later controllers from being offered the gift.
        if (payload.saleId == 10688) {
            cancel();
            showSenderInfo(payload);
            return true;
        }
        return false;
    }
}
