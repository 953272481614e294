/*
 * Stand-in for the ijk native media player (tv.danmaku.ijk.media.player.IjkMediaPlayer), which
 * cannot run here. It has no decoders (getPreferH265Decoder gives null) and renders nothing:
 * the GL hooks its views call draw no frame.
 */
package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

public class IjkMediaPlayer {
    /** Version of this stand-in, sent with play-URL requests. */
    public static final int VERSION = 1;

    public static class DecoderInfo {
        public boolean isMain10Supported;
    }

    private SurfaceHolder surfaceHolder;

    public static int getVersion() {
        return VERSION;
    }

    public static DecoderInfo getPreferH265Decoder() {
        return null;
    }

    public void glSurfaceCreated() {
    }

    public void glGLSurfaceChanged(int width, int height) {
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    public void draw() {
    }
}
