/*
 * Receives the result of a DynamicResourceManager download started by DownloadPlayer and passes it
 * on to that player. On success it derives a local file path from the URL and the sound directory.
 * It sets that path as the SoundPlayer source, synchronously or asynchronously according to the
 * flag given at construction. An empty path or a download error is reported to the player's
 * PlayerCallback as state 14, but only when a callback is set.
 */
package app.common;

import android.text.TextUtils;

import app.util6.ResourceHelper;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.DynamicResourceManager;

import org.jetbrains.annotations.Nullable;

import playback.PlayerCallback;

public final class DownloadCallback implements DynamicResourceManager.DownloadCallback {

    /**
     * Chooses between setSource and setSourceAsync once the file is available.
     */
    private final boolean sync;
    private final DownloadPlayer player;

    public DownloadCallback(boolean sync, DownloadPlayer player){
        this.sync = sync;
        this.player = player;
    }

    @Override
    public void onDownloaded(@Nullable String url) {
        StringBuilder sb = new StringBuilder();
        sb.append("downloadThenPlay onComplete, url=");
        sb.append(url);
        String tag = PlayerLogTag.getTag();
        Logger.debug(tag, sb.toString());

        String soundDir = ResourceHelper.soundDir;
        // The path is built from url and ResourceHelper.soundDir. An empty result means there is
        // nothing to play.
        String filePath = DynamicResourceManager.joinLastSegment(url, soundDir);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("downloadThenPlay onComplete, url=");
        sb2.append(url);
        sb2.append(", filePath=");
        sb2.append(filePath);
        String tag2 = PlayerLogTag.getTag();
        Logger.debug(tag2, sb2.toString());
        if (TextUtils.isEmpty(filePath)) {
            // The callback stays null until setListener has been called on the player, so it must
            // be checked before use.
            PlayerCallback playerCallback = DownloadPlayer.getPlayer(player);
            if (playerCallback != null) {
                playerCallback.onStateChanged(14);
            }
            return;
        }

        if (sync) {
            DownloadPlayer.getListener(player).setSource(filePath);
        } else {
            DownloadPlayer.getListener(player).setSourceAsync(filePath);
        }
    }

    @Override
    public void onError(@Nullable String url, @Nullable String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("downloadThenPlay onError, url=");
        sb.append(url);
        sb.append(", msg=");
        sb.append(msg);
        String tag = PlayerLogTag.getTag();
        Logger.debug(tag, sb.toString());
        PlayerCallback listener = DownloadPlayer.getPlayer(player);
        if (listener != null) {
            listener.onStateChanged(14);
        }
    }

}
