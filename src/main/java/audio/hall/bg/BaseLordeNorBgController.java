/*
 * Manages a screen's background layers: a static ImageView found by id, and a looping, silent
 * VideoView that is inflated on demand and inserted directly above that image in the same
 * container. init must run first, because it looks up both views, shows the default drawable and
 * sets the flag that loadBg checks. loadBg then starts an async image load and starts the video.
 * The loaded image is cropped to the screen's aspect ratio and cross-faded in. The video plays if
 * the skin folder holds the fixed mp4 file; otherwise any existing video is torn down. Video
 * errors also tear the video down, leaving the image layer visible.
 */
package audio.hall.bg;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;

import app.util6.DrawableCallback;
import app.gameroom.skin.GameQuavoNoHelper;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.BitmapFileUtils;
import com.netease.cc.utils.DeviceInfo;

public class BaseLordeNorBgController {

    public static final String TAG = "BaseLordeNorBgVC";


    @NonNull
    public final FragmentActivity activity;
    @NonNull
    public final BgConfig callback;

    /**
     * Supplies the two view ids and the switches the controllers read. isVideoEnabled is read here
     * in ensureVideoView; the muted, loop and auto-play switches are read only by the subclass.
     */
    public abstract static class BgConfig {
        /**
         * init uses its result as the id of the background ImageView, not as a layout.
         */
        public abstract int getVideoLayoutRes();

        public abstract int getContainerId();

        public abstract boolean isVideoEnabled();

        public int getDefaultBgRes() {
            return R.drawable.transparent;
        }

        public boolean isVideoMuted() {
            return false;
        }

        public boolean isLoopEnabled() {
            return true;
        }

        public boolean isAutoPlay() {
            return true;
        }
    }

    public ImageView bgImageView;
    public ConstraintLayout videoContainer;
    public VideoView videoView;
    public ViewGroup bgContainer;
    /**
     * Set at the end of init; loadBg does nothing until then.
     */
    public boolean inited = false;

    public BaseLordeNorBgController(@NonNull FragmentActivity activity, @NonNull BgConfig callback) {
        this.activity = activity;
        this.callback = callback;
    }

    private void attachVideoView() {

        // Skips when there is no container, no inflated video, or the video container already has
        // a parent, so it is never added twice.
        if (bgContainer == null || videoContainer == null || videoContainer.getParent() != null) {
            return;
        }

        // Places the video directly above the image view. If the image is not a child,
        // indexOfChild gives -1 and the video goes to index 0, under every other child.
        int index = bgContainer.indexOfChild(bgImageView) + 1;
        if (bgContainer instanceof ConstraintLayout) {

            // Zero size with all four edges pinned to the parent makes the video fill the
            // ConstraintLayout, matching the MATCH_PARENT params used for other container types.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
            params.topToTop = ConstraintSet.PARENT_ID;
            params.bottomToBottom = ConstraintSet.PARENT_ID;
            params.startToStart = ConstraintSet.PARENT_ID;
            params.endToEnd = ConstraintSet.PARENT_ID;

            bgContainer.addView(videoContainer, index, params);
        } else {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            bgContainer.addView(videoContainer, index, params);
        }
    }

    private void applyBgDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        // Renders any drawable to a bitmap and crops it to the screen's aspect ratio; if the crop
        // returns null, the original drawable is used unchanged.
        Bitmap bmp = ImageUtil.drawableToBitmap(drawable, Bitmap.Config.ARGB_8888);
        bmp = cropBitmap(bmp, DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight(), false);
        if (bmp != null) {
            drawable = new BitmapDrawable(ResHelper.getResources2(), bmp);
        }

        crossFadeBg(drawable);
    }

    /**
     * Logs the error and tears the video down so only the image layer remains. Returning true
     * marks the error handled, so VideoView shows no error dialog of its own.
     */
    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        Logger.error(TAG, "onError:" + what + "," + extra);
        releaseVideo();
        return true;
    }


    /**
     * Mutes and loops the playback, then widens the view when the video is relatively wider than
     * the view.
     */
    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null || videoView == null) {
            return;
        }

        mediaPlayer.setVolume(0.0f, 0.0f);
        mediaPlayer.setLooping(true);
        float videoRatio = 1.0f * mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();
        float viewRatio = 1.0f * videoView.getWidth() / videoView.getHeight();
        // For a 1920x1080 video (ratio 1.78) in a 1080x2340 view (ratio 0.46), scale is about
        // 3.85, so the view is stretched 3.85 times along X. A relatively narrower video (scale
        // below 1) is left unscaled.
        float scale = videoRatio / viewRatio;
        if (scale >= 1.0f) {
            videoView.setScaleX(scale);
        }
    }

    /**
     * Until the first frame renders, the view keeps its current background; once rendering starts,
     * the background is set transparent. Always returns true.
     */
    private boolean onVideoInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // video started
            if (videoView != null) {
                videoView.setBackgroundResource(R.color.transparent);
            }
        }
        return true;
    }


    /**
     * Cuts out the largest region with the target's width:height ratio, keeping either the full
     * width or the full height. Returns null on null input or a failed createBitmap, and recycles
     * the original only when asked and a distinct crop was made.
     */
    public static Bitmap cropBitmap(Bitmap origBmp, float width, float height, boolean recycleOrig) {
        if (origBmp == null) {
            return null;
        }

        int realWidth = origBmp.getWidth();
        int realHeight = origBmp.getHeight();
        int w;
        int h;
        int x;
        int y;
        // crops to the target aspect ratio: keeps the bottom part vertically, the center horizontally
        if (realWidth > realHeight) {

            // Landscape source 2000x1000 for a 1080x2340 screen: scaledHeight is about 4333, not
            // below 1000, so the else branch keeps the full height and takes w = 461, centred at x
            // = 769.
            float scaledHeight = realWidth * height / width;
            if (realHeight > scaledHeight) {
                h = (int) scaledHeight;
                w = realWidth;
                y = realHeight - h;
                x = 0;
            } else {
                w = (int) (realHeight * width / height);
                x = (realWidth - w) / 2;
                h = realHeight;
                y = 0;
            }
        } else {

            // Portrait or square source 1080x2400 for 1080x2340: scaledWidth is about 1108, not
            // above 1080, so the full width is kept with h = 2340 and y = 60, dropping the top 60
            // rows.
            float scaledWidth = realHeight * width / height;
            if (!(realWidth > scaledWidth)) {
                h = (int) (realWidth * height / width);
                w = realWidth;
                y = realHeight - h;
                x = 0;
            } else {
                w = (int) scaledWidth;
                x = (realWidth - w) / 2;
                h = realHeight;
                y = 0;
            }
        }

        Bitmap cropBmp = null;
        try {
            cropBmp = Bitmap.createBitmap(origBmp, x, y, w, h, null, false);
        } catch (Exception e) {
            Logger.warn(TAG, "imageCrop error");
        }

        // createBitmap may return the source itself when nothing is cut, so recycling is skipped
        // then to avoid freeing the returned bitmap.
        if (recycleOrig && !origBmp.equals(cropBmp) && !origBmp.isRecycled() && cropBmp != null) {
            origBmp.recycle();
        }

        return cropBmp;
    }

    public void loadVideoBg(String path) {
        // The video is always this fixed file name inside the skin folder. When the file is
        // absent, any running video is released so a previous skin's video does not linger.
        String videoPath = path + "/bg_voice_live_skin_mp4.mp4";
        if (BitmapFileUtils.fileExists(videoPath)) {
            ensureVideoView();
            if (videoView != null) {
                try {
                    // Failures from setVideoPath or start are only logged; the view stays
                    // attached.
                    videoView.setVideoPath(videoPath);
                    videoView.start();
                } catch (Exception e) {
                    Logger.warn(TAG, e.getMessage());
                }
            }
        } else {
            releaseVideo();
        }
    }

    public void loadImageBg(String path) {
        if (bgImageView == null) {
            return;
        }

        BaseLordeNorBgController self = this;
        // The result goes to applyBgDrawable, which crops and cross-fades it; a null drawable
        // leaves the current background in place.
        GameQuavoNoHelper.loadSkinImageAsync(path, "bg_voice_live_skin.png", bgImageView, new DrawableCallback() {
            @Override
            public void onDrawableLoaded(Drawable drawable) {
                self.applyBgDrawable(drawable);
            }
        });
    }

    /**
     * Does nothing before init or for an empty path, keeping the current background. The image and
     * the video load independently, and any exception from starting them is only logged.
     */
    public void loadBg(String path) {
        if (!inited) {
            return;
        }

        try {
            if (StringUtils.isNotEmpty(path)) {
                loadImageBg(path);
                loadVideoBg(path);
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    public void setImageRes(ImageView imageView, int res) {
        if (imageView == null) {
            return;
        }

        imageView.setImageResource(res);
    }

    public void reloadBg(String path) {
        loadBg(path);
    }

    public ViewGroup getBgContainer() {
        return bgContainer;
    }

    public void ensureVideoView() {
        // Re-inflates the whole container when either view is missing, then wires the listeners
        // and attaches it; an existing pair is reused untouched.
        if (videoView == null || videoContainer == null) {
            videoContainer = (ConstraintLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.layout_audio_hall_live_wallpaper, null, false);

            videoView = videoContainer.findViewById(R.id.sv_live_wallpaper);
            if (callback.isVideoEnabled()) {
                // Keeps the video surface behind the window instead of on top of it.
                videoView.setZOrderOnTop(false);
                videoView.setZOrderMediaOverlay(false);
            }

            videoView.setOnErrorListener(BaseLordeNorBgController.this::onVideoError);
            videoView.setOnPreparedListener(BaseLordeNorBgController.this::onVideoPrepared);
            videoView.setOnInfoListener(BaseLordeNorBgController.this::onVideoInfo);

            attachVideoView();
        }
    }

    public void init() {
        // The id from getVideoLayoutRes is looked up as the background ImageView; either lookup
        // may yield null.
        bgImageView = activity.findViewById(callback.getVideoLayoutRes());
        bgContainer = activity.findViewById(callback.getContainerId());

        showDefaultBg();

        inited = true;
    }

    /**
     * Clears the listeners before stopPlayback so no prepared, info or error callback reaches this
     * controller afterwards, then drops the view reference. The container is nulled only if it was
     * actually removed from bgContainer.
     */
    public void releaseVideo() {
        try {
            Logger.info(TAG, "releaseBgVideo start");
            if (videoView != null) {
                videoView.setBackgroundResource(R.color.transparent);
                videoView.setOnErrorListener(null);
                videoView.setOnPreparedListener(null);
                videoView.setOnInfoListener(null);
                videoView.stopPlayback();
                videoView = null;
            }

            if (videoContainer != null && bgContainer.indexOfChild(videoContainer) >= 0) {
                bgContainer.removeView(videoContainer);
                videoContainer = null;
            }

            Logger.info(TAG, "releaseBgVideo end");
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    public void showDefaultBg() {
        setImageRes(bgImageView, callback.getDefaultBgRes());
    }

    /**
     * Fades from the image currently shown to the new drawable, or from the default drawable when
     * nothing is shown.
     */
    public void crossFadeBg(Drawable drawable) {
        if (bgImageView == null) {
            return;
        }

        Drawable bg = bgImageView.getDrawable();
        if (bg == null) {
            bg = ResHelper.getDrawable4(callback.getDefaultBgRes());
        }

        // 创建一个TransitionDrawable, 初始化两个drawable
        TransitionDrawable trans = new TransitionDrawable(new Drawable[]{bg, drawable});

        // 将TransitionDrawable设置为ImageView的内容
        bgImageView.setImageDrawable(trans);

        // 进行crossFade
        trans.setCrossFadeEnabled(true);
        // 第一个参数 duration transitions的毫秒数
        trans.startTransition(300);
    }
}
