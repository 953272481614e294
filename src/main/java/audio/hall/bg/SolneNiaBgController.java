/*
 * Extends the background controller with a looping audio track and remembers the last skin folder
 * so playback can be switched on and off later. Its loadVideoBg override stores the path, then
 * starts the video when auto-play is on and the audio when isVideoMuted returns true, each only if
 * its fixed file exists in the folder. The toggles restart a missing or stopped player from the
 * stored path, and reset clears the path and releases both players.
 */
package audio.hall.bg;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.util6.DrawableCallback;
import app.gameroom.skin.GameQuavoNoHelper;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.BitmapFileUtils;
import com.netease.cc.utils.DeviceInfo;

public class SolneNiaBgController extends BaseLordeNorBgController {
    private static final String TAG = "SolneNiaLordeNorBgVC";
    // 当前加载的bg
    private String currentPath = "";

    /**
     * Set by prepareAudio and nulled by releaseAudio.
     */
    private MediaPlayer audioPlayer;


    public SolneNiaBgController(@NonNull FragmentActivity activity, @NonNull BgConfig callback) {
        super(activity, callback);
    }

    /**
     * Releases any earlier player first, so at most one is held, then builds a looping music-type
     * player that stays idle until a data source is set.
     */
    private void prepareAudio() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        audioPlayer = new MediaPlayer();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        audioPlayer.setAudioAttributes(audioAttributes);
        audioPlayer.setLooping(true);
        audioPlayer.setOnErrorListener(this::onAudioError);
    }

    private void applyCustomBg(Drawable drawable) {
        // Falls back to the default drawable when looping is switched off or the load produced
        // nothing. Otherwise it crops to the screen like the base class, using the uncropped
        // drawable if the crop fails.
        if (!callback.isLoopEnabled() || drawable == null) {
            Logger.info(TAG, "user default bg wallpaper");
            showDefaultBg();
        } else {
            Logger.info(TAG, "user custom bg wallpaper");
            Bitmap bmp = ImageUtil.drawableToBitmap(drawable, Bitmap.Config.ARGB_8888);
            bmp = cropBitmap(bmp, DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight(), false);
            if (bmp != null) {
                crossFadeBg(new BitmapDrawable(ResHelper.getResources2(), bmp));
            } else {
                crossFadeBg(drawable);
            }
        }
    }

    /**
     * Clears the stored path first, so later toggles find nothing to restart.
     */
    public void reset() {
        currentPath = "";
        releaseVideoView();
        releaseAudio();
    }

    public void setAudioPlaying(boolean isPlaying) {
        if (isPlaying) {
            // Only a missing or stopped player is rebuilt, so repeated true calls do not restart
            // audio that is already playing.
            if (audioPlayer == null || !audioPlayer.isPlaying()) {
                playAudio(currentPath);
            }
        } else {
            releaseAudio();
        }
    }

    public void refreshBg() {
        loadImageBg(currentPath);
    }

    public void setVideoPlaying(boolean isPlaying) {
        if (isPlaying) {
            if (videoView == null || !videoView.isPlaying()) {
                // Uses the base release, which also clears the old listeners and resets the
                // background, before rebuilding the view from the stored path.
                releaseVideo();
                playVideo(currentPath);
            }
        } else {
            releaseVideoView();
        }
    }

    @Override
    public void loadVideoBg(String path) {
        // The path is stored even when neither file exists, so the toggles can retry it later.
        currentPath = path;
        playVideo(path);
        playAudio(path);
    }

    /**
     * Unlike releaseVideo, this leaves the listeners and background untouched; the container is
     * nulled only when it was removed from bgContainer.
     */
    private void releaseVideoView() {
        try {
            if (videoView != null) {
                videoView.stopPlayback();
                videoView = null;
            }

            if (videoContainer != null && bgContainer.indexOfChild(videoContainer) >= 0) {
                bgContainer.removeView(videoContainer);
                videoContainer = null;
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    private void releaseAudio() {
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    private void playAudio(String path) {
        // Plays only when isVideoMuted returns true and a path is given; in every other case any
        // current player is released.
        if (callback.isVideoMuted() && StringUtils.isNotEmpty(path)) {
            String audioPath = path + "/bg_voice_live_skin_mp3.wav";
            if (BitmapFileUtils.fileExists(audioPath)) {
                prepareAudio();
                try {
                    audioPlayer.setDataSource(activity, Uri.parse(audioPath));
                    // prepare is synchronous, so the file is read on the calling thread. A failure
                    // is logged, and the player object stays assigned.
                    audioPlayer.prepare();
                    audioPlayer.start();
                } catch (Exception e) {
                    Logger.warn(TAG, e.getMessage());
                }
            } else {
                releaseAudio();
            }
        } else {
            releaseAudio();
        }
    }

    private boolean onAudioError(MediaPlayer mp, int what, int extra) {
        Logger.error(TAG, "audio onError:" + what + "," + extra);
        releaseAudio();
        // Returns false, so the error is not marked handled.
        return false;
    }

    private void playVideo(String path) {
        // Mirrors the base loadVideoBg but also requires auto-play and a non-empty path, and uses
        // releaseVideoView instead of releaseVideo.
        if (callback.isAutoPlay() && StringUtils.isNotEmpty(path)) {
            String videoPath = path + "/bg_voice_live_skin_mp4.mp4";
            if (BitmapFileUtils.fileExists(videoPath)) {
                ensureVideoView();
                if (videoView != null) {
                    try {
                        videoView.setVideoPath(videoPath);
                        videoView.start();
                    } catch (Exception e) {
                        Logger.warn(TAG, e.getMessage());
                    }
                }
            } else {
                releaseVideoView();
            }
        } else {
            releaseVideoView();
        }
    }

    @Override
    public void loadImageBg(String path) {
        if (bgImageView == null) {
            return;
        }
        SolneNiaBgController self = this;
        GameQuavoNoHelper.loadSkinImageAsync(path, "bg_voice_live_skin.png", bgImageView, new DrawableCallback() {
            @Override
            public void onDrawableLoaded(Drawable drawable) {
                self.applyCustomBg(drawable);
            }
        });
    }

}
