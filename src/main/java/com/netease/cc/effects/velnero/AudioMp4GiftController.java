/*
 * Plays audio-plus-MP4 gift effects. Gifts from VelneRoViewModel's normal-gift LiveData are added
 * to pendingGifts, and for the head gift the sound and the MP4 file download in parallel. Each
 * download stores its local path on the shared GiftInfo and then tries enqueueGiftEffect, which
 * passes the gift to the base queue only once both paths are set. Failures end the wait through
 * the skipped flag. When the queue gives this controller its turn, the VelneRoTextOverlay effect
 * and the sound start together. The overlay's notifyFree then resumes the queue and runs the next
 * effect. onRegister sets up both the subscription and the overlay, so it has to run first.
 */
package com.netease.cc.effects.velnero;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.animation.DefaultSignalCallback;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.DynamicResourceManager;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.effects.BaseGiftEffectController;
import com.netease.cc.effects.GameSvgaQueueManager;
import com.netease.cc.effects.GiftSoundEffectManager;

import app.velnero.VelneRoTextOverlay;
import app.velnero.VelneRoViewModel;
import lottie.ResultCallback;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import app.util6.ResourceHelper;

import app.ixradex.LifecycleProvider;

import effect.EffectCallback;
import effect.GiftEffect;

import app.roomcontroller.ControllerRegistry;

@FragmentScope
public class AudioMp4GiftController extends BaseGiftEffectController {
    private static final String logTag = "AudioMp4GiftController";

    /**
     * Built in initEffectManager; it stays null until onRegister runs with a fragment, and
     * isGiftViewReady stays false meanwhile.
     */
    private VelneRoTextOverlay effectManager;

    @Inject
    public AudioMp4GiftController(ControllerRegistry controllerRegistry, GameSvgaQueueManager gameSvgaQueueManager) {
        super(controllerRegistry, gameSvgaQueueManager);
    }

    /**
     * Clears the reference that onRegister handed to effectsManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        effectsManager.setVelneRo(null);
    }

    private final DefaultSignalCallback signalCallback = new DefaultSignalCallback() {
        // Plays only GiftInfo signals of type AUDIO_EFFECT_MP4; the overlay and the sound start
        // back to back, with no wait for the sound to be prepared.
        @Override
        public void onPlay(GameSvgaPlayQueue.Signal signal) {
            Logger.info(logTag, "SignalCallback onYourTurn");
            if (signal.object instanceof GiftInfo) {
                GiftInfo gift = (GiftInfo) signal.object;
                if (gift.type == GameSvgaPlayQueue.Signal.Type.AUDIO_EFFECT_MP4) {
                    //目前因为本身添加了类型检测，所以可以直接在这里读取gift的音效
                    getEffectMgr(AudioMp4GiftController.this).play(gift);
                    getPlayer(AudioMp4GiftController.this).playSound(gift.getSoundUrl());
                }
            }
        }
    };

    /**
     * Each successful download callback calls this. The first to finish finds the other path still
     * empty and returns; the second finds both set, enqueues the gift and marks the download
     * finished. Example: sound ready, MP4 not yet, so it returns; then MP4 ready, so the gift is
     * queued.
     */
    @Override
    public void enqueueGiftEffect(GiftInfo giftInfo) {
        // 音效和 MP4 文件都已就绪才入队
        if (StringUtils.isEmpty(giftInfo.getSoundFilePath()) || StringUtils.isEmpty(giftInfo.getMP4FilePath())) {
            return;
        }
        super.enqueueGiftEffect(giftInfo);
        // On success, the download is marked finished here rather than in the download callbacks.
        onDownloadFinished();
    }

    @Override
    public DefaultSignalCallback getEffectAnimation() {
        return signalCallback;
    }


    @Override
    public boolean isGiftViewReady() {
        return effectManager != null && effectManager.isIdle();
    }

    /**
     * Works on pendingGifts.peek(), leaving the head gift in place; past the two early returns,
     * each path either calls onDownloadFinished directly or starts downloads whose callbacks lead
     * to it.
     */
    @Override
    public void downloadNextGiftEffect() {
        Logger.info(logTag, "parseDownloadUrlAndShow");
        if (pendingGifts.isEmpty()) {
            return;
        }
        final GiftInfo gift = pendingGifts.peek();
        if (gift == null) {
            return;
        }
        // Gifts without a game-gift config entry for their saleId are skipped with nothing
        // downloaded.
        if (ChannelConfigDBUtil.getGameGiftData(gift.saleId) == null) {
            onDownloadFinished();
            return;
        }
        // A gift needs both a sound URL and an MP4 URL; if either is missing, it is skipped at
        // once.
        if (!StringUtils.isEmpty(gift.getSoundUrl()) && !StringUtils.isEmpty(gift.getEffectMP4())) {
            // Shared by both download callbacks, so a failure leads to onDownloadFinished only
            // once: if the sound fetch returns empty and the MP4 download errors, the first
            // failure flips skipped to true and skips, and the second sees true and does nothing.
            final AtomicBoolean skipped = new AtomicBoolean(false);
            cleaner.fetchSound(gift.getSoundUrl(), new ResultCallback<String>() {
                @Override
                public void onResult(String result) {
                    Logger.info(logTag, "checkToDownloadSoundFile:" + result);
                    // A non-empty result is taken as the local sound file path.
                    if (StringUtils.isNotEmpty(result)) {
                        gift.setSoundFilePath(result);
                        enqueueGiftEffect(gift);
                    } else {
                        if (skipped.compareAndSet(false, true)) {
                            skipGift(AudioMp4GiftController.this);
                        }
                    }
                }
            });
            // Runs alongside the sound fetch, not after it; the order in which the two callbacks
            // arrive does not matter because enqueueGiftEffect checks both paths.
            DynamicResourceManager.getInstance(AppContext2.getApplication()).downloadTo(gift.getEffectMP4(), ResourceHelper.mp4Dir, new DynamicResourceManager.DownloadCallback() {
                @Override
                public void onDownloaded(String url) {
                    // The local path is derived from the URL and mp4Dir; an empty path is handled
                    // like a failed download.
                    String filePath = DynamicResourceManager.joinLastSegment(url, ResourceHelper.mp4Dir);
                    if (!TextUtils.isEmpty(filePath)) {
                        Logger.infoFormat(getLogTag(), "downloadFile onComplete, url = %s, path = %s", url, filePath);
                        gift.setMP4FilePath(filePath);
                        enqueueGiftEffect(gift);
                    } else {
                        Logger.info(getLogTag(), "downloadFile onComplete, but filePath is null");
                        if (skipped.compareAndSet(false, true)) {
                            skipGiftNoFile(AudioMp4GiftController.this);
                        }
                    }
                }

                @Override
                public void onError(String url, String msg) {
                    Logger.warn(getLogTag(), "downloadFile onError, url = %s, msg = %s", url, msg);
                    if (skipped.compareAndSet(false, true)) {
                        skipGiftOnError(AudioMp4GiftController.this);
                    }
                }
            }, true);
        } else {
            onDownloadFinished();
        }
    }

    /**
     * All three skip helpers do the same thing, calling onDownloadFinished, and differ only in
     * which failure calls them; the remaining static helpers give the anonymous callbacks access
     * to this controller's members.
     */
    public static void skipGift(AudioMp4GiftController velneRoEffectController) {
        velneRoEffectController.onDownloadFinished();
    }

    public static void skipGiftNoFile(AudioMp4GiftController velneRoEffectController) {
        velneRoEffectController.onDownloadFinished();
    }

    public static void skipGiftOnError(AudioMp4GiftController velneRoEffectController) {
        velneRoEffectController.onDownloadFinished();
    }

    public static ViewGroup getMainContainer(AudioMp4GiftController velneRoEffectController) {
        return velneRoEffectController.getActiveContainer();
    }

    public static ViewGroup getDelegateContainer(AudioMp4GiftController velneRoEffectController) {
        return velneRoEffectController.savedContainer;
    }

    public static GiftSoundEffectManager getPlayer(AudioMp4GiftController velneRoEffectController) {
        return velneRoEffectController.cleaner;
    }

    /**
     * Invoked from onEffectStart when the overlay begins a gift; it calls pauseEffects.
     */
    public static void handleGiftEnd(AudioMp4GiftController velneRoEffectController) {
        velneRoEffectController.pauseEffects();
    }

    public static GameSvgaQueueManager getEffectQueue(AudioMp4GiftController velneRoEffectController) {
        return velneRoEffectController.playQueue;
    }

    public static GameSvgaQueueManager getEffectQueueSafe(AudioMp4GiftController velneRoEffectController) {
        return velneRoEffectController.playQueue;
    }

    /**
     * Calls runNextEffect so the base controller can pick up the next queued effect.
     */
    public static void resetState(AudioMp4GiftController velneRoEffectController) {
        velneRoEffectController.runNextEffect();
    }

    public static VelneRoTextOverlay getEffectMgr(AudioMp4GiftController velneRoEffectController) {
        return velneRoEffectController.effectManager;
    }

    @Override
    public void onRegister() {
        super.onRegister();
        effectsManager.setVelneRo(this);
        if (getFragment3() != null) {
            //初始化livedata监听（）
            ViewModelProviders.of(getFragment3()).get(VelneRoViewModel.class).getNormalGiftData().observe(getFragment3().getViewLifecycleOwner(), velneRoModel -> {
                // Each model posted to the normal-gift LiveData arrives here; the observer is
                // bound to the fragment's view lifecycle owner.
                onVelneRoReceived(velneRoModel);
            });
            //初始化container宿主
            initEffectManager();
        }
    }

    private void onVelneRoReceived(VelneRoModel model) {
        // Gifts from a shielded sender uid are dropped before they are queued.
        if (isGiftShielded(model.from_uid)) {
            return;
        }
        // This same GiftInfo object is later peeked by downloadNextGiftEffect, and the download
        // callbacks set its file paths.
        pendingGifts.add(model.convertToGiftInfo());
        //开启下载送礼物效果的逻辑
        this.requestDownload();
    }

    /**
     * Stops the overlay and the sound before the base clear; both are null-checked because the
     * overlay exists only after initEffectManager.
     */
    @Override
    public void clearGiftView() {
        Logger.info(logTag, "stopGiftEffectOnMain");
        if (effectManager != null) {
            effectManager.stop();
        }
        if (cleaner != null) {
            cleaner.stop();
        }
        super.clearGiftView();
    }

    private void initEffectManager() {
        EffectCallback listener = new EffectCallback() {

            @Override
            public LifecycleProvider getLifecycleProvider() {
                return AudioMp4GiftController.this;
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
                return AudioMp4GiftController.getMainContainer(AudioMp4GiftController.this);
            }

            @Override
            public ViewGroup getSavedContainer() {
                return AudioMp4GiftController.getDelegateContainer(AudioMp4GiftController.this);
            }

            // Resumes gift-type effects in the shared play queue, then asks the base controller to
            // run the next effect; the overlay itself is not stopped here.
            @Override
            public void notifyFree(@NonNull GiftEffect manager) {
                Logger.infoFormat(logTag, "notifyFree:%s", manager);
                if (getEffectQueue(AudioMp4GiftController.this) != null) {
                    getEffectQueueSafe(AudioMp4GiftController.this).resumeQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
                }
                resetState(AudioMp4GiftController.this);
            }

            @Override
            public void onEffectStart(GameSvgaPlayQueue.EFFECT_TYPE type, @NonNull GiftInfo info) {
                handleGiftEnd(AudioMp4GiftController.this);
            }
        };
        // This callback is the overlay's only link back to the controller's containers, lifecycle
        // and queue.
        effectManager = new VelneRoTextOverlay(listener);
    }

    @Override
    public String getLogTag() {
        return logTag;
    }
}
