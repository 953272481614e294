/*
 * Plays one 3D gift effect at a time on a C3dTextureView that it adds to the host's container.
 * play sizes the view from the screen orientation and getScale, tags it and attaches it. It passes
 * the view and the effect listener to RoomPanelController and tells the host the effect has
 * started. When the listener reports an end or a finish, finishEffect refreshes the panel and
 * calls stop. stop removes the tagged view, reports the gift as done and clears state, and the
 * host is then told this effect is free again. running, giftInfo and textureView are shared by
 * these paths, and isIdle and the pause and resume calls read them.
 */
package com.netease.cc.effects.game3dgift;

import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.effects.R;
import com.netease.cc.mp.sdk.support3d.C3dTextureView;
import com.netease.cc.utils.DeviceInfo;

import animation4.ModelAnimationListener;
import app.component.ServiceRegistry;
import app.util6.ResHelper;
import app.util8.ReplyGiftHelper;
import room.controller.RoomPanelController;
import effect.EffectCallback;
import effect.GiftEffect;

public class Gltf3dGiftManager implements GiftEffect {

    private static final String TAG = "GLTF3DGiftMgr";

    @NonNull
    private final EffectCallback host;
    /**
     * A value of zero or less means getTag falls back to the default tag resource id.
     */
    private int tagId = -1;
    private C3dTextureView textureView;
    /**
     * Set by play and cleared by stop; isIdle returns its negation.
     */
    private boolean running = false;
    private GiftInfo giftInfo;

    /**
     * The end and finish callbacks both tear down the effect through finishEffect, so whichever
     * arrives first ends playback.
     */
    private final ModelAnimationListener effectListener = new ModelAnimationListener() {

        @Override
        public void onAnimationStart() {
            Logger.infoFormat(TAG, "play3DEffect() onBegin:%s", giftInfo);
        }

        @Override
        public void onAnimationEnd() {
            Logger.warn(TAG, "play3DEffect() onError");
            finishEffect();
        }

        @Override
        public void onFinish(@NonNull String s) {
            Logger.info(TAG, "play3DEffect() onFinish");
            finishEffect();
        }
    };

    public Gltf3dGiftManager(@NonNull EffectCallback addAction) {
        this.host = addAction;
    }

    /**
     * Returns null when the host has no container, and play then reports failure. Portrait
     * example: width 1080 gives height 1080 / 0.5622189 ≈ 1920.96, cast to 1920. Landscape
     * example: smaller side 1080 gives width 1080 × 0.5622189 ≈ 607.2, cast to 607.
     */
    @Nullable
    private C3dTextureView createGiftView() {
        ViewGroup container = host.getContainer();
        if (container == null) {
            return null;
        }

        int width;
        int height;

        C3dTextureView textureView = new C3dTextureView(host.getActivity());
        if (DeviceInfo.isPortraitOrientation2(host.getActivity())) {
            width = DeviceInfo.getScreenWidth();
            height = (int) (width / getScale());
        } else {
            height = ResHelper.getScreenSmallerSide();
            width = (int) (height * getScale());
        }
        Logger.debug(TAG, "add3DGiftView %sx%s", width, height);
        textureView.setOpaque(false);
        // The tag is how removeGiftView finds this view again later.
        textureView.setTag(getTag());
        // Uses plain ViewGroup params, not the bottom-centered placement that the public addView
        // applies.
        addEffectView(textureView, width, height);
        return textureView;
    }

    /**
     * The view goes into the host's container at the computed size.
     */
    private void addEffectView(View view, int width, int height) {
        ViewGroup container = host.getContainer();
        if (container != null) {
            container.addView(view, new ViewGroup.LayoutParams(width, height));
        }
    }

    private void removeGiftView() {
        ViewGroup rootLayout = host.getContainer();
        if (rootLayout == null) {
            return;
        }
        // Searches the current container first and the saved container only when the view isn't
        // found there.
        Object tag = getTag();

        View child = rootLayout.findViewWithTag(tag);
        if (child != null) {
            rootLayout.removeView(child);
        } else if (host.getSavedContainer() != null) {
            child = host.getSavedContainer().findViewWithTag(tag);
            if (child != null) {
                host.getSavedContainer().removeView(child);
            }
        }

    }

    /**
     * Order matters: stop clears running before notifyFree, so the host already sees this effect
     * as idle when it is told.
     */
    private void finishEffect() {
        RoomPanelController controller = ServiceRegistry.getService(RoomPanelController.class);
        if (controller != null) {
            controller.refreshPanel();
        }
        stop();
        host.notifyFree(this);
    }

    @Override
    public void addView(View view, int width, int height) {
        ViewGroup rootLayout = host.getContainer();
        // Clipping is turned off so the added view can draw outside the container's bounds.
        rootLayout.setClipChildren(false);
        // Each supported container type gets params that pin the view to the bottom and center it
        // horizontally; other types get plain size params.
        if (rootLayout instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rootLayout.addView(view, params);
        } else if (rootLayout instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            rootLayout.addView(view, params);
        } else if (rootLayout instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            rootLayout.addView(view, params);
        } else {
            rootLayout.addView(view, new ViewGroup.LayoutParams(width, height));
        }
    }

    @Override
    public boolean isIdle() {
        return !running;
    }

    @Override
    public boolean play(@NonNull GiftInfo giftInfo) {
        // running is then overwritten with whether a view could actually be created.
        running = true;
        this.giftInfo = giftInfo;
        textureView = createGiftView();

        running = textureView != null;
        Logger.verbose(TAG, "play3DGiftEffect:%s", giftInfo);
        // onEffectStart fires whenever a view was created, even if no RoomPanelController is
        // registered to attach the texture.
        if (running) {
            RoomPanelController controller = ServiceRegistry.getService(RoomPanelController.class);
            if (controller != null) {
                controller.attachTexture(textureView, giftInfo.saleId, giftInfo.carParamInfo, effectListener);
            }
            host.onEffectStart(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT, this.giftInfo);
        }
        return running;
    }

    @Override
    @MainThread
    public void stop() {
        long start = System.currentTimeMillis();
        removeGiftView();
        if (textureView != null) {
            textureView = null;
        }
        // Reports the current gift before clearing it; if no effect is playing, the value passed
        // is null.
        ReplyGiftHelper.notifyGiftEffectDone(giftInfo);
        giftInfo = null;
        running = false;
        Logger.verbose(TAG, "stopGiftEffectOnMain:%s, take:%s", hashCode(), (System.currentTimeMillis() - start));
    }

    // Falls back to the default view tag when no positive tag id was set
    @Override
    public Object getTag() {
        // Example: tagId 7 returns 7, while 0 or -1 returns the default resource id.
        return tagId <= 0 ? R.id.tag_game_gltf_3d_gift_effect : tagId;
    }

    @Override
    public TextureView getView() {
        return textureView;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    @Override
    public float getScale() {
        // Width-to-height ratio that createGiftView uses to derive the missing dimension.
        return 0.5622189F;
    }

    @Override
    public void setListener(Listener listener) {
    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded only while an effect view exists.
        if (textureView != null) {
            Logger.info(TAG, "onPause");
            textureView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (textureView != null) {
            Logger.info(TAG, "onResume");
            textureView.onResume();
        }
    }
}
