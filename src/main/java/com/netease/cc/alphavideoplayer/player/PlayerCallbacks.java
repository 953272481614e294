package com.netease.cc.alphavideoplayer.player;

import com.netease.cc.alphavideoplayer.model.ScaleType;

/**
 * Listeners through which a MediaPlayer reports back to its controller.
 */
public interface PlayerCallbacks {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnErrorListener {
        void onError(int what, String errorInfo);
    }

    interface VideoSizeListener {
        void onVideoSizeChanged(int videoWidth, int videoHeight, ScaleType scaleType);
    }
}
