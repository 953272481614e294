/*
 * Plays DIY gift effects, in which a gift icon is drawn at each point of a shape that the sender
 * supplied. Gift messages from the TCP stream are parsed, filtered to DIY-capable gifts, and
 * placed in pendingGifts. downloadNextGiftEffect then loads the icon on an IO thread and hands the
 * gift on to the shared SVGA play queue. When the queue's signal reaches this controller, it plays
 * through GiftDiyEffectMgr, but only if that manager is idle. When the manager frees up, it asks
 * the base controller to schedule the next effect. The controller registers itself with
 * effectsManager on onRegister and clears that registration on onDestroy.
 */
package com.netease.cc.effects.giftdiy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.common.model.GiftDiyShape;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.animation.DefaultSignalCallback;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.effects.BaseGiftEffectController;
import com.netease.cc.effects.GameSvgaQueueManager;
import com.netease.cc.effects.R;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.utils.JsonModel;

import app.gift5.GiftLimitManager;
import app.roomcontroller.ControllerRegistry;
import app.ixradex.LifecycleProvider;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.util8.ReplyGiftHelper;

import javax.inject.Inject;

import org.json.JSONObject;

import effect.EffectCallback;
import effect.GiftEffect;

@FragmentScope
public class DiyGiftEffectController extends BaseGiftEffectController {
    public static final String DIY_GIFT_TAG = "DiyGiftEffectController";
    private GiftDiyEffectMgr effectMgr;

    /**
     * Links the shared play queue to effectMgr. effectMgr is created in the constructor, so it
     * exists before the queue can call back.
     */
    private final DefaultSignalCallback signalCallback = new DefaultSignalCallback() {
        @Override
        public void onPlay(GameSvgaPlayQueue.Signal signal) {
            Logger.info(DIY_GIFT_TAG, "SignalCallback onYourTurn");
            if (signal.object instanceof GiftInfo) {
                GiftInfo giftInfo = (GiftInfo) signal.object;
                // Playing only when idle keeps one DIY effect on screen at a time.
                if (effectMgr.isIdle()) {
                    Logger.infoFormat(DIY_GIFT_TAG, "GiftDiyEffectMgr play effect. saleId:%s", giftInfo.saleId);
                    effectMgr.play(giftInfo);
                }
            }
        }

        @Override
        public short getPlayState(GameSvgaPlayQueue.Signal.Type type, GameSvgaPlayQueue.Signal signal) {
            Logger.info(DIY_GIFT_TAG, "SignalCallback check");
            if (type != GameSvgaPlayQueue.Signal.Type.GIFT_DIY_EFFECT) {
                return -1;
            }

            if (!(signal.object instanceof GiftInfo)) {
                return -1;
            }

            boolean i = effectMgr.isIdle();
            Logger.infoFormat(DIY_GIFT_TAG, "check i:%s", i ? 0 : 1);
            return (short) (i ? 0 : 1);
        }
    };

    @Inject
    public DiyGiftEffectController(ControllerRegistry controllerRegistry, GameSvgaQueueManager queueManager) {
        super(controllerRegistry, queueManager);
        initEffectMgr();
    }

    /**
     * Applies the same checks as BigEffectGiftFilter except the count threshold, then keeps only
     * gifts flagged as DIY-playable. The caller passes null model data, so the gift data always
     * comes from the database lookup.
     */
    private GiftModel resolveDiyGiftModel(GiftInfo giftInfo, GiftModel giftModel) {
        Logger.info(DIY_GIFT_TAG, "filterGiftInfo");
        if (giftInfo == null) {
            return null;
        }

        if (isGiftShielded(giftInfo.fromId)) {
            Logger.info(DIY_GIFT_TAG, "被禁止礼物特效用户 ,不播放");
            return null;
        }
        if (giftModel == null || giftModel.SALE_ID != giftInfo.saleId) {
            giftModel = ChannelConfigDBUtil.getGameGiftData(giftInfo.saleId);
        }
        if (giftModel == null) {
            Logger.infoFormat(DIY_GIFT_TAG, "礼物ID %s 的数据为空，跳过播放", giftInfo.saleId);
            return null;
        }
        if (StringUtils.isNotEmpty(giftInfo.randomEffect)) {
            Logger.info(DIY_GIFT_TAG, "语音房间随机特效播放，跳过");
            return null;
        }
        if (GiftLimitManager.getInstance().isRestrictedById(
                giftModel.SALE_ID, giftModel.wealthLimit, giftModel.registrationDaysLimit)) {
            Logger.info(DIY_GIFT_TAG, "注册天数限制或者财富等级限制，不播放");
            return null;
        }
        boolean isPlayingGift = giftModel.isDiyPlayGift();
        return isPlayingGift ? giftModel : null;
    }

    /**
     * The callback gives the manager its lifecycle, host views and containers. When an effect
     * ends, notifyFree triggers scheduleNextEffect, and pauseEffects runs when an effect starts.
     */
    private void initEffectMgr() {
        EffectCallback callback = new EffectCallback() {
            @Override
            public LifecycleProvider getLifecycleProvider() {
                return DiyGiftEffectController.this;
            }

            @Override
            public Activity getActivity() {
                return DiyGiftEffectController.this.getActivity3();
            }

            @Override
            public Fragment getFragment() {
                return DiyGiftEffectController.this.getFragment3();
            }

            @Override
            public ViewGroup getContainer() {
                return getActiveContainer();
            }

            @Override
            public ViewGroup getSavedContainer() {
                return savedContainer;
            }

            @Override
            public void notifyFree(@NonNull GiftEffect giftEffect) {
                Logger.infoFormat(DIY_GIFT_TAG, "notifyFree:%s", giftEffect);
                scheduleNextEffect();
            }

            @Override
            public void onEffectStart(GameSvgaPlayQueue.EFFECT_TYPE effectType, @NonNull GiftInfo giftInfo) {
                pauseEffects();
            }
        };
        effectMgr = new GiftDiyEffectMgr(callback);
    }

    @Override
    public void onDestroy() {
        Logger.info(DIY_GIFT_TAG, "unloadController");
        super.onDestroy();
        effectsManager.setGiftDiy(null);
    }

    @Override
    public DefaultSignalCallback getEffectAnimation() {
        return signalCallback;
    }

    @Override
    public boolean isGiftViewReady() {
        return effectMgr != null && effectMgr.isIdle();
    }

    /**
     * Falls back to the bundled default gift image when the URL yields no bitmap, so a failed icon
     * load still draws something.
     */
    private static Bitmap loadGiftIcon(String url) throws Exception {
        Bitmap bitmap = BaseImgUtils.loadBitmap(url);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(ResHelper.getResources2(), R.drawable.img_gift_default);
        }
        return bitmap;
    }

    /**
     * The gift is tagged with its model and the DIY signal type before being queued, because the
     * queue's getPlayState filters on that type.
     */
    private void enqueueGiftEffect(GiftInfo giftInfo, GiftModel giftModel) {
        Logger.info(DIY_GIFT_TAG, "playGiftDiyEffect");
        if (giftInfo == null || giftModel == null) {
            return;
        }
        Logger.infoFormat(DIY_GIFT_TAG, "playGiftDiyEffect saleId:%s, name:%s",
                giftModel.SALE_ID, giftModel.NAME);
        giftInfo.giftModel = giftModel;
        giftInfo.type = GameSvgaPlayQueue.Signal.Type.GIFT_DIY_EFFECT;
        this.pendingGifts.add(giftInfo);
        requestDownload();
    }

    @Override
    public void downloadNextGiftEffect() {
        Logger.info(DIY_GIFT_TAG, "parseDownloadUrlAndShow");
        // peek leaves the head in pendingGifts, and the subscriber captures it for use after the
        // icon finishes loading.
        if (pendingGifts.isEmpty()) {
            return;
        }

        final GiftInfo head = pendingGifts.peek();
        if (head == null) {
            return;
        }

        GiftDiyShape diyShape = head.giftDiyShape;
        if (diyShape == null) {
            return;
        }

        GiftModel giftModel = ChannelConfigDBUtil.getGameGiftData(head.saleId);
        // Gift data is looked up again here rather than taken from head.giftModel.
        if (giftModel != null && giftModel.isDiyPlayGift()) {
            // The upgrade picture is used only when the count reaches diy_upgrade_num and that
            // picture is set. With diy_upgrade_num 99, a num of 100 uses diy_upgrade_pic and a num
            // of 50 uses PIC_URL.
            String giftIconUrl = (head.num >= giftModel.diy_upgrade_num && StringUtils.isNotEmpty(giftModel.diy_upgrade_pic))
                    ? giftModel.diy_upgrade_pic : giftModel.PIC_URL;
            // The icon is loaded on an IO thread, and bindToEnd2 ties the subscription to this
            // controller's lifecycle. Both success and error call onDownloadFinished.
            RxUtils.singleOnIo(() -> loadGiftIcon(giftIconUrl))
                    .compose(bindToEnd2())
                    .subscribe(new NoErrorConsumer<Bitmap>() {
                        @Override
                        public void onError(Throwable ex) {
                            onDownloadFinished();
                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull final Bitmap bitmap) {
                            // The bitmap is stored on the shape so that
                            // GiftDiyEffectView.showShape can resize and draw it.
                            head.giftDiyShape.iconBitmap = bitmap;
                            enqueueGiftEffect(head);
                            onDownloadFinished();
                        }
                    });
        }
    }

    private static void logReceivedGift(JSONObject json) throws Exception {
        Logger.infoFormat(DIY_GIFT_TAG, "onReceiveGift:%s", json.toString());
    }

    /**
     * diy_shape is parsed on its own into giftDiyShape after the main GiftInfo parse.
     */
    private static GiftInfo parseGiftInfo(JSONObject json) throws Exception {
        GiftInfo giftInfo = JsonModel.parseObject(json, GiftInfo.class);
        if (giftInfo != null) {
            JSONObject obj = json.optJSONObject("diy_shape");
            if (obj != null) {
                giftInfo.giftDiyShape = JsonModel.parseObject(obj, GiftDiyShape.class);
            }
        }
        return giftInfo;
    }

    @Override
    public void onRegister() {
        Logger.info(DIY_GIFT_TAG, "loadController");
        super.onRegister();
        effectsManager.setGiftDiy(this);
        // Each raw message is logged, then bound to the lifecycle, parsed, and filtered. Errors
        // are only logged.
        GiftTcpManager.observeGiftList()
                .doOnNext(json -> logReceivedGift(json))
                .compose(bindToEnd2())
                .map(json -> parseGiftInfo(json))
                .subscribe(new NoErrorConsumer<GiftInfo>() {
                    @Override
                    public void onError(final Throwable e) {
                        Logger.warn(DIY_GIFT_TAG, "onReceiveGiftInfo onError", e);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull GiftInfo giftInfo) {
                        Logger.infoFormat(DIY_GIFT_TAG, "onReceiveGiftInfo onNext:%s", giftInfo.saleId);
                        GiftModel gift = resolveDiyGiftModel(giftInfo, null);
                        // Gifts with no model or no shape are dropped silently. Gifts whose shape
                        // is present but invalid are reported as having no effect.
                        if (gift != null && giftInfo.giftDiyShape != null) {
                            if (giftInfo.giftDiyShape.isValid()) {
                                enqueueGiftEffect(giftInfo, gift);
                            } else {
                                ReplyGiftHelper.notifyGiftNotEffect(giftInfo);
                            }
                        }
                    }
                });// 礼物相关
    }

    public void onStateChanged(Object state) {
    }

    @Override
    public void clearGiftView() {
        Logger.info(DIY_GIFT_TAG, "stopGiftEffectOnMain");
        // The running effect is stopped before the base class clears its views.
        effectMgr.stop();
        super.clearGiftView();
    }

    @Override
    public String getLogTag() {
        return DIY_GIFT_TAG;
    }
}
