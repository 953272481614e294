/*
 * Static helpers for the legacy android.hardware.Camera API. They find the first back-facing
 * camera, work out the display rotation a preview needs for the current screen rotation, and pick
 * the supported picture or preview size closest to a requested width and height. Both size finders
 * sort the camera's list with CameraSizeComparator, by aspect-ratio difference first and pixel
 * distance second, then take the first entry.
 */
package com.netease.epay.brick.tormefen;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 拍照相关工具类
 */
public class CameraUtils {

    /**
     * Returns the index of the first back-facing camera, or -1 when there is none, including when
     * the device reports zero cameras.
     */
    public static int findBackCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int getDisplayOrientation(Activity activity, int cameraId) {
        // See android.hardware.Camera.setDisplayOrientation for
        // documentation.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        // A front camera is mirrored, so its sum is negated. For example, sensor 270 and screen 90
        // give (270+90)%360 = 0, then (360-0)%360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // For example, a back sensor at 90 with the screen at 0 gives (90-0+360)%360 = 90.
            // Adding 360 keeps the value non-negative when degrees exceeds the sensor orientation.
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    private static Camera.Size pickBestSize(int width, int height, List<Camera.Size> supportedSizes) {
        CameraSizeComparator sizeComparator = new CameraSizeComparator(width, height);
        // The sort reorders the caller's list in place. An empty list has no first element for
        // get(0).
        Collections.sort(supportedSizes, sizeComparator);
        return supportedSizes.get(0);
    }

    public static Camera.Size findBestPictureSize(Camera camera, int width, int height) {
        if (camera == null) {
            return null;
        }
        List<Camera.Size> supportSizes = camera.getParameters().getSupportedPictureSizes();
        return pickBestSize(width, height, supportSizes);
    }

    public static Camera.Size findBestPreviewSize(Camera camera, int width, int height) {
        if (camera == null) {
            return null;
        }
        List<Camera.Size> supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
        return pickBestSize(width, height, supportedPreviewSizes);
    }

    /**
     * A raw Comparator: compare casts both arguments to Camera.Size.
     */
    public static class CameraSizeComparator implements Comparator {
        private final float targetRatio;      //目标宽高比
        private final int longSide;           //长边
        private final int shortSide;          //短边

        /**
         * Width and height are normalised to long and short sides, so a portrait request and a
         * landscape request give the same target. For example, 1080×1920 gives long 1920, short
         * 1080 and a ratio of 0.5625.
         */
        public CameraSizeComparator(int width, int height) {
            if (width < height) {
                this.longSide = height;
                this.shortSide = width;
            } else {
                this.longSide = width;
                this.shortSide = height;
            }
            this.targetRatio = (float) this.shortSide / (float) this.longSide;
        }

        public int compareSizes(Camera.Size leftSize, Camera.Size rightSize) {
            int lw = leftSize.width;
            int lh = leftSize.height;
            int rw = rightSize.width;
            int rh = rightSize.height;
            // Each size's ratio is height over width, so it matches short over long for sizes
            // listed with width as the longer side. Against 0.5625, 1920×1080 differs by 0 and
            // 1280×960 by 0.1875, so 1920×1080 sorts first.
            int compareResult = Float.compare(Math.abs((float) lh / lw - targetRatio), Math.abs((float) rh / rw - targetRatio));
            // Equal ratios are ordered by the summed side differences. For a 1920×1080 target,
            // 1920×1080 scores 0 and 1280×720 scores 640+360 = 1000.
            if (compareResult == 0) {
                int leftDistance = Math.abs(longSide - lw) + Math.abs(shortSide - lh);
                int rightDistance = Math.abs(longSide - rw) + Math.abs(shortSide - rh);
                return leftDistance - rightDistance;
            }
            return compareResult;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareSizes((Camera.Size) o1, (Camera.Size) o2);
        }
    }
}
