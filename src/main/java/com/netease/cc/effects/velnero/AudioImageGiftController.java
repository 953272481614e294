/*
 * Plays audio-plus-image gift effects for a fragment. Gift messages from VelneRoViewModel's
 * special-gift LiveData become GiftInfo objects and are added to pendingGifts. The sound for each
 * is then fetched, and on success the gift goes to the base controller's effect queue. When the
 * queue gives this controller its turn, the sound starts, and once it is prepared
 * AudioImageGiftEffectMgr shows the image. When the effect ends, the manager calls back through
 * EffectCallback, which clears the view, resumes the gift queue and runs the next effect.
 * onRegister has to run before any gift can play, because it both subscribes to the data and
 * creates the effect manager.
 */
package com.netease.cc.effects.velnero;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.animation.DefaultSignalCallback;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.effects.BaseGiftEffectController;
import com.netease.cc.effects.GameSvgaQueueManager;
import com.netease.cc.effects.GiftSoundEffectManager;

import app.velnero.VelneRoViewModel;
import lottie.ResultCallback;
import app.ui.common.StringUtils;

import javax.inject.Inject;

import app.ixradex.LifecycleProvider;

import effect.EffectCallback;
import effect.GiftEffect;

import app.roomcontroller.ControllerRegistry;

@FragmentScope
public class AudioImageGiftController extends BaseGiftEffectController {
    private static final String logTag = "AudioImageGiftController";

    /**
     * Created only in initEffectManager, which onRegister calls when a fragment is present; until
     * then it stays null and isGiftViewReady returns false.
     */
    private AudioImageGiftEffectMgr effectManager;

    @Inject
    public AudioImageGiftController(ControllerRegistry controllerRegistry, GameSvgaQueueManager gameSvgaQueueManager) {
        super(controllerRegistry, gameSvgaQueueManager);
    }

    /**
     * Drops the panel reference that onRegister handed to effectsManager, so it no longer points
     * at this destroyed controller.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        effectsManager.setVelneRoPanel(null);
    }

    private final DefaultSignalCallback signalCallback = new DefaultSignalCallback() {
        // Called when the play queue gives this controller its turn; signals whose object is not a
        // GiftInfo of type AUDIO_EFFECT_IMAGE are ignored.
        @Override
        public void onPlay(GameSvgaPlayQueue.Signal signal) {
            Logger.info(logTag, "SignalCallback onYourTurn");
            if (signal.object instanceof GiftInfo) {
                final GiftInfo gift = (GiftInfo) signal.object;
                // The image is not shown until the sound reports onPrepared, so picture and audio
                // start together; on an error only a log line is written.
                if (gift.type == GameSvgaPlayQueue.Signal.Type.AUDIO_EFFECT_IMAGE) {
                    //目前因为本身添加了 类型检测，所以可以直接在这里读取gift的音效
                    getPlayerSafe(AudioImageGiftController.this).playSoundWithListener(gift.getSoundUrl(), new GiftSoundEffectManager.PlaybackListener() {
                        @Override
                        public void onComplete() {
                            Logger.info(logTag, "mp3 onCompletion");
                            // This stops only the audio; the image stays until the effect
                            // manager's own timer runs and calls notifyFree.
                            getPlayer(AudioImageGiftController.this).stop();
                        }

                        @Override
                        public void onPrepared() {
                            Logger.info(logTag, "mp3 onPrepared");
                            getEffectMgr(AudioImageGiftController.this).play(gift);
                        }

                        @Override
                        public void onError2() {
                            Logger.info(logTag, "mp3 onError");
                        }
                    });
                }
            }
        }
    };

    @Override
    public DefaultSignalCallback getEffectAnimation() {
        return signalCallback;
    }


    /**
     * Ready only when the effect manager exists and reports no effect in progress.
     */
    @Override
    public boolean isGiftViewReady() {
        return effectManager != null && effectManager.isIdle();
    }

    /**
     * Works on pendingGifts.peek(), which leaves the head gift in place; past the two early
     * returns, every path ends in onDownloadFinished, which lets the base controller move on.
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
        // Gifts with no game-gift config entry for their saleId are passed over without fetching
        // anything.
        if (ChannelConfigDBUtil.getGameGiftData(gift.saleId) == null) {
            onDownloadFinished();
            return;
        }
        cleaner.fetchSound(gift.getSoundUrl(), new ResultCallback<String>() {
            @Override
            public void onResult(String result) {
                // A non-empty result counts as a fetched sound and only then is the gift enqueued;
                // an empty result goes straight to skipGift, which runs in both cases.
                if (StringUtils.isNotEmpty(result)) {
                    showGift(AudioImageGiftController.this, gift);
                }
                // 不管下载成功或者失败，都执行找下一条的逻辑
                skipGift(AudioImageGiftController.this);
            }
        });
    }

    /**
     * The static helpers below let the anonymous callbacks reach this controller's members, each
     * forwarding one call or returning one field; getPlayer and getPlayerSafe return the same
     * field, as do getEffectQueue and getEffectQueueSafe.
     */
    public static void showGift(AudioImageGiftController audioImageGiftController, GiftInfo gifiInfo) {
        audioImageGiftController.enqueueGiftEffect(gifiInfo);

    }

    public static void skipGift(AudioImageGiftController audioImageGiftController) {
        audioImageGiftController.onDownloadFinished();
    }

    public static ViewGroup getMainContainer(AudioImageGiftController audioImageGiftController) {
        return audioImageGiftController.getActiveContainer();
    }

    public static ViewGroup getDelegateContainer(AudioImageGiftController audioImageGiftController) {
        return audioImageGiftController.savedContainer;
    }

    public static GiftSoundEffectManager getPlayer(AudioImageGiftController audioImageGiftController) {
        return audioImageGiftController.cleaner;
    }

    public static GiftSoundEffectManager getPlayerSafe(AudioImageGiftController audioImageGiftController) {
        return audioImageGiftController.cleaner;
    }

    /**
     * Invoked from onEffectStart, that is when an effect begins; it calls pauseEffects.
     */
    public static void handleGiftEnd(AudioImageGiftController audioImageGiftController) {
        audioImageGiftController.pauseEffects();
    }

    public static GameSvgaQueueManager getEffectQueue(AudioImageGiftController audioImageGiftController) {
        return audioImageGiftController.playQueue;
    }

    public static GameSvgaQueueManager getEffectQueueSafe(AudioImageGiftController audioImageGiftController) {
        return audioImageGiftController.playQueue;
    }


    /**
     * Calls runNextEffect so the base controller can pick up the next queued effect.
     */
    public static void resetState(AudioImageGiftController audioImageGiftController) {
        audioImageGiftController.runNextEffect();
    }

    public static AudioImageGiftEffectMgr getEffectMgr(AudioImageGiftController audioImageGiftController) {
        return audioImageGiftController.effectManager;
    }

    @Override
    public void onRegister() {
        super.onRegister();
        // Registers this controller as effectsManager's panel; onDestroy sets it back to null.
        effectsManager.setVelneRoPanel(this);
        // Without a fragment, neither the LiveData subscription nor the effect manager is set up,
        // so no gift reaches or plays through this controller.
        if (getFragment3() != null) {
            //初始化livedata监听（）
            ViewModelProviders.of(getFragment3()).get(VelneRoViewModel.class).getSpecialGiftData().observe(getFragment3().getViewLifecycleOwner(), velneRoModel -> {
                // Each model posted to the special-gift LiveData arrives here; the observer is
                // bound to the fragment's view lifecycle owner, so it is removed when that view is
                // destroyed.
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
        // convertToGiftInfo caches its result on the model, so the same model always yields the
        // same GiftInfo object.
        pendingGifts.add(model.convertToGiftInfo());
        //开启下载送礼物效果的逻辑
        this.requestDownload();
    }

    /**
     * Stops the image effect and the sound before the base clear; both are null-checked because
     * the effect manager exists only after initEffectManager.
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

    /**
     * The callback supplies the effect manager with containers, activity and fragment from this
     * controller, and routes its start and free events back into the queue.
     */
    private void initEffectManager() {
        EffectCallback listener = new EffectCallback() {

            @Override
            public LifecycleProvider getLifecycleProvider() {
                return AudioImageGiftController.this;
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
                return AudioImageGiftController.getMainContainer(AudioImageGiftController.this);
            }

            @Override
            public ViewGroup getSavedContainer() {
                return AudioImageGiftController.getDelegateContainer(AudioImageGiftController.this);
            }

            // Runs when the effect manager's timer ends a gift: it clears the view, lets gift-type
            // effects in the shared queue resume, then asks the base controller for the next
            // effect.
            @Override
            public void notifyFree(@NonNull GiftEffect manager) {
                Logger.infoFormat(logTag, "notifyFree:%s", manager);
                clearGiftView();
                if (getEffectQueue(AudioImageGiftController.this) != null) {
                    getEffectQueueSafe(AudioImageGiftController.this).resumeQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
                }
                resetState(AudioImageGiftController.this);
            }

            @Override
            public void onEffectStart(GameSvgaPlayQueue.EFFECT_TYPE type, @NonNull GiftInfo info) {
                // Called from AudioImageGiftEffectMgr.play after every attempt, even one that
                // could not create a view; it calls pauseEffects through handleGiftEnd.
                handleGiftEnd(AudioImageGiftController.this);
            }
        };
        effectManager = new AudioImageGiftEffectMgr(listener);
    }

    @Override
    public String getLogTag() {
        return logTag;
    }
}
