/*
 * Room controller that shows a 3-2-1 countdown image over the live container and then plays a
 * start MP4 through Game3DGiftMgr inside the same countdown view. onRegister registers it as the
 * banner effect and builds giftEffect; onDestroy clears that registration. showCountdown must
 * first create the view, after which one-second ticks swap the images and the last tick plays the
 * animation. The MP4 path comes from downloadStartVideo, which also switches to the fullscreen
 * margin, or otherwise from a bundled raw file copied to mp4Dir on an IO thread.
 */
package com.netease.cc.effects;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.common.utils.DynamicResourceManager;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.effects.game3dgift.Game3DGiftMgr;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.utils.BitmapFileUtils;
import com.netease.cc.utils.DeviceInfo;

import app.component.ServiceRegistry;
import effect.EffectCallback;
import effect.GiftEffect;
import app.ixradex.LifecycleProvider;
import app.util6.ResHelper;
import app.util6.ResourceHelper;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.services.LivePlayerService;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

@FragmentScope
public class SolneNiaCrossPkEffect extends RxRoomController {
    private static final String TAG = "SolneNiaCrossPkEffect";

    /**
     * Stays empty until a download or the raw-file copy sets it. Once it is set,
     * playStartAnimation plays it directly instead of preparing a file.
     */
    private String mp4Path;

    private Game3DGiftMgr giftEffect;

    /**
     * Created once by ensureCountdownView. It holds the countdown image and is also the container
     * giftEffect draws into.
     */
    private FrameLayout countdownView;

    private ImageView countdownImage;

    /**
     * The cast runs when the object is constructed, so this throws ClassCastException if the
     * LivePlayerService registration is not an EffectsManager.
     */
    private EffectsManager roomService = (EffectsManager) ServiceRegistry.getService(LivePlayerService.class);

    /**
     * Stops startCountdown from restarting while ticks are pending; hideCountdown resets it.
     */
    private boolean countingDown;

    /**
     * Set only when a downloaded path is non-empty. computeTopMargin reads it only while
     * countdownView is being created, so it has no effect once the view exists.
     */
    private boolean fullscreenLayout = false;

    @Inject
    public SolneNiaCrossPkEffect(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Runs on the final tick: clears the flag so a later showCountdown can run, hides the image,
     * and starts the MP4.
     */
    private void hideCountdown() {
        countingDown = false;
        ViewUtils.setVisibility(countdownImage, View.GONE);
        playStartAnimation();
    }

    private ViewGroup getLiveContainer() {
        IControllerMgrHost controllerMgrHost = getHost();
        if (controllerMgrHost == null) {
            return null;
        }
        return controllerMgrHost.getContainerView();
    }

    /**
     * Fullscreen mode uses the video top margin plus 75dp. Otherwise the effect is centred on the
     * blue-team view when it can be found, and in every other case the margin falls back to the
     * plain video top margin.
     */
    private int computeTopMargin() {
        if (fullscreenLayout) {
            return ChannelDataController.getInstance().getVideoMarginTop() + DensityUtil.dpToPx(getActivity3(), 75);
        }
        if (getActivity3() != null) {
            ViewGroup basicInfoContainer = getActivity3().findViewById(R.id.layout_audio_hall_live_plugin_container);
            if (basicInfoContainer != null) {
                View teamBlueView = basicInfoContainer.findViewById(R.id.cl_team_blue);
                if (teamBlueView != null) {
                    int[] location = new int[2];
                    // Window coordinates are used as the margin. For example, a blue view at y=400
                    // with height 120 and an effect height of 80 gives 400 + 60 - 40 = 420.
                    teamBlueView.getLocationInWindow(location);
                    // 与蓝队视图垂直居中对齐
                    return location[1] + teamBlueView.getHeight() / 2 - ResHelper.getDimensionPixelSize2(R.dimen.audio_hall_cross_pk_effect_height) / 2;
                }
            }
        }
        return ChannelDataController.getInstance().getVideoMarginTop();
    }

    /**
     * If the container or activity is missing, countdownView stays null and the next call tries
     * again. Once built, the view and its margin are never recomputed.
     */
    private void ensureCountdownView() {
        if (countdownView == null) {
            ViewGroup container = getLiveContainer();
            if (container != null && getActivity3() != null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity3());
                countdownView = (FrameLayout) inflater.inflate(R.layout.layout_audio_hall_cross_pk_effect, null, false);
                if (container instanceof ConstraintLayout) {
                    // Width 0 with start and end constrained to the parent stretches the view
                    // across the container.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ResHelper.getDimensionPixelSize2(R.dimen.audio_hall_cross_pk_effect_height));
                    layoutParams.topToTop = ConstraintSet.PARENT_ID;
                    layoutParams.startToStart = ConstraintSet.PARENT_ID;
                    layoutParams.endToEnd = ConstraintSet.PARENT_ID;
                    layoutParams.topMargin = computeTopMargin();
                    container.addView(countdownView, layoutParams);
                } else {
                    // Any container that is not a ConstraintLayout gets RelativeLayout params; -1
                    // is MATCH_PARENT.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, ResHelper.getDimensionPixelSize2(R.dimen.audio_hall_cross_pk_effect_height));
                    layoutParams.topMargin = computeTopMargin();
                    container.addView(countdownView, layoutParams);
                }
            }
            if (countdownView != null) {
                ImageView imgCountdown = countdownView.findViewById(R.id.img_countdown);
                countdownImage = imgCountdown;
            }
        }
    }

    /**
     * Runs inside Observable.create. It reuses a non-empty existing file, otherwise copies the raw
     * resource to that path, and emits the file either way. An exception from the copy reaches the
     * emitter as an error rather than emitting.
     */
    private static void prepareStartVideo(ObservableEmitter<File> emitter) throws Exception {
        File anim_mp4 = new File(ResourceHelper.mp4Dir + "/audio_cross_pk_start.mp4");
        if (anim_mp4.exists() && anim_mp4.length() > 0) {
            emitter.onNext(anim_mp4);
            emitter.onComplete();
        } else {
            BitmapFileUtils.copyRawToFile(AppContext2.getContext(), R.raw.audio_cross_pk_start, anim_mp4.getAbsolutePath());
            emitter.onNext(anim_mp4);
            emitter.onComplete();
        }
    }

    // 0, 1, 2 -> 2, 1, 0
    private static Long reverseCountdown(Long l) throws Exception {
        return Long.valueOf(2 - l);
    }

    /**
     * With a path, the animation plays only if the activity exists and giftEffect is present and
     * idle; otherwise the request is dropped. Without a path, the file is prepared off the main
     * thread, mp4Path is set, and the method calls itself again so the first branch plays it.
     */
    private void playStartAnimation() {
        if (StringUtils.isNotEmpty(mp4Path)) {
            if (getActivity3() != null && giftEffect != null && giftEffect.isIdle()) {
                GiftInfo info = new GiftInfo(mp4Path, 0);
                info.type = GameSvgaPlayQueue.Signal.Type.PK_COUNT_DOWN;
                info.setMP4FilePath(mp4Path);
                Logger.info(TAG, "dq-pk play audio cross pk start anim " + mp4Path);
                giftEffect.play(info);
            }
        } else {
            Observable.<File>create(SolneNiaCrossPkEffect::prepareStartVideo).
                    compose(RxTransformers.getIoMainTransformer()).compose(bindToEnd2()).
                    subscribe(new NoErrorConsumer<File>() {
                        @Override
                        public void onNext(@NotNull File file) {
                            if (file.exists()) {
                                mp4Path = file.getAbsolutePath();
                                playStartAnimation();
                            }
                        }
                    });
        }
    }

    private void startCountdown() {
        // The view must already exist, which is why showCountdown calls ensureCountdownView first.
        if (countingDown) return;
        if (getActivity3() == null) return;
        if (countdownView == null) return;
        Logger.info(TAG, "start countdown");
        countingDown = true;
        // Image 3 shows at once. interval emits 0, 1, 2 at 1 s, 2 s and 3 s, which map to 2, 1, 0:
        // image 2 at 1 s, image 1 at 2 s, then hide and play at 3 s.
        UiTools.loadImageByRes(countdownImage, R.drawable.img_audio_cross_pk_countdown_3);
        ViewUtils.setVisibility(countdownImage, View.VISIBLE);
        Observable.interval(1, TimeUnit.SECONDS).take(3).compose(RxTransformers.getIoMainTransformer()).compose(bindToEnd2())
                .map(SolneNiaCrossPkEffect::reverseCountdown)
                .subscribe(new NoErrorConsumer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (aLong == 2) {
                            UiTools.loadImageByRes(countdownImage, R.drawable.img_audio_cross_pk_countdown_2);
                        } else if (aLong == 1) {
                            UiTools.loadImageByRes(countdownImage, R.drawable.img_audio_cross_pk_countdown_1);
                        } else {
                            hideCountdown();
                        }
                    }

                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the setBannerEffect(this) made in onRegister.
        roomService.setBannerEffect(null);
    }

    public void showCountdown() {
        ensureCountdownView();
        startCountdown();
    }

    public void downloadStartVideo(String url) {
        DynamicResourceManager.getInstance(AppContext2.getContext()).downloadTo(url, ResourceHelper.mp4Dir,
                new DynamicResourceManager.DownloadCallback() {
                    @Override
                    public void onDownloaded(String path) {
                        // A finished download is ignored once the activity is destroyed.
                        if (DeviceInfo.isActivityDestroyed(getActivity3())) {
                            return;
                        }
                        String filePath = DynamicResourceManager.joinLastSegment(path, ResourceHelper.mp4Dir);
                        mp4Path = filePath;
                        // An empty path leaves fullscreenLayout unchanged and makes
                        // playStartAnimation fall back to the bundled raw file.
                        if (!TextUtils.isEmpty(filePath)) {
                            fullscreenLayout = true;
                        }
                        // The start animation plays straight away here without the countdown;
                        // ensureCountdownView is needed first because giftEffect draws into that
                        // view.
                        ensureCountdownView();
                        playStartAnimation();
                    }

                    @Override
                    public void onError(String url, String msg) {
                        Logger.warn(TAG, "downloadFile onError, url = %s, msg = %s", url, msg);
                    }
                }, true);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        roomService.setBannerEffect(this);
        // The callback supplies this controller as the lifecycle, plus the activity and fragment.
        // Its container is countdownView, which is null until ensureCountdownView has built it.
        giftEffect = new Game3DGiftMgr(new EffectCallback() {
            @Override
            public LifecycleProvider getLifecycleProvider() {
                return SolneNiaCrossPkEffect.this;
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
            @Nullable
            public ViewGroup getSavedContainer() {
                return null;
            }

            @Override
            public ViewGroup getContainer() {
                return countdownView;
            }

            @Override
            public void notifyFree(@NonNull GiftEffect effect) {
                Logger.info(TAG, "audio cross pk start anim end");
            }

            @Override
            public void onEffectStart(GameSvgaPlayQueue.EFFECT_TYPE type, @NonNull GiftInfo giftInfo) {
                Logger.info(TAG, "audio cross pk begin");
            }

        });
        giftEffect.setTagId(R.id.tag_audio_cross_pk_effect);

    }
}
