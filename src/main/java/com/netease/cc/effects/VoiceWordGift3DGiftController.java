/*
 * Shows the spoken text of an upgraded voice gift on top of its 3D effect. handle accepts only
 * upgraded models, cancels any earlier display, and calls showContent, which inflates a tagged
 * text layout sized by the effect's scale and adds it through viewProvider. Two timers started
 * there fade the text in at 5 s and fade it out at 8.2 s, removing the tagged view when the fade
 * ends. cancel disposes both timers and removes the tagged view from the overlay container at
 * once.
 */
package com.netease.cc.effects;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.activity.channel.common.model.VoiceGift3DEffectModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.common.log.Logger;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.utils.anim.AnimUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import effect.ContainerProvider;
import effect.GiftEffect;
import effect.GiftEffectController;
import app.ui.common.StringUtils;

/**
 * 语音文字天使礼物的文本内容展示
 */
class VoiceWordGift3DGiftController implements GiftEffectController {

    private static final String TAG = "VoiceWordGift3DGiftController";

    @NonNull
    private GiftEffect viewProvider;

    @NonNull
    private ContainerProvider layerProvider;//特效容器，负责放置控制view

    /**
     * True from showContent until the fade-out starts or cancel runs, so the fade-out happens only
     * once and cancel removes only a shown view.
     */
    private boolean showing = false;

    /**
     * Both timers are kept so cancel can stop them before they touch a replaced view.
     */
    private Disposable showTimer;

    private Disposable hideTimer;

    //语音内容控件
    private TextView contentView;

    public VoiceWordGift3DGiftController(@NonNull GiftEffect viewProvider,
                                         @NonNull ContainerProvider layerProvider) {
        this.viewProvider = viewProvider;
        this.layerProvider = layerProvider;
    }

    /**
     * Searches the overlay container first and stops after the first removal; only if nothing is
     * found there does it search the gift container.
     */
    private void removeContentView() {
        ViewGroup vgContainer = layerProvider.getOverlayContainer();
        View contentView = null;
        if (vgContainer != null) {
            contentView = vgContainer.findViewWithTag(getTagKey());
            if (contentView != null) {
                vgContainer.removeView(contentView);
                return;
            }
        }
        vgContainer = layerProvider.getGiftContainer();
        if (vgContainer != null) {
            contentView = vgContainer.findViewWithTag(getTagKey());
            if (contentView != null) {
                vgContainer.removeView(contentView);
            }
        }
    }


    private void showContent(VoiceGift3DEffectModel giftInfo) {
        View canvasView = viewProvider.getView();
        // Returns before anything is inflated or any timer starts when the canvas view is missing
        // or the text is empty.
        if (canvasView == null || StringUtils.isEmpty(giftInfo.voiceText)) {
            return;
        }
        ViewGroup container = layerProvider.getEffectContainer();
        if (container == null) return;
        float xRatio = viewProvider.getScale();
        // The effect container only supplies layout params to inflate (attach is false); the view
        // is actually added through viewProvider.addView.
        View layoutHolder = LayoutInflater.from(layerProvider.getActivity())
                .inflate(R.layout.view_voice_word_gift_content_info, container, false);
        layoutHolder.setTag(getTagKey());
        contentView = layoutHolder.findViewById(R.id.tv_voice_word);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)contentView.getLayoutParams();
        StringBuilder stringBuilder = new StringBuilder();
        String content = giftInfo.voiceText;
        // 超过7个字时换行
        if (content.length() > 7) {
            // Counts UTF-16 chars. For example, "abcdefghij" (10) becomes "abcdefg\nhij", while a
            // 7-char text stays on one line.
            String substring = content.substring(0, 7);
            stringBuilder.append(substring);
            stringBuilder.append("\n");
            stringBuilder.append(content.substring(7));
        } else {
            stringBuilder.append(content);
        }
        contentView.setText(stringBuilder);
        // The sizes are design values multiplied by the scale and truncated. With a scale of 0.5:
        // top margin 435, width 116 (from 116.5), height 31, text 12.5px.
        params.topMargin = (int)(870 * xRatio);
        params.width = (int)(233 * xRatio);
        params.height = (int)(62 * xRatio);
        contentView.setLayoutParams(params);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25 * xRatio);
        showing = true;
        viewProvider.addView(layoutHolder, canvasView.getWidth(), canvasView.getHeight());
        // Both delays count from this moment, so the text is visible from about 5 s to 8.2 s, with
        // 500 ms fades at each end.
        showTimer = Observable.timer(5000, TimeUnit.MILLISECONDS).compose(RxTransformers.getIoMainTransformer()).compose(layerProvider.getLifecycleProvider().bindToEnd2()).subscribe(this::showWithAnimation);
        hideTimer = Observable.timer(8200, TimeUnit.MILLISECONDS).compose(RxTransformers.getIoMainTransformer()).compose(layerProvider.getLifecycleProvider().bindToEnd2()).subscribe(this::hideAfterDelay);

    }

    /**
     * The same tag is set in showContent and searched in both removal paths, so only this
     * controller's layout is removed.
     */
    private Object getTagKey() {
        return R.id.tag_game_3d_voice_gift;
    }

    private void showWithAnimation(Long a) throws Exception {
        contentView.setVisibility(View.VISIBLE);
        AnimUtils.fadeIn(contentView, 500, 0);
    }


    private void hideAfterDelay(Long a) throws Exception {
        fadeOutAndRemove();

    }


    /**
     * The view is removed in onAnimationEnd, only after the fade-out finishes.
     */
    private void fadeOutAndRemove() {
        if (showing) {
            showing = false;
            if (contentView != null) {
                AnimUtils.fadeOut(contentView, 500, 0, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        removeContentView();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * 取消计时并移除view
     */
    @Override
    public void cancel() {
        // Disposing first stops a pending fade-in or fade-out from acting on the view removed
        // below.
        if (showTimer != null && !showTimer.isDisposed()) {
            showTimer.dispose();
        }
        if (hideTimer != null && !hideTimer.isDisposed()) {
            hideTimer.dispose();
        }
        // Only the overlay container is searched here, and when it is null the method returns with
        // showing unchanged.
        ViewGroup vg = layerProvider.getOverlayContainer();
        if (vg == null) return;
        if (showing) {
            showing = false;
            View delegatedContainerView = vg.findViewWithTag(getTagKey());
            if (delegatedContainerView != null) {
                vg.removeView(delegatedContainerView);
                Logger.info(TAG, "removeDelegateContainerMp4View");
            }
        }
    }

    /**
     * 只展示升级版的天使礼物
     */
    @Override
    public boolean handle(@NonNull GiftInfo giftInfo) {
        if (giftInfo.voiceGift3DEffectModel == null || !giftInfo.voiceGift3DEffectModel.isUpgrade()) {
            // 非升级版的天使礼物不作播放
            return false;
        }
        // Clears the timers and view of any earlier gift before the new text is shown.
        cancel();
        VoiceGift3DEffectModel giftModel = giftInfo.voiceGift3DEffectModel;
        Logger.infoFormat(TAG, "addLayer  saleId: %s voiceText: %s ", giftModel.saleId, giftModel.voiceText);
        showContent(giftInfo.voiceGift3DEffectModel);
        return true;
    }
}
