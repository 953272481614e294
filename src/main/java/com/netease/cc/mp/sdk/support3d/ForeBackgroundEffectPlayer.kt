/*
 * Plays a muted video, from an asset or a file path, into a SurfaceTexture that is not bound to
 * any GL context. prepare sets up the player and the texture and starts asynchronous preparation.
 * The callback gets the texture once the video size is known, and gets null when playback
 * completes. startEffect then plays the video, and release frees the texture, surface and player.
 */
package com.netease.cc.mp.sdk.support3d

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import com.netease.cc.common.log.Logger
import java.io.IOException

private const val TAG = "ForeBackgroundEffect"

internal class ForeBackgroundEffectPlayer(private val context: Context, private val videoPath: String, private val isAsset: Boolean) {

    private var videoTexture: SurfaceTexture? = null
    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null

    val currentPosition: Int
        get() = mediaPlayer?.currentPosition ?: 0

    val isPlaying: Boolean
        get() = mediaPlayer?.isPlaying ?: false

    fun prepare(callback: (SurfaceTexture?) -> Unit) {
        val player = MediaPlayer()
        player.reset()
        try {
            if (isAsset) {
                // Asset videos are read through a file descriptor with an offset and length,
                // because they sit inside the APK.
                val afd: AssetFileDescriptor = context.resources.assets.openFd(videoPath)
                player.setDataSource(
                    afd.fileDescriptor, afd.startOffset, afd.length
                )
                // The descriptor is closed once setDataSource has been given it.
                afd.close()
            } else {
                player.setDataSource(videoPath)
            }
        } catch (e: IOException) {
            Logger.error(TAG, "prepare", e)
        }
        val videoTexture = SurfaceTexture(0)
        // The texture is created on name 0 and detached at once, so a renderer can later attach it
        // to its own GL context.
        videoTexture.detachFromGLContext()
        surface = Surface(videoTexture)
        player.setSurface(surface)
        this.videoTexture = videoTexture

        player.setOnPreparedListener {
            player.setVolume(0f, 0f)
            val videoWidth = it.videoWidth
            val videoHeight = it.videoHeight

            // Sizing the buffers to the decoded video makes the frames handed to the consumer
            // match the video's dimensions.
            this.videoTexture?.setDefaultBufferSize(videoWidth, videoHeight)
            callback(this.videoTexture)
            Logger.info(TAG, "ForeBackgroundEffectPlayer prepare finish, videoWidth: $videoWidth, videoHeight: $videoHeight")
        }
        // Volume is set to zero both here and again on prepare, so the effect never plays sound.
        player.setVolume(0f, 0f)
        player.setOnErrorListener { _, what, extra ->
            Logger.error(TAG, "ForeBackgroundEffectPlayer error, what: $what, extra: $extra")
            // Returning false makes MediaPlayer call the completion listener after an error, so
            // the callback also receives null in that case.
            false
        }
        player.setOnCompletionListener {
            Logger.info(TAG, "ForeBackgroundEffectPlayer completed")
            // A null texture tells the caller that playback has ended.
            callback(null)
        }
        // Preparation finishes later; until then the callback has not run.
        player.prepareAsync()
        mediaPlayer = player
    }

    fun release() {
        // Texture and surface are released before the player is stopped.
        videoTexture?.release()
        surface?.release()
        mediaPlayer?.let {
            it.stop()
            it.release()
            mediaPlayer = null
        }
        Logger.info(TAG, "ForeBackgroundEffectPlayer released")
    }

    fun startEffect() {
        // Does nothing before prepare or after release, because the player is null then.
        mediaPlayer?.apply {
            if (isPlaying) {
                stop()
            }
            start()
        }
    }

}
