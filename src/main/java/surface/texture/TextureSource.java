/*
 * Base for texture sources that keep one GL texture id, where 0 means none. updateTexture asks the
 * subclass's createTexture for an id and stores it only when it is nonzero, so a failed creation
 * keeps the previous id. Subclasses supply the release, surface and frame hooks.
 */
package surface.texture;

import com.netease.vrlib.RenderContext;

public abstract class TextureSource {
    private static final String TAG = "MD360Texture";
    private static final int NO_TEXTURE = 0;
    private int textureId = NO_TEXTURE;

    public void updateTexture() {
        int newTextureId = createTexture();
        if (newTextureId != NO_TEXTURE) {
            textureId = newTextureId;
        }
    }

    public int getTextureId() {
        return textureId;
    }

    public abstract int createTexture();

    public abstract void release();

    public final boolean isNoTexture(int textureHandle) {
        return textureHandle == NO_TEXTURE;
    }

    public abstract boolean isSurfaceBased();

    public abstract void onSurfaceAttached();

    public abstract void detachListener();

    public abstract boolean updateFrame(RenderContext cacheElement);

}
