/*
 * Base for room gift-effect controllers. It feeds gifts into a shared SVGA play queue under the
 * gift effect type and picks the view container that effects draw into. Gifts waiting for an MP4
 * download sit in pendingGifts and are downloaded one at a time: requestDownload starts the chain,
 * each download callback turns its gift into a queue signal, and onDownloadFinished pops the head
 * and moves on until the queue is empty. Playback starts only once the subclass reports its gift
 * view ready. A gift-shield observer, registered on the UI thread at onRegister, clears or
 * restarts effects, and onDestroy nulls playQueue so later queue calls do nothing.
 */
package com.netease.cc.effects;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.animation.DefaultSignalCallback;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.DynamicResourceManager;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import handler.MainHandler;
import app.services.LivePlayerService;
import app.util6.ResourceHelper;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import room.controller.RoomPanelController;
import executor.ThreadUtil;
import user.session.UserDataManager;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 送礼特效控制器
 */
public abstract class BaseGiftEffectController extends RxRoomController {

    private static final String TAG = "Base3DGiftController";

    /**
     * Default container. getActiveContainer falls back to it whenever no overlay is attached, and
     * clearGiftView removes its children.
     */
    public ViewGroup giftContainer;
    /**
     * Set by attachOverlayContainer to the container that was active at that moment, but only when
     * the gift view is not ready.
     */
    public @Nullable ViewGroup savedContainer;
    public @Nullable ViewGroup overlayContainer;
    public GameSvgaQueueManager playQueue;
    public EffectsManager effectsManager;
    /**
     * True while a download chain over pendingGifts is running. requestDownload sets it, and
     * onDownloadFinished clears it once the queue is empty.
     */
    public AtomicBoolean downloading = new AtomicBoolean(false);
    public GiftSoundEffectManager cleaner = new GiftSoundEffectManager();
    /**
     * The head is the gift being downloaded. It stays queued until onDownloadFinished removes it,
     * so the earlier peek and the later remove refer to the same gift.
     */
    public ConcurrentLinkedQueue<GiftInfo> pendingGifts = new ConcurrentLinkedQueue<>();
    public MainHandler handler4 = new MainHandler();
    /**
     * Mirrors the isShow flag of the last onHostChanged call.
     */
    public boolean winShown = false;

    @MainThread
    public void resetDelegate() {
        Logger.info(TAG, "resetDelegate");
        // Only an attached overlay needs clearing. Dropping it makes getActiveContainer return
        // giftContainer again before the queue is restarted.
        if (overlayContainer != null) {
            clearGiftView();
            overlayContainer = null;
        }
        runNextEffect();
    }

    public abstract String getLogTag();

    public abstract DefaultSignalCallback getEffectAnimation();

    public BaseGiftEffectController(ControllerRegistry manager, GameSvgaQueueManager svgaQueueManager) {
        super(manager);
        playQueue = svgaQueueManager;
        // The cast relies on LivePlayerService being registered as an EffectsManager, as
        // DaggerEffectsComponent's service map does. Any other implementation would throw
        // ClassCastException here.
        effectsManager = (EffectsManager) ServiceRegistry.getService(LivePlayerService.class);
    }

    @MainThread
    public void clearGiftView() {
        // Resumes gift playback in the queue and empties giftContainer. An attached overlay
        // container is not touched here.
        if (playQueue != null) {
            playQueue.resumeQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
        }
        if (giftContainer != null) {
            giftContainer.removeAllViews();
        }
    }

    /**
     * Kept as one instance so that removeCallbacks in scheduleNextEffect can cancel an earlier
     * post of it.
     */
    private final Runnable nextEffectRunnable = this::runNextEffect;

    public void setGiftContainer(ViewGroup container) {
        giftContainer = container;
    }

    public abstract boolean isGiftViewReady();

    public void runNextEffect() {
        Logger.info(TAG, "runNextEffect");
        // Nothing starts until the subclass reports its gift view ready, so repeated calls act as
        // retries.
        if (playQueue != null && isGiftViewReady()) {
            playQueue.startQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
        }
    }

    public boolean isQueueBusy() {
        // Busy here means the queue reports any paused effect, not that something is playing.
        return playQueue != null && playQueue.isAnyPaused();
    }

    public void scheduleNextEffect() {
        // 恢复队列
        if (playQueue != null) {
            playQueue.resumeQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
        }

        RoomPanelController controller = ServiceRegistry.getService(RoomPanelController.class);
        // When the room panel controller reports it is playing, the next effect waits 100 ms.
        // Otherwise it is posted with no delay.
        boolean hasDelay = controller != null && controller.isPlaying();

        // Removing first keeps at most one pending run, so three quick calls still lead to a
        // single runNextEffect.
        handler4.removeCallbacks(nextEffectRunnable);
        handler4.postDelayed(nextEffectRunnable, hasDelay ? 100 : 0);
    }

    private void onShieldChanged(Boolean shield) {
        // A null shield value is ignored. True clears the gift views, and false tries to start the
        // queue again.
        if (shield == null) {
            return;
        }
        if (shield) {
            clearGiftView();
        } else {
            runNextEffect();
        }
    }

    private void observeShieldState() {
        RoomShieldDataManager.getInstance().giftShield
                .observe(getFragment3(), this::onShieldChanged);
    }

    public void pauseEffects() {
        if (playQueue != null) {
            playQueue.pauseQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
        }
    }

    public boolean isGiftShielded(int uid) {
        // In special mode the shield hides every gift. Otherwise a gift whose uid equals the
        // logged-in user's still shows. Example: shield on, uid equal to own uid, not special
        // mode, returns false.
        if (ChannelDataController.getInstance().isSpecialMode()) {
            return RoomShieldDataManager.isGiftShieldEnabled();
        }
        return RoomShieldDataManager.isGiftShieldEnabled()
                && uid != UserDataManager.getUid();
    }

    public void enqueueGiftEffect(GiftInfo gift) {
        Logger.info(TAG, "downloadGiftEffectComplete");

        // When playQueue is null, as after onDestroy, the gift is dropped without a signal.
        if (playQueue != null) {
            GameSvgaPlayQueue.Signal signal =
                    new GameSvgaPlayQueue.Signal(
                            gift, getEffectAnimation(), gift.type);
            signal.uid = gift.fromId;

            playQueue.enqueueSignal(signal, GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
            Logger.info(TAG, "dq-banner-gift addEffect " + gift.saleId);
        }
    }

    public void downloadNextGiftEffect() {
        // Works only on the head, which stays queued while its file downloads.
        if (pendingGifts.isEmpty()) {
            return;
        }

        GiftInfo gift = pendingGifts.peek();
        if (gift == null) {
            return;
        }

        String url = gift.getEffectMP4();
        if (StringUtils.isNotEmpty(url)) {
            DynamicResourceManager.DownloadCallback callback = new DynamicResourceManager.DownloadCallback() {
                @Override
                public void onDownloaded(String path) {
                    // The local path is built from the downloaded path and the MP4 directory. An
                    // empty result skips enqueueing but still advances the chain.
                    String filePath = DynamicResourceManager.joinLastSegment(path, ResourceHelper.mp4Dir);
                    if (!TextUtils.isEmpty(filePath)) {
                        Logger.infoFormat(getLogTag(),
                                "downloadFile onComplete, url = %s, path = %s",
                                path, filePath);
                        gift.setMP4FilePath(filePath);

                        enqueueGiftEffect(gift);
                        onDownloadFinished();
                    } else {
                        Logger.info(getLogTag(),
                                "downloadFile onComplete, but filePath is null");
                        onDownloadFinished();
                    }
                }

                @Override
                public void onError(String path, String errMsg) {
                    // A failed download drops the gift and advances the chain just as a success
                    // does.
                    Logger.warn(getLogTag(),
                            "downloadFile onError, url = %s, msg = %s",
                            path, errMsg);
                    onDownloadFinished();
                }
            };

            DynamicResourceManager.getInstance(AppContext2.getApplication())
                    .downloadTo(url, ResourceHelper.mp4Dir, callback, true);
        }
    }

    public void onDownloadFinished() {
        // Example with two pending gifts: the first finish removes one and leaves downloading
        // true, so the second downloads. The second finish empties the queue and clears the flag,
        // and the next call returns at once.
        if (!pendingGifts.isEmpty()) {
            pendingGifts.remove();
        }
        if (pendingGifts.isEmpty()) {
            downloading.set(false);
        }
        downloadNextGiftEffect();
    }

    public ViewGroup getActiveContainer() {
        return (overlayContainer != null) ? overlayContainer : giftContainer;
    }

    @MainThread
    public void attachOverlayContainer(ViewGroup delegate) {
        // The overlay then takes precedence in getActiveContainer until resetDelegate drops it.
        if (!isGiftViewReady()) {
            savedContainer = getActiveContainer();
        }
        overlayContainer = delegate;
    }

    public void scheduleShieldObserver() {
        // Observer registration is posted to the UI thread through ThreadUtil.
        ThreadUtil.runOnUiThread(this::observeShieldState);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        scheduleShieldObserver();
    }

    public void requestDownload() {
        // A running chain reaches newly added gifts on its own, since onDownloadFinished keeps
        // going until pendingGifts is empty.
        if (downloading.get()) {
            return;
        }

        downloading.set(true);
        downloadNextGiftEffect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is disabled first. Nulling playQueue afterwards turns every later queue call
        // in this class into a no-op through its null checks.
        if (handler4 != null) {
            handler4.disable();
        }
        clearGiftView();
        pendingGifts.clear();
        playQueue = null;
        cleaner.stop();
    }

    @Override
    public void onVisibilityChanged(boolean isLandscape) {
        super.onVisibilityChanged(isLandscape);
        Logger.infoFormat(getLogTag(), "onDirectionChanged-->isLandscape:%s", isLandscape);
        // Any change drops the current effect views and restarts the queue if the view is ready.
        clearGiftView();
        runNextEffect();
    }

    @Override
    public void onHostChanged(boolean isShow, View panel) {
        Logger.debug(getLogTag(), "onGiftEffectWinShow-->isShow:%s", isShow);
        winShown = isShow;
        if (isShow) {
            // panel must be a ViewGroup or the cast throws. Hiding detaches the overlay through
            // resetDelegate.
            attachOverlayContainer((ViewGroup) panel);
        } else {
            resetDelegate();
        }
    }
}
