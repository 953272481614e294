package com.google.android.filament.android;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

/**
 * Stand-in for Filament's UiHelper (the renderer is not rebuilt here): follows the surface of a
 * SurfaceView or TextureView and tells the renderer callback when it appears, changes size or
 * goes away.
 */
public class UiHelper {

    public enum ContextErrorPolicy { CHECK, DONT_CHECK }

    public interface RendererCallback {
        void onNativeWindowChanged(Surface surface);

        void onDetachedFromSurface();

        void onResized(int width, int height);
    }

    private RendererCallback callback;
    private boolean opaque = true;
    private Surface surface;
    private SurfaceView surfaceView;
    private TextureView textureView;

    public UiHelper(ContextErrorPolicy policy) {
    }

    public void setRenderCallback(RendererCallback callback) {
        this.callback = callback;
    }

    /** Sets whether the surface is opaque. */
    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public boolean isReadyToRender() {
        return surface != null;
    }

    public long getSwapChainFlags() {
        return opaque ? 0 : 1;
    }

    public void attachTo(SurfaceView view) {
        // Unlike Filament's UiHelper, this stub does not make the SurfaceView translucent when the
        // helper is not opaque; only attachTo(TextureView) applies the opaque setting.
        surfaceView = view;
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                attached(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (callback != null) {
                    callback.onResized(width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                detached();
            }
        });
        if (view.getHolder().getSurface() != null && view.getHolder().getSurface().isValid()) {
            attached(view.getHolder().getSurface());
        }
    }

    public void attachTo(TextureView view) {
        textureView = view;
        view.setOpaque(opaque);
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                attached(new Surface(texture));
                if (callback != null) {
                    callback.onResized(width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                if (callback != null) {
                    callback.onResized(width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                detached();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    /** Detaches from the view. */
    public void detach() {
        detached();
        surfaceView = null;
        textureView = null;
    }

    private void attached(Surface surface) {
        this.surface = surface;
        if (callback != null) {
            callback.onNativeWindowChanged(surface);
        }
    }

    private void detached() {
        if (surface != null && callback != null) {
            callback.onDetachedFromSurface();
        }
        surface = null;
    }
}
