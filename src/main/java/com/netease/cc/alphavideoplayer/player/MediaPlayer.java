/*
 * Interface between a controller and a decoder. PlayerController sets the listeners, passes a path
 * to setDataSource and calls prepareAsync. It starts the player only after OnPreparedListener
 * fires, and it hands the player a Surface first.
 */
package com.netease.cc.alphavideoplayer.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

import scale.IntPair;

/**
 * A player that decodes an alpha mp4 onto a surface handed to it by the player's view.
 */
public interface MediaPlayer {

    String getName();

    /**
     * Throws IOException when the path cannot be opened. PlayerController then reports an error
     * and does not prepare.
     */
    void setDataSource(String path) throws IOException;

    void prepare();

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void setSurface(Surface surface);

    void setDisplay(Surface surface, SurfaceHolder holder);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setMuted(boolean mute);

    int getCurrentPosition();

    int getDuration();

    IntPair getVideoSize();

    void setOnPreparedListener(PlayerCallbacks.OnPreparedListener listener);

    void setOnErrorListener(PlayerCallbacks.OnErrorListener listener);

    void setVideoSizeListener(PlayerCallbacks.VideoSizeListener listener);
}
