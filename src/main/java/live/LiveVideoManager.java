package live;

import android.graphics.SurfaceTexture;

/**
 * Hands the live stream's SurfaceTexture from the player (EffectsManager.onSurfaceTextureReady) to
 * the alpha-video mask drawers, which draw the live picture into a gift effect. A finished effect
 * releases it; the player hands it over again for the next one.
 */
public final class LiveVideoManager {

    public static final LiveVideoManager INSTANCE = new LiveVideoManager();

    private static volatile SurfaceTexture surfaceTexture;

    private LiveVideoManager() {
    }

    public static boolean isAvailable() {
        return surfaceTexture != null;
    }

    public static SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void setSurfaceTexture(SurfaceTexture texture) {
        surfaceTexture = texture;
    }

    public void releaseVideoCapture() {
        surfaceTexture = null;
    }
}
