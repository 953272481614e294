package com.google.android.filament;

import java.nio.ByteBuffer;

/**
 * Stand-in for Filament's Renderer (see {@link Engine}): frames always begin, nothing is drawn,
 * and a pixel read hands back a cleared buffer through the descriptor's callback.
 */
public class Renderer {

    public static class ClearOptions {
        public float[] clearColor = new float[4];
        /** Whether the target is cleared. */
        public boolean clear;
    }

    private ClearOptions clearOptions = new ClearOptions();

    public ClearOptions getClearOptions() {
        return clearOptions;
    }

    public void setClearOptions(ClearOptions options) {
        clearOptions = options;
    }

    public boolean beginFrame(SwapChain swapChain, long frameTimeNanos) {
        return swapChain != null;
    }

    public void render(View view) {
    }

    /** Ends the frame. */
    public void endFrame() {
    }

    public void readPixels(RenderTarget target, int xoffset, int yoffset, int width, int height,
            Texture.PixelBufferDescriptor buffer) {
        ByteBuffer data = buffer.storage;
        while (data.hasRemaining()) {
            data.put((byte) 0);
        }
        buffer.complete();
    }
}
