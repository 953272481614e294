/*
 * Composites the mask layers of an animation frame set onto the current GL target, drawing one
 * textured quad per AlphaFrame. renderFrames stores the config, source map, frames and a texture
 * id, then calls the base draw(); render walks the frames and draws each one through drawMask.
 * When the live manager reports availability, a video source is first drawn by a LiveFrameDrawer,
 * and its texture is swapped into the source's layer for that one draw; the stored layer is then
 * put back. onCreate must run before rendering, because the shader program and the live drawer are
 * created there.
 */
package app.render2

import android.opengl.GLES20
import android.opengl.Matrix
import renvator.util.AvLogger
import renvator.util.DrawMatrixCalculator
import renvator.util.GlDebugLogger
import renvator.util.MaskTextureCreator
import renvator.util.MatrixFactory
import renvator.util.TextureLoadUtil
import renvator.util.TransformHolder
import com.netease.cc.alphavideoplayer.cc_effect.src.AnimConfig
import com.netease.cc.alphavideoplayer.cc_effect.src.MaskSrc
import live.LiveVideoManager
import app.alphamask.AlphaFrame
import app.alphamask.MaskSourceMap
import shader.MaskShaderProgram

class FboDrawer : BaseDrawer() {

    /**
     * Created in onCreate; drawMask returns early while it is null.
     */
    private var program: MaskShaderProgram? = null
    /**
     * Texture-coordinate matrix, built on the first drawMask call and reused for every later quad.
     */
    private var matrix: FloatArray? = null
    private val positionBuffer = TransformHolder()
    private val texCoordBuffer = TransformHolder()
    private var liveDrawer: LiveFrameDrawer? = null

    /**
     * This field and the next three are filled by renderFrames, and render draws nothing while
     * config, srcMap or frames is null. textureId is passed to the live drawer as its index
     * argument.
     */
    private var textureId = 0
    private var config: AnimConfig? = null
    private var srcMap: MaskSourceMap? = null
    private var frames: ArrayList<AlphaFrame>? = null

    override fun onCreate() {
        program = MaskShaderProgram()
        liveDrawer = LiveFrameDrawer()
    }

    override fun onDestroy() {
        // Only the live drawer is torn down here. It is nulled, so later render calls treat the
        // live path as not rendered.
        liveDrawer?.onDestroy()
        liveDrawer = null
    }

    override fun onSizeChanged(width: Int, height: Int) {
        super.onSizeChanged(width, height)
        // Forwarded so the live drawer receives the same size.
        liveDrawer?.onSizeChanged(width, height)
    }

    override fun render() {
        val c = config ?: return
        val s = srcMap ?: return
        val fs = frames ?: return
        for (frame in fs) {
            // Sources are keyed by the mask index as a string, so maskIndex 2 looks up "2". Frames
            // without a source are skipped.
            val src = s.sources?.get(frame.maskIndex.toString())
            if (src == null) {
                continue
            }
            val isVideo = src.isVideo
            // Kept so the source's own texture can be restored after a live texture has been
            // swapped in.
            val ownLayer = src.layer
            var hasRenderLiveFrame = false
            // Reset on every pass. It ends true only when a live frame was drawn on this pass, and
            // drawMask receives it as isLiveMask.
            frame.enabled = false
            if (isVideo && LiveVideoManager.isAvailable()) {
                liveDrawer?.renderFrame(c, frame, src, textureId)
                // A null live drawer counts as not rendered.
                hasRenderLiveFrame = liveDrawer?.rendered ?: false
                AvLogger.error("dq-av-FboDrawer", "hasRenderLiveFrame=$hasRenderLiveFrame")

                if (hasRenderLiveFrame) {
                    frame.enabled = true
                    // 将直播流的纹理替换到src.layer中
                    src.layer = liveDrawer?.getTextureId()?:0
                }
            }
            AvLogger.error("dq-av-FboDrawer", "isVideo=$isVideo,hasRenderLiveFrame=$hasRenderLiveFrame")
            drawMask(c, frame, src, frame.enabled)
            // Putting the own layer back keeps the source's cached texture for later passes;
            // otherwise the live texture id would stay in src.layer.
            if (hasRenderLiveFrame) {
                src.layer = ownLayer
            }
        }
    }

    /**
     * Draws one textured quad for a frame. A live mask uses an identity matrix and the config's
     * rgbPointRect, while any other mask uses the frame's own transform and rect. A text source
     * gets a bitmap built at the rect's size. A source without a positive layer gets a texture
     * created from its bitmap, and the id is stored back into src.layer so later calls reuse it.
     */
    private fun drawMask(config: AnimConfig, frame: AlphaFrame, src: MaskSrc, isLiveMask: Boolean) {
        val program = this.program
        val point = frame.rect
        // Without a program or a rect, nothing is drawn for this frame.
        if (program == null || frame.rect == null) {
            AvLogger.error("dq-av-FboDrawer", "mix render return mVideoTextureId")
            return
        }
        // set shader
        program.use()
        var point2 = point!!
        var matrix: FloatArray? = FloatArray(16)
        if (isLiveMask) {
            // 设置为单位矩阵
            Matrix.setIdentityM(matrix, 0)
            point2 = config.rgbPointRect
        } else {
            matrix = frame.transform
        }
        // 矩阵变换
        GLES20.glUniformMatrix4fv(program.matrixLocation, 1, false, matrix, 0)
        GlDebugLogger.log("renderMask isLiveMask=$isLiveMask glUniformMatrix4fv ${program.matrixLocation}")

        // draw position
        val result = DrawMatrixCalculator.calculateMask(config.videoWidth, config.videoHeight, point2, positionBuffer.matrix)
        positionBuffer.matrix = result
        positionBuffer.location = program.positionLocation

        // draw texCoord
        if (this.matrix == null) {
            this.matrix = MatrixFactory.create(texCoordBuffer.matrix)
        }
        texCoordBuffer.matrix = this.matrix!!
        texCoordBuffer.location = program.texCoordLocation

        // update texture and textureLocation
        val isText = src.isTxt
        // Only text sources with a non-zero color get a generated bitmap. A missing or recycled
        // bitmap is rebuilt, and an existing usable one is kept.
        if (isText && src.color != 0) {
            if (src.bitmap != null && src.bitmap!!.isRecycled) {
                src.bitmap = MaskTextureCreator.create(src, point2.width, point2.height)
            } else if (src.bitmap == null) {
                src.bitmap = MaskTextureCreator.create(src, point2.width, point2.height)
            }
        }
        var srcTextureId = src.layer
        // Zero or negative means there is no texture yet, so one is created from the bitmap and
        // cached in src.layer.
        if (srcTextureId <= 0) {
            AvLogger.warn("dq-av", "no srcTextureId=$srcTextureId")
            src.layer =TextureLoadUtil.createTexture(src.bitmap)
            srcTextureId = src.layer
        }
        AvLogger.debug("dq-av", "isText=$isText,srcTextureId=$srcTextureId")
        // The texture is bound to unit 0, and the sampler uniform is pointed at that unit.
        if (srcTextureId >= 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, srcTextureId)
            GLES20.glUniform1i(program.textureLocation, 0)
        }
        GlDebugLogger.checkError()

        // draw frame
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    /**
     * Stores the inputs that render reads, then returns the value of the base draw().
     */
    fun renderFrames(
        config: AnimConfig, srcMap: MaskSourceMap, frames: ArrayList<AlphaFrame>, textureId: Int
    ):Int {
        this.textureId = textureId
        this.config = config
        this.srcMap = srcMap
        this.frames = frames
        return draw()
    }
}
