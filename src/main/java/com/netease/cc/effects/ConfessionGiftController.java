/*
 * Shows a timed overlay for one gift sale id: the sender's avatar and nickname fade in, a
 * confession text is typed out one character at a time, and the whole layer is removed a few
 * seconds later. handle is the entry point. It cancels any earlier run before building a new
 * layout, so this instance only ever has one set of live timers. The layout is scaled by the
 * host's scale factor and added through the host. Removal looks for the view by its tag in the
 * overlay container and then in the gift container. layerShown and the three Disposables are the
 * state shared by the show path, the timer callbacks and cancel.
 */
package com.netease.cc.effects;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;

import io.reactivex.disposables.Disposable;

import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.utils.anim.AnimUtils;

import java.util.concurrent.TimeUnit;

import effect.ContainerProvider;
import effect.GiftEffect;
import effect.GiftEffectController;

class ConfessionGiftController implements GiftEffectController {

    private static final String TAG = "Game3DConfessionGiftController";

    /**
     * True from just before the layout is added until removeLayer runs, so repeated removeLayer
     * calls do nothing.
     */
    private boolean layerShown = false;

    @NonNull
    private GiftEffect host;

    @NonNull
    private ContainerProvider container;

    /**
     * Fires once after 700 ms to fade in the avatar and nickname. It is held so cancel can dispose
     * it.
     */
    private Disposable fadeTimer;

    /**
     * Fires once after 3700 ms and removes the layer.
     */
    private Disposable hideTimer;

    /**
     * Emits one tick per character of the text to type. cancel disposes it if the layer goes away
     * while typing is still running.
     */
    private Disposable typeTimer;

    public ConfessionGiftController(@NonNull GiftEffect host, @NonNull ContainerProvider container) {
        this.host = host;
        this.container = container;
    }

    /**
     * Returns without adding a view or starting timers when the host has no view, or when the
     * avatar URL, nickname or confession text is missing or empty. In that case layerShown stays
     * false.
     */
    private void showConfessionGift(GiftInfo giftInfo) {
        View viewRef = host.getView();
        if (viewRef == null
                || StringUtils.isEmpty(giftInfo.fromPUrl)
                || StringUtils.isEmpty(giftInfo.fromNick)
                || giftInfo.additional == null
                || StringUtils.isEmpty(giftInfo.additional.gaobai)) {
            return;
        }
        ViewGroup parentView = container.getEffectContainer();
        if (parentView == null) {
            return;
        }
        // The effect container is passed only so the root gets matching layout params. The view is
        // not attached here; host.addView adds it later, sized to the host view.
        View layout = LayoutInflater.from(container.getActivity()).inflate(R.layout.view_confession_gift_sender_info, parentView, false);
        // removeLayer later uses this tag to find the view inside a container.
        layout.setTag(getViewTag());

        ImageView avatarView = (ImageView) layout.findViewById(R.id.iv_avatar);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) avatarView.getLayoutParams();
        // Design sizes are multiplied by this ratio and truncated to int. With a ratio of 1.5, the
        // avatar gets a top margin of 300, a left margin of 684 and a 90 px square.
        float screenScaleRatio = host.getScale();
        layoutParams.topMargin = ((int) (200.0f * screenScaleRatio));
        layoutParams.leftMargin = ((int) (456.0f * screenScaleRatio));
        int diameter = (int) (60.f * screenScaleRatio);
        layoutParams.height = layoutParams.width = diameter;

        avatarView.setLayoutParams(layoutParams);
        ImgLoadUtils.displayWithDefaultPlaceholder(giftInfo.fromPUrl, avatarView);

        TextView nickNameView = (TextView) layout.findViewById(R.id.tv_nick_name);
        ConstraintLayout.LayoutParams nickNameLayoutParams = (ConstraintLayout.LayoutParams) nickNameView.getLayoutParams();
        nickNameLayoutParams.topMargin = ((int) (433.0f * screenScaleRatio));
        nickNameLayoutParams.leftMargin = (int) (434.0f * screenScaleRatio);
        nickNameLayoutParams.width = (int) (125.0f * screenScaleRatio);

        nickNameView.setLayoutParams(nickNameLayoutParams);
        nickNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.0f * screenScaleRatio);
        // StringUtils.limitLength cuts the nickname to 8.
        nickNameView.setText(StringUtils.limitLength(giftInfo.fromNick, 8));

        TextView giftWordView = (TextView) layout.findViewById(R.id.tv_confession_word);
        ConstraintLayout.LayoutParams giftViewLayoutParams = (ConstraintLayout.LayoutParams) giftWordView.getLayoutParams();
        StringBuilder tempGaobaiBuilder = new StringBuilder();

        // Texts longer than 7 characters are split over two lines and moved up
        if (giftInfo.additional.gaobai.length() > 7) {
            // Example: a 10-character text becomes its first 7 characters, a newline and the last
            // 3, which is 11 characters in all. The newline later takes one typing tick of its
            // own.
            tempGaobaiBuilder.append(giftInfo.additional.gaobai.substring(0, 7));
            tempGaobaiBuilder.append("\n");
            tempGaobaiBuilder.append(giftInfo.additional.gaobai.substring(7));

            giftViewLayoutParams.topMargin = ((int) (492.0f * screenScaleRatio));
        } else {
            tempGaobaiBuilder.append(giftInfo.additional.gaobai);
            giftViewLayoutParams.topMargin = ((int) (520.0f * screenScaleRatio));
        }

        giftWordView.setLayoutParams(giftViewLayoutParams);
        giftWordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26.0f * screenScaleRatio);
        giftWordView.setLineSpacing(16.0f * screenScaleRatio, 1.0f);

        // This is set before the view is added, so any cancel from this point on will try to
        // remove it.
        this.layerShown = true;

        host.addView(layout, viewRef.getWidth(), viewRef.getHeight());

        // All three timers start now, so their delays count from the moment the layer is added:
        // fade-in at 700 ms, typing from 1500 ms and removal at 3700 ms.
        fadeTimer = io.reactivex.Observable.timer(700L, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(container.getLifecycleProvider().bindToEnd2())
                .subscribe(o -> revealViews(avatarView, nickNameView, o));

        // Types the text one character per tick
        typeTimer = io.reactivex.Observable.interval(1500L, 34L, TimeUnit.MILLISECONDS)
                .take(tempGaobaiBuilder.length())
                .compose(RxTransformers.getIoMainTransformer())
                .compose(container.getLifecycleProvider().bindToEnd2())
                .subscribe(o -> typeText(giftWordView, tempGaobaiBuilder,  o));

        // Removal does not wait for typing to finish. Tick 64 lands at 3676 ms, so only a text of
        // at most 65 characters, newline included, is complete before the layer goes.
        hideTimer = io.reactivex.Observable.timer(3700L, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(container.getLifecycleProvider().bindToEnd2())
                .subscribe(this::onHideTick);
    }

    /**
     * The same resource id is used both to tag the inflated layout and to look it up with
     * findViewWithTag.
     */
    private Object getViewTag() {
        return R.id.tag_game_3d_confession_gift;
    }

    /**
     * Each view is made visible before its 800 ms fade-in starts. The tick value is not used.
     */
    private static void revealViews(ImageView avatarView, TextView nickNameView, Long aLong) throws Exception {
        avatarView.setVisibility(View.VISIBLE);
        AnimUtils.fadeIn(avatarView, 800L, 0L);

        nickNameView.setVisibility(View.VISIBLE);
        AnimUtils.fadeIn(nickNameView, 800L, 0L);
    }

    /**
     * aLong is the zero-based interval tick. Tick 0 shows one character and makes the view
     * visible; tick 4 shows the first five characters.
     */
    private static void typeText(TextView giftWordView, StringBuilder stringBuilder, Long aLong) throws Exception {
        int wordCount = aLong.intValue() + 1;
        if (wordCount == 1) {
            giftWordView.setVisibility(View.VISIBLE);
        }
        giftWordView.setText(stringBuilder.substring(0, wordCount));
    }

    private void onHideTick(Long aLong) throws Exception {
        removeLayer();
    }

    /**
     * layerShown is cleared before the search, so a second call does nothing even when no tagged
     * view was found. The overlay container is searched first, and the method returns after the
     * first removal. Only when nothing was removed there is the gift container searched.
     */
    private void removeLayer() {
        if (layerShown) {
            layerShown = false;
            ViewGroup parentView;
            parentView = container.getOverlayContainer();
            if (parentView != null) {
                View confessionGiftView = parentView.findViewWithTag(getViewTag());
                if (confessionGiftView != null) {
                    parentView.removeView(confessionGiftView);

                    return;
                }
            }
            parentView = container.getGiftContainer();
            if (parentView != null) {
                View giftSenderInfo = parentView.findViewWithTag(getViewTag());
                if (giftSenderInfo != null) {
                    parentView.removeView(giftSenderInfo);
                }
            }
        }
    }

    @Override
    public void cancel() {
        // Each timer is disposed only if it exists and is still live. This lets cancel run before
        // any gift was shown, when all three fields are null.
        if (fadeTimer != null && !fadeTimer.isDisposed()) {
            fadeTimer.dispose();
        }

        if (typeTimer != null && !typeTimer.isDisposed()) {
            typeTimer.dispose();
        }

        if (hideTimer != null && !hideTimer.isDisposed()) {
            hideTimer.dispose();
        }

        removeLayer();
    }

    @Override
    public boolean handle(@NonNull GiftInfo payload) {
        // Only sale id 2106 is handled here. cancel runs first, so a new gift replaces any layer
        // and timers left from an earlier one. Returning true stops the controller loop in
        // onEffectStart from offering the gift to later controllers.
        if (payload.saleId == 2106) {
            cancel();
            Logger.info(TAG, "addConfessionLayer:%s", payload.saleId);
            showConfessionGift(payload);
            return true;
        }
        return false;
    }
}
