/*
 * Defines the contract for a video player that decodes into a caller-supplied Surface and reports
 * progress through four nested listener interfaces. The expected order is setSurface and
 * setDataSource, then prepare or prepareAsync, then start once the PrepareListener has fired, with
 * pause and stop while playing. reset returns the player to a state where a new data source can be
 * set, and release frees it. Implementations also expose a name, duration, position and a status
 * pair.
 */
package com.netease.cc.alphaplayer.player;

import android.view.Surface;

import java.io.IOException;

import app.geometry2.Pair2;

import org.jetbrains.annotations.NotNull;

public interface AlphaPlayer {


    /**
     * 设置当前视频的Surface。
     * @param surface 当前视频要渲染的外部画布
     */
    void setSurface(@NotNull Surface surface);

    /**
     * 设置是否在播放时保持屏幕常亮。
     * @param isScreenOnWhilePlaying true：保持屏幕常亮，false则保持默认的策略
     */
    void setScreenOnWhilePlaying(boolean isScreenOnWhilePlaying);


    /**
     * 播放器实例名
     */
    @NotNull
    String getName();


    /**
     * 设置 Data Source。
     * @param dataSource 视频播放的数据来源
     */
    void setDataSource(@NotNull String dataSource) throws IOException;

    /**
     * 准备好视频。
     */
    void prepare() throws Exception;

    /**
     * 开始解码，视频源需要处于准备好的状态，也就是 {@link PrepareListener} 回调之后。
     */
    void start();

    /**
     * 停止视频解码。
     */
    void stop();

    /**
     * 暂停视频解码。
     */
    void pause();


    /**
     * 设置是否静音
     */
    void setMuted(boolean muted);


    /**
     * 当前视频时长。
     */
    int getDuration();


    /**
     * 当前视频播放到的位置。
     */
    int getCurrentPosition();

    /**
     * 当前视频状态。
     */
    @NotNull Pair2 getStatus() throws Exception;


    /**
     * 异步准备好视频，不阻塞。
     */
    void prepareAsync();

    /**
     * 释放资源
     */
    void release();

    /**
     * 重置播放，可以重新设置 Data Source 然后播放了。
     */
    void reset();


    /**
     * 设置视频准备好回调的监听器。
     */
    void setOnPrepareListener(@NotNull PrepareListener listener);

    /**
     * 设置当发生错误时的回调监听器。
     */
    void setOnErrorListener(@NotNull ErrorListener listener);

    /**
     * 设置播放完成的回调。
     */
    void setOnCompletionListener(@NotNull CompletionListener listener);


    /**
     * 设置开始播放的回调。
     */
    void setOnStartListener(@NotNull StartListener listener);


    public interface PrepareListener {
        void onPrepared();
    }

    public interface ErrorListener {
        /**
         * what and extra are two integer codes passed with a text message, and the interface
         * defines no values for them.
         */
        void onError(int what, int extra, @NotNull String msg);
    }

    public interface CompletionListener {
        void onCompletion();
    }

    public interface StartListener {
        void onStart();
    }

}
