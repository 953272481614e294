/*
 * Stand-in for the GZT face and ID-card capture SDK (camera-bound, not rebuilt). It hands the
 * results of the liveness screens on to the registered listener; the SDK's own ID-card camera
 * screen is not there, so a capture request reports that it cannot start.
 */
package com.oliveapp.libimagecapture.datatype;

/** Where the ID card lies in the captured image, in pixels. */
public class DetectedRect {
    public int x;
    public int y;
    public int width;
    public int height;
}
