/*
 * Plays SVGA gift animations in the room. It subscribes to three TCP gift streams as JSON, looks
 * up each gift's model, and enqueues an SVGAEffect on the GIFT queue of GameSvgaQueueManager when
 * the gift count reaches the model's big-effect threshold. When the queue calls onPlay, the URL
 * for the current orientation is loaded and shown in a new or effect-supplied SVGA view, placed in
 * the fragment container if one is set and in the default container otherwise. The GIFT queue is
 * paused while the view plays; finishing, load errors and missing views resume or restart it so
 * the next signal can run. Shield changes and visibility changes clear both containers, and
 * onRegister and onDestroy attach and detach this object on the EffectsManager host.
 */
package com.netease.cc.effects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.animation.DefaultSignalCallback;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.svga.model.SVGAEffect;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.svgaplayer.rx.SvgaRxLoader;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import app.room.di.RxRoomController;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import app.config4.ConfigHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import javax.inject.Inject;

import svga.SvgaCallback;

import executor.ThreadUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import user.session.UserDataManager;

import app.gift5.GiftLimitManager;

import app.roomcontroller.ControllerRegistry;

import app.component.ServiceRegistry;

import app.services.LivePlayerService;

@FragmentScope
public class GameSVGAGiftEffect extends RxRoomController {
    private static final String TAG2 = "GameSVGAGiftEffect";

    /**
     * Fallback container, set through setContainer and used whenever no fragment container is
     * attached.
     */
    private ViewGroup containerGroup; // default container group
    @Nullable
    private ViewGroup fragmentContainer; // fragment container group
    /**
     * Set to null in onDestroy, which is why each use checks it first.
     */
    private GameSvgaQueueManager queueManager;

    /**
     * Selects svgaLandscape over svgaPortrait in pickSvgaUrl; it is written in
     * onVisibilityChanged.
     */
    private boolean isLandscape = false;
    private final SvgaRxLoader svgaLoader = SvgaImageUtil.createLoader(AppContext.getApplication());

    /**
     * The cast holds for signals built by enqueueEffect, which always carry an SVGAEffect.
     */
    private DefaultSignalCallback signalCallback = new DefaultSignalCallback() {
        @Override
        public void onPlay(GameSvgaPlayQueue.Signal signal) {
            SVGAEffect effect = (SVGAEffect) signal.object;
            playSvgaEffect(GameSVGAGiftEffect.this, effect);
        }
    };

    /**
     * Plays the effect's sound once its animation entity has loaded, and is stopped in onDestroy.
     */
    private GiftSoundEffectManager effectCache = new GiftSoundEffectManager();
    public EffectsManager giftHost;
    /** 构造函数，用于初始化GameSVGAGiftEffect实例。
     *  @param lifecycleRegister 生命周期注册器，用于管理控制器的生命周期。
     *  @param queueManager 队列管理器，负责管理SVGA效果的播放队列。
     */
    @Inject
    public GameSVGAGiftEffect(ControllerRegistry lifecycleRegister, GameSvgaQueueManager queueManager) {
        super(lifecycleRegister);
        this.queueManager = queueManager;
        // The LivePlayerService is cast to EffectsManager so onRegister and onDestroy can set or
        // clear this object as its SVGA effect.
        this.giftHost = (EffectsManager) ServiceRegistry.getService(LivePlayerService.class);
    }

    /**
     * start GIFT type of queue
     * */
    private void startGiftQueueIfIdle() {
        // startQueue sends freeAll only when the GIFT queue exists and its state is not running
        // and is paused or untracked, so this is a no-op during a playing effect.
        if (queueManager != null) {
            queueManager.startQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
        }
    }

    private void loadSvgaEntity(SVGAEffect effect) {
        final String svgaUrl = pickSvgaUrl(effect);
        // With no URL for the current orientation there is nothing to play, so the queue is
        // restarted at once instead of waiting for a finish callback.
        if (StringUtils.isEmpty(svgaUrl)) {
            startGiftQueueIfIdle();
            return;
        }
        // Results come back on the main thread because startEffect touches views, and bindToEnd2
        // ends the load with the controller.
        svgaLoader.loadFromUrl(svgaUrl).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<SVGAVideoEntity>() {
                    @Override
                    public void onNext(SVGAVideoEntity videoItem) {
                        onEntityLoaded(GameSVGAGiftEffect.this, videoItem, effect);
                        // The sound starts after startEffect has attached and started the
                        // animation.
                        getEffectCache(GameSVGAGiftEffect.this).playSound(effect.soundUrl);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed load never reaches startEffect, so the queue is restarted here
                        // instead.
                        notifyEffectFinished(GameSVGAGiftEffect.this);
                    }
                });
    }

    /**
     * Both removals are posted; each stops the tagged SVGA view in that container and resumes the
     * GIFT queue.
     */
    private void postRemoveGroups() {
        postRemoveView(containerGroup);
        postRemoveView(fragmentContainer);
    }

    public static void playSvgaEffect(GameSVGAGiftEffect controller, SVGAEffect effect) {
        controller.loadSvgaEntity(effect);
    }

    public static void handleGiftJson(GameSVGAGiftEffect controller, JSONObject json) {
        controller.parseGiftEffect(json);
    }

    public static void onEntityLoaded(GameSVGAGiftEffect controller, SVGAVideoEntity videoItem, SVGAEffect effect) {
        controller.startEffect(videoItem, effect);
    }

    public static GiftSoundEffectManager getEffectCache(GameSVGAGiftEffect controller) {
        return controller.effectCache;
    }

    public static void notifyEffectFinished(GameSVGAGiftEffect controller) {
        controller.startGiftQueueIfIdle();
    }

    public static void removeEffectView(GameSVGAGiftEffect controller, SVGAImageView svga) {
        controller.removePreviousView(svga);
    }

    public static GameSvgaQueueManager getQueueManager(GameSVGAGiftEffect controller) {
        return controller.queueManager;
    }

    private void addEffectView(View svgaView) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );

        // The fragment container wins whenever it is set, matching getActiveContainer.
        if (null != fragmentContainer) {
            fragmentContainer.addView(svgaView, params);
        } else {
            containerGroup.addView(svgaView, params);
        }
    }

    private void postRefresh() {
        ThreadUtil.post(() -> observeShield());
    }

    /**
     * Returns null without an activity, which startEffect treats as no view and answers by
     * resuming the queue. One loop and the TAG2 tag let stopEffectAnimation and resetContainer
     * find this view later.
     */
    private CCSVGAImageView createSvgaView() {
        if (getActivity3() == null) {
            Logger.logWithoutTag("createSVGAEffectView error getActivity is null");
            return null;
        }
        CCSVGAImageView svgaImageView = new CCSVGAImageView(getActivity3());
        svgaImageView.setLoops(1);
        svgaImageView.setTag(TAG2);
        svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return svgaImageView;
    }

    private void postRemoveView(ViewGroup target) {
        postRunnable(() -> clearEffectGroup(target));
    }

    @UiThread
    private void stopEffectAnimation(ViewGroup container) {
        if (container != null) {
            // Only the first child carrying TAG2 is found and stopped.
            View view = container.findViewWithTag(TAG2);
            if (view instanceof SVGAImageView) {
                SVGAImageView svga = (SVGAImageView) view;
                svga.stopAnimation();
                if (queueManager != null) {
                    // Stopping the animation is paired with resuming the GIFT queue that
                    // startEffect paused.
                    queueManager.resumeQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
                }
            } else {
                final int childCount = container.getChildCount();
                Logger.infoMessage(TAG2,
                        "findAndStopAnimationOnMain, view not found:" + view + ", childCount:" + childCount);
            }
        }
    }

    private String pickSvgaUrl(SVGAEffect svgaEffect) {
        return isLandscape ? svgaEffect.svgaLandscape : svgaEffect.svgaPortrait;
    }

    // Whether the gift effect is shielded
    private boolean isShielded(boolean isFromMyself) {
        // Gifts from the current user are never shielded; others are shielded only while the
        // room's gift shield is enabled.
        return RoomShieldDataManager.isGiftShieldEnabled() && !isFromMyself;
    }

    private void onShieldChanged(Boolean isShielded) {
        // Both true and false clear the containers; only a null value is ignored.
        if (isShielded == null) {
            return;
        }

        postRemoveGroups();
    }

    private void observeShield() {
        // The fragment is the lifecycle owner, so the observer lives only as long as the
        // fragment's lifecycle.
        RoomShieldDataManager.getInstance().giftShield.observe(getFragment3(), isShielded -> onShieldChanged(isShielded));
    }

    private void clearEffectGroup(ViewGroup target) {
        stopEffectAnimation(target);
    }

    private void resetContainer() {
        // The view is stopped, removed and the reference dropped before the queue restart, so
        // addEffectView falls back to containerGroup afterwards.
        if (fragmentContainer != null) {
            stopEffectAnimation(fragmentContainer);
            View childView = fragmentContainer.findViewWithTag(TAG2);
            if (childView != null) {
                fragmentContainer.removeView(childView);
            }

            fragmentContainer = null;
        }

        startGiftQueueIfIdle();
    }

    private void parseGiftEffect(JSONObject jsonObject) {
        // A missing saleid defaults to -1 and, like 0, ends parsing here.
        int giftId = jsonObject.optInt("saleid", -1);
        if (giftId <= 0) {
            return;
        }

        // A missing fromid defaults to -1, which compares unequal to the user id unless that id is
        // -1.
        boolean isFromMyself = (jsonObject.optInt("fromid", -1) == UserDataManager.getUid());

        // 礼物特效被屏蔽时不加载动画
        if (isShielded(isFromMyself)) {
            return;
        }

        int giftNum = jsonObject.optInt("num");
        // Gifts without a local model or blocked by GiftLimitManager's wealth and registration-day
        // limits are dropped.
        GiftModel giftModel = ChannelConfigDBUtil.getGameGiftData(giftId);
        if (giftModel == null) { return; }
        if (GiftLimitManager.getInstance().isRestrictedById(
                giftModel.SALE_ID, giftModel.wealthLimit, giftModel.registrationDaysLimit)) {
            return;
        }

        // Gifts with an MP4 effect field are skipped by this SVGA path.
        if (StringUtils.isNotEmpty(giftModel.meffect_mp4) || StringUtils.isNotEmpty(giftModel.entMEffectMp4)) {
            return;
        }
        SVGAEffect svgaEffect = buildSvgaEffect(giftModel);
        if ( svgaEffect == null ) { return; }
        // 是否大于等于big_effect_num才会播大动画, < 0表示不播大动画.
        if (giftModel.bigEffectNum >= 0 && giftNum >= giftModel.bigEffectNum) {
            svgaEffect.soundUrl = giftModel.mp3;
            enqueueEffect(svgaEffect, GameSvgaPlayQueue.Signal.Type.NORMAL_GIFT_EFFECT);
        }
    }

    /**
     * The gift queue is paused before the view exists. The matching resumeQueue comes from
     * onFinished or stopEffectAnimation, or right away when no view is available.
     */
    private void startEffect(SVGAVideoEntity videoItem, SVGAEffect effect) {
        // pause game effect queue
        if (queueManager != null) {
            queueManager.pauseQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
        }

        CCSVGAImageView svgaImageView;
        View svgaView;
        // A custom container supplies both the image view and a separate outer view to attach;
        // otherwise the image view is attached itself.
        if (effect != null && effect.isCustomSVGAContainer()) {
            svgaImageView = effect.getCCSVGAImageView();
            svgaView = effect.getContainerView();
        } else {
            svgaImageView = createSvgaView();
            // When no custom view is provided, the default view is used.
            svgaView = svgaImageView;
        }
        // view is null
        if (svgaImageView == null || svgaView == null) {
            // resumeQueue clears the running flag set above, and startGiftQueueIfIdle then frees
            // the queue because the state is still paused.
            if (queueManager != null) {
                queueManager.resumeQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
            }
            startGiftQueueIfIdle();
            return;
        }

        // create and show svga view.
        svgaImageView.setImageDrawable(new SVGADrawable(videoItem));
        // The detached flag stops a finish callback from a view that has left the window from
        // touching containers or the queue.
        svgaImageView.setCallback(new SvgaCallback() {
            private boolean detached = false;

            @Override
            public void onFinished() {
                // The view has been detached,
                // the subsequent callback cannot be executed.
                if (detached) {
                    return;
                }
                // Trace: pauseQueue left running=true, paused=true; resumeQueue sets
                // running=false; startQueue then sees not running and paused, clears paused and
                // sends freeAll.
                removeEffectView(GameSVGAGiftEffect.this, svgaImageView);
                // resume game queue
                if (null != getQueueManager(GameSVGAGiftEffect.this)) {
                    getQueueManager(GameSVGAGiftEffect.this).resumeQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
                }
                notifyEffectFinished(GameSVGAGiftEffect.this);
            }

            @Override
            public void onAttachedToWindow() {
                detached = false;
            }

            @Override
            public void onDetachedFromWindow() {
                detached = true;
            }
        });
        addEffectView(svgaView);
        svgaImageView.startAnimation();
    }

    private SVGAEffect buildSvgaEffect(GiftModel giftModel) {
        String svgaMessage = giftModel.meffect;
        // Only the first object of the meffect JSON array is used; a parse failure is logged and
        // yields null, which parseGiftEffect treats as no effect.
        if (SVGAEffect.isValid(svgaMessage)) {
            try {
                return JsonModel.parseObject(new JSONArray(svgaMessage).getJSONObject(0), SVGAEffect.class);
            } catch (Exception e) {
                Logger.error(TAG2, "parseSVGAEffectOrNull error " + giftModel + " " + e);
            }
        }
        return null;
    }

    private void subscribeGiftJson() {
        Observable.merge(
                GiftTcpManager.observeGiftList(),
                GiftTcpManager.observeBcGiftList(),
                GiftTcpManager.observeComboGift(false)
        )
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(JSONObject json) {
                        // Each message is handled inside its own try, so one bad message is logged
                        // without stopping the stream.
                        try {
                            handleGiftJson(GameSVGAGiftEffect.this, json);
                        } catch (Exception e) {
                            Logger.error(TAG2, e.toString());
                        }
                    }
                });
    }

    /**
     * The fragment container loses only the given view, while the default container loses all of
     * its children.
     */
    private void removePreviousView(SVGAImageView view) {
        if (null != fragmentContainer) {
            fragmentContainer.removeView(view);
        }
        containerGroup.removeAllViews();

        Logger.infoMessage(TAG2, "removePreviousView, attach fragment:" + getHost());
    }

    /**
     * Set group convenience method
     */
    public void setContainer(ViewGroup containerGroup) {
        this.containerGroup = containerGroup;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // queueManager is cleared here, so later enqueue and playEffect calls are dropped.
        effectCache.stop();
        queueManager = null;
        giftHost.setSvgaEffect(null);
    }

    /**
     * Enqueue a <code>SVGAEffect</code> into the gift queue.
     *
     * @param effect SVGA effect to enqueue.
     */
    public void enqueueEffect(@NonNull SVGAEffect effect, GameSvgaPlayQueue.Signal.Type signalType) {
        // The signal uses signalCallback, so onPlay routes it back to playSvgaEffect.
        if (queueManager != null) {
            final GameSvgaPlayQueue.Signal signal = new GameSvgaPlayQueue.Signal(effect, signalCallback, signalType);
            queueManager.enqueueSignal(signal, GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
        }
    }

    /**
     * Enqueue a new <code>SVGAEffect</code> object.
     *
     * @param svgaPortrait     portrait SVGA video url.
     * @param svgaLandscape    landscape SVGA video url.
     * @param soundUrl     MP3 sound url.
     */
    public void playEffect(String svgaPortrait, String svgaLandscape,
                           String soundUrl, int loops, GameSvgaPlayQueue.Signal.Type signalType) {
        // Builds an effect from URLs instead of a gift message; like enqueueEffect it does nothing
        // after onDestroy.
        if (queueManager != null) {
            SVGAEffect effect = new SVGAEffect();
            effect.svgaPortrait = svgaPortrait;
            effect.svgaLandscape = svgaLandscape;
            effect.soundUrl = soundUrl;
            effect.loops = loops;
            enqueueEffect(effect, signalType);
        }
    }

    @Override
    public void onRegister() {
        super.onRegister();
        giftHost.setSvgaEffect(this);
        postRefresh();
        // With SVGA disabled the host registration and shield observation still happen, but no
        // gift messages are subscribed.
        if (!ConfigHelper.isSvgaEnabled()) {
            return;
        }

        subscribeGiftJson();
    }

    /**
     * @return current active svga view group, may be null
     */
    public ViewGroup getActiveContainer() {
        return (fragmentContainer != null) ? fragmentContainer : containerGroup;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // The flag is the room's landscape flag (RoomControllerManager.onDirectionChanged posts it
        // as StatusEvent), and both containers are then cleared.
        isLandscape = isVisible;
        postRemoveGroups();
    }

    /** @return whether any gift effect is running. */
    public boolean isQueueBusy() {
        // True while any effect type sits between pauseQueue and resumeQueue, since pauseQueue is
        // what sets isRunning.
        return (queueManager != null) && queueManager.isAnyPaused();
    }

    @Override
    public void onHostChanged(boolean isAttach, View host) {
        // The attached host view becomes the fragment container; detaching resets it on a posted
        // runnable.
        if (isAttach) {
            setFragmentContainer((ViewGroup) host);
        } else {
            clearFragmentContainer();
        }
    }

    /** Set fragment container convenience method */
    public void setFragmentContainer(ViewGroup containerGroup) {
        fragmentContainer = containerGroup;
    }


    /** Clear fragment container convenience method */
    public void clearFragmentContainer() {
        // Posted so the stop, removal and queue restart in resetContainer run later instead of
        // inside the host-change call.
        postRunnable(() -> resetContainer());
    }
}
