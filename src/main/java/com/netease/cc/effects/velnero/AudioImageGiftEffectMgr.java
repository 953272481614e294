/*
 * Shows one gift as an ImageView placed at the bottom centre of the controller's container, then
 * removes it after the gift's duration. play builds and attaches the view, hands the effect URL to
 * the image loader, and posts freeTask on the view. When freeTask runs, it calls stop and then
 * tells the controller through EffectCallback.notifyFree that the manager is free. The playing
 * flag is the state the controller reads through isIdle, and stop resets it together with the view
 * and the pending task. Containers, activity and callbacks all come from the EffectCallback given
 * to the constructor.
 */
package com.netease.cc.effects.velnero;

import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.effects.R;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import app.ui.common.DensityUtil;

import effect.EffectCallback;
import effect.GiftEffect;

public class AudioImageGiftEffectMgr implements GiftEffect {

    private final EffectCallback listener;

    /**
     * The view created by the latest play; it stays referenced after stop and is replaced on the
     * next play.
     */
    private ImageView diyView;

    private GiftInfo currentGift;

    /**
     * The delayed end-of-gift task, kept so stop can cancel it before it runs.
     */
    private Runnable freeTask;

    private boolean playing = false;

    public static final String logTag = "AudioImageGiftEffectMgr";

    public AudioImageGiftEffectMgr(EffectCallback listener) {
        this.listener = listener;
    }

    public static EffectCallback getListener(AudioImageGiftEffectMgr effectMgr) {
        return effectMgr.listener;
    }

    /**
     * A no-op; the only listener used is the EffectCallback passed to the constructor.
     */
    @Override
    public void setListener(Listener listener) {
        //do nothing
    }

    /**
     * No TextureView is used; the effect is drawn in an ImageView.
     */
    @Override
    public TextureView getView() {
        return null;
    }

    @Override
    public float getScale() {
        return 1.0f;
    }

    /**
     * The resource id doubles as the view tag, which removeDiyView uses to find the view again in
     * either container.
     */
    @Override
    public Object getTag() {
        return R.id.tag_audio_gift_image_effect;
    }

    @Override
    public boolean isIdle() {
        return !playing;
    }

    @Override
    public boolean play(@NonNull GiftInfo info) {
        Logger.info(logTag, "play3DGiftEffect");
        // playing is set before the view is built and then recomputed from whether a view was
        // created; a null container gives a null view, so playing ends up false and isIdle reports
        // true again.
        playing = true;
        currentGift = info;
        diyView = createDiyView();
        playing = (diyView != null);
        if (playing) {
            playMp4Effect(currentGift);
        }
        // Reported whether or not a view was created, so the controller's onEffectStart runs on
        // every play call.
        listener.onEffectStart(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT, currentGift);
        return playing;
    }

    @Override
    public void stop() {
        Logger.info(logTag, "stopGiftEffectOnMain");
        // Cancelling the posted task first stops the timer from running stop and notifyFree again
        // for a gift that was already stopped.
        if (diyView != null && freeTask != null) {
            diyView.removeCallbacks(freeTask);
            freeTask = null;
        }
        removeDiyView();
        currentGift = null;
        playing = false;
    }

    /**
     * Returns null without touching anything when the controller has no container; otherwise the
     * view is 168 by 290 dp, stretched with FIT_XY and tagged for later lookup.
     */
    private ImageView createDiyView() {
        Logger.info(logTag, "addGiftDiyEffectView");
        if (listener.getContainer() == null) {
            return null;
        }
        ImageView imageView = new ImageView(listener.getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setTag(getTag());
        //添加到容器
        addView(imageView, DensityUtil.dpIntToPx(168), DensityUtil.dpIntToPx(290));
        return imageView;
    }

    private void playMp4Effect(final GiftInfo gift) {
        ImgLoadUtils.displayWithDefaultPlaceholder(gift.getEffectMP4(), diyView);
        //定制化动画下播放时长
        freeTask = new Runnable() {
            @Override
            public void run() {
                stop();
                listener.notifyFree(AudioImageGiftEffectMgr.this);
            }
        };
        // postDelayed takes milliseconds; the duration is VelneRoModel.play_time truncated to int.
        diyView.postDelayed(freeTask, gift.duration);
    }

    /**
     * Picks layout params by container type, so the view sits bottom-centre with a 90 dp bottom
     * margin in RelativeLayout, FrameLayout and ConstraintLayout; any other ViewGroup gets plain
     * size params with no positioning.
     */
    @Override
    public void addView(View view, int width, int height) {
        Logger.info(logTag, "addViewIntoContainer");
        ViewGroup group = listener.getContainer();
        if (group instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = DensityUtil.dpIntToPx(90);
            group.addView(view, params);
        } else if (group instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = DensityUtil.dpIntToPx(90);
            group.addView(view, params);
        } else if (group instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
            params.bottomToBottom = (ConstraintLayout.LayoutParams.PARENT_ID);
            params.startToStart = (ConstraintLayout.LayoutParams.PARENT_ID);
            params.endToEnd = (ConstraintLayout.LayoutParams.PARENT_ID);
            params.bottomMargin = DensityUtil.dpIntToPx(90);
            group.addView(view, params);
        } else {
            group.addView(view, new ViewGroup.LayoutParams(width, height));
        }
    }

    /**
     * Searches the main container for the tagged view first and falls back to the saved container
     * only when it is not found there; if the main container is null, nothing is searched.
     */
    private void removeDiyView() {
        Logger.info(logTag, "removeDelegateContainer3DView");
        ViewGroup group = listener.getContainer();
        if (group == null) {
            return;
        }
        View view = group.findViewWithTag(getTag());
        if (view != null) {
            group.removeView(view);
        } else if (listener.getSavedContainer() != null) {
            View view1 = listener.getSavedContainer().findViewWithTag(getTag());
            if (view1 != null) {
                listener.getSavedContainer().removeView(view1);
            }
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
