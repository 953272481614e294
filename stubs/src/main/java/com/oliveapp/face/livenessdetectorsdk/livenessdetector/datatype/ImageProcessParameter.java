/*
 * Stand-in for the Oliveapp face liveness SDK (camera and native detector, not rebuilt). No camera
 * frame reaches the detector on this machine, so a started detection ends when its timeout runs
 * out, as the SDK reports a timeout.
 */
package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

/** How preview frames are turned before detection. */
public class ImageProcessParameter {
    public final boolean shouldFlip;
    public final float cropWidthRatio;
    public final float verticalOffsetRatio;
    public final int rotation;

    public ImageProcessParameter(boolean shouldFlip, float cropWidthRatio, float verticalOffsetRatio, int rotation) {
        this.shouldFlip = shouldFlip;
        this.cropWidthRatio = cropWidthRatio;
        this.verticalOffsetRatio = verticalOffsetRatio;
        this.rotation = rotation;
    }
}
