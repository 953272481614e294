package renvator.util;

import android.opengl.GLES20;

/**
 * Creates GL texture names for SurfaceTexture.attachToGLContext. Needs a current GL context on
 * the calling thread; returns 0 on failure, since GL never names a texture 0.
 */
public final class TextureIdGenerator {

    private TextureIdGenerator() {
    }

    public static int createId() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        return ids[0];
    }

    public static int createTextureId() {
        return createId();
    }
}
