/*
 * Shows a video as two fullscreen layers through Filament: a background view and a foreground
 * view, each with its own scene holding one FullscreenEntity and sharing the caller's camera.
 * setForeBackgroundEffect creates a player, and once its surface arrives it loads the material
 * from a raw resource and binds an external texture to a Stream on that surface. It then gives
 * each entity an instance of the material: the "background" variant with index 0 and the
 * "foreground" variant with index 1. The caller draws the layers with renderBackground and
 * renderForeground, keeps both viewports sized through onResized, and frees everything with
 * release.
 */
package com.netease.cc.mp.sdk.support3d

import android.content.Context
import com.google.android.filament.Camera
import com.google.android.filament.Engine
import com.google.android.filament.Material
import com.google.android.filament.Renderer
import com.google.android.filament.Stream
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.google.android.filament.View
import com.netease.cc.common.log.Logger
import com.netease.cc.mp.sdk.R
import java.nio.ByteBuffer

private const val TAG = "ForeBackgroundView"

class ForeBackgroundViewHelper(
  private val context: Context,
  private val engine: Engine,
  private val camera: Camera
) {
  private val foregroundView = engine.createView()
  private val backgroundView = engine.createView()

  private val foregroundScene = engine.createScene()
  private val backgroundScene = engine.createScene()
  /**
   * Each entity owns the material instance passed to createRenderable and destroys it in its own
   * release, so entities must go before the material.
   */
  private val foregroundEntity = FullscreenEntity(engine)
  private val backgroundEntity = FullscreenEntity(engine)
  private var material: Material? = null
  private val sampler = TextureSampler(
    TextureSampler.MinFilter.LINEAR,
    TextureSampler.MagFilter.LINEAR,
    TextureSampler.WrapMode.CLAMP_TO_EDGE
  )
  /**
   * Texture and stream are replaced as a pair on each new surface; the previous pair is destroyed
   * only after the new renderables are in their scenes.
   */
  private var texture: Texture? = null
  private var stream: Stream? = null

  private var foreBackgroundEffectPlayer: ForeBackgroundEffectPlayer? = null

  /**
   * Setting this reapplies the flag to both views at once; the stored value is also passed to
   * buildDefault the next time an effect is set up.
   */
  var dynamicResolution: Boolean = true
    set(value) {
      field = value
      CViewHelper.setDynamicResolution(backgroundView, field)
      CViewHelper.setDynamicResolution(foregroundView, field)
    }

  val currentPosition: Int
    get() = foreBackgroundEffectPlayer?.currentPosition ?: 0

  val isPlaying: Boolean
    get() = foreBackgroundEffectPlayer?.isPlaying ?: false

  /**
   * Sizes the array from available() and fills it with one read call, then wraps it without
   * copying, so remaining() equals the resource size.
   */
  private fun readMat(context: Context): ByteBuffer? {
    val id = R.raw.unlit_foreground_background
    context.resources.openRawResource(id)
      .use { stream ->
        val sizeInByte = stream.available()
        val bytes = ByteArray(sizeInByte)
        stream.read(bytes)
        return ByteBuffer.wrap(bytes)
      }
  }

  /**
   * Reuses the view's current viewport so only width and height change and left and bottom keep
   * their values; nothing happens when view.B() returns false.
   */
  private fun updateViewport(view: View, width: Int, height: Int) {
    if (view.B()) {
      val vp = view.viewport
      vp.width = width
      vp.height = height
      view.setViewport(vp)
    }
  }

  fun onResized(width: Int, height: Int) {
    updateViewport(backgroundView, width, height)
    updateViewport(foregroundView, width, height)
  }

  /**
   * The entities go first because they hold instances of the material destroyed on the next line;
   * the views and scenes follow, and the player is released last.
   */
  fun release() {
    foregroundEntity.release()
    backgroundEntity.release()
    material?.let(engine::destroyMaterial)
    texture?.let(engine::destroyTexture)
    stream?.let(engine::destroyStream)
    engine.destroyView(foregroundView)
    engine.destroyView(backgroundView)
    engine.destroyScene(foregroundScene)
    engine.destroyScene(backgroundScene)
    foreBackgroundEffectPlayer?.release()
  }

  fun renderBackground(renderer: Renderer) {
    renderer.render(backgroundView)
  }

  fun renderForeground(renderer: Renderer) {
    renderer.render(foregroundView)
  }

  /**
   * Any earlier player is released before the new one is built; callback runs only when the engine
   * is still valid and the prepared surface is non-null, and it runs even if the material could
   * not be read.
   */
  fun setForeBackgroundEffect(
    videoPath: String,
    looping: Boolean,
    baseView: View,
    callback: () -> Unit
  ) {
    foreBackgroundEffectPlayer?.release()
    foreBackgroundEffectPlayer = null
    val player = ForeBackgroundEffectPlayer(
      context,
      videoPath,
      looping
    )
    player.prepare { surface ->
      if (!engine.isValid) {
        Logger.log(TAG, "engine is not valid")
        return@prepare
      }

      surface?.let {
        val mat = readMat(context)
        if (mat != null) {
          // The previous material, texture and stream are kept in locals so the new set can be
          // built and attached first; texture and stream are destroyed at the end, then the
          // material.
          val oldMaterial = material
          val oldTexture = texture
          val oldStream = stream
          if (oldMaterial != null) {
            // The old renderables hold instances of the old material, so they go before it.
            foregroundEntity.release()
            backgroundEntity.release()
          }
          material = Material.Builder().payload(mat, mat.remaining()).build(engine)
          texture = Texture.Builder()
            .sampler(Texture.Sampler.SAMPLER_EXTERNAL)
            .format(Texture.InternalFormat.RGB8)
            .build(engine)
          stream = Stream.Builder()
            .stream(it)
            .build(engine)
          // The texture samples whatever frames the stream receives from the player's surface.
          texture?.setExternalStream(engine, stream!!)
          val mi1 = material!!.createInstance()

          mi1.setParameter("videoTexture", texture!!, sampler)
          CViewHelper.buildDefault(backgroundView, dynamicResolution)
          updateViewport(backgroundView, baseView.viewport.width, baseView.viewport.height)
          backgroundView.setCamera(camera)
          val mi2 = material!!.createInstance("background")
          mi2.setParameter("index", 0)
          // createRenderable returns 0 when no entity was made, so only a positive id is added to
          // the scene.
          val eN1 = backgroundEntity.createRenderable(mi2)
          if (eN1 > 0) {
            backgroundScene.addEntity(eN1)
          }
          backgroundView.setScene(backgroundScene)

          CViewHelper.buildDefault(foregroundView, dynamicResolution, true)
          updateViewport(foregroundView, baseView.viewport.width, baseView.viewport.height)
          foregroundView.setCamera(camera)
          val mi = material!!.createInstance("foreground")
          mi.setParameter("index", 1)
          val eN = foregroundEntity.createRenderable(mi)
          if (eN > 0) {
            foregroundScene.addEntity(eN)
          }
          foregroundView.setScene(foregroundScene)
          oldTexture?.let(engine::destroyTexture)
          oldStream?.let(engine::destroyStream)
          oldMaterial?.let(engine::destroyMaterial)
        }
        callback.invoke()
      }
    }
    // The field is set after prepare is called, so the player can be stopped or released through
    // this helper from here on.
    foreBackgroundEffectPlayer = player
  }

  fun startEffect() {
    foreBackgroundEffectPlayer?.startEffect()
  }
}
