/*
 * Plays one MP4 alpha-video gift effect inside a container supplied by the host and reports its
 * start and end. play() creates or resets a PlayerController, sizes and places its view through
 * attachView and addView, then hands over a VideoConfig built from the gift's MP4 path along with
 * an image loader for mask elements. Player callbacks are posted to a main-looper handler: a start
 * runs host.onEffectStart and a 500 ms progress loop, and an error either falls back to a
 * SoftPlayer or finishes the effect. Finishing goes through stopEffectSafely and
 * stopCurrentEffectAndRunNext, which snapshot the gift, release the player in stop(), free this
 * manager to the host and post an END event 150 ms later. The playing flag, giftInfo and scale are
 * shared by these paths, and stop() resets them.
 */
package com.netease.cc.effects.game3dgift;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.game.model.Game3DEffectEvent;
import com.netease.cc.alphavideoplayer.controller.PlayerController;
import com.netease.cc.alphavideoplayer.model.FenlaNexViewType;
import com.netease.cc.alphavideoplayer.model.ScaleType;
import com.netease.cc.alphavideoplayer.player.MediaPlayer;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.effects.R;

import fenlanex.player.AlphaMediaPlayer;

import app.alpha.player.FenlaNexListener;
import app.alphamask.MaskInfo;
import app.audio.event.VideoFrameConfig;
import app.component.ServiceRegistry;
import app.event4.IdListEvent;
import app.imageload2.ImageLoader;
import app.state3.RoomState;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.util6.RomUtil;
import app.util8.ReplyGiftHelper;
import softplay.SoftPlayer;

import renvator.util.AvLogger;

import com.netease.cc.imgloader.options.DisplayOptions;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.utils.BitmapFileUtils;
import com.netease.cc.utils.DeviceInfo;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import live.LiveVideoManager;

import playerconfig.PlayerOptions;
import playerconfig.VideoConfig;

import effect.EffectCallback;
import effect.GiftEffect;

/**
 * 3D mp4特效生成器，生成player
 */
public class Game3DGiftMgr implements GiftEffect {

    public static final String TAG = "Game3DGiftMgr";

    /**
     * Null until initPlayer succeeds, and set back to null by stop(), so the next play() builds a
     * new controller.
     */
    public PlayerController player;
    private GiftEffect.Listener listener;
    /**
     * Created on the first soft-play fallback and kept afterwards; stop() does not clear it.
     */
    private SoftPlayer softPlayer;

    @NonNull
    public final EffectCallback host;

    /**
     * Last video size reported by onScaleChanged, used only to log size changes once; stop()
     * zeroes both.
     */
    private int videoWidth, videoHeight;
    /**
     * Ratio from material pixels to on-screen pixels, computed in attachView and also read by
     * applyAlignMargin.
     */
    public float scale = 1.0F;
    public GameSvgaPlayQueue.EFFECT_TYPE effectType;
    /**
     * -1 means unset; getTag falls back to a resource id for any value of zero or less.
     */
    private int tagId = -1;
    /**
     * Set at the start of play(), cleared when play() cannot configure the player or when stop()
     * runs; isIdle reports its negation.
     */
    private boolean playing = false;

    /**
     * Gift currently shown; attachView, addView and the alignment helpers dereference it, so it
     * must be set before they run.
     */
    public GiftInfo giftInfo = null;

    /**
     * Every callback is funnelled through this main-thread handler, and stop() clears all its
     * pending work, which also ends the progress loop.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            // The loop reschedules itself only while a media player exists, so it ends by itself
            // once stop() clears the player.
            if (player != null && player.getMediaPlayer() != null) {
                int totalDuration = player.getMediaPlayer().getDuration();
                int progress = player.getMediaPlayer().getCurrentPosition();
                onProgressUpdate(totalDuration, progress);
                handler.postDelayed(this, 500);
            }
        }
    };


    /**
     * Routes the video library's AvLogger output into the app Logger; stop() detaches it again
     * with setLogger(null).
     */
    private void redirectLogs() {
        AvLogger.INSTANCE.setLogger(new avlog.Logger() {
            @Override
            public void debug(@Nullable String tag, @NotNull String msg) {
                com.netease.cc.common.log.Logger.debug(tag, msg);
            }

            @Override
            public void info(@Nullable String tag, @NotNull String msg) {
                com.netease.cc.common.log.Logger.info(tag, msg);
            }

            @Override
            public void error(@Nullable String tag, @NotNull String msg) {
                com.netease.cc.common.log.Logger.error(tag, msg);
            }
        });
    }

    public Game3DGiftMgr(@NonNull EffectCallback host) {
        this.host = host;
    }

    /**
     * Gates the soft-player fallback: true only when RoomState reports not started and RomUtil
     * reports an Oppo ROM.
     */
    private boolean canPlayGift() {
        return !RoomState.getInstance().isStarted() && RomUtil.isOppo();
    }

    /**
     * Wired as the player's ready listener; onVideoComplete posts the matching false event.
     */
    private static void notifyPlaybackStarted() {
        EventBus.getDefault().post(new VideoFrameConfig(true));
    }

    private static void logPlayerState(boolean success, String playType,
                                       int what, int extra, String errorInfo) {
        Logger.info(TAG, "call monitor(), state: %s, playType = %s, what = %s, extra = %s, errorInfo = %s",
                success, playType, what, extra, errorInfo);
    }

    /**
     * Runs on the main handler after onPlayStart. Removing the pending progress task first keeps a
     * single loop running. If giftInfo is already null, the effect was stopped before playback
     * began, so it tears down instead of starting.
     */
    private void startEffect(int duration) {
        handler.removeCallbacks(progressRunnable);
        if (giftInfo != null) {
            host.onEffectStart(effectType, giftInfo);
            giftInfo.duration = duration;
            handler.post(progressRunnable);
            Game3DEffectEvent.post(Game3DEffectEvent.Type.START, giftInfo);
        } else {
            stopEffectSafely();
        }
    }

    /**
     * Drops every pending handler task before tearing down, so no queued progress or start task
     * runs on a released player.
     */
    public void onEffectComplete() {
        handler.removeCallbacksAndMessages(null);
        if (giftInfo != null && giftInfo.isBlessRedBao()) {
            IdListEvent.post16(giftInfo.blessHotBaoId, giftInfo.getTriggerUids());
        }
        stopEffectSafely();
    }

    private static void postEffectEnd(GiftInfo giftInfo) {
        Game3DEffectEvent.post(Game3DEffectEvent.Type.END, giftInfo);
    }

    /**
     * Soft-player failure callback: ends the effect, then removes the soft player's view from the
     * container it was attached to.
     */
    private void onSoftPlayError(ViewGroup container, int status, String reason) {
        finishEffectOnMain();
        if (softPlayer != null && softPlayer.getView() != null) {
            container.removeView(softPlayer.getView());
        }
    }

    /**
     * Runs after every player error, whichever branch was taken, releasing video capture and
     * posting VideoFrameConfig(false).
     */
    private void onVideoComplete() {
        LiveVideoManager.INSTANCE.releaseVideoCapture();
        Logger.debug(TAG, "dq-av onVideoComplete releaseVideoCapture");
        EventBus.getDefault().post(new VideoFrameConfig(false));
    }

    /**
     * Installs the callbacks the player uses to fill mask elements in the video.
     */
    private void loadResources(GiftInfo giftInfo) {
        player.setImageLoader(new ImageLoader() {
            @Override
            public void loadBitmap(@NotNull MaskInfo maskInfo, @NotNull Function1<? super Bitmap, Unit> imageCallback) {
                String filePath = maskInfo.getFilePath();
                String mpFileName = maskInfo.getFileName();
                // A non-empty file path with an "img" name loads from that file with disk and
                // memory caching. An "img" or "video" name without a path gets the default cover
                // drawable, and any other name gets null; for example "img_1" with an empty path
                // gets the cover.
                if (!TextUtils.isEmpty(filePath) && mpFileName.contains("img")) {
                    DisplayOptions displayImageOptions = new DisplayOptions.Builder().
                            cacheOnDisk(true).
                            cacheInMemory(true).
                            build();
                    Bitmap bitmap = BaseImgUtils.loadBitmapWithOptions(filePath, displayImageOptions);
                    imageCallback.invoke(bitmap);
                    Logger.debug(TAG, "dq-av download bitmap=" + bitmap);
                } else {
                    int resId = R.drawable.img_discovery_default_cover;
                    if (mpFileName.contains("img") || mpFileName.contains("video")) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decodes at the drawable's own pixel size, with no density scaling.
                        options.inScaled = false;
                        try {
                            Bitmap result = BitmapFactory.decodeResource(ResHelper.getResources2(), resId,
                                    options);
                            imageCallback.invoke(result);
                        } catch (Exception e) {
                            Logger.debug(TAG, "dq-av no img");
                            imageCallback.invoke(null);
                        }
                    } else {
                        imageCallback.invoke(null);
                        Logger.debug(TAG, "dq-av no img too");
                    }
                }
            }

            @Override
            public void loadText(@NotNull MaskInfo maskInfo, @NotNull Function1<? super String, Unit> imageCallback) {
                String mpFileName = maskInfo.getFileName();
                // Names containing "text" get an empty string; all others, including an empty
                // name, get null.
                if (!TextUtils.isEmpty(mpFileName) && mpFileName.contains("text")) {
                    imageCallback.invoke("");
                } else {
                    imageCallback.invoke(null);
                }
            }

            @Override
            public void preloadAll(@NotNull List<MaskInfo> maskInfoList) {
                Logger.debug(TAG, "dq-av onVideoComplete releaseResource");
                for (MaskInfo maskInfo : maskInfoList) {
                    Bitmap bitmap = maskInfo.getBitmap();
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
        });
    }

    /**
     * Fallback when the alpha player fails. It returns at once if the activity is destroyed. It
     * finishes the effect if the reason text, container or gift is missing. Otherwise it swaps the
     * container's content for the soft player's view, sized like the video, and passes the reason
     * string to softPlayer.play.
     */
    private void trySoftPlay(String reason) {
        if (DeviceInfo.isActivityDestroyed(host.getActivity())) {
            return;
        }
        ViewGroup container = host.getContainer();
        if (TextUtils.isEmpty(reason) || container == null || giftInfo == null) {
            finishEffectOnMain();
            Logger.debug(TAG, "dq-av trySoftPlay return");
            return;
        }
        if (softPlayer == null) {
            softPlayer = new SoftPlayer(container.getContext(), (status, s) -> {
                onSoftPlayError(container, status, s);
            });
        }
        View view = softPlayer.getView();
        if (view == null) {
            return;
        }
        // Clears the failed player's view from the container so only the fallback view remains.
        container.removeAllViews();
        attachView(view);
        softPlayer.play(reason);
        Logger.debug(TAG, "dq-av trySoftPlay");
    }

    /**
     * For mp4Align 3, sets the top margin so the video's aligned point lands on the bottom of the
     * visible rect. For example, bottom 2000, scale 1.5 and posAlignVideoBottom 400 give 2000 -
     * 600 = 1400. It must run after attachView computes scale. A missing service or a non-positive
     * position gives 0.
     */
    private void applyAlignMargin() {
        if (giftInfo == null) {
            return;
        }
        // 仅处理 mp4Align=3 的情况
        if (giftInfo.mp4Align == 3) {
            int distance = 0;
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null && giftInfo.posAlignVideoBottom > 0) {
                distance = (int) (globalService.getVisibleRect().bottom - (scale * giftInfo.posAlignVideoBottom));
            }
            giftInfo.effectMargin = distance;
        }
    }

    /**
     * Snapshots the fields the delayed END event needs, because stop() nulls giftInfo. Only the
     * listed fields are carried over; duration and effectMargin are not.
     */
    @Nullable
    private GiftInfo copyGiftInfo(@Nullable GiftInfo target) {
        if (target == null) {
            return null;
        }
        GiftInfo giftInfo = new GiftInfo(target.getMP4FilePath(), target.mp4Align);
        giftInfo.fromId = target.fromId;
        giftInfo.num = target.num;
        giftInfo.saleId = target.saleId;
        giftInfo.sendBy = target.sendBy;
        giftInfo.fromPUrl = target.fromPUrl;
        giftInfo.fromPType = target.fromPType;
        giftInfo.fromNick = target.fromNick;
        giftInfo.toAnchorNick = target.toAnchorNick;
        giftInfo.comboid = target.comboid;
        giftInfo.combo = target.combo;
        giftInfo.additional = target.additional;
        giftInfo.type = target.type;
        giftInfo.id = target.id;
        giftInfo.tip = target.tip;
        giftInfo.effectName = target.effectName;
        giftInfo.lAvatar = target.lAvatar;
        giftInfo.rAvatar = target.rAvatar;
        giftInfo.randomEffect = target.randomEffect;
        return giftInfo;
    }

    /**
     * In landscape the top margin is 0. Otherwise the view's bottom is placed at the visible
     * rect's bottom: bottom 1800 and height 1200 give 600. A result of 0 or less, such as height
     * 2000, falls back to the controller's video top margin. A non-zero effectMargin is then
     * subtracted, so 600 with a margin of 100 becomes 500.
     */
    private int computeTopMargin(int height) {
        if (DeviceInfo.isLandscapeOrientation2(host.getActivity())) {
            return 0;
        }
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        int top = 0;
        if (globalService != null) {
            top = globalService.getVisibleRect().bottom - height;
        }
        if (top <= 0) {
            top = ChannelDataController.getInstance().getVideoMarginTop();
        }

        if (giftInfo != null && giftInfo.effectMargin != 0) {
            top -= giftInfo.effectMargin;
        }
        return top;
    }

    /**
     * 初始化播放器
     */
    public void initPlayer(@NonNull Fragment fragment, boolean useTextureView) {
        // Without an attached activity nothing is created and player stays null; play() then marks
        // itself not playing.
        FragmentActivity a = fragment.getActivity();
        if (a != null) {
            PlayerOptions options = new PlayerOptions(a, fragment.getActivity());
            // Chooses a TextureView-based or SurfaceView-based GL view; play() always asks for the
            // texture view.
            options.setViewType(useTextureView ? FenlaNexViewType.GL_TEXTURE_VIEW : FenlaNexViewType.GL_SURFACE_VIEW);
            MediaPlayer mediaPlayer = new AlphaMediaPlayer();
            player = PlayerController.Companion.create(options, mediaPlayer);
            player.setOnReadyListener(Game3DGiftMgr::notifyPlaybackStarted);
            player.setFenlaNexListener(new FenlaNexListener() {
                @Override
                public void onPlayStart() {
                    // The start work is posted to the main handler rather than run inside the
                    // player callback.
                    startEffectDelayed(mediaPlayer.getDuration());
                    Logger.info(TAG, "dq-av call startAction()");
                }

                @Override
                public void onScaleChanged(int videoWidth, int videoHeight, @NotNull ScaleType scaleType) {
                    // Only a real size change is logged and stored, so repeated callbacks with the
                    // same size stay quiet.
                    if (videoWidth != Game3DGiftMgr.this.videoWidth || videoHeight != Game3DGiftMgr.this.videoHeight) {
                        Logger.info(TAG, "call onVideoSizeChanged(), " +
                                        "videoWidth = %s, videoHeight = %s, scaleType = %s",
                                videoWidth, videoHeight, scaleType);
                        Game3DGiftMgr.this.videoWidth = videoWidth;
                        Game3DGiftMgr.this.videoHeight = videoHeight;
                    }
                }

                @Override
                public void onPlayError(int status, @Nullable String reason) {
                    Logger.info(TAG, "dq-av call endAction status=" + status);
                    // Status 10002 under the canPlayGift conditions retries with the soft player;
                    // any other failure finishes the effect.
                    if (status == 10002 && canPlayGift()) {
                        trySoftPlay(reason);
                    } else {
                        finishEffectOnMain();
                    }
                    onVideoComplete();
                }
            });

            player.setMonitor(Game3DGiftMgr::logPlayerState);
            redirectLogs();
        }
    }

    /**
     * Receives each tick of the 500 ms progress loop; here it only logs.
     */
    public void onProgressUpdate(int totalDuration, int progress) {
        Logger.debug(TAG, "onProgressUpdate,totalDuration=" + totalDuration + ",progress=" + progress);
    }

    /**
     * Posts with no delay, so startEffect runs on the next main-loop turn whatever thread the
     * player called from.
     */
    public void startEffectDelayed(int duration) {
        handler.post(() -> startEffect(duration));
    }

    public void finishEffectOnMain() {
        handler.post(() -> onEffectComplete());
    }

    public void setEffectType(GameSvgaPlayQueue.EFFECT_TYPE type) {
        effectType = type;
    }

    public void setTagId(int id) {
        tagId = id;
    }

    /**
     * The gift is copied before stop() because stop() nulls it. The END post must come after
     * stop(), since stop() clears every pending handler task and would cancel an earlier post. The
     * 150 ms delay comes after notifyFree hands this manager back to the host.
     */
    public void stopCurrentEffectAndRunNext() {
        Logger.verbose(TAG, "stopCurrentEffectAndRunNext");
        GiftInfo effectGiftInfo = copyGiftInfo(giftInfo);
        stop();
        host.notifyFree(this);
        handler.postDelayed(() -> postEffectEnd(effectGiftInfo), 150);
    }

    public void stopEffectSafely() {
        if (ThreadUtil.isMainThread()) {
            stopCurrentEffectAndRunNext();
        } else {
            handler.post(this::stopCurrentEffectAndRunNext);
        }
    }

    /**
     * 将player加入界面
     */
    @Override
    public void addView(View child, int width, int height) {
        if (listener != null) {
            listener.addView(child, width, height);
            return;
        }
        ViewGroup parent = host.getContainer();
        // Lets an effect larger than its container draw outside the container's bounds.
        parent.setClipChildren(false);
        // Removing first means re-placing the same view never adds it twice.
        parent.removeView(child);
        int mp4Align = giftInfo.mp4Align;
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (mp4Align == 0) {
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else if (mp4Align == 1) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.bottomMargin = giftInfo.effectMargin;
            } else if (mp4Align == 4) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.topMargin = computeTopMargin(height);
            } else if (mp4Align == 3) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.topMargin = giftInfo.effectMargin;
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            parent.addView(child, params);
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            if (mp4Align == 0) {
                params.gravity = Gravity.CENTER;
            } else if (mp4Align == 1) {
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.bottomMargin = giftInfo.effectMargin;
            } else if (mp4Align == 4) {
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                params.topMargin = computeTopMargin(height);
            } else if (mp4Align == 3) {
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                params.topMargin = giftInfo.effectMargin;
            } else {
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
            parent.addView(child, params);
        } else if (parent instanceof androidx.constraintlayout.widget.ConstraintLayout) {
            androidx.constraintlayout.widget.ConstraintLayout.LayoutParams params = new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(width, height);
            // Bottom is tied to the parent by default. Modes 0, 1 and others keep it, centering
            // vertically when the top is also tied or pinning to the bottom when it is not. Modes
            // 3 and 4 unset it to pin to the top.
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            if (mp4Align == 0) {
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            } else if (mp4Align == 1) {
                params.topToTop = ConstraintLayout.LayoutParams.UNSET;
                params.bottomMargin = giftInfo.effectMargin;
            } else if (mp4Align == 4) {
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                params.topMargin = computeTopMargin(height);
            } else if (mp4Align == 3) {
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                params.topMargin = giftInfo.effectMargin;
            } else {
                params.topToTop = ConstraintLayout.LayoutParams.UNSET;
            }
            // Tying start and end to the parent centers the view horizontally in every mode.
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            parent.addView(child, params);
        } else {
            parent.addView(child, new ViewGroup.LayoutParams(width, height));
        }
    }

    @Override
    public boolean isIdle() {
        return !playing;
    }

    /**
     * Always returns false. playing is set first and is cleared again only when no player could be
     * built or buildVideoConfig rejects the file.
     */
    @Override
    public boolean play(@NonNull GiftInfo giftInfo) {
        playing = true;
        if (player == null) {
            initPlayer(host.getFragment(), true);
        } else {
            // A reused controller is reset so the previous clip's state does not carry into this
            // one.
            player.reset();
        }
        // Must be assigned before attachView and buildVideoConfig, which read the field rather
        // than the argument.
        this.giftInfo = giftInfo;
        if (player != null) {
            attachView(player.getView());
            VideoConfig config = buildVideoConfig(giftInfo);
            if (config != null)  {
                // The image loader is set before the config is handed over, so it is in place by
                // the time mask elements are requested.
                loadResources(giftInfo);
                player.setVideoConfig(config);
            } else {
                playing = false;
            }
        } else {
            playing = false;
        }
        return false;
    }

    @Override
    public View getView() {
        return player != null ? player.getView() : null;
    }

    /**
     * Detaches the player from both the live and the saved container, releases it and drops the
     * reference. It reports the current gift, possibly null, to ReplyGiftHelper. It then resets
     * playing, giftInfo, handler work, the log bridge and the cached video size so the manager
     * reads as idle.
     */
    @MainThread
    @Override
    public void stop() {
        long t1 = System.currentTimeMillis();
        ViewGroup container = host.getContainer();
        ViewGroup secondaryView = host.getSavedContainer();
        if (player != null) {
            // 清理view，释放资源
            if (container != null) {
                player.detachFrom(container);
            }
            if (secondaryView != null) {
                player.detachFrom(secondaryView);
            }
            player.release();
            player = null;
        }
        ReplyGiftHelper.notifyGiftEffectDone(giftInfo);
        playing = false;
        giftInfo = null;
        handler.removeCallbacksAndMessages(null);
        AvLogger.INSTANCE.setLogger(null);
        videoWidth = 0;
        videoHeight = 0;
        Logger.verbose(TAG, "stopGiftEffectOnMain:%s, take:%s", this, System.currentTimeMillis() - t1);
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public void setListener(GiftEffect.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * A positive tagId set by setTagId wins; otherwise the default effect tag resource id is
     * returned.
     */
    @Override
    public Object getTag() {
        return tagId > 0 ? tagId : R.id.tag_game_3d_gift_effect_normal;
    }

    /**
     * 将视图按素材尺寸缩放后加入容器
     */
    public void attachView(View view) {
        ViewGroup container = host.getContainer();
        // A view still held by another parent is removed from it first, since a view can have only
        // one parent.
        if (view.getParent() instanceof ViewGroup && view.getParent() != container) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (container != null && container.indexOfChild(view) >= 0) {
            return;
        }
        final BitmapFileUtils.ImageSize imageSize = BitmapFileUtils.readImageSize(host.getActivity(), giftInfo.getMP4FilePath());
        // A zero-size material or a missing activity logs and returns without attaching anything.
        if (!imageSize.isEmpty() && host.getActivity() != null) {
            if (host.getContainer() == null) {
                return;
            }
            int shortSide = ResHelper.getMinScreenSize(host.getActivity());
            if (DeviceInfo.isPortraitOrientation2(host.getActivity())) {
                if (giftInfo.mp4Align == 2) {
                    scale = (float) shortSide * 0.4f / ((float) imageSize.width / 2);
                } else {
                    scale = (float) shortSide / ((float) imageSize.width / 2);
                }
            } else {
                scale = (float) shortSide * 1.0f / (float) imageSize.height;
            }
            Logger.info(TAG, "shortSide is %d, width is %d, height is %d, size scale is %f", shortSide, imageSize.width / 2, imageSize.height, scale);
        } else {
            Logger.info(TAG, "add3DGiftView,but size is 0 ? %s or host is null:%s", imageSize.isEmpty(), host.getActivity() == null);
            return;
        }
        // Margins depend on the freshly computed scale, so they are derived only after it is set.
        applyAlignMargin();
        // Final size uses half the material width and the full height, both multiplied by scale.
        addView(view, (int) ((imageSize.width / 2F) * scale), (int) (imageSize.height * scale));

    }

    /**
     * Returns null when the path is empty, the file is missing or not a regular file, or it has no
     * parent directory. It also reads mp4Align from the giftInfo field, which play() has already
     * set to the same object.
     */
    public VideoConfig buildVideoConfig(GiftInfo giftInfo) {
        if (StringUtils.isEmpty(giftInfo.getMP4FilePath())) {
            return null;
        }

        String effectFileName = giftInfo.getMP4FilePath();
        File file = new File(effectFileName);
        if (!file.exists() || !file.isFile() || file.getParentFile() == null) {
            return null;
        }
        // The same file serves as both main and alpha source. mp4Align 2 uses BottomFit for the
        // main track, and every other value uses aspect-fit-center.
        VideoConfig config = new VideoConfig()
                .setBaseDir(file.getParentFile().getAbsolutePath())
                .setMainFile(file.getName(), this.giftInfo.mp4Align == 2 ?
                        ScaleType.BottomFit.ordinal() : ScaleType.ScaleAspectFitCenter.ordinal())
                .setAlphaFile(file.getName(), ScaleType.ScaleAspectFitCenter.ordinal());

        // Playback runs once; completion and teardown rely on the clip ending rather than looping.
        config.setLoop(false);
        return config;
    }
}
