/*
 * Hosts one SurfaceView for the camera preview and starts the preview only when both conditions
 * hold: a CameraController has been set (pendingStart) and the surface exists (surfaceReady).
 * setCameraController, surfaceCreated and onLayout each call startPreviewIfReady, so whichever of
 * them comes last starts the preview. On layout, the surface is sized to keep the preview's aspect
 * ratio while covering the whole view. mapRect converts a rectangle in this view's coordinates
 * into camera-frame coordinates, taking the display rotation into account. Start failures raised
 * during layout or surface creation go to StartListener instead of being thrown.
 */
package com.netease.epay.brick.ocrkit.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.sensetime.senseid.sdk.ocr.common.type.Size;

import ocrcamera.CameraController;

import java.io.IOException;

public class SenseCameraPreview extends ViewGroup {

    public interface StartListener{
        /**
         * Called when starting the preview throws inside onLayout or surfaceCreated.
         */
        void onFail();
    }
    public CameraController cameraController;
    /**
     * Set when a controller is supplied and cleared only after startPreview returns without
     * throwing.
     */
    public boolean pendingStart;
    public boolean surfaceReady;
    public SurfaceView surfaceView;
    public StartListener startListener;
    public Context context;

    public SenseCameraPreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        pendingStart = false;
        surfaceReady = false;
        surfaceView = new SurfaceView(context);
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    /**
     * Any orientation other than portrait, including undefined, is treated as landscape.
     */
    private boolean isPortrait() {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return false;
    }

    /**
     * mapRect
     *
     * @param rect mask区域
     * @return 映射到相机预览帧坐标的区域
     */
    public Rect mapRect(Rect rect) {
        // Scales the view rect into preview pixels and then rotates it into the frame's
        // orientation. For 90 or 270 degrees the preview's width runs along the view's height, so
        // the ratio pairs are swapped.
        int width = getWidth();
        int height = getHeight();

        int displayOrientation = cameraController.getDisplayOrientation();
        int previewWith = cameraController.getPreviewSize().getWidth();
        int previewHeight = cameraController.getPreviewSize().getHeight();

        float ratio1;
        float ratio2;
        if (displayOrientation == 90 || displayOrientation == 270) {
            ratio1 = (float) previewHeight / (float) width;
            ratio2 = (float) previewWith / (float) height;
        } else {
            ratio1 = (float) previewWith / (float) width;
            ratio2 = (float) previewHeight / (float) height;
        }

        // The smaller of the two ratios is applied to both axes.
        float ratio = ratio1 < ratio2 ? ratio1 : ratio2;

        // Adding 0.5f before the int cast rounds each edge to the nearest pixel.
        Rect displayRect = new Rect((int) (rect.left * ratio + 0.5f), (int) (rect.top * ratio + 0.5f),
            (int) (rect.right * ratio + 0.5f), (int) (rect.bottom * ratio + 0.5f));
        // Worked case: view 1080x1920, preview 1920x1080, orientation 90 gives a ratio of 1.0. A
        // mask (100,200,980,800) then becomes (200, 1080-980=100, 800, 1080-100=980) =
        // (200,100,800,980) in frame coordinates.
        switch (displayOrientation) {
            case 90:
                return new Rect(displayRect.top, previewHeight - displayRect.right, displayRect.bottom,
                    previewHeight - displayRect.left);
            case 180:
                return new Rect(previewWith - displayRect.right, previewHeight - displayRect.bottom,
                    previewWith - displayRect.left, previewHeight - displayRect.top);
            case 270:
                return new Rect(previewWith - displayRect.bottom, displayRect.left, previewWith - displayRect.top,
                    displayRect.right);
            default:
                return displayRect;
        }
    }

    /**
     * 释放CameraController
     */
    public void release() {
        // Nulling the field makes a second release a no-op and makes onLayout skip sizing.
        if (cameraController != null) {
            cameraController.release();
            cameraController = null;
        }
    }

    /**
     * 设置CameraController
     *
     * @param cameraController 相机控制类
     * @throws IOException IOException异常
     */
    public void setCameraController(CameraController cameraController)
        throws IOException, RuntimeException {
        // Passing null stops the preview on the old controller before it is dropped. A non-null
        // controller marks a start as pending and starts at once if the surface already exists.
        // Exceptions from that start propagate to the caller here, unlike in onLayout and
        // surfaceCreated.
        if (cameraController == null) {
            stopPreview();
        }
        this.cameraController = cameraController;

        if (this.cameraController != null) {
            pendingStart = true;
            startPreviewIfReady();
        }
    }

    /**
     * 停止camera预览
     */
    public void stopPreview() {
        if (cameraController != null) {
            cameraController.stopPreview();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child is laid out at the top-left with the smallest size that keeps the preview's
        // aspect ratio and still covers the view, so it overflows on one axis. In portrait the
        // preview's width and height are swapped before the ratios are compared.
        if (cameraController != null) {
            Size size = cameraController.getPreviewSize();
            if (size != null) {
                int previewWidth = size.getWidth();
                int previewHeight = size.getHeight();
                if (isPortrait()) {
                    int tmp = previewWidth;
                    previewWidth = previewHeight;
                    previewHeight = tmp;
                }
                int childWidth = r - l, childheight = b - t;
                float surfaceRate = ((float)childWidth) / ((float) childheight);
                // Example: view 1080x1800 in portrait, preview 1920x1080 swapped to 1080x1920,
                // rate 0.5625. The surface rate 0.6 is larger, so the height becomes 1080/0.5625 =
                // 1920, which is 120 px past the bottom edge.
                if (Float.compare(surfaceRate, (float) previewWidth / previewHeight) <= 0) {
                    childWidth = (int) ((float) childheight * ((float) previewWidth / previewHeight));
                } else {
                    childheight = (int) ((float) childWidth / ((float) previewWidth / previewHeight));
                }
                for (int i = 0; i < getChildCount(); ++i) {
                    getChildAt(i).layout(0, 0, childWidth, childheight);
                }
                try {
                    // Retries a pending start; a failure goes to the listener instead of escaping
                    // the layout pass.
                    startPreviewIfReady();
                }catch (Exception e){
                    if(startListener!=null){
                        startListener.onFail();
                    }
                }
            }
        }
    }

    public void setStartListener(StartListener listener){
        this.startListener = listener;
    }
    public class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Marks the surface usable and tries the pending start, routing any exception to
            // startListener.
            surfaceReady = true;
            try {
                startPreviewIfReady();
            }catch (Exception e){
                if(startListener!=null){
                    startListener.onFail();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // After this, a newly set controller only marks the start as pending until
            // surfaceCreated fires again.
            surfaceReady = false;
        }
    }

    private void startPreviewIfReady() throws IOException, RuntimeException {
        // If startPreview throws, pendingStart stays true, so the next trigger retries. On
        // success, requestLayout re-runs onLayout to size the child with the running controller's
        // preview size. Clearing pendingStart makes the start call from that layout pass do
        // nothing.
        if (pendingStart && surfaceReady) {
            cameraController.startPreview(surfaceView.getHolder());
            requestLayout();
            pendingStart = false;
        }
    }


}
