/*
 * Uploads a Bitmap into a new mipmapped OpenGL ES 2.0 texture and frees it later. createTexture
 * returns 0 on failure and otherwise a nonzero texture name, which the caller later passes to
 * deleteTexture. Calls need a GL context current on the calling thread.
 */
package renvator.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextureLoadUtil {

    @NotNull
    public static final TextureLoadUtil INSTANCE = new TextureLoadUtil();

    private TextureLoadUtil() {
        // no-op
    }

    public final int createTexture(@Nullable Bitmap bitmap) {
        int[] textureObjectIds = new int[1];
        GLES20.glGenTextures(1, textureObjectIds, 0);
        if (textureObjectIds[0] == 0) {
            GLES20.glDeleteTextures(1, textureObjectIds, 0);
            AvLogger.INSTANCE.error("dq-av", "TextureLoadUtil textureObjectIds[0] == 0");
            return 0;
        }
        // A null or recycled bitmap cannot be uploaded, so the just-generated name is released
        // before returning 0.
        if (bitmap == null || bitmap.isRecycled()) {
            GLES20.glDeleteTextures(1, textureObjectIds, 0);
            AvLogger.INSTANCE.error("dq-av", "TextureLoadUtil bitmap isRecycled");
            return 0;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureObjectIds[0]);
        // This minifying filter samples mipmap levels, so the glGenerateMipmap call after the
        // upload is required for the texture to be complete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        // Unbinding keeps later texture calls from changing this texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        AvLogger.INSTANCE.info("dq-av", "TextureLoadUtil textureObjectIds[0]=" + textureObjectIds[0]);
        return textureObjectIds[0];
    }

    public final void deleteTexture(int textureId) {
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
    }
}
