package com.google.android.filament;

/**
 * Stand-in for Filament's Camera (see {@link Engine}): keeps the exposure, projection and look-at
 * values it is given.
 */
public class Camera {

    public enum Fov { VERTICAL, HORIZONTAL }

    private final double[] lookAt = new double[9];
    private final double[] projection = new double[4];
    private final double[] scaling = {1.0, 1.0};
    private final float[] exposure = new float[3];

    public void setExposure(float aperture, float shutterSpeed, float sensitivity) {
        exposure[0] = aperture;
        exposure[1] = shutterSpeed;
        exposure[2] = sensitivity;
    }

    public void lookAt(double eyeX, double eyeY, double eyeZ, double centerX, double centerY, double centerZ,
            double upX, double upY, double upZ) {
        double[] values = {eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ};
        System.arraycopy(values, 0, lookAt, 0, 9);
    }

    public void setProjection(double fovInDegrees, double aspect, double near, double far, Fov direction) {
        projection[0] = fovInDegrees;
        projection[1] = aspect;
        projection[2] = near;
        projection[3] = far;
    }

    /** Sets the horizontal and vertical scaling of the projection. */
    public void setScaling(double xScaling, double yScaling) {
        scaling[0] = xScaling;
        scaling[1] = yScaling;
    }
}
