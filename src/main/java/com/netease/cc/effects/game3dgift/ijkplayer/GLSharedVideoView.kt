/*
 * Draws frames from a SurfaceTexture supplied from outside, one frame per request. Each
 * setSurfaceTexture call requests a render. onDrawFrame then attaches the texture to this view's
 * GL context, latches the newest image and passes the texture id to a VideoRenderer created in
 * onSurfaceCreated. It detaches the texture again at the end of every frame.
 */
package com.netease.cc.effects.game3dgift.ijkplayer

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import com.netease.cc.common.log.Logger
import renvator.util.TextureIdGenerator
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import tv.danmaku.ijk.media.player.FullFrameRect
import app.video.render.VideoRenderer

class GLSharedVideoView : GLSurfaceView, GLSurfaceView.Renderer {

    private var frameRect: FullFrameRect? = null
    private var viewWidth = 0
    private var viewHeight = 0
    private val texMatrix = FloatArray(16)
    /**
     * Stays -1 until the first draw that has a SurfaceTexture; any value at or below 0 causes a
     * new texture id to be created.
     */
    private var textureId = -1
    private var videoRenderer: VideoRenderer? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setEGLContextClientVersion(2)
        setRenderer(this)
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    // Does not set up the renderer.
    constructor(context: Context?) : super(context, null)

    private var surfaceTexture: SurfaceTexture? = null

    fun setSurfaceTexture(surfaceTexture: SurfaceTexture?) {
        this.surfaceTexture = surfaceTexture
        requestRender()
    }

    companion object {
        private val TAG = GLSharedVideoView::class.java.simpleName
    }

    override fun onDrawFrame(gl: GL10) {
        Logger.info(TAG, "share onDrawFrame")
        if (surfaceTexture == null)
            return
        if (textureId <= 0) {
            textureId = TextureIdGenerator.createTextureId()
        }
        try {
            // attachToGLContext throws if the texture is already attached to a GL context. The
            // catch below logs the error and skips the frame.
            surfaceTexture?.attachToGLContext(textureId)
            surfaceTexture?.updateTexImage()
            surfaceTexture?.getTransformMatrix(texMatrix)
            videoRenderer?.setSurfaceTexture(surfaceTexture)
            videoRenderer?.renderFrame(textureId)
            // Detaching after every frame releases the texture from this context, so the next draw
            // has to attach it again.
            surfaceTexture?.detachFromGLContext()
        } catch (e: Exception) {
            Logger.error(TAG, "share onDrawFrame error $e")
        }
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        Logger.info(TAG, "onSurfaceChanged $width $height")
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        Logger.info(TAG, "onSurfaceCreated")
        videoRenderer = VideoRenderer()
    }
}
