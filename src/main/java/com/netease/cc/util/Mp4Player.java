/*
 * Plays a downloaded MP4 through a PlayerController whose Activity, LifecycleOwner and container
 * view come from a PlayerHost. play() first creates the controller, or resets the existing one,
 * and then downloads the URL into ResourceHelper.mp4Dir. The download callback passes the local
 * path to playFile(). playFile() sizes a container from the file and gives the controller a
 * VideoConfig for it. stop() detaches and hides the container, releases the controller and clears
 * it, so the next play() builds a new one. If stop() runs before a download completes, playFile()
 * sees no player and does nothing.
 */
package com.netease.cc.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.netease.cc.alphavideoplayer.controller.PlayerController;
import com.netease.cc.alphavideoplayer.model.FenlaNexViewType;
import com.netease.cc.alphavideoplayer.model.ScaleType;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.DynamicResourceManager;
import com.netease.cc.utils.BitmapFileUtils;

import java.io.File;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.util6.ResourceHelper;
import app.alpha.player.FenlaNexListener;
import playerconfig.PlayerOptions;
import playerconfig.VideoConfig;
import fenlanex.player.AlphaMediaPlayer;

public class Mp4Player {
    private static final String TAG = "SimpleMp4Player";

    /**
     * Null until ensurePlayer() runs with a non-null host, and again after stop().
     */
    private PlayerController player;
    private FenlaNexListener listener;
    /**
     * Set by addGiftView() and read by stop(); it stays from the previous play when the size check
     * skips creating a new one.
     */
    private ViewGroup container;

    private PlayerHost host;

    public interface PlayerHost {
        Activity getActivity();

        LifecycleOwner getLifecycleOwner();

        ViewGroup createContainer(View view, int width, int height);
    }

    public Mp4Player(PlayerHost host) {
        this.host = host;
    }


    public Mp4Player(PlayerHost host, FenlaNexListener listener) {
        this(host);
        this.listener = listener;
    }

    /**
     * Static forwarder to the private playFile(), called from the anonymous download callback.
     */
    public static void playDownloadedFile(final Mp4Player mp4Player, final String url) {
        mp4Player.playFile(url);
    }

    private void addGiftView(String defaultPath) {
        BitmapFileUtils.ImageSize size = BitmapFileUtils.getImageSize(host.getActivity(), defaultPath);

        // A zero size skips the container, but playFile() still builds and sets the VideoConfig.
        if (size.isEmpty()) {
            Logger.log(TAG, "skip add3DGiftView, since size is 0");
            return;
        }

        // Scales half the reported width to the smaller screen side. Example: a 1000x800 size on a
        // 1080 min side gives rate 1080/500 = 2.16, so the container is 1080 by 1728.
        float rate = ResHelper.getMinScreenSize(host.getActivity()) / (size.width / 2f);
        // The int casts truncate, so fractional pixels are dropped.
        container = createContainer(player.getView(), (int) (size.width / 2f * rate), (int) (size.height * rate));
    }

    private ViewGroup createContainer(View content, int size1, int size2) {
        return host.createContainer(content, size1, size2);
    }

    private void downloadAndPlay(String mp4Url) {
        // Invalid URLs are ignored without logging, and the player already created or reset by
        // play() stays idle.
        if (StringUtils.isValidUrl(mp4Url)) {
            DynamicResourceManager.getInstance(AppContext2.getApplication()).downloadTo(mp4Url,
                    ResourceHelper.mp4Dir, new DynamicResourceManager.DownloadCallback() {
                        @Override
                        public void onDownloaded(String url) {
                            // Rebuilds the local path from the URL's last segment and mp4Dir; an
                            // empty result plays nothing.
                            String filePath = DynamicResourceManager.joinLastSegment(url, ResourceHelper.mp4Dir);
                            if (!TextUtils.isEmpty(filePath)) {
                                Logger.info(TAG, "downloadFile onComplete, url = %s, path = %s", url, filePath);
                                playDownloadedFile(Mp4Player.this, filePath);
                            }
                        }

                        @Override
                        public void onError(String url, String msg) {
                            Logger.warn(TAG, "downloadFile onError, url = %s, msg = %s", url, msg);
                        }
                    },
                    true);
        }
    }

    private VideoConfig buildVideoConfig(String localPath) {
        File pathFile = new File(localPath);

        // Returns null for a missing path, a non-file, or a file with no parent directory;
        // playFile() then sets no config.
        if (!pathFile.exists() || !pathFile.isFile() || pathFile.getParentFile() == null) {
            return null;
        }

        // The same file serves as both main and alpha source, each with the ScaleAspectFitCenter
        // ordinal.
        VideoConfig videoConfig = new VideoConfig()
                .setBaseDir(pathFile.getParentFile().getAbsolutePath())
                .setMainFile(pathFile.getName(), ScaleType.ScaleAspectFitCenter.ordinal())
                .setAlphaFile(pathFile.getName(), ScaleType.ScaleAspectFitCenter.ordinal());
        videoConfig.setLoop(false);
        return videoConfig;
    }

    /**
     * With a null host the player stays null, and every later playFile() call is a no-op.
     */
    private void ensurePlayer() {
        if (player == null) {
            if (host != null) {
                PlayerOptions config = new PlayerOptions(host.getActivity(), host.getLifecycleOwner());
                config.setViewType(FenlaNexViewType.GL_TEXTURE_VIEW);
                player = PlayerController.Companion.create(config,
                        new AlphaMediaPlayer());

                // The listener is attached only when the controller is created; reset() keeps the
                // existing controller, so it is not attached again.
                if (listener != null) {
                    player.setFenlaNexListener(listener);
                }
            }
        } else {
            player.reset();
        }
    }

    private void playFile(String localPath) {
        if (host != null && player != null) {
            addGiftView(localPath);
            VideoConfig videoConfig = buildVideoConfig(localPath);
            if (videoConfig != null) {
                player.setVideoConfig(videoConfig);
            }
        }
    }

    public void play(String mp4Url) {
        ensurePlayer();
        downloadAndPlay(mp4Url);
    }

    /**
     * Only stops and releases the player; the log text names more than that.
     */
    public void stop() {
        Logger.debug(TAG, "stopCurrentMp4AndShowNext");

        if (player != null) {
            // The container may be null when addGiftView() skipped it; the player is released
            // either way.
            if (container != null) {
                player.detachFrom(container);
                container.setVisibility(View.INVISIBLE);
            }
            player.release();
            player = null;
        }
    }
}
