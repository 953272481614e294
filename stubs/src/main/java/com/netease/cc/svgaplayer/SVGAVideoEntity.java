// Stand-in for the SVGA player library's SVGAVideoEntity (the library is not served by any
// registry; the renderer is not rebuilt). A decoded animation: canvas size, frame rate and frame
// count. The stand-in parser decodes nothing, so only code that builds one itself gets one.
package com.netease.cc.svgaplayer;

public class SVGAVideoEntity {

    private final SVGARect videoSize;
    private final int fps;
    private final int frames;

    public SVGAVideoEntity(SVGARect videoSize, int fps, int frames) {
        this.videoSize = videoSize;
        this.fps = fps;
        this.frames = frames;
    }

    public SVGARect getVideoSize() {
        return videoSize;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
