/*
 * Runs one DIY gift effect at a time on behalf of the host EffectCallback. play adds a
 * GiftDiyEffectView sized to the host container and tells it to show the gift's shape. When the
 * view finishes or fails, stop releases and removes it, reports the gift as done, and clears the
 * playing flag, and then host.notifyFree lets the host start the next effect. The playing flag is
 * the only busy state, and isIdle reads it.
 */
package com.netease.cc.effects.giftdiy;

import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.effects.R;

import app.util8.ReplyGiftHelper;

import effect.EffectCallback;
import effect.GiftEffect;

/**
 * DIY 礼物特效的播放管理
 */
public class GiftDiyEffectMgr implements GiftEffect {
    public static final String TAG = "GiftDiyEffectMgr";

    /**
     * This is true from a successful play until stop, and isIdle reports its inverse.
     */
    private boolean playing = false;
    private GiftInfo giftInfo;
    private GiftDiyEffectView effectView;
    private final EffectCallback host;

    public GiftDiyEffectMgr(EffectCallback host) {
        this.host = host;
    }

    @Override
    public TextureView getView() {
        return null;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    private void stopCurrentAndRunNext() {
        Logger.info(TAG, "stopCurrentEffectAndRunNext");
        stop();
        host.notifyFree(this);
    }

    @Override
    public void addView(View view, final int width, final int height) {
        Logger.info(TAG, "addViewIntoContainer");
        ViewGroup container = this.host.getContainer();
        container.addView(view, new ViewGroup.LayoutParams(width, height));
    }

    private GiftDiyEffectView addGiftDiyEffectView() {
        Logger.info(TAG, "addGiftDiyEffectView");
        if (host.getContainer() == null) {
            return null;
        }
        // The view is tagged with getTag so that removeEffectView can find it later in either
        // container.
        final GiftDiyEffectView view = new GiftDiyEffectView(host.getActivity(), effectCallback);
        view.setTag(getTag());
        addView(view, host.getContainer().getWidth(), host.getContainer().getHeight());
        updateViewLayout(view);
        return view;
    }

    /**
     * Fits a 5:6 width-to-height area into the container, centred horizontally and bottom-aligned.
     * For 1080x1920, 6480 is not greater than 9600, so vh = 1296, xo = 0 and yo = 624. For
     * 1920x1080, vw = 900, xo = 510 and yo = 0.
     */
    private void updateViewLayout(GiftDiyEffectView view) {
        if (view == null || host.getContainer() == null) {
            return;
        }

        int rw = host.getContainer().getWidth();
        int rh = host.getContainer().getHeight();
        int vw = rw;
        int vh = rh;

        if (rw * 6 > rh * 5) {
            vw = rh * 5 / 6;
        } else {
            vh = rw * 6 / 5;
        }

        int xo = (rw - vw) / 2;
        int yo = rh - vh;

        Logger.infoFormat(TAG, "rw:%s,rh:%s,vw:%s,vh:%s,xo:%s,yo:%s", rw, rh, vw, vh, xo, yo);

        view.setLayout(xo, yo, vw, vh);
    }

    /**
     * The saved container is searched only when the view is not in the current container. If there
     * is no current container, nothing is removed.
     */
    private void removeEffectView() {
        Logger.info(TAG, "removeDelegateContainer3DView");
        ViewGroup container = host.getContainer();
        if (container == null) {
            return;
        }
        View v = container.findViewWithTag(getTag());
        if (null != v) {
            container.removeView(v);
        } else if (host.getSavedContainer() != null) {
            v = host.getSavedContainer().findViewWithTag(getTag());
            if (v != null) {
                host.getSavedContainer().removeView(v);
            }
        }
    }

    @Override
    public boolean isIdle() {
        return !playing;
    }

    @Override
    public boolean play(@NonNull GiftInfo message) {
        Logger.info(TAG, "play3DGiftEffect");
        playing = true;
        giftInfo = message;

        effectView = addGiftDiyEffectView();
        // playing drops back to false when there is no container to add the view to. onEffectStart
        // is still reported in that case.
        playing = effectView != null;

        if (playing) {
            effectView.showShape(message.giftDiyShape);
        }
        host.onEffectStart(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT, giftInfo);
        return playing;
    }

    @Override
    public void stop() {
        Logger.info(TAG, "stopGiftEffectOnMain");
        if (effectView != null) {
            effectView.release();
        }
        // The done notice goes out before the view is removed and giftInfo is cleared, so it still
        // carries the finished gift.
        ReplyGiftHelper.notifyGiftEffectDone(giftInfo);
        removeEffectView();
        giftInfo = null;
        playing = false;
    }


    @Override
    public Object getTag() {
        return R.id.tag_gift_diy_effect;
    }

    @Override
    public float getScale() {
        return 1.0f;
    }


    @Override
    public void setListener(GiftEffect.Listener callback) {
        // do nothing here
    }

    /**
     * Both finish and error stop the current effect and free the host, so a failed shape does not
     * block the queue.
     */
    private final GiftDiyEffectView.Callback2 effectCallback = new GiftDiyEffectView.Callback2() {
        @Override
        public void onFinish() {
            Logger.info(TAG, "GiftDiyEffectViewCallback onFinish");
            stopCurrentAndRunNext();
        }

        @Override
        public void onError() {
            Logger.info(TAG, "GiftDiyEffectViewCallback onError");
            stopCurrentAndRunNext();
        }

        @Override
        public void onStart() {
            Logger.info(TAG, "GiftDiyEffectViewCallback onStart");
        }
    };
}
