package com.google.android.filament;

/**
 * Stand-in for Filament's SwapChain (see {@link Engine}): the surface it was made for.
 */
public class SwapChain {

    private final Object surface;
    private final long flags;

    SwapChain(Object surface, long flags) {
        this.surface = surface;
        this.flags = flags;
    }

    public Object getNativeWindow() {
        return surface;
    }
}
