/*
 * Lets the user crop a picture named in the launching intent, save the crop to an output path,
 * upload it and wait for the server's answer before closing. onCreate reads the intent extras and
 * posts loadPreviewImage, which decodes a downsampled, EXIF-rotated preview into the ClipImageView
 * and records sampleRatio, rotation and the file's raw size. The clip button runs cropBitmap on a
 * background thread, which uses those recorded values to re-decode the chosen region from the
 * full-size file, then writes it and starts uploadCustomFace. The waiting dialog opened for the
 * upload is closed by the two EventBus handlers for sid 69, cid 60.
 */
package com.netease.cc.face.customface.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID69Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.face.R;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.widget.cropimage.ClipImageView;
import com.netease.cc.util.files.FileUploadLauncher;
import com.netease.cc.utils.IOUtils;

import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.log3.TrackingIds;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.log4.Logger2;
import app.crop.CropImageBuilder;
import app.ui.common.AppContext2;
import app.util6.ResHelper;
import ui.immersion.ImmersionHelper;
import com.netease.cc.face.customface.manager.FaceAlbumManager;

public class ClipFaceImageActivity extends BaseActivity implements View.OnClickListener{

    private View actionBarContainer;
    /**
     * Output format and compression quality; readIntentExtras replaces both defaults, and the PNG
     * encoder ignores quality.
     */
    private boolean isPng = true;
    private int quality = 100;

    private String sourcePath;
    private String imagePath;
    /**
     * Power-of-two factor by which the preview was downsampled from the file; stays 0 until the
     * posted preview load runs, and cropBitmap treats 0 or 1 as a full-resolution preview.
     */
    private int sampleRatio;
    /**
     * Size of the file as stored, before EXIF rotation; toRotatedRect needs it to mirror
     * coordinates.
     */
    private int originalWidth;
    private int originalHeight;
    /**
     * EXIF rotation in degrees: 0, 90, 180 or 270.
     */
    private int rotation;
    /**
     * Largest output width; 0 or less turns off every downscaling step.
     */
    private int maxOutputWidth = 0;
    private ClipImageView clipImageView;
    /**
     * Set to the uploaded URL on success and sent with the click statistic.
     */
    private String emojiName;

    private static final String TAG = ClipFaceImageActivity.class.getSimpleName();

    /**
     * Bound to the main looper so toasts can be requested from the background save thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void postToastAsync(final String string) {
        handler.post(() -> showToast(string));
    }

    @Override
    public void onBackPressed() {
        // Cancelling hands the launching intent back with RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED, getIntent());
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_discard) {
            onBackPressed();
        } else if (id == R.id.btn_clip) {
            clipAndSaveImage();
        } else if (id == R.id.btn_topback) {
            // Finishes without setting a result of its own, so a RESULT_OK set by an earlier
            // successful save is kept.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_face_image);
        clipImageView = (ClipImageView) findViewById(R.id.clip_image_view);
        actionBarContainer = findViewById(R.id.container_actionbar);

        findViewById(R.id.btn_discard).setOnClickListener(this);
        findViewById(R.id.btn_clip).setOnClickListener(this);
        findViewById(R.id.btn_topback).setOnClickListener(this);
        readIntentExtras();
        // Runs after the extras are read because the posted preview load uses sourcePath and
        // maxOutputWidth.
        loadPreviewImage();
        ImmersionHelper.setActivityLightStatusBar(this, false);
        ImmersionHelper.setViewLightMode(actionBarContainer, this, true);

        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the event handlers stop once the activity is
        // destroyed.
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID69Event event) {
        // Only command 60 answers are handled here; success needs result 0 and non-null success
        // data, and only then is the statistic sent and the screen closed. On failure the screen
        // stays open so the user can clip again.
        if (event.cid == 60) {
            dismissWaitingDialog();
            if (event.result == 0 && event.optSuccData() != null) {
                reportClickStat();
                finish();
            } else {
                postToastAsync(ResHelper.getString4(R.string.feed_back_send_fail_tip));
                Logger2.log("SID69Event", String.format("uploadcustomface err result = %d reason = %s", Integer.valueOf(event.result), event.reason), true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // Handles only a timeout of the sid 69, cid 60 request, dismissing the dialog so the
        // screen is not left blocked.
        if (69 == event.sid && 60 == event.cid) {
            Logger2.log("SID69Event", "TCPTimeoutEvent sid: " + event.sid + " cid: " + event.cid, true);
            dismissWaitingDialog();
            postToastAsync(ResHelper.getString4(R.string.feed_back_send_fail_tip));
        }
    }

    private void clipAndSaveImage() {
        // Without an output path there is nowhere to save, so the screen just closes.
        if (imagePath != null) {
            showWaitingDialogWithText(getString(R.string.msg_clipping_image));
            new AsyncTask<Void, Void, Void>() {
                // Written on the worker thread and read in onPostExecute, which runs after
                // doInBackground finishes.
                private boolean saved;

                @Override
                public Void doInBackground(Void... params) {
                    FileOutputStream os = null;
                    try {
                        try {
                            os = new FileOutputStream(imagePath);
                            Bitmap bitmap = cropBitmap();
                            // A crop whose width differs from maxOutputWidth is scaled to a square
                            // of maxOutputWidth per side; for example a 600-pixel crop with a 500
                            // limit becomes 500 by 500.
                            if (maxOutputWidth > 0 && bitmap.getWidth() != maxOutputWidth) {
                                bitmap = ImageUtil.zoomBitmap(bitmap, maxOutputWidth, maxOutputWidth);
                            }
                            bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, os);
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            // Reached only after compress has written the file; any exception
                            // skips it and leaves saved false, so no upload starts.
                            setResult(Activity.RESULT_OK, getIntent());
                            saved = true;
                        } catch (Exception e) {
                            postToastAsync(getResources().getString(R.string.msg_could_not_save_photo));
                        }
                    } finally {
                        IOUtils.closeQuietly(os);
                    }

                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    // Runs on the main thread; the upload starts only when the file was saved.
                    dismissWaitingDialog();
                    if (saved) {
                        uploadCustomFace();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            finish();
        }
    }

    private void uploadCustomFace() {
        if (imagePath == null) return;
        // On success this dialog is left open; the SID69Event or TCPTimeoutEvent handler closes
        // it.
        showWaitingDialogWithText(ResHelper.getString4(R.string.text_face_upload_photo_loading));
        FileUploadLauncher.startUpload(imagePath, "custom_face", new FileUploadLauncher.UploadCallback() {
            @Override
            public void onFailed(int errorCode) {
                dismissWaitingDialog();
                postToastAsync(ResHelper.getString4(R.string.feed_back_send_fail_tip));
            }

            @Override
            public void onSuccess(String url) {
                // An empty URL counts as a failure even though the callback reported success.
                if (TextUtils.isEmpty(url)) {
                    dismissWaitingDialog();
                    postToastAsync(ResHelper.getString4(R.string.feed_back_send_fail_tip));
                    return;
                }
                emojiName = url;
                FaceAlbumManager.getInstance(AppContext2.getApplication()).addUploadedFace(url);
            }
        });
    }

    private Bitmap cropBitmap() {
        // At ratio 1, or before the preview has loaded, the preview holds the full image, so the
        // view's own clip is already at full resolution.
        if (sampleRatio <= 1) {
            return clipImageView.clip();
        }
        float[] values = clipImageView.getClipMatrixValues();
        float scale = values[Matrix.MSCALE_X];
        float dx = values[Matrix.MTRANS_X];
        float dy = values[Matrix.MTRANS_Y];
        Rect clipBorder = clipImageView.getClipBorder();

        // Maps the clip border through the view matrix back to preview pixels, then multiplies by
        // sampleRatio to reach full-size pixels in the rotated orientation. Example: scale 2, dx
        // -100, border left 50 and ratio 4 give cropLeft = (100 + 50) / 2 * 4 = 300.
        float cropLeft = ((-dx + clipBorder.left) / scale) * sampleRatio;
        float cropTop = ((-dy + clipBorder.top) / scale) * sampleRatio;
        float cropWidth = (clipBorder.width() / scale) * sampleRatio;
        float cropHeight = (clipBorder.height() / scale) * sampleRatio;
        // The region decoder reads the file unrotated, so the rect is mapped back before decoding
        // and the matrix reapplies the rotation afterwards.
        Rect cropRect = toRotatedRect(new RectF(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight));

        BitmapRegionDecoder decoder = null;
        Bitmap ret = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        // Example: cropWidth 2400 with a limit of 500 gives inSampleSize 4, a 600-pixel decode and
        // postScale 500 / 600 ≈ 0.83, ending at 500 pixels.
        if (maxOutputWidth > 0 && cropWidth > maxOutputWidth) {
            int inSampleSize = calculateSampleSize((int) cropWidth, maxOutputWidth);
            options.inSampleSize = inSampleSize;
            float postScale = maxOutputWidth / (cropWidth / inSampleSize);
            matrix.postScale(postScale, postScale);
        }

        try {
            decoder = BitmapRegionDecoder.newInstance(sourcePath, false);
            Bitmap origin = decoder.decodeRegion(cropRect, options);
            // The full-size region now holds the pixels, so the preview bitmap is cleared from the
            // view on the UI thread.
            clearPreview();
            return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, false);
        } catch (Exception e) {
            // If region decoding throws, the lower-resolution clip from the preview is used
            // instead.
            ret = clipImageView.clip();
        } finally {
            if (decoder != null && !decoder.isRecycled()) {
                decoder.recycle();
            }
        }
        return ret;
    }

    /**
     * Returns the largest power of two s for which targetWidth / s stays above maxWidth, or 1.
     * Example: 4000 and 500 step w through 2000 and 1000, returning 4, so the decode is 1000 wide;
     * 1000 and 500 return 1 because w = 500 is not greater.
     */
    private static int calculateSampleSize(int targetWidth, int maxWidth) {
        int inSampleSize = 1;
        int w = targetWidth / 2;
        while (w > maxWidth) {
            inSampleSize *= 2;
            w = w / 2;
        }
        return inSampleSize;
    }

    // Maps a rect in the rotated image back to the unrotated source image.
    private Rect toRotatedRect(RectF source) {
        // Example for 90 degrees with originalHeight 3000: the rotated rect (100, 200, 500, 600)
        // becomes (200, 2500, 600, 2900) in the file. Any other rotation value falls through to an
        // unchanged copy.
        switch (rotation) {
            case 90:
                return new Rect((int) source.top, (int) (originalHeight - source.right), (int)source.bottom, (int)(originalHeight - source.left));
            case 180:
                return new Rect((int) (originalWidth - source.right), (int) (originalHeight - source.bottom), (int)(originalWidth - source.left), (int)(originalHeight - source.top));
            case 270:
                return new Rect((int) (originalWidth - source.bottom), (int) source.left, (int)(originalWidth - source.top), (int)source.right);
        }

        return new Rect((int)source.left, (int)source.top, (int)source.right, (int)source.bottom);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        this.isPng = CropImageBuilder.isOutputPng(intent);
        this.quality = CropImageBuilder.getOutputQuality(intent);
        this.imagePath = CropImageBuilder.getOutput(intent);
        this.sourcePath = CropImageBuilder.getInput(intent);
        this.maxOutputWidth = CropImageBuilder.getOutputMaxWidth(intent);
    }

    private void showToast(String string) {
        ToastUtil.show(this, string, Toast.LENGTH_SHORT);
    }

    private void clearPreview() {
        clipImageView.post(new Runnable() {
            @Override
            public void run() {
                clipImageView.setImageBitmap(null);
            }
        });
    }

    private void reportClickStat() {
        ReportInfo reportInfo = ReportInfo.create();
        reportInfo.put("emoji_name", emojiName);
        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_12_10_1")
                .put("main_info", reportInfo.getParams()).addLogFrom(TrackingIds.join("N3069", "355113")).send();
    }

    private void loadPreviewImage() {
        // Posted to the view's queue so it runs after onCreate returns; the clip border width read
        // below is then used as the target preview size.
        clipImageView.post(new Runnable() {
            @Override
            public void run() {
                clipImageView.setMaxOutputWidth(maxOutputWidth);
                rotation = readPictureDegree(sourcePath);

                // For 90 and 270 the displayed width is the file's height, so sampleRatio is
                // computed from that side.
                boolean isRotated90 = (rotation == 90 || rotation == 270);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only pass reads the file's size without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(sourcePath, options);
                originalWidth = options.outWidth;
                originalHeight = options.outHeight;
                int originalSize = isRotated90 ? options.outHeight : options.outWidth;
                int thumbSize = clipImageView.getClipBorder().width();

                sampleRatio = calculateSampleSize(originalSize, thumbSize);
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleRatio;
                // RGB_565 uses two bytes per pixel, half the preview memory of ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap sourceBitmap = BitmapFactory.decodeFile(sourcePath, options);
                
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, false);
                    // createBitmap can return the same object, which must not be recycled because
                    // it is about to be displayed.
                    if (rotatedBitmap != sourceBitmap) {
                        if (!sourceBitmap.isRecycled()) {
                            sourceBitmap.recycle();
                        }
                        sourceBitmap = rotatedBitmap;
                    }
                }
                clipImageView.setImageBitmap(sourceBitmap);
            }
        });
    }

    /**
     * Reads the EXIF orientation tag; flipped or transposed orientations and files that throw
     * IOException all yield 0.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
            }
        } catch (IOException e) {
            Logger.error(TAG, e.toString());
        }

        return degree;
    }
}
