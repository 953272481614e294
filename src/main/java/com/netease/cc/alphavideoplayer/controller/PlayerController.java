package com.netease.cc.alphavideoplayer.controller;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.alphavideoplayer.model.ScaleType;
import com.netease.cc.alphavideoplayer.player.MediaPlayer;

import java.io.IOException;

import app.alpha.player.FenlaNexListener;
import app.imageload2.ImageLoader;
import playerconfig.PlayerOptions;
import playerconfig.VideoConfig;

/**
 * Drives a MediaPlayer for one alpha video: hands it the file of a VideoConfig, starts it once
 * prepared and reports start, size and errors to the FenlaNexListener on the main thread.
 * The GL view that renders the decoded frames is a renderer and is not rebuilt: the view is a
 * plain View and the decoder is given an offscreen surface.
 */
public class PlayerController {

    /** Error code for a config whose file can not be opened. */
    public static final int ERROR_DATA_SOURCE = 10004;

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public PlayerController create(PlayerOptions options, MediaPlayer mediaPlayer) {
            return new PlayerController(options, mediaPlayer);
        }
    }

    /** Receives the outcome of each play: success, player name, what, extra and error text. */
    public interface Monitor {
        void monitor(boolean success, String playType, int what, int extra, String errorInfo);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PlayerOptions options;
    private final MediaPlayer mediaPlayer;
    private final View view;
    private FenlaNexListener fenlaNexListener;
    private Runnable onReadyListener;
    private Monitor monitor;
    private ImageLoader imageLoader;
    private VideoConfig videoConfig;
    private SurfaceTexture surfaceTexture;
    private Surface surface;

    private PlayerController(PlayerOptions options, MediaPlayer mediaPlayer) {
        this.options = options;
        this.mediaPlayer = mediaPlayer;
        this.view = new View(options.getContext());
        mediaPlayer.setOnPreparedListener(this::onPrepared);
        mediaPlayer.setOnErrorListener(this::onError);
        mediaPlayer.setVideoSizeListener((videoWidth, videoHeight, scaleType) -> {
            ScaleType type = scaleType != null ? scaleType : configScaleType();
            mainHandler.post(() -> {
                if (fenlaNexListener != null) {
                    fenlaNexListener.onScaleChanged(videoWidth, videoHeight, type);
                }
            });
        });
    }

    private ScaleType configScaleType() {
        int ordinal = videoConfig != null ? videoConfig.getMainScaleType() : 0;
        ScaleType[] types = ScaleType.values();
        return ordinal >= 0 && ordinal < types.length ? types[ordinal] : ScaleType.ScaleAspectFitCenter;
    }

    private void onPrepared() {
        if (surface == null) {
            surfaceTexture = new SurfaceTexture(0);
            surface = new Surface(surfaceTexture);
        }
        mediaPlayer.setSurface(surface);
        mediaPlayer.start();
        mainHandler.post(() -> {
            if (onReadyListener != null) {
                onReadyListener.run();
            }
            if (fenlaNexListener != null) {
                fenlaNexListener.onPlayStart();
            }
            if (monitor != null) {
                monitor.monitor(true, mediaPlayer.getName(), 0, 0, "");
            }
        });
    }

    private void onError(int what, String errorInfo) {
        mainHandler.post(() -> {
            if (monitor != null) {
                monitor.monitor(false, mediaPlayer.getName(), what, 0, errorInfo);
            }
            if (fenlaNexListener != null) {
                fenlaNexListener.onPlayError(what, errorInfo);
            }
        });
    }

    /** Plays the main file of the config. */
    public void setVideoConfig(VideoConfig config) {
        videoConfig = config;
        try {
            mediaPlayer.setDataSource(config.getMainFilePath());
        } catch (IOException e) {
            onError(ERROR_DATA_SOURCE, e.getMessage());
            return;
        }
        mediaPlayer.prepareAsync();
    }

    public void setFenlaNexListener(FenlaNexListener listener) {
        fenlaNexListener = listener;
    }

    /** Run when the first frames are about to show. */
    public void setOnReadyListener(Runnable listener) {
        onReadyListener = listener;
    }

    public void setMonitor(Monitor monitor) {
        this.monitor = monitor;
    }

    /** Fills the image and text masks of the video. */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public View getView() {
        return view;
    }

    public void reset() {
        mediaPlayer.reset();
    }

    public void detachFrom(ViewGroup parent) {
        parent.removeView(view);
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }
}
