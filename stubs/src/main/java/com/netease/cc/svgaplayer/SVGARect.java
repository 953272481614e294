// Stand-in for the SVGA player library's SVGARect (the library is not served by any registry;
// the renderer is not rebuilt). Holds the size of an animation's canvas.
package com.netease.cc.svgaplayer;

public class SVGARect {

    private final double x;
    private final double y;
    private final double width;
    private final double height;

    public SVGARect(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
