/*
 * Declares a renderer that can serve a GLTextureView or a GLSurfaceView and also listens for new
 * SurfaceTexture frames. Implementations report surface lifecycle and frame events through
 * SurfaceCallback and take drawing settings through the setters.
 */
package app.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.netease.cc.alphavideoplayer.cc_effect.src.AnimConfig;
import com.netease.cc.alphavideoplayer.model.ScaleType;
import com.netease.cc.alphavideoplayer.widget.GLTextureView;

import javax.microedition.khronos.opengles.GL10;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Renders alpha video frames coming from a SurfaceTexture.
 */
public interface FenlaNexRenderer
        extends GLTextureView.Renderer,
        GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {

    void start();

    void stop();

    /**
     * 换了一个新的texture
     */
    void setTextureId(int textureId);

    /**
     * The rectangle is given as a top-left corner plus a size, not as two corners.
     */
    void setDrawRect(float left, float top, float width, float height);

    void setSurfaceCallback(@NotNull SurfaceCallback mSurfaceCallback);

    /**
     * Null is accepted, so implementations must handle a missing config.
     */
    void setAnimConfig(@Nullable AnimConfig animConfig);

    void setScaleType(@NotNull ScaleType scaleType);

    interface SurfaceCallback {

        /**
         * Called when the Surface is ready.
         */
        void onSurfaceReady(@NotNull Surface surface);

        void onSurfaceDestroyed();

        /**
         * Called when a new frame is available.
         */
        void onFrameAvailable(@Nullable SurfaceTexture surfaceTexture);

        /**
         * gl10 is nullable, so receivers cannot count on having a GL10 object here.
         */
        void onSurfaceChanged(@Nullable GL10 gl10, int width, int height);
    }
}
