/*
 * Draws one frame of a video whose color and alpha sit in separate regions of a combined texture,
 * using an AlphaShaderProgram. The constructor creates the program and computes the vertex and
 * texture-coordinate arrays from a new AnimConfig. renderFrame stores the texture id, latches the
 * latest SurfaceTexture image and copies its transform into the program's ST matrix. It then
 * clears to transparent black and draws a four-vertex triangle strip.
 */
package app.video.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.netease.cc.alphavideoplayer.cc_effect.src.AnimConfig;
import com.netease.cc.common.log.Logger;

import app.render.AlphaShaderProgram;

import renvator.util.DrawMatrixCalculator;
import renvator.util.GlDebugLogger;
import renvator.util.MatrixFactory;
import renvator.util.TransformHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VideoRenderer {
    private static final String TAG;

    @Nullable
    private AlphaShaderProgram program;

    @Nullable
    private SurfaceTexture surfaceTexture;

    private int textureId;

    @NotNull
    public static final Companion companion = new Companion(null);

    @NotNull
    private final TransformHolder positionBuffer = new TransformHolder();

    @NotNull
    private final TransformHolder texCoordBuffer = new TransformHolder();

    @NotNull
    private final TransformHolder mvpBuffer = new TransformHolder();

    public VideoRenderer() {
        onSurfaceCreated();
    }


    static {
        TAG = "dq-av-" + VideoRenderer.class.getSimpleName();
    }

    private final void clearFrame() {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        // 16384 is GL_COLOR_BUFFER_BIT, so only color is cleared, to fully transparent black.
        GLES20.glClear(16384);
    }

    private final void drawFrame() {
        AlphaShaderProgram program = this.program;
        // Without a program nothing is drawn, and the frame stays cleared.
        if (program != null) {
            GLES20.glUseProgram(program.getProgramId());
            this.positionBuffer.setVertexAttribPointer(program.getPositionHandle());
            // 33984 is GL_TEXTURE0, matching the sampler unit 0 set just below.
            GLES20.glActiveTexture(33984);
            // 36197 is GL_TEXTURE_EXTERNAL_OES, the target a SurfaceTexture image is bound to.
            GLES20.glBindTexture(36197, this.textureId);
            GLES20.glUniform1i(program.getTextureHandle(), 0);
            this.texCoordBuffer.setVertexAttribPointer(program.getAlphaTexCoordHandle());
            // mvpBuffer holds the RGB-region texture coordinates from updateVertices and feeds the
            // RGB coordinate attribute.
            this.mvpBuffer.setVertexAttribPointer(program.getRgbTexCoordHandle());
            // The MVP matrix is reset to identity each frame, so the computed vertex positions are
            // used unchanged.
            Matrix.setIdentityM(program.getMvpMatrix(), 0);
            GLES20.glUniformMatrix4fv(program.getMvpMatrixHandle(), 1, false, program.getMvpMatrix(), 0);
            GLES20.glUniformMatrix4fv(program.getStMatrixHandle(), 1, false, program.getStMatrix(), 0);
            GlDebugLogger glDebugLogger = GlDebugLogger.INSTANCE;
            glDebugLogger.checkGlError(TAG + " setVertexAttribPointer");
            glDebugLogger.dumpState();
            // 5 is GL_TRIANGLE_STRIP; four vertices make one quad.
            GLES20.glDrawArrays(5, 0, 4);
            glDebugLogger.checkGlError(TAG + " drawRGBAFrame");
        }
    }

    private final void updateVertices() {
        AnimConfig config = new AnimConfig();
        // Vertex positions use the video size and RGB rect from a freshly built AnimConfig.
        this.positionBuffer.setArray(DrawMatrixCalculator.INSTANCE.computeVertexArray(config.getVideoWidth(), config.getVideoHeight(), config.getRgbPointRect(), this.positionBuffer.getArray()));
        MatrixFactory factory = MatrixFactory.INSTANCE;
        // Both texture-coordinate arrays are mapped within the combined width and height: one from
        // the RGB rect, one from the alpha rect.
        float[] rgbMatrix = factory.computeTexCoordArray(config.getCombinedWidth(), config.getCombinedHeight(), config.getRgbPointRect(), this.mvpBuffer.getArray());
        float[] alphaMatrix = factory.computeTexCoordArray(config.getCombinedWidth(), config.getCombinedHeight(), config.getAlphaPointRect(), this.texCoordBuffer.getArray());
        this.mvpBuffer.setArray(rgbMatrix);
        this.texCoordBuffer.setArray(alphaMatrix);
    }

    private final void onSurfaceCreated() {
        Logger.info(TAG, "onSurfaceCreated11");
        this.program = new AlphaShaderProgram();
        updateVertices();
    }

    private final void updateSurfaceTexture() {
        // Any exception while latching is caught, and drawing goes ahead with the texture and
        // matrix already in place.
        try {
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            if (surfaceTexture != null) {
                surfaceTexture.updateTexImage();
            }

            SurfaceTexture texture = this.surfaceTexture;
            if (texture != null) {
                AlphaShaderProgram program = this.program;
                // The transform is written into the program's ST matrix array, which drawFrame
                // uploads as a uniform.
                texture.getTransformMatrix(program != null ? program.getStMatrix() : null);
            }
        } catch (Exception e) {
        }

    }

    /**
     * The surface texture that renderFrame latches and takes the ST matrix from.
     */
    public final void setSurfaceTexture(@Nullable SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public final void renderFrame(int textureId) {
        this.textureId = textureId;
        // The new image is latched before clearing and drawing, so the draw samples the current
        // frame.
        updateSurfaceTexture();
        clearFrame();
        drawFrame();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
