/*
 * Resolves a gift sound URL to a local file in AppConfig2.giftSoundDir, downloading it when no
 * cached copy exists, and plays it through one MediaPlayer. Both public entry points do nothing
 * when ConfigHelper.isGiftSoundEnabled() is false or the URL is empty. The player and the download
 * request are held in fields, so a new play releases the previous player, a new download cancels
 * the previous request, and stop() clears both. BooleanEvent is posted with true when playback is
 * prepared and false on completion or error.
 */
package com.netease.cc.effects;

import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.audio.event.BooleanEvent;

import app.config4.ConfigHelper;
import app.config5.AppConfig2;
import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.ErrorResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;

import java.io.File;
import java.io.IOException;

import lottie.ResultCallback;

public class GiftSoundEffectManager {

  private static final String TAG = "GiftSoundEffectManager";

  /**
   * Only one player exists at a time; play() releases it before creating the next.
   */
  private MediaPlayer player;
  /**
   * Latest download, kept so the next download or stop() can cancel it.
   */
  private RequestCall request;


  public interface PlaybackListener {

    void onPrepared();

    void onComplete();

    void onError2();
  }

  /**
   * Always answers through the callback: the absolute path of the downloaded file, or an empty
   * string when the URL is empty, the download fails, or no file exists afterwards.
   */
  private void download(final String url, final String name, final ResultCallback<String> callback) {
    if (TextUtils.isEmpty(url)) {
      callback.onResult("");
      return;
    }

    // Cancelling first means only the most recent download can deliver a result.
    HttpClient2.cancel(request);
    request = HttpClient2.download(url,
        new ErrorResponseCallback(AppConfig2.giftSoundDir, name) {
          @Override
          public void onResponse(File response, int id) {
            if (response != null && response.exists()) {
              callback.onResult(response.getAbsolutePath());
            } else {
              callback.onResult("");
            }
          }

          @Override
          public void onError(Exception e, int id) {
            callback.onResult("");
          }
        });
  }

  /**
   * Returns a cached path right away or after a download; when sounds are disabled or the URL is
   * empty the callback is never invoked.
   */
  public void fetchSound(String url, ResultCallback<String> callback) {
    if (!ConfigHelper.isGiftSoundEnabled()) {
      return;
    }

    if (TextUtils.isEmpty(url)) {
      return;
    }

    // The cache name is the text after the last slash, so "sounds/boom.mp3" becomes "boom.mp3";
    // with no slash, lastIndexOf gives -1 and the whole URL is used.
    final String name = url.substring(url.lastIndexOf("/") + 1);
    File file = new File(AppConfig2.giftSoundDir + "/" + name);
    if (file.exists()) {
      callback.onResult(file.getAbsolutePath());
    } else {
      download(url, name, callback);
    }
  }


  public void playSound(String url) {
    playSoundWithListener(url, null);
  }

  /**
   * A failed download yields "", so this check skips playback and the listener gets no callback at
   * all.
   */
  private void playWhenValid(PlaybackListener listener, String url) {
    if (StringUtils.isNotEmpty(url)) {
      play(url, listener);
    }
  }

  private static void onPlaybackComplete(PlaybackListener listener, MediaPlayer mp) {

    // 播放完成
    BooleanEvent.post(false);

    if (listener != null) {
      listener.onComplete();
    }
  }

  /**
   * Returning false tells MediaPlayer the error was not handled, so its completion listener is
   * also called.
   */
  private static boolean onPlaybackError(PlaybackListener listener, MediaPlayer mp, int what, int extra) {

    // 播放失败
    BooleanEvent.post(false);

    if (listener != null) {
      listener.onError2();
    }

    return false;
  }

  private static void onPlaybackPrepared(PlaybackListener listener, MediaPlayer mp) {
    // 准备完成
    BooleanEvent.post(true);

    if (listener != null) {
      listener.onPrepared();
    }
  }

  private void play(String path, @Nullable final PlaybackListener listener) {
    releasePlayer();

    try {
      player = new MediaPlayer();
      player.setOnCompletionListener(mp -> onPlaybackComplete(listener, mp));
      player.setOnErrorListener((mp, what, extra) -> onPlaybackError(listener, mp, what, extra));
      player.setOnPreparedListener(mp -> onPlaybackPrepared(listener, mp));
      player.setDataSource(path);
      player.prepare();
      player.start();
    } catch (IOException e) {
      // On IOException the error is logged and reported as a playback error, then as completion.
      Logger.error(TAG, e.toString());
      if (!onPlaybackError(listener, player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)) {
        onPlaybackComplete(listener, player);
      }
    }
  }

  /**
   * Stops and releases the player, then drops the reference so a repeated call returns early.
   */
  private void releasePlayer() {
    if (player == null) {
      return;
    }

    player.stop();
    player.release();
    player = null;
  }

  public void playSoundWithListener(final String url, @Nullable PlaybackListener playbackListener) {
    if (!ConfigHelper.isGiftSoundEnabled()) {
      return;
    }

    if (TextUtils.isEmpty(url)) {
      return;
    }

    final String name = url.substring(url.lastIndexOf("/") + 1);
    File file = new File(AppConfig2.giftSoundDir + "/" + name);
    if (file.exists()) {
      play(file.getAbsolutePath(), playbackListener);
    } else {
      // Playback starts only after the download callback reports a non-empty path.
      download(url, name, path -> playWhenValid(playbackListener, path));
    }
  }


  /**
   * Cancelling the request stops a pending download from starting playback after this call.
   */
  public void stop() {
    releasePlayer();
    // 取消下载
    HttpClient2.cancel(request);
  }

}
