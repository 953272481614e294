/*
 * Decodes a muted, looping video with MediaPlayer and shows it through Filament. start builds the
 * chain in order: a detached SurfaceTexture, the material from a raw resource, an external texture
 * bound to a Stream over that SurfaceTexture, a material instance put on the renderable, then a
 * Surface the player draws into. The player's size callback leaves the aspect ratio in
 * pendingRatio, which render hands to the material, and release tears the chain down.
 */
package com.netease.cc.mp.sdk.support3d

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import com.google.android.filament.Engine
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Stream
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.netease.cc.common.log.Logger
import com.netease.cc.mp.sdk.R
import java.nio.ByteBuffer

private const val TAG = "MediaDecoder"

/**
 * Plays a muted, looping video from [afd] onto primitive 0 of the renderable [renderable], through
 * an external texture fed by a SurfaceTexture stream and the lit_external material.
 */
internal class MediaDecoder(
    private val context: Context,
    private val afd: AssetFileDescriptor,
    private val engine: Engine,
    private val renderable: Int
) {
    private var mediaPlayer: MediaPlayer? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    private var material: Material? = null
    private var materialInstance: MaterialInstance? = null
    private var texture: Texture? = null
    private var stream: Stream? = null

    /**
     * Width over height of the video once the player knows it; 0 until then. render applies it
     * to the material on the render thread.
     */
    @Volatile
    private var pendingRatio = 0f

    fun start() {
        val videoTexture = SurfaceTexture(0)
        // Detached so that the Filament stream can attach it to the engine's own GL context.
        videoTexture.detachFromGLContext()
        surfaceTexture = videoTexture
        val bytes = context.resources.openRawResource(R.raw.lit_external).use { it.readBytes() }
        val buffer = ByteBuffer.wrap(bytes)
        material = Material.Builder().payload(buffer, buffer.remaining()).build(engine).also { mat ->
            texture = Texture.Builder()
                .sampler(Texture.Sampler.SAMPLER_EXTERNAL)
                .format(Texture.InternalFormat.RGB8)
                .build(engine)
            stream = Stream.Builder().stream(videoTexture).build(engine)
            texture!!.setExternalStream(engine, stream!!)
            materialInstance = mat.createInstance("video").apply {
                setParameter("roughness", 0.3f)
                setParameter("videoTexture", texture!!, TextureSampler(
                    TextureSampler.MinFilter.LINEAR,
                    TextureSampler.MagFilter.LINEAR,
                    TextureSampler.WrapMode.CLAMP_TO_EDGE
                ))
            }
            // Replaces the material of primitive 0 only; other primitives of the renderable keep
            // theirs.
            engine.renderableManager.setMaterialInstanceAt(renderable, 0, materialInstance!!)
        }
        surface = Surface(videoTexture)
        mediaPlayer = MediaPlayer().apply {
            try {
                setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                setSurface(surface)
                isLooping = true
                setVolume(0f, 0f)
                // Fires from the player, not the render thread, so it only stores the ratio; a
                // 1920 by 1080 video gives 1.777..., and a zero size is ignored.
                setOnVideoSizeChangedListener { _, width, height ->
                    if (width > 0 && height > 0) {
                        pendingRatio = width.toFloat() / height
                    }
                }
                setOnPreparedListener { it.start() }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener.
                setOnErrorListener { _, what, extra ->
                    Logger.error(TAG, "play error, what: $what, extra: $extra")
                    true
                }
                prepareAsync()
            } catch (e: Exception) {
                Logger.error(TAG, "start", e)
            }
        }
    }

    /**
     * Called once a frame: hands a newly known video ratio to the material.
     */
    fun render() {
        // Read once into a local so the check and the value set match; resetting to 0 means each
        // new ratio reaches the material once.
        val ratio = pendingRatio
        if (ratio > 0f) {
            pendingRatio = 0f
            materialInstance?.setParameter("ratio", ratio)
        }
    }

    fun release() {
        mediaPlayer?.let {
            // Cleared before release so the prepared callback no longer starts playback.
            it.setOnPreparedListener(null)
            it.release()
        }
        mediaPlayer = null
        surface?.release()
        surface = null
        surfaceTexture?.release()
        surfaceTexture = null
        // Filament objects are destroyed only while the engine is valid; the material instance
        // goes before the material it was created from.
        if (engine.isValid) {
            texture?.let(engine::destroyTexture)
            stream?.let(engine::destroyStream)
            materialInstance?.let(engine::destroyMaterialInstance)
            material?.let(engine::destroyMaterial)
        }
        texture = null
        stream = null
        materialInstance = null
        material = null
    }
}
