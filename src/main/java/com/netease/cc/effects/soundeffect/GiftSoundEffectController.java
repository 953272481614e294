/*
 * Listens to three gift streams from the TCP manager, turns each JSON message into a GiftInfo and,
 * on the main thread, keeps only gifts that pass the shield, config, random-effect, limit and
 * sound-URL checks. A gift that passes gets its config model and the GIFT_SOUND_EFFECT type
 * attached, then joins the inherited pendingGifts list before a download is requested.
 * downloadNextGiftEffect moves the head gift into the inherited play queue. signalCallback plays
 * it through GiftSoundEffectMgr when that player is idle and reports the player as busy or free to
 * the queue. The player's callback pauses effects when a sound starts, then resumes the GIFT queue
 * and runs the next effect when it ends.
 */
package com.netease.cc.effects.soundeffect;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftSoundEffectModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.animation.DefaultSignalCallback;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.effects.BaseGiftEffectController;
import com.netease.cc.effects.GameSvgaQueueManager;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.tcpclient.GiftTcpManager;

import app.gift5.GiftLimitManager;

import app.ixradex.LifecycleProvider;

import app.ui.common.StringUtils;

import app.roomcontroller.ControllerRegistry;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import javax.inject.Inject;

import org.json.JSONObject;

import effect.EffectCallback;
import effect.GiftEffect;

@FragmentScope
public class GiftSoundEffectController extends BaseGiftEffectController {

    public static final String TAG = "GiftSoundEffectController";

    /**
     * The one sound player; its idle state drives getPlayState, isGiftViewReady and onPlay.
     */
    private GiftSoundEffectMgr effectMgr;

    @Inject
    public GiftSoundEffectController(ControllerRegistry registry, GameSvgaQueueManager queueManager) {
        super(registry, queueManager);
        setupEffectMgr();
    }

    /**
     * Null gift or config, missing soundEffects, or an empty URL for the gift's num all give
     * false.
     */
    private boolean hasSoundEffect(GiftInfo giftInfo, GiftModel configGift) {
        if (giftInfo == null || configGift == null) {
            return false;
        }
        final GiftSoundEffectModel effectMdl = configGift.soundEffects;
        if (effectMdl == null) {
            return false;
        }
        String url = effectMdl.getMp3Effect(giftInfo.num);
        return StringUtils.isNotEmpty(url);

    }

    /**
     * Returns the config model to play, or null at the first failed check. The passed configGift
     * is reused only when its SALE_ID equals gift.saleId; otherwise the model is read from the
     * channel config database. onNext passes null, so that path always reads from the database.
     */
    private GiftModel filterGiftInfo(GiftInfo gift, GiftModel configGift) {
        Logger.info(TAG, "filterGiftInfo");
        // 礼物信息为空，不处理
        if (gift == null) {
            return null;
        }
        if (isGiftShielded(gift.fromId)) {
            Logger.info(TAG, "被禁止礼物特效用户 ,不播放");
            return null;
        }
        final GiftModel giftModel = configGift != null && configGift.SALE_ID == gift.saleId
                ? configGift
                : ChannelConfigDBUtil.getGameGiftData(gift.saleId);

        if (giftModel == null) {
            Logger.infoFormat(TAG, "礼物ID %s 的数据为空，跳过播放", gift.saleId);
            return null;
        }

        //语音房随机特效礼物不播放
        if (StringUtils.isNotEmpty(gift.randomEffect)) {
            Logger.info(TAG, "语音房间随机特效播放，跳过");
            return null;
        }

        // 注册天数限制或者财富等级限制, 符合条件就不播
        if (GiftLimitManager.getInstance().isRestrictedById(giftModel.SALE_ID, giftModel.wealthLimit, giftModel.registrationDaysLimit)) {
            Logger.info(TAG, "注册天数限制或者财富等级限制，不播放");
            return null;
        }

        //是否有音效
        if(!hasSoundEffect(gift,giftModel)) {
            return null;
        }
        return giftModel;
    }


    private void setupEffectMgr() {
        // The container comes from the inherited getActiveContainer and the saved container from
        // the inherited savedContainer field.
        EffectCallback callback = new EffectCallback() {
            @Override
            public LifecycleProvider getLifecycleProvider() {
                return GiftSoundEffectController.this;
            }

            @Override
            public Activity getActivity() {
                return GiftSoundEffectController.this.getActivity3();
            }

            @Override
            public Fragment getFragment() {
                return GiftSoundEffectController.this.getFragment3();
            }

            @Override
            public ViewGroup getContainer() {
                return GiftSoundEffectController.this.getActiveContainer();
            }

            @Override
            public ViewGroup getSavedContainer() {
                return GiftSoundEffectController.this.savedContainer;
            }

            @Override
            public void notifyFree(@NonNull GiftEffect effect) {
                // 特效结束回调
                Logger.infoFormat(TAG, "notifyFree:%s", effect);
                // Resuming the GIFT queue undoes the pause from onEffectStart before the next
                // effect is tried.
                if (GiftSoundEffectController.this.playQueue != null) {
                    GiftSoundEffectController.this.playQueue.resumeQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
                }
                GiftSoundEffectController.this.runNextEffect();
            }

            @Override
            public void onEffectStart(GameSvgaPlayQueue.EFFECT_TYPE type, GiftInfo info) {
                Logger.infoFormat(TAG, "notifyRealBeginEffect, saleid:%s", info.saleId);
                pauseEffects();
            }
        };
        effectMgr = new GiftSoundEffectMgr(callback);

    }

    /**
     * Queued signals reach the player only through here. A signal whose turn comes while effectMgr
     * is busy is logged and not played.
     */
    private final DefaultSignalCallback signalCallback = new DefaultSignalCallback() {
        @Override
        public void onPlay(GameSvgaPlayQueue.Signal signal) {
            Logger.info(TAG, "SignalCallback onYourTurn");
            final Object signalData = signal.object;
            if (signalData instanceof GiftInfo) {
                GiftInfo giftInfo = (GiftInfo) signalData;
                if (effectMgr.isIdle()) {
                    Logger.infoFormat(TAG,
                            "GiftSoundEffectMgr play effect. saleId:%s", giftInfo.saleId);
                    effectMgr.play(giftInfo);
                }
            }
        }

        @Override
        public short getPlayState(GameSvgaPlayQueue.Signal.Type curType, GameSvgaPlayQueue.Signal signal) {
            Logger.info(TAG, "SignalCallback check");
            if (curType != GameSvgaPlayQueue.Signal.Type.GIFT_SOUND_EFFECT) {
                return -1;
            }
            final Object data = signal.object;
            if (!(data instanceof GiftInfo)) {
                return -1;
            }
            short state = !effectMgr.isIdle() ? (short) 1 : 0;
            Logger.infoFormat(TAG, "check state is :%s", state);
            return state;
        }
    };

    @Override
    public com.netease.cc.animation.DefaultSignalCallback getEffectAnimation(){
        return signalCallback;
    }


    private static void logReceivedGift(JSONObject it) throws Exception {
        Logger.infoFormat(TAG, "onReceiveGift:%s", it.toString());
    }


    /**
     * The model is attached because GiftSoundEffectMgr reads the URL from giftInfo.giftModel, and
     * the type makes getPlayState accept the signal.
     */
    private void playGiftSoundEffect(GiftInfo giftInfo,GiftModel giftModel) {
        Logger.info(TAG, "playGiftSoundEffect");

        if (giftInfo == null || giftModel == null) {
            return;
        }
        Logger.infoFormat(TAG, "playGiftSoundEffect saleId:%s, name:%s", giftModel.SALE_ID, giftModel.NAME);
        giftInfo.giftModel = giftModel;
        giftInfo.type = GameSvgaPlayQueue.Signal.Type.GIFT_SOUND_EFFECT;
        pendingGifts.add(giftInfo);
        requestDownload();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        effectsManager.setSoundEffect(null);
    }

    @Override
    public boolean isGiftViewReady() {
        return effectMgr != null && effectMgr.isIdle();
    }

    @Override
    public void downloadNextGiftEffect() {
        Logger.info(TAG, "parseDownloadUrlAndShow");
        if (pendingGifts.isEmpty()) {
            return;
        }

        GiftInfo gift = pendingGifts.peek();
        if (gift == null) {
            return;
        }

        GiftModel configGift = ChannelConfigDBUtil.getGameGiftData(gift.saleId);
        if (!hasSoundEffect(gift,configGift)) {
            //没有声音，跳过显示
            return;
        }

        enqueueGiftEffect(gift);
        onDownloadFinished();
    }

    @Override
    public void attachOverlayContainer(ViewGroup container) {
        Logger.info(TAG, "registerDelegateContainer");
    }

    @Override
    public void onRegister() {
        Logger.info(TAG, "loadController");
        super.onRegister();
        effectsManager.setSoundEffect(this);


        Observable.merge(GiftTcpManager.observeGiftList(),
                GiftTcpManager.observeBcGiftList(),
                GiftTcpManager.observeComboGift(false)
        )
                .doOnNext(object -> logReceivedGift(object))
                .map(RxJsonUtils.modelMapper(GiftInfo.class))
                .compose(this.bindToEnd2())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<GiftInfo>() {

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull GiftInfo giftInfo) {
                        Logger.infoFormat(TAG, "onReceiveGiftInfo onNext:%s", giftInfo.saleId);
                        final GiftModel giftModel = filterGiftInfo(giftInfo, null);
                        // filterGiftInfo returns null for a gift without sound, and hasSoundEffect
                        // returns false for a null model, so this check also keeps filtered gifts
                        // out.
                        if (hasSoundEffect(giftInfo, giftModel)) {
                            playGiftSoundEffect(giftInfo, giftModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.warn(TAG, "onError", e);
                    }
                });
    }

    @Override
    public void resetDelegate() {
        Logger.info(TAG, "resetDelegate");
        clearGiftView();
        runNextEffect();
    }

    @Override
    public void clearGiftView() {
        Logger.info(TAG, "stopGiftEffectOnMain");
        effectMgr.stop();
        super.clearGiftView();
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
