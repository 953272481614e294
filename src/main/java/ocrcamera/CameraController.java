package ocrcamera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.netease.epay.brick.tormefen.CameraUtils;
import com.sensetime.senseid.sdk.ocr.common.type.Size;

import java.io.IOException;

/**
 * Opens one camera (front or back) with the preview size nearest the wanted one, turned to the
 * screen, and runs its preview on the surface that the preview view hands in.
 */
public class CameraController {

    private final Activity activity;
    private final int facing;
    private final int wantedWidth;
    private final int wantedHeight;
    private Camera camera;
    private int cameraId = -1;
    private Size previewSize;
    private int displayOrientation;
    private Camera.PreviewCallback previewCallback;

    /**
     * @param facing Camera.CameraInfo.CAMERA_FACING_FRONT (1) or CAMERA_FACING_BACK (0)
     */
    public CameraController(Activity activity, int facing, int previewWidth, int previewHeight) {
        this.activity = activity;
        this.facing = facing;
        this.wantedWidth = previewWidth;
        this.wantedHeight = previewHeight;
    }

    private void open() {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId < 0) {
            throw new RuntimeException("no camera facing " + facing);
        }
        camera = Camera.open(cameraId);
        Camera.Size size = null;
        try {
            size = CameraUtils.findBestPreviewSize(camera, wantedWidth, wantedHeight);
        } catch (RuntimeException e) {
            // A camera that lists no preview sizes keeps its own.
        }
        Camera.Parameters parameters = camera.getParameters();
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
        }
        Camera.Size used = camera.getParameters().getPreviewSize();
        previewSize = new Size(used.width, used.height);
        displayOrientation = CameraUtils.getDisplayOrientation(activity, cameraId);
        camera.setDisplayOrientation(displayOrientation);
    }

    /** Gets every preview frame once the preview runs. */
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public void startPreview(SurfaceHolder holder) throws IOException {
        open();
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The preview size in use; the wanted one until the camera is open. */
    public Size getPreviewSize() {
        return previewSize != null ? previewSize : new Size(wantedWidth, wantedHeight);
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }
}
