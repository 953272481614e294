/*
 * Texture source backed by a SurfaceTexture on an external OES texture, giving a producer a
 * Surface to draw into. updateTexture, inherited from TextureSource, creates the GL texture. Once
 * a nonzero id exists, the SurfaceTexture and Surface are made once and reported to the listener's
 * onSurfaceReady. updateFrame latches the newest frame into the texture. release frees both
 * objects, so a later updateTexture can create them again. The GL calls need a GL context current
 * on the calling thread.
 */
package surface.texture;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import com.netease.vrlib.RenderContext;
import com.netease.vrlib.VrLibrary;

import app.build.GlUtils;

public class SurfaceTextureSource extends TextureSource {
    /**
     * Null until a valid texture exists and again after release.
     */
    public Surface surface;
    /**
     * Set to null by detachListener, which silences both notification paths.
     */
    private VrLibrary.SurfaceListener listener;
    private SurfaceTexture surfaceTexture;

    public SurfaceTextureSource(VrLibrary.SurfaceListener listener) {
        this.listener = listener;
    }

    private void createSurface(int texture) {
        // Created only once; later updateTexture calls reuse it and do not call onSurfaceReady
        // again.
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(texture);
            surface = new Surface(surfaceTexture);
            if (this.listener != null) {
                this.listener.onSurfaceReady(surface);
            }
        }
    }

    @Override
    public void updateTexture() {
        super.updateTexture();
        int textureId = getTextureId();
        // A zero id means no texture exists yet, so no surface is made.
        if (isNoTexture(textureId)) {
            return;
        }
        createSurface(textureId);
    }

    @Override
    public int createTexture() {
        // A one-element array receives the name generated by glGenTextures.
        int[] textures = new int[1];
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        //创建一个OpenGL纹理，我们需要一个能作为显存引用
        //句柄来保持住纹理的整型数组，在创建后放置。使用
        //下面的代码来创建这个用于OES快速视频纹理的句柄。
        GLES20.glGenTextures(1, textures, 0);
        GlUtils.checkGlError("Texture generate");
        //绑定纹理对象
        //为了防止像素
        //访问超出范围时绘图出错，我们在创建纹理时设置了一些GL参数
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GlUtils.checkGlError("Texture bind");
        //纹理过滤参数
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        //纹理环绕方式
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        return textures[0];
    }


    @Override
    public void release() {
        // Nulling both fields lets createSurface build new objects on the next updateTexture.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = null;
        if (surface != null) {
            surface.release();
        }
        surface = null;

    }

    @Override
    public boolean updateFrame(RenderContext cacheElement) {
        if (isNoTexture(getTextureId())) {
            return false;
        }
        // No SurfaceTexture exists until updateTexture has succeeded.
        if(surfaceTexture == null){
            return false;
        }
        // Latches the newest frame; this has to run on the thread whose GL context owns the
        // texture.
        surfaceTexture.updateTexImage();
        return true;
    }

    @Override
    public boolean isSurfaceBased() {
        return true;
    }

    @Override
    public void onSurfaceAttached() {
        // Announces the existing surface again; nothing happens before creation or after
        // detachListener.
        if (this.surface != null && this.listener != null) {
            this.listener.onSurfaceReady(surface);
        }
    }

    @Override
    public void detachListener() {
        listener = null;
    }

}
