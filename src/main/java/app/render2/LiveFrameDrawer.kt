/*
 * Draws the current image of a live video stream as a blended quad placed by an AnimConfig and an
 * AlphaFrame. The image comes from the SurfaceTexture that LiveVideoManager supplies. renderFrame
 * stores its inputs, calls the base draw() and returns the base output texture id. render checks
 * the inputs, and drawFrame attaches the SurfaceTexture to a fresh texture name, latches the
 * newest image, draws, and detaches again. The rendered flag tells the caller whether a surface
 * was available and no exception escaped, and it is read after renderFrame returns.
 */
package app.render2

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.GLES11Ext
import android.opengl.GLES20
import renvator.util.AvLogger
import renvator.util.DrawMatrixCalculator
import renvator.util.GlDebugLogger
import renvator.util.MatrixFactory
import renvator.util.TextureIdGenerator
import renvator.util.TransformHolder
import com.netease.cc.alphavideoplayer.cc_effect.src.AnimConfig
import com.netease.cc.alphavideoplayer.cc_effect.src.MaskSrc
import live.LiveVideoManager
import app.alphamask.AlphaFrame
import shader.LiveShaderProgram
import java.util.Arrays

class LiveFrameDrawer : BaseDrawer() {

    private var program: LiveShaderProgram? = null
    /**
     * These defaults hold until renderFrame copies the config's video size.
     */
    private var videoWidth = 1920
    private var videoHeight = 1080

    /**
     * A value of -1 or 0 means there is no texture name. drawFrame creates one before attaching
     * and resets it to -1 after detaching.
     */
    private var drawerTextureId = -1

    private var surfaceTexture: SurfaceTexture? = null
    /**
     * Filled on every frame by the SurfaceTexture's getTransformMatrix.
     */
    private val transformMatrix = FloatArray(16)

    /**
     * Set to false at the start of every render, true once a SurfaceTexture is found, and back to
     * false if drawing throws.
     */
    var rendered: Boolean = false

    private var config: AnimConfig? = null
    private var frame: AlphaFrame? = null
    private var maskSrc: MaskSrc? = null
    /**
     * Stored from renderFrame's index argument.
     */
    private var index = 0

    private var matrix: FloatArray? = null
    private val positionBuffer = TransformHolder()
    private val texCoordBuffer = TransformHolder()

    override fun onCreate() {
        program = LiveShaderProgram()
    }

    override fun onDestroy() {
    }

    override fun render() {
        // Cleared first, so a render skipped for a missing input reports false.
        rendered = false
        val c = config ?: return
        val f = frame ?: return
        val s = maskSrc ?: return
        try {
            drawFrame(f, c, s)
        } catch (e: Exception) {
            rendered = false
            AvLogger.warn("dq-av", "attachToGLContext error13=${EGL14.eglGetError()},e=$e")
        }
    }


    private fun drawFrame(frame: AlphaFrame, config: AnimConfig, src: MaskSrc) {
        // Fetched again on every frame, so the drawer follows whatever surface the manager
        // currently holds.
        surfaceTexture = LiveVideoManager.getSurfaceTexture()
        val surfaceTexture = surfaceTexture
        if (surfaceTexture == null) {
            AvLogger.warn("dq-av", "onDrawFrame return mSurfaceTexture==null")
            return
        }
        // Set before any GL work; an exception after this point is turned back to false by render.
        rendered = true
        // A texture name is created for each frame, because detaching deletes the previous one.
        if (drawerTextureId <= 0) {
            drawerTextureId = TextureIdGenerator.createId()
        }

        // Keep this order: updateTexImage needs the texture attached to the current context.
        // Detaching deletes the texture object, so its name is dropped afterwards.
        attachSurfaceTexture()
        // Latches the newest stream image into the attached external texture.
        surfaceTexture.updateTexImage()
        surfaceTexture.getTransformMatrix(transformMatrix)
        drawLiveTexture(frame, config)
        detachSurfaceTexture(2)
        drawerTextureId = -1
    }

    private fun drawLiveTexture(frame: AlphaFrame, config: AnimConfig) {
        val currentProgram = program ?: return
        // bind shader
        currentProgram.use()

        // The per-mask transform is looked up in the config's last frame, first by frame index and
        // then by mask index; any missing step yields null.
        val infos = config.lastFrame?.framesByIndex?.get(frame.frameIndex)?.infos
        val transform = infos?.get(frame.maskIndex)?.transform

        AvLogger.debug("dq-av", "live video matrix=${Arrays.toString(transform)}")

        // A missing transform falls back to a zero-filled 16-float matrix.
        val matrix = transform ?: FloatArray(16)

        // update matrix: 矩阵变换
        GLES20.glUniformMatrix4fv(currentProgram.matrixLocation, 1, false, matrix, 0)
        GlDebugLogger.log("cclive glUniformMatrix4fv ${currentProgram.matrixLocation}")

        // draw position
        val point = frame.rect!!

        // The rect read above throws when it is null, and render catches that and reports not
        // rendered.
        val result = DrawMatrixCalculator.calculateLive(config.videoWidth, config.videoHeight, point, positionBuffer.matrix)
        positionBuffer.matrix = result
        positionBuffer.location = currentProgram.positionLocation

        // draw texCoord
        if (this.matrix == null) {
            // The texture-coordinate matrix is built once and then reused.
            this.matrix = MatrixFactory.create(texCoordBuffer.matrix)
        }
        texCoordBuffer.matrix = this.matrix!!
        texCoordBuffer.location = currentProgram.texCoordLocation


        // update texture and textureLocation
        if (drawerTextureId >= 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            // Bound as an external OES texture, because SurfaceTexture images are external
            // textures.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, drawerTextureId)
            GLES20.glUniform1i(currentProgram.textureLocation, 0)
            GlDebugLogger.log("mCCLiveTextureId $drawerTextureId  render")
        }

        // enable alpha blending
        GLES20.glEnable(GLES20.GL_BLEND)
        // Colour is blended by source alpha. For alpha, the source alpha is added to the
        // destination alpha scaled by one minus source alpha, so 0.5 drawn over 0.5 gives 0.75.
        // Blending stays enabled after this method returns.
        GLES20.glBlendFuncSeparate(
            GLES20.GL_SRC_ALPHA,
            GLES20.GL_ONE_MINUS_SRC_ALPHA,
            GLES20.GL_ONE,
            GLES20.GL_ONE_MINUS_SRC_ALPHA
        )

        // draw frame
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        AvLogger.warn("dq-av", "draw live Frame")
    }


    /**
     * Errors are logged and swallowed, and drawFrame carries on regardless.
     */
    private fun attachSurfaceTexture() {
        try {
            surfaceTexture?.attachToGLContext(drawerTextureId)
        } catch (e: Exception) {
            AvLogger.warn("dq-av", "attachToGLContext error11=${EGL14.eglGetError()},e=$e")
        }
    }

    /**
     * type only tags the log message.
     */
    private fun detachSurfaceTexture(type: Int) {
        try {
            surfaceTexture?.detachFromGLContext()
        } catch (e: Exception) {
            AvLogger.warn("dq-av", "detachFromGLContext error12$type=" + EGL14.eglGetError() + ",e=" + e)
        }
    }

    /**
     * Returns the base output texture id after drawing. Callers read rendered separately to learn
     * whether a frame was drawn.
     */
    fun renderFrame(config: AnimConfig, frame: AlphaFrame, src: MaskSrc, index: Int): Int {
        this.config = config
        this.frame = frame
        this.maskSrc = src
        this.index = index
        this.videoWidth = config.videoWidth
        this.videoHeight = config.videoHeight
        draw()
        return outputTextureId()
    }

    /**
     * FboDrawer swaps this id into a mask source's layer.
     */
    fun getTextureId(): Int {
        return outputTextureId()
    }
}
