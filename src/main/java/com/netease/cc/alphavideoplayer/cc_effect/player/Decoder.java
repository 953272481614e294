/*
 * Base class for decoders that play a FileContainer onto a Surface for a BasePlayer. It holds the
 * settings the player copies in (volume, rotation, video size) and the running, paused and
 * position state that subclasses update while decoding. reportError, stop and release all clear
 * running, so isPlaying reads false after any of them. release also drops the surface reference.
 */
package com.netease.cc.alphavideoplayer.cc_effect.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.netease.cc.alphavideoplayer.player.PlayerCallbacks;

import fenlanex.player.FileContainer;
import mediaplayer.BasePlayer;

/**
 * Decodes a FileContainer onto the surface of its player. Holds the settings the player copies in
 * (volume, rotation, video size) and the running and paused flags.
 */
public abstract class Decoder {

    protected final BasePlayer player;
    protected Surface surface;
    private PlayerCallbacks.VideoSizeListener videoSizeListener;
    private int volume;
    private int rotation;
    private int videoWidth;
    private int videoHeight;
    private int position;
    private boolean running;
    private boolean paused;

    public Decoder(BasePlayer player) {
        this.player = player;
    }

    public abstract boolean isThreadAlive();

    public abstract void startPlay(FileContainer fileContainer);

    /** Hands an error on to the player's error listener. */
    public void reportError(int what, String errorInfo) {
        // Cleared before the player is notified, so isPlaying is already false when the player
        // hears of the error. With a null player the decoder still stops, and the error is
        // dropped.
        running = false;
        if (player != null) {
            player.notifyError(what, errorInfo);
        }
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setVideoSizeListener(PlayerCallbacks.VideoSizeListener listener) {
        videoSizeListener = listener;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * The holder is ignored. Only the surface is kept, exactly as setSurface does.
     */
    public void setDisplay(Surface surface, SurfaceHolder holder) {
        setSurface(surface);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Both flags count. A decoder that is running but paused reports false, and stop or an error
     * clears running whatever paused holds.
     */
    public boolean isPlaying() {
        return running && !paused;
    }

    public int getPosition() {
        return position;
    }

    protected void setPosition(int position) {
        this.position = position;
    }

    public void onVideoSizeChanged(int width, int height) {
        // The size is stored before the listener is called, so getVideoWidth and getVideoHeight
        // already match inside the callback.
        videoWidth = width;
        videoHeight = height;
        if (videoSizeListener != null) {
            // The scale type is passed as null, which leaves the choice of layout to the listener.
            videoSizeListener.onVideoSizeChanged(width, height, null);
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void stop() {
        // Resets position to 0 but leaves paused as it was, so a later setRunning(true) keeps any
        // earlier pause.
        running = false;
        position = 0;
    }

    public void release() {
        // release is stop plus dropping the surface reference.
        stop();
        surface = null;
    }
}
