package com.google.android.filament;

/**
 * Stand-in for Filament's Viewport: left (a), bottom (b), width (c) and height (d) in pixels.
 */
public class Viewport {
    public int a;
    public int b;
    public int c;
    public int d;

    public Viewport(int left, int bottom, int width, int height) {
        a = left;
        b = bottom;
        c = width;
        d = height;
    }
}
