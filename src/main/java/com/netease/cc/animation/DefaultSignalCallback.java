/*
 * Callback that always returns RESULT_DEFAULT, so its signals play only when nothing is running,
 * and does nothing on play.
 */
package com.netease.cc.animation;

public class DefaultSignalCallback implements GameSvgaPlayQueue.SignalCallback {
    @Override
    public short getPlayState(GameSvgaPlayQueue.Signal.Type runningSignalType, GameSvgaPlayQueue.Signal leftSignal) {
        return RESULT_DEFAULT;
    }

    @Override
    public void onPlay(GameSvgaPlayQueue.Signal signal) {

    }
}
