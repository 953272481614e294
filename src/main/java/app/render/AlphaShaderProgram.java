/*
 * Compiles and holds a GL program that samples one external texture twice, once at alpha
 * coordinates and once at RGB coordinates, and merges the two samples into one RGBA colour. The
 * constructor allocates two 4x4 matrices, compiles the program and looks up every attribute and
 * uniform location, then resets the texture matrix to identity. GLES calls need a current GL
 * context on the calling thread, so construction and unbind must run there. A caller reads the
 * handles and matrix arrays through the getters to feed vertex data and uniforms, and calls unbind
 * after drawing.
 */
package app.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.netease.cc.alphavideoplayer.utils.GlShaderCompiler;

import renvator.util.GlDebugLogger;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AlphaShaderProgram {
    /**
     * Both texture-coordinate attributes are multiplied by uSTMatrix. The position's y is negated
     * before uMVPMatrix is applied and w is forced to 1.0, so a vertex at (0.5, 0.5) enters the
     * MVP transform as (0.5, -0.5, z, 1).
     */
    @NotNull
    public static final String VERTEX_SHADER = "\n"
            + "            uniform mat4 uMVPMatrix;\n"
            + "            uniform mat4 uSTMatrix;\n"
            + "            attribute vec4 vPosition;\n"
            + "            attribute vec4 vTexCoordinateAlpha;\n"
            + "            attribute vec4 vTexCoordinateRgb;\n"
            + "            varying vec2 v_TexCoordinateAlpha;\n"
            + "            varying vec2 v_TexCoordinateRgb;\n"
            + "            void main() {\n"
            + "                //v_TexCoordinateAlpha = vec2(vTexCoordinateAlpha.x, vTexCoordinateAlpha.y);\n"
            + "                //v_TexCoordinateRgb = vec2(vTexCoordinateRgb.x, vTexCoordinateRgb.y);\n"
            + "                v_TexCoordinateAlpha = (uSTMatrix * vTexCoordinateAlpha).xy;\n"
            + "                v_TexCoordinateRgb = (uSTMatrix * vTexCoordinateRgb).xy;\n"
            + "                //gl_Position = uMVPMatrix * vPosition;\n"
            + "                //因为画面是颠倒的，可以在这里y取反\n"
            + "                gl_Position = uMVPMatrix * vec4(vPosition.x,-vPosition.y,vPosition.z,1.0);\n"
            + "            }\n"
            + "    ";
    
    /**
     * Output red, green and blue come from the RGB sample, and output alpha is the red channel of
     * the alpha sample. An alpha sample of (0.5, 0.5, 0.5, 1.0) therefore gives 50% opacity. The
     * extension line is needed for samplerExternalOES.
     */
    @NotNull
    public static final String FRAGMENT_SHADER = "\n"
            + "            #extension GL_OES_EGL_image_external : require\n"
            + "            precision mediump float;\n"
            + "            uniform samplerExternalOES texture;\n"
            + "            varying vec2 v_TexCoordinateAlpha;\n"
            + "            varying vec2 v_TexCoordinateRgb;\n"
            + "            void main () {\n"
            + "                vec4 alphaColor = texture2D(texture, v_TexCoordinateAlpha);\n"
            + "                vec4 rgbColor = texture2D(texture, v_TexCoordinateRgb);\n"
            + "                gl_FragColor = vec4(rgbColor.r, rgbColor.g, rgbColor.b, alphaColor.r);\n"
            + "            }\n"
            + "      ";
    
    /**
     * Sixteen floats for a 4x4 matrix. The getter returns this same array, so a caller fills it in
     * place and nothing here writes it.
     */
    @NotNull
    private final float[] mvpMatrix;
    /**
     * Set to identity at the end of the constructor. Like mvpMatrix, it is exposed as the same
     * array for callers to overwrite.
     */
    @NotNull
    private final float[] stMatrix;
    @NotNull
    public static final Companion COMPANION = new Companion((DefaultConstructorMarker) null);
    
    /**
     * All handles stay 0 if program creation returns 0, because initProgram then skips every
     * lookup. An attribute or uniform the linker dropped is reported by GLES as -1.
     */
    private int positionHandle;
    private int alphaTexCoordHandle;
    private int rgbTexCoordHandle;
    private int programId;
    private int mvpMatrixHandle;
    private int stMatrixHandle;
    private int textureHandle;
    
    
    /**
     * createProgram returning 0 is treated as failure. In that case programId is stored as 0 and
     * no location is looked up. The error checks only log GL errors and do not stop the lookups.
     */
    private final void initProgram() {
        int programHandle = GlShaderCompiler.INSTANCE.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        this.programId = programHandle;
        if (programHandle != 0) {
            this.textureHandle = GLES20.glGetUniformLocation(this.programId, "texture");
            GlDebugLogger.INSTANCE.checkGlError("glGetUniformLocation");
            this.positionHandle = GLES20.glGetAttribLocation(this.programId, "vPosition");
            this.alphaTexCoordHandle = GLES20.glGetAttribLocation(this.programId, "vTexCoordinateAlpha");
            this.rgbTexCoordHandle = GLES20.glGetAttribLocation(this.programId, "vTexCoordinateRgb");
            this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.programId, "uMVPMatrix");
            this.stMatrixHandle = GLES20.glGetUniformLocation(this.programId, "uSTMatrix");
            GlDebugLogger.INSTANCE.checkGlError("glGetUniformLocation uSTMatrix");
        }
    }
    
    public final int getPositionHandle() {
        return this.positionHandle;
    }
    
    public final int getAlphaTexCoordHandle() {
        return this.alphaTexCoordHandle;
    }
    
    public final int getRgbTexCoordHandle() {
        return this.rgbTexCoordHandle;
    }
    
    @NotNull
    public final float[] getMvpMatrix() {
        return this.mvpMatrix;
    }
    
    public final int getProgramId() {
        return this.programId;
    }
    
    @NotNull
    public final float[] getStMatrix() {
        return this.stMatrix;
    }
    
    public final int getMvpMatrixHandle() {
        return this.mvpMatrixHandle;
    }
    
    public final int getStMatrixHandle() {
        return this.stMatrixHandle;
    }
    
    public final int getTextureHandle() {
        return this.textureHandle;
    }
    
    /**
     * Disables the three attribute arrays and clears the texture binding on two texture targets
     * before clearing the active program. It uses whatever handles are stored, including values
     * replaced through the setters.
     */
    public final void unbind() {
        GLES20.glDisableVertexAttribArray(this.positionHandle);
        GLES20.glDisableVertexAttribArray(this.alphaTexCoordHandle);
        GLES20.glDisableVertexAttribArray(this.rgbTexCoordHandle);
        GLES20.glBindTexture(3553, 0);
        GLES20.glBindTexture(36197, 0);
        GLES20.glUseProgram(0);
    }
    
    /**
     * Replaces the location found by initProgram; later reads and unbind use the new value.
     */
    public final void setPositionHandle(int positionHandle) {
        this.positionHandle = positionHandle;
    }
    
    public final void setAlphaTexCoordHandle(int alphaTexCoordHandle) {
        this.alphaTexCoordHandle = alphaTexCoordHandle;
    }
    
    public final void setRgbTexCoordHandle(int rgbTexCoordHandle) {
        this.rgbTexCoordHandle = rgbTexCoordHandle;
    }
    
    public final void setProgramId(int programId) {
        this.programId = programId;
    }
    
    public final void setMvpMatrixHandle(int mvpMatrixHandle) {
        this.mvpMatrixHandle = mvpMatrixHandle;
    }
    
    public final void setStMatrixHandle(int stMatrixHandle) {
        this.stMatrixHandle = stMatrixHandle;
    }
    
    public final void setTextureHandle(int textureHandle) {
        this.textureHandle = textureHandle;
    }
    
    /**
     * The arrays must exist before initProgram runs because the fields are final. The identity
     * reset comes last and does not depend on compilation succeeding.
     */
    public AlphaShaderProgram() {
        this.mvpMatrix = new float[16];
        this.stMatrix = new float[16];
        this.initProgram();
        Matrix.setIdentityM(this.stMatrix, 0);
    }
    
    public static final class Companion {
        private Companion() {
        }
        
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
