/*
 * Plays a sound from a URL by first downloading it into ResourceHelper.soundDir through
 * DynamicResourceManager. DownloadCallback then sets the downloaded file as the source on the
 * SoundPlayer this object owns. The PlayerCallback given to setListener is stored here and also
 * handed to the SoundPlayer, so download failures and playback events both reach it. The two
 * static getters expose these fields to DownloadCallback.
 */
package app.common;

import android.text.TextUtils;

import app.sound.SoundPlayer;
import app.ui.common.AppContext2;
import app.util6.ResourceHelper;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.DynamicResourceManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import playback.PlayerCallback;

public final class DownloadPlayer {

    private final SoundPlayer downloadLister = new SoundPlayer();
    /**
     * Null until setListener is called; every read of it in these files checks for null first.
     */
    private PlayerCallback listener;

    public static final PlayerCallback getPlayer(DownloadPlayer player) {
        return player.listener;
    }

    public static final SoundPlayer getListener(DownloadPlayer player) {
        return player.downloadLister;
    }

    public final void setMuted(boolean mute) {
        downloadLister.setMuted(mute);
    }

    private void downloadThenPlay(String url, boolean sync) {
        String tag = PlayerLogTag.getTag();
        StringBuilder sb = new StringBuilder();
        sb.append("downloadThenPlay, url=");
        sb.append(url);
        sb.append(", sync=");
        sb.append(sync);
        Logger.debug(tag, sb.toString());
        String tag2 = PlayerLogTag.getTag();
        Logger.debug(tag2, "");
        // A null or empty url skips the download and reports state 14 straight away.
        if (TextUtils.isEmpty(url)) {
            PlayerCallback playerCallback = listener;
            if (playerCallback != null) {
                playerCallback.onStateChanged(14);
            }
            return;
        }
        // sync goes both to downloadTo and to the callback, where it picks setSource or
        // setSourceAsync.
        DynamicResourceManager.getInstance(AppContext2.getApplication()).downloadTo(url, ResourceHelper.soundDir, new DownloadCallback(sync,this), sync);
    }

    /**
     * play and playCached behave identically: both call downloadThenPlay with sync set to true.
     */
    public final void play(@Nullable String url) {
        downloadThenPlay(url, true);
    }

    public final void playCached(@Nullable String url) {
        downloadThenPlay(url, true);
    }

    public final void release() {
        downloadLister.release();
    }

    public final void reset() {
        downloadLister.stop();
    }

    public final void stop() {
        downloadLister.reset();
    }

    @NotNull
    public final DownloadPlayer setListener(@Nullable PlayerCallback playerCallback) {
        listener = playerCallback;
        downloadLister.setListener(playerCallback);
        return this;
    }
}
