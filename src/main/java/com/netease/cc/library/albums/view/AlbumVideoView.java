/*
 * A VideoView that stays transparent until the player reports the first rendered frame. It then
 * takes the video's size and shows itself. Measuring fits the video inside a display box, which
 * defaults to the screen, keeping its aspect ratio and resizing both the layout params and the
 * surface buffer. start installs a listener that holds the view weakly, handles the first-frame
 * event and forwards every info event to the listener set through setOnInfoListener.
 */
package com.netease.cc.library.albums.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

import app.util6.ResHelper;

public class AlbumVideoView extends VideoView {

    private int videoWidth;
    private int videoHeight;
    /**
     * Box the video is fitted into. It defaults to the screen size and can be replaced with
     * setDisplaySize.
     */
    private int displayWidth = ResHelper.getScreenWidth();
    private int displayHeight = ResHelper.getScreenHeight();

    private MediaPlayer.OnInfoListener infoListener;

    public AlbumVideoView(Context context) {
        super(context);
        // Kept invisible until WeakInfoListener receives MEDIA_INFO_VIDEO_RENDERING_START.
        setAlpha(0);
    }

    public AlbumVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlpha(0);
    }

    public AlbumVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAlpha(0);
    }

    public void setDisplaySize(int w, int h) {
        displayWidth = w;
        displayHeight = h;
        requestLayout();
    }

    public void setVideoSize(int w, int h) {
        videoWidth = w;
        videoHeight = h;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While the video size is still 0, getDefaultSize takes the spec size for AT_MOST and
        // EXACTLY specs.
        setMeasuredDimension(getDefaultSize(videoWidth, widthMeasureSpec), getDefaultSize(videoHeight, heightMeasureSpec));
        applyVideoLayout();
    }

    private void applyVideoLayout() {
        if (videoWidth > 0 && videoHeight > 0) {
            ViewGroup.LayoutParams lp = this.getLayoutParams();
            if (lp != null) {
                // Example: a 1920x1080 video (1.78) in a 1080x2340 box (0.46) is wider, so the
                // width becomes 1080 and the height 1080*1080/1920 = 607, truncated by integer
                // division.
                float scale1 = (float) videoWidth / (float) videoHeight;
                float scale2 = (float) displayWidth / (float) displayHeight;
                if (scale1 > scale2) {
                    lp.width = displayWidth;
                    lp.height = displayWidth * videoHeight / videoWidth;
                } else {
                    lp.height = displayHeight;
                    lp.width = displayHeight * videoWidth / videoHeight;
                }
                setLayoutParams(lp);
                SurfaceHolder holder = getHolder();
                if (holder != null) {
                    // Keeps the surface buffer the same size as the fitted layout.
                    holder.setFixedSize(lp.width, lp.height);
                }
            }
        }
    }

    public static class WeakInfoListener implements MediaPlayer.OnInfoListener {

        /**
         * Held weakly so the MediaPlayer's reference to this listener does not keep the view
         * alive.
         */
        private WeakReference<AlbumVideoView> viewRef;

        private WeakInfoListener(AlbumVideoView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (viewRef == null) return false;

            AlbumVideoView view = viewRef.get();
            if (view == null) return false;

            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                if (mp != null) {
                    view.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                    view.setAlpha(1.0f);
                }
            }

            // invoke infoListener to do other work...
            MediaPlayer.OnInfoListener infoListener = AlbumVideoView.peekInfoListener(view);
            if (infoListener != null) {
                infoListener.onInfo(mp, what, extra);
            }

            // Returning false reports the event as not handled, whatever the forwarded listener
            // returns.
            return false;
        }
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener infoListener) {
        // Only stores the listener. It reaches the player through WeakInfoListener, which reads
        // this field on every event, so a listener set after start is still called.
        this.infoListener = infoListener;
    }

    private MediaPlayer.OnInfoListener getOnInfoListener() {
        return infoListener;
    }

    public static MediaPlayer.OnInfoListener peekInfoListener(AlbumVideoView view) {
        return view.getOnInfoListener();
    }

    @Override
    public void start() {
        // Each start installs a new wrapper over any listener registered with the player.
        super.setOnInfoListener(new WeakInfoListener(this));
        super.start();
    }
}
