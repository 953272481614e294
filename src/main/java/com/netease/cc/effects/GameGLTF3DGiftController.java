/*
 * Receives gift messages from three TCP gift streams, maps each to a GiftInfo and runs it through
 * a filter chain. Gifts that yield a GiftModel are queued as GLTF gift effects for a
 * Gltf3dGiftManager to render. The manager is built in the constructor with a callback that
 * supplies the activity, fragment and containers, pauses other effects when one starts, and
 * schedules the next effect when it reports it is free. Playback is gated through a
 * DefaultSignalCallback: getPlayState returns -1, 0 or 1 from the running signal type and whether
 * the manager is idle, and onPlay hands the gift to the manager. onRegister installs this
 * controller as the queue effect on effectsManager and onDestroy clears it, while room pause and
 * resume are forwarded to the manager.
 */
package com.netease.cc.effects;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.DefaultSignalCallback;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.effects.game3dgift.Gltf3dGiftManager;
import com.netease.cc.effects.game3dgift.filter.GiftFilterChain;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.tcpclient.GiftTcpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import javax.inject.Inject;

import app.ixradex.LifecycleProvider;
import effect.GiftEffect;
import effect.EffectCallback;
import app.roomcontroller.ControllerRegistry;

/**
 * GLTF 3D礼物特效控制器
 * */
@FragmentScope
public class GameGLTF3DGiftController extends BaseGiftEffectController {
    private static final String TAG12 = "GameGLTF3DGiftController";

    /**
     * Reached through getFilter from the message subscription; filterGift returns the GiftModel or
     * null, and a null result makes playGiftEffect drop the gift.
     */
    private final GiftFilterChain filter = new GiftFilterChain(0);
    /**
     * Assigned once, by initGiftEffect in the constructor, so it exists before onRegister
     * subscribes to gifts.
     */
    private GiftEffect giftEffect;

    private final DefaultSignalCallback signalCallback = new DefaultSignalCallback() {
        @Override
        public void onPlay(GameSvgaPlayQueue.Signal signal) {
            if (signal.object instanceof GiftInfo) {
                GiftInfo giftInfo = (GiftInfo) signal.object;
                // When the manager is busy, this method only logs and does not play the gift.
                if (getGiftEffect(GameGLTF3DGiftController.this).isIdle()) {
                    getGiftEffect(GameGLTF3DGiftController.this).play(giftInfo);
                    Logger.info(TAG12, "show3DGift[Main]:%s", giftInfo.saleId);
                }
                Logger.verbose(TAG12, "show3DGift:%s", giftInfo.saleId);
            }
        }

        @Override
        public short getPlayState(GameSvgaPlayQueue.Signal.Type runningSignalType, GameSvgaPlayQueue.Signal signal) {
            // Any other running type is ignored; for example, a running NORMAL_GIFT_EFFECT makes
            // this return -1 before the signal object is looked at.
            if (runningSignalType != GameSvgaPlayQueue.Signal.Type.OTHER_EFFECT &&
                    runningSignalType != GameSvgaPlayQueue.Signal.Type.GLTF_GIFT_EFFECT) {
                Logger.info(TAG12, "check ignore runningSignalType:%s", runningSignalType);
                return -1;
            } else if (!(signal.object instanceof GiftInfo)) {
                Logger.infoMessage(TAG12, "check ignore signal.object isn't GiftInfo");
                return -1;
            } else {
                GiftInfo giftInfo = (GiftInfo) signal.object;
                boolean isOK = getGiftEffect(GameGLTF3DGiftController.this).isIdle();
                Logger.verbose(TAG12, "check:%s, isOK:%s", giftInfo.saleId, isOK);
                // An idle manager gives 0 and a busy one gives 1.
                return (short) (isOK ? 0 : 1);
            }
        }
    };

    @Inject
    public GameGLTF3DGiftController(ControllerRegistry lifecycleRegister, GameSvgaQueueManager queueManager) {
        super(lifecycleRegister, queueManager);
        // Runs in the constructor so every later callback and lifecycle method finds giftEffect
        // set.
        initGiftEffect();
    }

    /**
     * Static accessors let the anonymous callbacks reach private state through an explicit
     * controller argument.
     */
    public static GiftFilterChain getFilter(GameGLTF3DGiftController controller) {
        return controller.filter;
    }

    public static GiftEffect getGiftEffect(GameGLTF3DGiftController controller) {
        return controller.giftEffect;
    }

    private void initGiftEffect() {
        EffectCallback callback = new EffectCallback() {
            @Override
            public LifecycleProvider getLifecycleProvider() {
                return GameGLTF3DGiftController.this;
            }

            @Override
            public Activity getActivity() {
                return getActivity3();
            }

            @Override
            public Fragment getFragment() {
                return getFragment3();
            }

            @Override
            public ViewGroup getContainer() {
                return getActiveContainer();
            }

            @Nullable
            @Override
            public ViewGroup getSavedContainer() {
                return savedContainer;
            }

            @Override
            public void notifyFree(@NonNull GiftEffect effect) {
                Logger.info(TAG12, "notifyFree:%s", effect);
                // The manager going free is the trigger for scheduleNextEffect in the base
                // controller.
                scheduleNextEffect();
            }

            @Override
            public void onEffectStart(GameSvgaPlayQueue.EFFECT_TYPE effectType, @NonNull GiftInfo giftInfo) {
                // Each started GLTF effect calls pauseEffects on the base controller.
                pauseEffects();
            }
        };
        giftEffect = new Gltf3dGiftManager(callback);
    }

    @Override
    public void onRoomPause() {
        super.onRoomPause();
        if (giftEffect != null) {
            giftEffect.onPause();
        }
    }

    @Override
    public void onRoomResume() {
        super.onRoomResume();
        if (giftEffect != null) {
            giftEffect.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with setQueueEffect(this) in onRegister.
        effectsManager.setQueueEffect(null);
    }

    @Override
    public DefaultSignalCallback getEffectAnimation() {
        return signalCallback;
    }

    @Override
    public boolean isGiftViewReady() {
        // Ready only when the manager exists and is idle, matching the check in getPlayState.
        return giftEffect != null && giftEffect.isIdle();
    }

    @Override
    public void downloadNextGiftEffect() {
        if (pendingGifts.isEmpty()) {
            return;
        }

        // peek leaves the gift at the head of pendingGifts; this method does not remove it.
        final GiftInfo giftInfo = pendingGifts.peek();
        if (giftInfo == null) {
            return;
        }
        enqueueGiftEffect(giftInfo);

        // onDownloadFinished runs right after enqueueGiftEffect, with no wait for an actual
        // download.
        onDownloadFinished();
    }

    @Override
    public void onRegister() {
        super.onRegister();
        effectsManager.setQueueEffect(this);
        // The three streams are merged and bound to the controller's end, and each JSON item is
        // mapped to GiftInfo; the filter and queue then run on the main thread.
        Observable.merge(GiftTcpManager.observeGiftList(), GiftTcpManager.observeBcGiftList(), GiftTcpManager.observeComboGift(false))
                .compose(this.bindToEnd2())
                .map(RxJsonUtils.modelMapper(GiftInfo.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<GiftInfo>() {
                    @Override
                    public void onNext(@NonNull GiftInfo giftInfo) {
                        // The filter is called with a null second argument, and its result decides
                        // in playGiftEffect whether the gift is queued.
                        final GiftModel loadedModel = getFilter(GameGLTF3DGiftController.this).filterGift(giftInfo, null);
                        playGiftEffect(giftInfo, loadedModel);
                        Logger.info(TAG12, "onReceiveGiftInfo:%s, %s", giftInfo.saleId, loadedModel);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger.warn(TAG12, "onError", t);
                    }
                });
    }

    @MainThread
    @Override
    public void clearGiftView() {
        Logger.infoMessage(TAG12, "stopGiftEffectOnMain");
        // The manager is stopped before the base class clears its view state.
        giftEffect.stop();
        super.clearGiftView();
    }

    public void onGiftReceived(Object object) {
        if (object instanceof GiftInfo) {
            GiftInfo giftInfo = (GiftInfo) object;
            // Gifts from shielded senders are dropped before they reach pendingGifts.
            if (isGiftShielded(giftInfo.fromId)) {
                return;
            }

            pendingGifts.add(giftInfo);
            requestDownload();
        } else {
            Logger.warnMessage(TAG12, "giftInfo must be a GiftInfo object!");
        }
    }

    /**
     * A null model drops the gift; otherwise the model and the GLTF_GIFT_EFFECT type are set on
     * the gift before it is queued, so getPlayState and onPlay see a typed GiftInfo.
     */
    public void playGiftEffect(GiftInfo giftInfo, GiftModel giftModel) {
        if (giftModel != null) {
            Logger.debug(TAG12, "play3dGiftEffect saleId:%s, name:%s", giftModel.SALE_ID, giftModel.NAME);
            giftInfo.giftModel = giftModel;
            giftInfo.type = GameSvgaPlayQueue.Signal.Type.GLTF_GIFT_EFFECT;
            pendingGifts.add(giftInfo);
            requestDownload();
        }
    }

    @Override
    public String getLogTag() {
        return TAG12;
    }
}
