package com.netease.epay.brick.stface.camera;

import android.app.Activity;

import ocrcamera.CameraController;

/**
 * Which camera the liveness screen opens and the preview size it asks for.
 */
public class CameraConfig {
    public final Activity activity;
    /** Camera.CameraInfo facing: 1 front, 0 back. */
    public final int facing;
    public final int previewWidth;
    public final int previewHeight;

    private CameraConfig(Builder builder) {
        activity = builder.activity;
        facing = builder.facing;
        previewWidth = builder.previewWidth;
        previewHeight = builder.previewHeight;
    }

    /** A controller for this camera; it opens the camera when its preview starts. */
    public CameraController createController() {
        return new CameraController(activity, facing, previewWidth, previewHeight);
    }

    public static class Builder {
        private final Activity activity;
        private int facing = 1;
        private int previewWidth = 640;
        private int previewHeight = 480;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        public Builder setPreviewSize(int width, int height) {
            this.previewWidth = width;
            this.previewHeight = height;
            return this;
        }

        public CameraConfig build() {
            return new CameraConfig(this);
        }
    }
}
