/*
 * Base for MediaPlayer implementations that holds the prepared, error and video size listeners and
 * the surface holder for subclasses to use. Each setter replaces the earlier value. Decoders
 * report failures through notifyError.
 */
package mediaplayer;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.netease.cc.alphavideoplayer.player.MediaPlayer;
import com.netease.cc.alphavideoplayer.player.PlayerCallbacks;

/**
 * Holds the listeners of a MediaPlayer; decoders report errors through notifyError.
 */
public abstract class BasePlayer implements MediaPlayer {

    protected final Context context;
    protected PlayerCallbacks.OnPreparedListener prepareListener;
    protected PlayerCallbacks.OnErrorListener errorListener;
    protected PlayerCallbacks.VideoSizeListener videoSizeListener;
    protected SurfaceHolder surfaceHolder;

    public BasePlayer(Context context) {
        this.context = context;
    }

    @Override
    public void setOnPreparedListener(PlayerCallbacks.OnPreparedListener listener) {
        prepareListener = listener;
    }

    @Override
    public void setOnErrorListener(PlayerCallbacks.OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setVideoSizeListener(PlayerCallbacks.VideoSizeListener listener) {
        videoSizeListener = listener;
    }

    /**
     * Only the holder is stored; the Surface argument is not kept by this class.
     */
    @Override
    public void setDisplay(Surface surface, SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    /**
     * Empty hook for subclasses; nothing here calls videoSizeListener.
     */
    public void onVideoSizeChanged(int width, int height) {
    }

    /**
     * When no error listener is set, the error is dropped.
     */
    public void notifyError(int what, String errorInfo) {
        if (errorListener != null) {
            errorListener.onError(what, errorInfo);
        }
    }
}
