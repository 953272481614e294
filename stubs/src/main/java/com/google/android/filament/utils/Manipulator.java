/*
 * Hands back the builder's home eye, target and up unchanged, unlike Filament's Manipulator, whose
 * getLookAt follows the orbit and zoom gestures fed to it.
 */
package com.google.android.filament.utils;

/**
 * Stand-in for Filament's camera Manipulator (the renderer is not rebuilt here): holds the home
 * camera position, target and up vector, and the viewport.
 */
public class Manipulator {

    public enum Mode { ORBIT, MAP, FREE_FLIGHT }

    private final float[] eye;
    private final float[] target;
    private final float[] up;
    private int width;
    private int height;

    private Manipulator(Builder builder) {
        eye = builder.eye.clone();
        target = builder.target.clone();
        up = builder.up.clone();
        width = builder.width;
        height = builder.height;
    }

    public void setViewport(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void getLookAt(double[] eyePosition, double[] targetPosition, double[] upward) {
        for (int i = 0; i < 3; i++) {
            eyePosition[i] = eye[i];
            targetPosition[i] = target[i];
            upward[i] = up[i];
        }
    }

    public static class Builder {
        private final float[] eye = {0f, 0f, 1f};
        private final float[] target = {0f, 0f, 0f};
        private final float[] up = {0f, 1f, 0f};
        private int width;
        private int height;

        public Builder targetPosition(float x, float y, float z) {
            target[0] = x;
            target[1] = y;
            target[2] = z;
            return this;
        }

        public Builder upVector(float x, float y, float z) {
            up[0] = x;
            up[1] = y;
            up[2] = z;
            return this;
        }

        public Builder orbitHomePosition(float x, float y, float z) {
            eye[0] = x;
            eye[1] = y;
            eye[2] = z;
            return this;
        }

        /**
         * Ignored here, as are orbitSpeed and the mode given to build, while Filament uses them to
         * set how gestures move the camera.
         */
        public Builder zoomSpeed(float zoomSpeed) {
            return this;
        }

        public Builder orbitSpeed(float x, float y) {
            return this;
        }

        public Builder viewport(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Manipulator build(Mode mode) {
            return new Manipulator(this);
        }
    }
}
