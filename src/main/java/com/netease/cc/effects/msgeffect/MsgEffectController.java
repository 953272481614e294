/*
 * Takes gifts handed to addGift, keeps them in a local deque and downloads each gift's MP4 effect
 * in turn, then submits the downloaded gift as a signal to the shared play queue under the MSG_SIX
 * effect type. When the shared queue calls signalCallback, the 3D gift player shows the gift if it
 * is idle. The player's callback pauses the MSG_SIX queue when an effect starts and calls
 * runNextEffect when it is free, which starts the queue again, so only one message effect plays at
 * a time. The room shield settings, observed from onRegister onward, can stop the current effect
 * and clear the waiting signals at any time. onDestroy clears the deque and drops the shared
 * queue, so later calls find null and return early.
 */
package com.netease.cc.effects.msgeffect;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.DefaultSignalCallback;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.DynamicResourceManager;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.effects.EffectsManager;
import com.netease.cc.effects.GameSvgaQueueManager;
import com.netease.cc.effects.game3dgift.Game3DGiftMgr;

import app.room.di.RxRoomController;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.util6.ResourceHelper;

import app.ixradex.LifecycleProvider;

import app.component.ServiceRegistry;

import app.services.LivePlayerService;

import app.roomcontroller.ControllerRegistry;

import effects.msgeffect.factory.EffectClickReporter;

import executor.ThreadUtil;

import effect.EffectCallback;
import effect.GiftEffect;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

@FragmentScope
public class MsgEffectController extends RxRoomController {


    private static final String TAG = "MsgEffectController";

    /**
     * View group given to the player through EffectCallback.getContainer; it stays null until
     * setContainer is called, and stopGiftEffect removes all of its children.
     */
    private ViewGroup container;
    /**
     * The only player for message effects; its isIdle result gates both signalCallback and
     * runNextEffect.
     */
    private GiftEffect gift3DController;

    /**
     * Gifts waiting for their MP4. The one being downloaded stays in the deque until its download
     * ends, though an own gift may be put before it meanwhile.
     */
    private ConcurrentLinkedDeque<GiftInfo> queue = new ConcurrentLinkedDeque<>();
    /**
     * True while a download chain is running, so startPlayback does not start a second one; it is
     * cleared only when a removal leaves the deque empty.
     */
    private AtomicBoolean playing = new AtomicBoolean(false);

    /**
     * Serves both as the admission limit for other users' gifts and as the capacity passed with
     * each signal. For example, with 4 MSG_SIX signals already waiting, a gift from another user
     * is dropped, while the user's own gift still enters the deque.
     */
    private int maxQueueSize = 4;
    private EffectsManager effectHub;

    private GameSvgaQueueManager effectQueue;

    /**
     * Run by the shared queue when a MSG_SIX signal's turn comes; if the player is busy the gift
     * is only logged and not shown, and nothing here puts it back.
     */
    private DefaultSignalCallback signalCallback = new DefaultSignalCallback() {
        @Override
        public void onPlay(GameSvgaPlayQueue.Signal signal) {
            Object data = signal.object;
            if (data instanceof GiftInfo) {
                GiftInfo gift = (GiftInfo) data;
                if (gift3DController.isIdle()) {
                    gift3DController.play(gift);
                    Logger.infoFormat(TAG, "show3DGift[Main]:%s", gift.getMP4FilePath());
                }
                Logger.verbose(TAG, "show3DGift:%s", gift.getMP4FilePath());
            }
        }
    };

    @Inject
    public MsgEffectController(ControllerRegistry registry, GameSvgaQueueManager queueManager) {
        super(registry);
        initGift3DController();
        this.effectQueue = queueManager;
        effectHub = (EffectsManager) ServiceRegistry.getService(LivePlayerService.class);
    }

    private void observeShieldState() {
        // Bound to the fragment's lifecycle, so the shield observers stop along with the fragment.
        RoomShieldDataManager.getInstance().msgEffectNotiMsg.observe(getFragment3(), this::onShieldState);
    }

    private void observeShieldFlag() {
        RoomShieldDataManager.getInstance().msgEffectItemVisible.observe(getFragment3(), this::onShieldFlag);
    }

    /**
     * Counts the MSG_SIX signals already waiting in the shared queue, not the gifts in the local
     * deque.
     */
    private boolean hasRoomInQueue() {
        if (effectQueue.getQueueSize(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_MSG_SIX) >= maxQueueSize) {
            Logger.info(TAG, "队列已满");
            return false;
        }
        return true;
    }

    private void enqueueGift(GiftInfo gift) {
        // Posted through ThreadUtil rather than run inline. The queue null check covers gifts that
        // arrive after onDestroy, and an active shield drops the gift without queuing it.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // 屏蔽动画状态
                if (queue == null || RoomShieldDataManager.isMsgEffectNotiEnabled()) {
                    return;
                }
                int selfUid = StringUtils.toInt(UserConfig.getUserUID());
                // The greater-than-zero test keeps a zero or negative uid from matching a gift's
                // fromId.
                if (selfUid == gift.fromId && selfUid > 0) {
                    Logger.info(TAG, "is self");
                    // 自己发送的礼物，插队到最前面
                    queue.addFirst(gift);
                    startPlayback();
                    return;
                }
                if (hasRoomInQueue()) {
                    Logger.info(TAG, "加入队列");
                    queue.add(gift);
                    startPlayback();
                }
            }
        });

    }

    private void initGift3DController() {
        EffectCallback callback = new EffectCallback() {
            @Override
            public LifecycleProvider getLifecycleProvider() {
                return MsgEffectController.this;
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
                return container;
            }

            // A free player means the next waiting signal may play.
            @Override
            public void notifyFree(@NonNull GiftEffect effect) {
                Logger.infoFormat(TAG, "notifyFree:%s", effect);
                runNextEffect();
            }

            @Override
            public void onEffectStart(GameSvgaPlayQueue.EFFECT_TYPE type, @NonNull GiftInfo info) {
                // Pausing stops the shared queue from handing out another MSG_SIX signal while
                // this effect plays; runNextEffect or stopGiftEffect resumes it. A click is
                // reported only when both the id and the effect URL are non-empty.
                if (effectQueue != null) {
                    effectQueue.pauseQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_MSG_SIX);
                    if (info != null && StringUtils.isNotEmpty(info.id) && StringUtils.isNotEmpty(info.getEffectMP4())) {
                        EffectClickReporter.INSTANCE.reportClick(info.id, info.getEffectMP4());
                    }
                }
            }

            @Override
            @Nullable
            public ViewGroup getSavedContainer() {
                // This controller keeps no saved container.
                return null;
            }
        };

        gift3DController = new Game3DGiftMgr(callback);
    }

    /**
     * Acts only while the message effect item is visible. A true value stops the current effect
     * and drops the waiting signals; false restarts the queue.
     */
    private void onShieldState(Boolean msgEffectNotiMsg) {
        if (msgEffectNotiMsg == null) {
            return;
        }
        if (RoomShieldDataManager.isMsgEffectItemVisible()) {
            if (msgEffectNotiMsg) {
                //屏蔽-清理缓存和效果
                stopGiftEffect();
                clearEffect();
            } else {
                // 非屏蔽状态，恢复播放
                runNextEffect();
            }
        }
    }

    /**
     * Only hiding the item acts here, stopping the effect and clearing the signals; a true value
     * leaves things unchanged.
     */
    private void onShieldFlag(Boolean msgEffectItem) {
        if (msgEffectItem == null) {
            return;
        }
        if (!msgEffectItem) {
            stopGiftEffect();
            clearEffect();
        }
    }

    /**
     * Works through the deque one head at a time. Each head stays queued until its download ends,
     * and then finishDownload recurses to the next head. A head with an empty effect URL is
     * removed at once and the method recurses, so a run of such gifts is skipped in one call.
     */
    private void downloadHeadEffect() {
        if (queue.isEmpty()) {
            return;
        }

        final GiftInfo head = queue.peek();
        if (head == null) {
            return;
        }
        final String effect = head.getEffectMP4();
        // 礼物特效为空，跳过
        if (!StringUtils.isNotEmpty(effect)) {
            queue.remove(head);
            if (queue.isEmpty()) {
                // Clearing the flag here lets the next startPlayback begin a new chain.
                playing.set(false);
            }
            downloadHeadEffect();
            return;
        }

        DynamicResourceManager
                .getInstance(AppContext2.getApplication())
                .downloadTo(effect, ResourceHelper.mp4Dir, new DynamicResourceManager.DownloadCallback() {

                    @Override
                    public void onDownloaded(String url) {
                        // The local path is built from the URL's last segment under mp4Dir. An
                        // empty result means no path, so the gift is dropped without a signal.
                        String filePath = DynamicResourceManager.joinLastSegment(url, ResourceHelper.mp4Dir);
                        if (!TextUtils.isEmpty(filePath)) {
                            Logger.infoFormat(TAG, "downloadFile onComplete, url = %s, path = %s", url, filePath);
                            head.setMP4FilePath(filePath);
                            // The signal is submitted before the head is removed, so the gift is
                            // queued for playing even while the deque moves on.
                            submitSignal(head);
                            finishDownload();
                        } else {
                            Logger.info(TAG, "downloadFile onComplete, but filePath is null");
                            finishDownload();
                        }
                    }

                    @Override
                    public void onError(String url, String msg) {
                        Logger.warnFormat(TAG, "downloadFile onError, url = %s, msg = %s", url, msg);
                        finishDownload();
                    }

                    // 移除已下载的礼物，再继续下载下一个
                    private void finishDownload() {
                        // The queue is null after onDestroy, so a download that ends late stops
                        // here instead of continuing the chain.
                        if (queue == null) {
                            return;
                        }
                        queue.remove(head);
                        if (queue.isEmpty()) {
                            playing.set(false);
                        }
                        downloadHeadEffect();
                    }
                }, true);
    }

    /**
     * Skipped while the shield is on or the player is busy. Pause, resume and start are called in
     * that order, which leaves the MSG_SIX queue resumed and started whatever state onEffectStart
     * left it in.
     */
    private void runNextEffect() {
        // 屏蔽状态下不展示下一个消息动画
        if (RoomShieldDataManager.isMsgEffectNotiEnabled()) {
            return;
        }

        if (effectQueue != null && gift3DController.isIdle()) {
            Logger.info(TAG, "runNextEffect");
            effectQueue.pauseQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_MSG_SIX);
            effectQueue.resumeQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_MSG_SIX);
            effectQueue.startQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_MSG_SIX);
        }
    }

    private void submitSignal(GiftInfo gift) {
        if (effectQueue != null) {
            // Each signal carries signalCallback and the gift's own type, and its uid is set to
            // the sender, so the shared queue can call back with this gift when its turn comes.
            GameSvgaPlayQueue.Signal signal = new GameSvgaPlayQueue.Signal(gift, signalCallback, gift.type);
            signal.uid = gift.fromId;
            effectQueue.enqueueSignalWithCapacity(signal, GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_MSG_SIX, maxQueueSize);
        }


    }

    private void startPlayback() {
        // Returns early when a chain is already running; otherwise it marks one as running and
        // starts it.
        if (playing.get()) {
            return;
        }
        playing.set(true);
        downloadHeadEffect();
    }

    @MainThread
    private void stopGiftEffect() {
        Logger.info(TAG, "stopGiftEffectOnMain");
        gift3DController.stop();
        if (effectQueue != null) {
            effectQueue.resumeQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_MSG_SIX);
        }
        if (container != null) {
            container.removeAllViews();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopGiftEffect();
        queue.clear();
        queue = null;
        effectQueue = null;
        effectHub.setMsgEffect(null);
    }

    /**
     * Public entry point for gifts; it only hands the gift to enqueueGift.
     */
    public void addGift(GiftInfo gift) {
        enqueueGift(gift);
    }

    /**
     * Removes only MSG_SIX signals from the shared queue; the local deque and any download in
     * progress are untouched.
     */
    public void clearEffect() {
        if (effectQueue != null) {
            Logger.info(TAG, "clearEffect");
            effectQueue.clearQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_MSG_SIX);
        }
    }

    @Override
    public void onRegister() {
        super.onRegister();
        effectHub.setMsgEffect(this);
        observeShieldState();
        observeShieldFlag();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        Logger.infoFormat(TAG, "onDirectionChanged-->isLandscape:%s", visible);
        stopGiftEffect();
        runNextEffect();
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}
