package svga;

import svga2.SvgaDrawableCallback;

/**
 * The playback listener handed to SVGA views: every event is logged by SvgaDrawableCallback, and
 * callers override the events they act on.
 */
public class SvgaCallback extends SvgaDrawableCallback {
}
