package com.google.android.filament;

/**
 * Stand-in for Filament's Viewport: left, bottom, width and height in pixels.
 */
public class Viewport {
    public int left;
    public int bottom;
    public int width;
    public int height;

    public Viewport(int left, int bottom, int width, int height) {
        this.left = left;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
    }
}
