/*
 * Takes gifts from three TCP gift streams, a voice gift view model, a banner replay listener and
 * direct add calls. It turns each into a queued GiftInfo with a resolved MP4 effect name and then
 * calls requestDownload. DefaultAnimationEvent answers the play queue's signal callbacks:
 * getPlayState reports whether a gift may start now. onPlay sends the gift to the channel player,
 * the delayed 3D player or the main 3D host, depending on mp4Align and the special flag. All three
 * players share one EffectCallback. Through it, a player that becomes free schedules the next
 * effect, and each starting effect is offered in list order to the four overlay controllers.
 * onRegister wires up the inputs, and onDestroy undoes the room registration and the view model
 * observer.
 */
package com.netease.cc.effects;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.DefaultSignalCallback;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.effects.game3dgift.Game3DGiftMgr;
import com.netease.cc.effects.game3dgift.filter.GiftFilterChain;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.tcpclient.GiftTcpManager;

import audioeffect.AudioEffectUtil;
import app.banner2.BannerGiftController;
import app.ui.common.StringUtils;
import app.gift.filter.Game3DGiftInfoFilter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.ixradex.LifecycleProvider;
import app.gift.effect.DelayedGiftEffect;
import app.gift.effect.GiftChannelManager;
import app.roomcontroller.ControllerRegistry;
import gift2.VoiceGiftViewModel;

import effect.ContainerProvider;
import effect.EffectCallback;
import effect.EffectPlayer;
import effect.GiftEffect;
import effect.GiftEffectController;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class Game3DGiftController extends BaseGiftEffectController {

    private static final String TAG = "Game3DGiftController";

    /**
     * Used when a gift has no MP4 effect, to ask the banner to replay its own effect. It is also a
     * source of gifts through the listener set in onRegister.
     */
    @Inject
    public BannerGiftController giftReplayHost;
    /**
     * Order matters: onEffectStart offers each started gift to these controllers in the order they
     * were added and stops at the first one that returns true.
     */
    private List<GiftEffectController> controllers = new ArrayList<>(2);

    /**
     * The three players are created in initCallbacks and share the same callback. effectPlayer
     * takes gifts with mp4Align 2, effect3DManager takes gifts flagged isSolneNiaSpecial, and
     * effectHost plays the rest.
     */
    private DelayedGiftEffect effect3DManager;

    private EffectPlayer effectPlayer;

    private GiftEffect effectHost;

    /**
     * resolveEffectName casts its filter to Game3DGiftInfoFilter, so the chain is expected to hold
     * that type.
     */
    private final GiftFilterChain giftModelFilter = new GiftFilterChain(3);

    private VoiceGiftViewModel giftViewModel;

    /**
     * Kept as a single field so onDestroy can remove exactly the observer that observeViewModel
     * added.
     */
    private final Observer<GiftInfo> giftObserver = this::onGiftReceived;

    /**
     * Skipped when there is no fragment. giftViewModel then stays null, and onDestroy has nothing
     * to remove.
     */
    private void observeViewModel() {
        if (getFragment3() != null) {
            giftViewModel = ViewModelProviders.of(getFragment3()).get(VoiceGiftViewModel.class);
            giftViewModel.getGiftInfo().observe(getFragment3(), giftObserver);
        }
    }

    /**
     * Only payloads carrying a voiceGift3DEffectModel are handled. They bypass the filter chain
     * and are dropped when the sender is shielded or the MP4 effect name is empty. Otherwise they
     * are re-stamped with their own mp4Align and queued.
     */
    private void onGiftReceived(GiftInfo payload) {
        if (payload != null && payload.voiceGift3DEffectModel != null) {
            Logger.info(TAG, "VoiceGift3DEffectViewModel 开始尝试播放礼物 %s ", payload.saleId);
            if (isGiftShielded(payload.fromId)) {
                Logger.warn(TAG, "VoiceGift3DEffectViewModel 被禁止礼物特效用户 ,不播放");
                return;
            }
            String mp4Effect = payload.getEffectMP4();
            Logger.info(TAG, "VoiceGift3DEffectViewModel mp4Effect: %s", mp4Effect);
            if (StringUtils.isEmpty(mp4Effect)) {
                Logger.warn(TAG, "VoiceGift3DEffectViewModel mp4Effect 为空，不播放");
                return;
            }
            payload.setEffectMP4(mp4Effect, payload.mp4Align);
            this.pendingGifts.add(payload);
            requestDownload();
        }
    }

    /**
     * The three streams are merged, passed through bindToEnd2, parsed into GiftInfo and observed
     * on the main thread. onReceiveGiftInfo and the queuing it does therefore run there. Errors
     * are only logged.
     */
    private void subscribeGiftStream() {
        io.reactivex.Observable.merge(GiftTcpManager.observeGiftList(),
                GiftTcpManager.observeBcGiftList(),
                GiftTcpManager.observeComboGift(false))
                .compose(bindToEnd2())
                .map(RxJsonUtils.modelMapper(GiftInfo.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<GiftInfo>() {
                    @Override
                    public void onNext(@NonNull GiftInfo payload) {
                        onReceiveGiftInfo(payload);
                    }

                    @Override
                    public void onError(Throwable error) {
                        Logger.error(TAG, "onError", error);
                    }
                });
    }

    /**
     * initCallbacks must run before initControllers. It creates effectHost, which every overlay
     * controller receives in its constructor; in the reverse order they would get null.
     */
    @Inject
    public Game3DGiftController(ControllerRegistry controllerRegistry, GameSvgaQueueManager svgaQueueManager) {
        super(controllerRegistry, svgaQueueManager);
        initCallbacks();
        initControllers();
    }

    private class DefaultAnimationEvent extends DefaultSignalCallback {

        /**
         * Returns -1 for signal types not in the list and for objects that are not GiftInfo, and 0
         * or 1 otherwise. A gift with mp4Align 2 needs only one idle channel; any other gift needs
         * every channel idle. Both cases also require effectHost and effect3DManager to be idle.
         */
        @Override
        public short getPlayState(GameSvgaPlayQueue.Signal.Type notConsumed,
                                  GameSvgaPlayQueue.Signal payload) {
            if (notConsumed == GameSvgaPlayQueue.Signal.Type.OTHER_EFFECT
                    || notConsumed == GameSvgaPlayQueue.Signal.Type.FIREWORKS_GIFT_EFFECT
                    || notConsumed == GameSvgaPlayQueue.Signal.Type.GARDENER_GIFT_EFFECT
                    || notConsumed == GameSvgaPlayQueue.Signal.Type.GO_SEA_EFFECT
                    || notConsumed == GameSvgaPlayQueue.Signal.Type.AR_GIFT_EFFECT) {
                if (!(payload.object instanceof GiftInfo)) {
                    Logger.warn(TAG, "check ignore signal.object isn't GiftInfo");
                    return -1;
                }
                GiftInfo giftInfo = (GiftInfo) payload.object;

                boolean result;
                if (giftInfo.mp4Align == 2) {
                    result = (effectHost.isIdle() && effectPlayer.hasIdleChannel() &&
                            effect3DManager.isIdle());
                } else {
                    result = (effectHost.isIdle() && effectPlayer.isAllIdle() &&
                            effect3DManager.isIdle());
                }

                Logger.verbose(TAG, "check:%s, isOK:%s", giftInfo.getEffectMP4(), result);
                // 0 when the gift can be played now, 1 otherwise
                return (short) (result ? 0 : 1);
            }
            Logger.info(TAG, "check ignore runningSignalType:%s", notConsumed);
            return -1;
        }

        @Override
        public void onPlay(GameSvgaPlayQueue.Signal payload) {
            if (payload.object instanceof GiftInfo) {
                final GiftInfo gift = (GiftInfo) payload.object;
                if (gift.mp4Align == 2) {
                    // After an mp4Align 2 gift is placed on a channel, the queue is driven again
                    // straight away if the players are still idle. This lets several channel gifts
                    // start one after another.
                    if (effectPlayer.hasIdleChannel()) {
                        effectPlayer.show(gift);

                        if (effectHost.isIdle() && effectPlayer.hasIdleChannel() && effect3DManager.isIdle()) {
                            runNextEffect();
                        }
                    }

                } else {
                    // Any other gift starts only when every player is idle. Otherwise nothing is
                    // started in this branch.
                    if (effectHost.isIdle()
                            && effectPlayer.isAllIdle()
                            && effect3DManager.isIdle()) {

                        // Special gifts go to effect3DManager, which runs playWithAudio first.
                        // audioEffectType 6 then calls play at once. Type 7 calls
                        // notifyEffectStage(2) and plays after 600 ms on handler4. Any other type
                        // gets only playWithAudio.
                        if (gift.isSolneNiaSpecial()) {
                            Logger.info(TAG, "播放音频厅香槟王3D动画 %", gift.saleId);
                            effect3DManager.playWithAudio(gift);
                            int solneNiaEffectType = gift.giftModel.audioEffectType;
                            if (solneNiaEffectType == 6) {
                                effect3DManager.play(gift);
                            } else if (solneNiaEffectType == 7) {
                                AudioEffectUtil.notifyEffectStage(2);
                                handler4.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        effect3DManager.play(gift);
                                    }
                                }, 600);
                            }
                        } else {
                            effectHost.play(gift);
                        }

                        Logger.info(TAG, "show3DGift[Main]:%s", gift.getMP4FilePath());
                    }
                }

                // The sound plays for every GiftInfo signal, including when none of the branches
                // above started the effect.
                cleaner.playSound(gift.getSoundUrl());
                Logger.verbose(TAG, "show3DGift:%s", gift.getMP4FilePath());
            }
        }

    }

    /**
     * A single instance, returned by getEffectAnimation on every call.
     */
    private final DefaultSignalCallback signalListener = new DefaultAnimationEvent();



    /**
     * Delegates to the chain's filter after casting it to Game3DGiftInfoFilter. A filter of
     * another type makes the cast throw ClassCastException.
     */
    private String resolveEffectName(GiftInfo payload, GiftModel giftModel) {
        Game3DGiftInfoFilter filter = (Game3DGiftInfoFilter) giftModelFilter.getFilter();
        return filter.resolveMp4Effect(payload, giftModel);
    }

    private void resetState() {

    }


    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * notifyFree schedules the next effect whenever a player reports itself free. onEffectStart
     * pauses effects before giving the overlay controllers their chance at the gift.
     */
    private void initCallbacks() {
        EffectCallback callback = new EffectCallback() {
            @Override
            public LifecycleProvider getLifecycleProvider() {
                return Game3DGiftController.this;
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
                // Players draw into whichever container getActiveContainer returns at the time of
                // the call.
                return getActiveContainer();
            }

            @Override
            @Nullable
            public ViewGroup getSavedContainer() {
                return savedContainer;
            }

            @Override
            public void notifyFree(@NonNull GiftEffect host) {
                Logger.info(TAG, "notifyFree:%s", host);
                scheduleNextEffect();
            }

            @Override
            public void onEffectStart(GameSvgaPlayQueue.EFFECT_TYPE signalType, @NonNull GiftInfo giftInfo) {
                pauseEffects();
                for (GiftEffectController controller : controllers) {
                    if (controller != null && controller.handle(giftInfo)) {
                        return;
                    }
                }
            }
        };
        effectHost = new Game3DGiftMgr(callback);
        effectPlayer = new GiftChannelManager(callback);
        effect3DManager = new DelayedGiftEffect(callback);
    }

    /**
     * The provider maps the effect container to the active container and exposes the base class's
     * gift and overlay containers. ConfessionGiftController searches those two when removing its
     * layer.
     */
    private void initControllers() {
        ContainerProvider containerProvider = new ContainerProvider() {
            @Override
            public LifecycleProvider getLifecycleProvider() {
                return Game3DGiftController.this;
            }

            @Override
            public Activity getActivity() {
                return getActivity3();
            }

            @Override
            public ViewGroup getEffectContainer() {
                return getActiveContainer();
            }

            @Override
            public ViewGroup getGiftContainer() {
                return giftContainer;
            }

            @Override
            public ViewGroup getOverlayContainer() {
                return overlayContainer;
            }
        };

        controllers.add(new ConfessionGiftController(effectHost, containerProvider));
        controllers.add(new CookCompeteGiftController(effectHost, containerProvider));
        controllers.add(new ValentineDayGiftBox3DController(effectHost, containerProvider));
        controllers.add(new VoiceWordGift3DGiftController(effectHost, containerProvider));
    }




    /**
     * Returns true when the filter chain rejects the gift with a null model; playGift then returns
     * at once. This method is also the banner host's gift listener.
     */
    public boolean onReceiveGiftInfo(GiftInfo payload) {
        Logger.debug(TAG, "onReceiveGiftInfo");
        GiftModel processResult = giftModelFilter.filterGift(payload, null);
        playGift(payload, processResult);
        return processResult == null;
    }

    public void playGift(GiftInfo payload, GiftModel giftModel) {
        if (giftModel == null) {
            return;
        }
        if (payload == null) {
            return;
        }

        // An empty effect name asks the banner host to replay its effect, but only when the host
        // is handling a banner and the model wants replays. The payload is still stamped and
        // queued afterwards, with the empty name.
        String mp4Effect = resolveEffectName(payload, giftModel);
        Logger.info(TAG, "play3dGiftEffect-->name:%s, meffect_mp4:%s", giftModel.NAME, mp4Effect);
        if (StringUtils.isEmpty(mp4Effect)) {
            boolean isBannerHostUp = giftReplayHost.isHandling();
            Logger.warn(TAG, "dq-banner-gift=" + isBannerHostUp + ",effect_replay=" + giftModel.effect_replay);
            if (isBannerHostUp && giftModel.isShouldReplayEffect()) {
                giftReplayHost.requestReplayEffect();
            }
        }

        // The payload takes its effect name, alignment, sound URL and model from the filtered
        // GiftModel. Audio types 6 and 7 then override the alignment.
        payload.setEffectMP4(mp4Effect, giftModel.mp4Align);
        payload.setSoundUrl(giftModel.mp3);
        payload.giftModel = giftModel;
        //设置音频厅礼物
        int solneNiaEffectType = giftModel.audioEffectType;
        // Types 6 and 7 are forced to align 1. That routes them to the side branch of onPlay, the
        // only branch that checks isSolneNiaSpecial.
        if (solneNiaEffectType == 6 ||
                solneNiaEffectType == 7) {
            Logger.info(TAG, "audioEffectType == AUDIO_HALL_EFFECT_TYPE_CHAMPAGNE saleid=%s", giftModel.SALE_ID);
            payload.setSolneNiaSpecial(true);
            payload.setMp4Align(1);
        }
        pendingGifts.add(payload);
        requestDownload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the setRoomEffect(this) call made in onRegister and detaches the view model
        // observer.
        effectsManager.setRoomEffect(null);
        if (giftViewModel != null) {
            giftViewModel.getGiftInfo().removeObserver(giftObserver);
        }
    }

    @Override
    public DefaultSignalCallback getEffectAnimation() {
        return signalListener;
    }

    @Override
    public boolean isGiftViewReady() {
        // Needs only one idle channel, not all of them. So this can be true while getPlayState
        // still returns 1 for a gift without mp4Align 2.
        boolean result = (effectPlayer != null && effectPlayer.hasIdleChannel());
        result = result && (effectHost != null && effectHost.isIdle());
        result = result && (effect3DManager != null && effect3DManager.isIdle());
        return result;
    }

    @Override
    public void onRegister() {
        // Registration order: base class, room effect, TCP subscription, view model observer, then
        // the banner listener.
        super.onRegister();
        effectsManager.setRoomEffect(this);
        subscribeGiftStream();
        observeViewModel();
        resetState();
        giftReplayHost.setGiftListener(this::onReceiveGiftInfo);
    }

    @Override
    public void runNextEffect() {
        if (playQueue != null && isGiftViewReady()) {
            // The queue is started only when playQueue exists and all three players pass
            // isGiftViewReady. It is also told whether every channel is idle.
            playQueue.startGiftQueue(effectPlayer.isAllIdle());
        }
    }

    @MainThread
    @Override
    public void clearGiftView() {
        Logger.warn(TAG, "stopGiftEffectOnMain");
        // Overlay controllers are cancelled first, which removes their layers and timers. The
        // players stop next, and then the base class clears the rest.
        for (GiftEffectController controller : controllers) {
            controller.cancel();
        }

        effectHost.stop();
        effectPlayer.stopEffect(null);

        if (effect3DManager != null) {
            effect3DManager.stop();
        }
        super.clearGiftView();
    }

    /**
     * Queues a GiftInfo as it is, with no filter chain or effect name resolution. Payloads from
     * shielded senders are dropped, and objects that are not GiftInfo are only logged.
     */
    public void addGiftObject(Object object) {
        if (object instanceof GiftInfo) {
            GiftInfo payload = (GiftInfo) object;
            if (isGiftShielded(payload.fromId)) {
                return;
            }
            this.pendingGifts.add(payload);
            requestDownload();
        } else {
            Logger.error(TAG, "giftInfo must be a GiftInfo object!");
        }
    }

    /**
     * Empty or null ids are ignored; others are queued with a count of 0.
     */
    public void addGiftByName(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        addGift(id, 0);
    }

    /**
     * Builds a bare GiftInfo from the id and count and queues it with no shielding check or
     * filtering.
     */
    public void addGift(String id, int num) {
        GiftInfo giftInfo = new GiftInfo(id, num);
        this.pendingGifts.add(giftInfo);
        requestDownload();
    }

}
