/*
 * Runs a full-screen camera screen that photographs one side of an ID card and saves only the part
 * inside the on-screen frame. onResume opens the back camera and starts a preview, and the first
 * preview frame or any shake from ShakeDetector asks the camera to focus. The shutter does not
 * shoot at once: it sets shouldTakePicture and requests focus, and onAutoFocus takes the picture.
 * The JPEG bytes are rotated, cropped and written on a pool thread, then the outcome comes back
 * through the WeakMessageHandler to onMessage. On success onMessage opens IDPreviewActivity with
 * the file path. The camera is released in onPause and surfaceDestroyed and reopened on resume or
 * on surface creation.
 */
package com.netease.epay.brick.picpick;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;

import app.image2.ThreadPoolManager;
import app.util.AndroidUtil;
import com.netease.cc.util.ToastUtil;

import com.netease.epay.brick.picpick.view.IDTakePhotoView;
import com.netease.epay.brick.tormefen.CameraUtils;
import com.netease.epay.brick.tormefen.ShakeDetector;
import com.netease.epay.brick.tormefen.WeakMessageHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class IDTakePhotoActivity extends FragmentActivity implements Camera.AutoFocusCallback, Camera.PreviewCallback, SurfaceHolder.Callback, View.OnClickListener, WeakMessageHandler.MessageListener {
    /**
     * Chosen once by configureCamera and kept for later reopenings of the camera; left null if
     * CameraUtils finds no size, in which case the device defaults apply.
     */
    private Camera.Size pictureSize;
    private Camera.Size previewSize;
    private WeakMessageHandler handler;
    public int screenWidth;
    public int screenHeight;
    private View shutterButton;
    /**
     * Set by a shutter click and read in onAutoFocus, so only the first focus result after a click
     * takes a picture; takePicture clears it.
     */
    private boolean shouldTakePicture;
    private static final int MSG_SAVE_RESULT = 1;
    private static final int MSG_SAVE_FAIL = 2;
    private static final int MSG_AUTO_FOCUS = 3;
    private ShakeDetector orientationSensor;
    /**
     * -1 means not yet chosen; startCamera resolves it to the back camera once and keeps it.
     */
    private int cameraId = -1;
    /**
     * Integer.MIN_VALUE marks "not computed yet"; once set it is used both for the preview and to
     * rotate the captured JPEG before cropping.
     */
    private int displayOrientation = Integer.MIN_VALUE;
    /**
     * Makes surfaceCreated attach the camera only once per surface; reset when the camera is
     * released.
     */
    private boolean surfaceReady;
    private Thread workerThread;
    private ProgressDialog progressDialog;
    private SurfaceView previewSurface;
    private ImageView flashButton;
    private Camera camera;
    private View closeButton;
    private IDTakePhotoView photoView;
    /**
     * Sends MSG_AUTO_FOCUS through the handler instead of focusing here, so the focus request goes
     * through the same onMessage path as a shutter click.
     */
    public ShakeDetector.ShakeListener autoFocusTrigger = new ShakeDetector.ShakeListener() {
        @Override
        public void onShake() {
            getHandler(IDTakePhotoActivity.this).sendEmptyMessageDelayed(MSG_AUTO_FOCUS, 0);
        }
    };

    /**
     * Maps the overlay frame from screen pixels onto the rotated bitmap: width and height scale by
     * the screen ratios, and the crop is centred horizontally, so rect.left is not used. Example:
     * screen 1080x1920, frame top 400, width 900, height 560, bitmap 2160x3840 gives width
     * 2160*900/1080=1800, left (2160-1800)/2=180, top 3840*400/1920=800, height 1120, bottom 1920.
     */
    private Rect computeCropRect(Rect rect, int targetWidth, int targetHeight) {
        Rect cropRect = new Rect();
        int cropW = (int) (targetWidth * ((float) rect.width() / (float) screenWidth));
        int cropL = (targetWidth - cropW) / 2;
        int cropT = (int) (targetHeight * ((float) rect.top / (float) screenHeight));
        int cropH = (int) (targetHeight * ((float) rect.height() / (float) screenHeight));
        int cropB = cropT + cropH;
        cropRect.left = cropL;
        cropRect.top = cropT;
        cropRect.right = cropL + cropW;
        cropRect.bottom = cropB;
        return cropRect;
    }

    public static WeakMessageHandler getHandler(IDTakePhotoActivity activity) {
        return activity.handler;
    }

    /**
     * idType 1 selects the front-side title and example, 2 the back side; see onCreate.
     */
    public static void start(Context context, int idType) {
        Intent i = new Intent(context, IDTakePhotoActivity.class);
        i.putExtra("extra_take_photo_args", idType);
        context.startActivity(i);
    }

    private void showProgress() {
        if (!AndroidUtil.isActivityAlive(this)) {
            return;
        }
        // Indeterminate and not cancelable, so the user cannot dismiss it while the save runs; it
        // is closed only in onMessage.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.saving_picture), true);
        progressDialog.setCancelable(false);
        AndroidUtil.safeShow(progressDialog);
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            AndroidUtil.safeDismiss(progressDialog);
        }
    }

    /**
     * Static bridge into saveCroppedImage; called from the pool thread.
     */
    public static void saveCapture(final IDTakePhotoActivity activity, final byte[] bytes) {
        activity.saveCroppedImage(bytes);
    }

    /**
     * Static bridge used by PictureTakenCallback to reach the activity's capture handling.
     */
    public static void handlePicture(IDTakePhotoActivity activity, byte[] bytes) {
        activity.processCaptureAsync(bytes);
    }

    /**
     * Results arrive in onAutoFocus; any exception from the camera is printed and dropped, so that
     * request produces no callback and no picture.
     */
    private void requestAutoFocus() {
        if (camera != null) {
            try {
                camera.autoFocus(IDTakePhotoActivity.this);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * Broadcasts a media-scan request so the saved JPEG gets indexed; an empty or null path is
     * skipped.
     */
    private void notifyMediaScanner(String any) {
        if (!TextUtils.isEmpty(any)) {
            try {
                File file = new File(any);
                Intent it = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                it.setData(uri);
                sendBroadcast(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void takePicture() {
        // Cleared before shooting so that later focus results from a shake or a preview frame do
        // not start a second capture.
        shouldTakePicture = false;
        try {
            camera.takePicture(null, null, new PictureTakenCallback());
        } catch (Exception ise) {
            ise.printStackTrace();
            // On failure the shutter is turned back on, because onAutoFocus disabled it before
            // calling here.
            shutterButton.setEnabled(true);
            ToastUtil.showCenterToast(IDTakePhotoActivity.this, R.string.take_picture_failed);
        }
    }

    private void processCaptureAsync(final byte[] bytes) {
        // Null or empty picture data is ignored and no save is started.
        if (bytes == null || bytes.length <= 0) {
            return;
        }
        // The dialog is shown on the calling thread before the work is queued, so it is already up
        // when the save message arrives.
        showProgress();
        // 保存图片
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                saveCapture(IDTakePhotoActivity.this, bytes);
            }
        });
    }

    /**
     * Returns false both when Camera.open throws and when it returns null; camera may then hold
     * null.
     */
    private boolean openCamera(final int cameraId)
    {
        boolean isCameraOpened = false;
        try {
            camera = Camera.open(cameraId);
            isCameraOpened = camera != null;
        } catch (Exception exp) {
            exp.printStackTrace();
            isCameraOpened = false;
        }
        return isCameraOpened;
    }

    /**
     * Runs on a pool thread. It decodes the JPEG, rotates it by displayOrientation so it matches
     * the on-screen preview, and crops it to photoView's frame scaled by computeCropRect. It then
     * writes the crop at JPEG quality 100. Exactly one message is always sent: MSG_SAVE_RESULT
     * with the absolute path, or MSG_SAVE_FAIL if any step throws, including a null bitmap from an
     * undecodable byte array.
     */
    private void saveCroppedImage(final byte[] original) {
        File file = createImageFile();
        Message msg = Message.obtain();
        try {
            Bitmap capture = BitmapFactory.decodeByteArray(original, 0, original.length);
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.postRotate(displayOrientation);
            Bitmap rotateBitmap = Bitmap.createBitmap(capture, 0, 0, capture.getWidth(), capture.getHeight(), matrix, true);
            // The decoded bitmap is recycled as soon as the rotated copy exists, to limit memory
            // held at full picture size.
            capture.recycle();
            Rect cropRect = photoView.getCropArea();
            Rect realCrop = computeCropRect(cropRect, rotateBitmap.getWidth(), rotateBitmap.getHeight());
            Bitmap cropped = Bitmap.createBitmap(rotateBitmap, realCrop.left, realCrop.top, realCrop.width(), realCrop.height());
            FileOutputStream fos = new FileOutputStream(file);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                // Closed in finally so the stream is released even if compress or flush throws;
                // the exception still reaches the outer catch and becomes MSG_SAVE_FAIL.
                fos.close();
            }
            cropped.recycle();
            msg.what = MSG_SAVE_RESULT;
            msg.obj = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = MSG_SAVE_FAIL;
        }
        handler.sendMessage(msg);
    }

    private File createImageFile() {
        File dir = AndroidUtil.getSdkCacheDir(this, null);
        // Names are unique only per millisecond of System.currentTimeMillis.
        File imageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        return imageFile;
    }

    /**
     * Switches only between TORCH and OFF, and only when the other mode is supported. A camera in
     * any other flash mode is left unchanged and the icon is not touched.
     */
    private void toggleFlash() {
        if (camera == null || camera.getParameters() == null
                || camera.getParameters().getSupportedFlashModes() == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String flashMode = parameters.getFlashMode();
        if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode) && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            // Turn off the flash
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            flashButton.setImageResource(R.drawable.ic_flash_off);
        } else if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode) && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            // Turn on the flash
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            flashButton.setImageResource(R.drawable.ic_flash_on);
        }
    }

    /**
     * Order matters: resolve the camera id, open, configure, start the preview, arm the one-shot
     * frame callback, then enable the shutter and start shake detection. Without a back camera or
     * if opening fails, the screen shows a toast and finishes.
     */
    private void startCamera() {
        // 打开照相机
        if (-1 == cameraId) {
            cameraId = CameraUtils.findBackCamera();
        }
        if (-1 == cameraId) {
            ToastUtil.showCenterToast(IDTakePhotoActivity.this, R.string.no_back_camera);
            finish();
            return;
        }
        if (!openCamera(cameraId)) {
            ToastUtil.showCenterToast(IDTakePhotoActivity.this, R.string.open_camera_failed);
            finish();
            return;
        }

        configureCamera();
        camera.startPreview();
        // One-shot callback: only the first frame reaches onPreviewFrame, which triggers the
        // initial focus.
        camera.setOneShotPreviewCallback(IDTakePhotoActivity.this);
        shutterButton.setEnabled(true);
        orientationSensor.start();
        orientationSensor.setListener(autoFocusTrigger);
    }

    /**
     * Sizes are matched to the screen dimensions read in onCreate; the display orientation is
     * applied before the parameters, and the picture format is forced to JPEG, which
     * saveCroppedImage decodes.
     */
    private void configureCamera() {
        Camera.Parameters parameters = camera.getParameters();

        if (previewSize == null) {
            previewSize = CameraUtils.findBestPreviewSize(camera, screenWidth, screenHeight);
        }
        if (pictureSize == null) {
            pictureSize = CameraUtils.findBestPictureSize(camera, screenWidth, screenHeight);
        }

        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }

        parameters.setPictureFormat(ImageFormat.JPEG);

        updateDisplayOrientation();
        camera.setParameters(parameters);
    }

    /**
     * Computes the orientation for cameraId only on the first call and reapplies the cached value
     * afterwards.
     */
    public void updateDisplayOrientation() {
        if (camera != null) {
            if (Integer.MIN_VALUE != displayOrientation) {
                camera.setDisplayOrientation(displayOrientation);
            } else {
                displayOrientation = CameraUtils.getDisplayOrientation(IDTakePhotoActivity.this, cameraId);
                int orientation = displayOrientation;
                camera.setDisplayOrientation(orientation);
            }
        }
    }

    /**
     * Runs on the handler created in onCreate. Both save outcomes re-enable the shutter, close the
     * dialog and restart the preview, because the Camera API stops the preview after takePicture.
     */
    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case MSG_SAVE_RESULT: {
                String path = (String) message.obj;
                notifyMediaScanner(path);
                this.shutterButton.setEnabled(true);
                hideProgress();
                IDPreviewActivity.start(this, path);
                if (this.camera != null) {
                    this.camera.startPreview();
                }
                break;
            }
            case MSG_SAVE_FAIL: {
                this.shutterButton.setEnabled(true);
                hideProgress();
                ToastUtil.showCenterToast(this, R.string.save_picture_failed);
                if (this.camera != null) {
                    this.camera.startPreview();
                }
                break;
            }
            case MSG_AUTO_FOCUS: {
                requestAutoFocus();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Log.w("hdt", "onAutoFocus:" + success);
        if (this.shouldTakePicture) {
            this.shutterButton.setEnabled(false);
            this.takePicture();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.flashButton) {
            try {
                toggleFlash();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        } else if (v == this.closeButton) {
            finish();
        } else if (v == this.shutterButton) {
            this.shouldTakePicture = true;
            this.handler.sendEmptyMessage(MSG_AUTO_FOCUS);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size is read before the layout is set; computeCropRect and the size matching both
        // depend on these values.
        screenWidth = AndroidUtil.getScreenWidth(IDTakePhotoActivity.this);
        screenHeight = AndroidUtil.getScreenHeight(IDTakePhotoActivity.this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_id_take_photo);
        this.previewSurface = (SurfaceView) this.findViewById(R.id.surface_preview);
        this.flashButton = (ImageView) findViewById(R.id.iv_flash);
        this.flashButton.setOnClickListener(this);
        this.closeButton = findViewById(R.id.iv_take_photo_close);
        this.closeButton.setOnClickListener(this);
        this.shutterButton = this.findViewById(R.id.btn_shutter);
        this.shutterButton.setOnClickListener(this);
        // Disabled until startCamera has a running preview.
        this.shutterButton.setEnabled(false);
        this.photoView = (IDTakePhotoView) findViewById(R.id.take_photo_view);

        this.handler = new WeakMessageHandler(this);
        this.orientationSensor = new ShakeDetector(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extra defaults to 1 (front side); values other than 1 or 2 leave the view's
            // own title and image.
            int idType = intent.getIntExtra("extra_take_photo_args", 1);
            if (1 == idType) {
                photoView.setTitle(getString(R.string.take_id_front_title));
                photoView.setExampleImageResource(R.drawable.id_front_example);
            } else if (2 == idType) {
                photoView.setTitle(getString(R.string.take_id_back_title));
                photoView.setExampleImageResource(R.drawable.id_back_example);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (workerThread != null) {
            workerThread.interrupt();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The surface callback is removed first so surfaceCreated cannot reopen the camera
            // while paused; onResume adds it again.
            previewSurface.getHolder().removeCallback(IDTakePhotoActivity.this);
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
                // Reset so the next surfaceCreated binds the newly opened camera to the surface.
                surfaceReady = false;
            }
            orientationSensor.stop();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (this.camera != null) {
            requestAutoFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.flashButton.setImageResource(R.drawable.ic_flash_off);
        boolean isPermitted = true;
        // Camera permission is only checked here, not requested; without it the screen finishes.
        if (!AndroidUtil.hasCamera(this)) {
            ToastUtil.showCenterToast(IDTakePhotoActivity.this, R.string.camera_unavailable);
            isPermitted = false;
        } else {
            // 校验权限, 如果被彻底禁掉则finish
            if (!AndroidUtil.hasCameraPermission(this)) {
                isPermitted = false;
            }
        }
        if (!isPermitted) {
            finish();
            return;
        }
        try {
            // open camera
            startCamera();
            SurfaceHolder surfaceHolder = this.previewSurface.getHolder();
            this.camera.setPreviewDisplay(surfaceHolder);
            surfaceHolder.addCallback(IDTakePhotoActivity.this);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Rebinds the preview to the changed surface; the preview has to be stopped before
     * setPreviewDisplay and restarted after.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guarded by surfaceReady so repeated creation callbacks do not bind twice; reopens the
        // camera if it was released earlier.
        if (!this.surfaceReady) {
            this.surfaceReady = true;
            try {
                if (this.camera == null) {
                    startCamera();
                }
                camera.setPreviewDisplay(holder);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * Releases the camera whenever the surface goes away; the next surfaceCreated or onResume
     * opens it again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.surfaceReady = false;
        if (camera != null) {
            holder.removeCallback(IDTakePhotoActivity.this);
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Receives the final JPEG from takePicture and hands it to processCaptureAsync.
     */
    public class PictureTakenCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            IDTakePhotoActivity.handlePicture(IDTakePhotoActivity.this, data);
        }
    }
}
