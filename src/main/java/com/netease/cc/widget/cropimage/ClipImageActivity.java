/*
 * Crop screen that loads a source image into a ClipImageView and, on confirm, writes the region
 * under the clip border to an output file. onCreate reads the crop options from the launching
 * intent, configures the view, then posts loadBitmap. loadBitmap reads the EXIF rotation, decodes
 * a down-sampled upright preview and records rotateDegree, sourceWidth, sourceHeight and
 * sampleSize. saveClippedImage runs saveBitmap on an IO thread, where clipBitmap uses that shared
 * state to map the clip border back to full-resolution file pixels and decode only that region,
 * falling back to the view's own clip. Output is optionally scaled to maxWidth, and JPEG output is
 * re-compressed at lower quality until it fits maxFileSize.
 */
package com.netease.cc.widget.cropimage;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.IOUtils;

import functional.ThrowingConsumer;

import app.ui.common.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ui.immersion.ImmersionHelper;

import io.reactivex.ObservableEmitter;

import app.crop.CropImageBuilder;

public class ClipImageActivity extends BaseRxActivity implements View.OnClickListener {
  private static final java.lang.String TAG = "ClipImageActivity";
  /**
   * Shown while saving and dismissed when saveBitmap emits.
   */
  private android.app.ProgressDialog progressDialog;

  private java.lang.String sourcePath;
  private java.lang.String outputPath;

  private ClipImageView clipImageView;

  private int aspectWidth;
  private int aspectHeight;
  private int clipPadding;


  /**
   * EXIF rotation of the source, 0, 90, 180 or 270, set by loadBitmap and read by clipBitmap and
   * adjustRectForRotation.
   */
  private int rotateDegree;
  /**
   * Size of the file as stored, before rotation; adjustRectForRotation mirrors coordinates against
   * it.
   */
  private int sourceWidth;
  private int sourceHeight;
  /**
   * Power-of-two factor the preview was decoded with; 1 or less makes clipBitmap use the preview
   * directly.
   */
  private int sampleSize;

  private View statusBarView;
  private boolean outputPng = true;
  /**
   * 0 disables scaling to a fixed output width.
   */
  private int maxWidth = 0;
  private int quality = 100;
  /**
   * Any value of 0 or below disables the size check in isFileTooLarge.
   */
  private int maxFileSize = -1;

  /**
   * Toasts go through this because saveBitmap runs on an IO scheduler.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  @SuppressLint("CheckResult")
  private void saveClippedImage() {
    // Without an output path nothing is written and no result is set before finishing.
    if (outputPath != null) {
      progressDialog.show();
      // saveBitmap runs off the main thread; its single emission dismisses the dialog and closes
      // the screen.
      Observable.<String>create(emitter -> saveBitmap(emitter))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(bindToEnd2())
          .subscribe(new ThrowingConsumer<String>() {
            @Override
            public void accept(String s) throws Exception {
              progressDialog.dismiss();
              finish();
            }
          });
    } else {
      finish();
    }
  }

  /**
   * 根据ClipView调整剪裁区域
   */
  private Bitmap clipBitmap() {
    // The preview is full resolution here, so the view's own clip is already exact.
    if (sampleSize <= 1) {
      // 未压缩，回退
      return clipImageView.clip();
    }
    float[] matrixValues = clipImageView.getClipMatrixValues();
    float scale = matrixValues[Matrix.MSCALE_X];
    float transX = matrixValues[Matrix.MTRANS_X];
    float transY = matrixValues[Matrix.MTRANS_Y];

    Rect clipRect = clipImageView.getClipBorder();
    // Inverts the preview mapping view = pixel * scale + trans and multiplies by sampleSize; e.g.
    // sampleSize 4, scale 2, transX 100 and clip left 300 give (300 - 100) / 2 * 4 = 400.
    float left = (clipRect.left - transX) / scale * sampleSize;
    float top = (clipRect.top - transY) / scale * sampleSize;
    float width = clipRect.width() / scale * sampleSize;
    float height = clipRect.height() / scale * sampleSize;
    RectF cropRect = new RectF(left, top, left + width, top + height);

    // cropRect is in upright coordinates, but the region decoder reads the file as stored.
    Rect actualRect = adjustRectForRotation(cropRect);

    BitmapFactory.Options options = new BitmapFactory.Options();
    // 根据最大宽度支持进一步压缩
    Matrix matrix = new Matrix();
    // Rotation is applied after decoding because the region comes out unrotated.
    matrix.setRotate(rotateDegree);
    // E.g. width 3000 and maxWidth 720 give inSampleSize 4, a decoded width of 750 and a
    // post-scale of 720 / 750 = 0.96.
    if (maxWidth > 0 && width > maxWidth) {
      options.inSampleSize = calculateInSampleSize((int) width, maxWidth);
      float scaleSize = (float) maxWidth / ((float) width / options.inSampleSize);
      matrix.postScale(scaleSize, scaleSize);
    }

    // 内存退化、容错
    BitmapRegionDecoder decoder = null;
    try {
      decoder = BitmapRegionDecoder.newInstance(sourcePath, false);
      Bitmap cropBitmap = decoder.decodeRegion(actualRect, options);
      // Drops the preview once the full-resolution region has been decoded.
      clearPreview();
      return Bitmap.createBitmap(cropBitmap, 0, 0, cropBitmap.getWidth(), cropBitmap.getHeight(), matrix, false);
    } catch (Exception e) {
      // Any failure here falls back to the lower-resolution preview clip.
      return clipImageView.clip();
    } finally {
      if (decoder != null && !decoder.isRecycled()) {
        decoder.recycle();
      }
    }
  }

  /**
   * Doubles the factor while half the remaining width still exceeds desiredWidth, so originWidth /
   * scale stays above desiredWidth; e.g. 4000 and 1000 give start 2000, then scale 2 and start
   * 1000, which ends the loop and returns 2. Widths up to twice desiredWidth return 1.
   */
  private static int calculateInSampleSize(int originWidth, int desiredWidth) {
    int start = originWidth / 2;
    int scale = 1;
    while (start > desiredWidth) {
      scale *= 2;
      start /= 2;
    }
    return scale;
  }

  /**
   * Inverts the clockwise rotation: for 90 degrees x = top and y = sourceHeight - right. E.g. a
   * 3000x4000 file with upright rect (1000,500)-(2000,1500) maps to (500,2000)-(1500,3000). 180
   * mirrors both axes, and other degrees pass through truncated to ints.
   */
  private Rect adjustRectForRotation(RectF originRect) {
    Rect actualRect;
    switch (rotateDegree) {
      case 90:
        actualRect = new Rect((int) originRect.top, (int) (sourceHeight - originRect.right), (int) originRect.bottom, (int) (sourceHeight - originRect.left));
        break;
      case 180:
        actualRect = new Rect((int) (sourceWidth - originRect.right), (int) (sourceHeight - originRect.bottom), (int) (sourceWidth - originRect.left), (int) (sourceHeight - originRect.top));
        break;
      case 270:
        actualRect = new Rect((int) (sourceWidth - originRect.bottom), (int) originRect.left, (int) (sourceWidth - originRect.top), (int) originRect.right);
        break;
      default:
        actualRect = new Rect((int) originRect.left, (int) originRect.top, (int) originRect.right, (int) originRect.bottom);
    }
    return actualRect;
  }

  /**
   * Runs before the view is configured in onCreate, since padding and aspect ratio come from here.
   */
  private void readIntentExtras() {
    Intent intent = getIntent();
    outputPng = CropImageBuilder.isOutputPng(intent);
    quality = CropImageBuilder.getOutputQuality(intent);
    outputPath = CropImageBuilder.getOutput(intent);
    sourcePath = CropImageBuilder.getInput(intent);
    maxWidth = CropImageBuilder.getOutputMaxWidth(intent);
    clipPadding = CropImageBuilder.getPreviewPadding(intent);
    aspectWidth = CropImageBuilder.getRefWidth(intent);
    aspectHeight = CropImageBuilder.getRefHeight(intent);

    maxFileSize = CropImageBuilder.getMaxFileSize(intent);
  }

  /**
   * A missing or empty path counts as within the limit.
   */
  private boolean isFileTooLarge(String filePath) {
    if (maxFileSize > 0 && StringUtils.isNotEmpty(filePath)) {
      File file = new File(filePath);
      if (file.exists() && file.length() > maxFileSize) {
        return true;
      }
    }
    return false;
  }
  private void saveBitmap(ObservableEmitter emitter) throws Exception {
    FileOutputStream fos = null;
    try {
      // Opening the stream truncates any existing output file first.
      fos = new FileOutputStream(outputPath);
      Bitmap bitmap = clipBitmap();
      // Forces maxWidth wide at the reference aspect ratio, also for narrower crops; e.g. 720 with
      // 16:9 gives 720x405.
      if (maxWidth > 0 && bitmap.getWidth() != maxWidth) {
        int scaleWidth = maxWidth;
        int scaleHeight = maxWidth * aspectHeight / aspectWidth;
        bitmap = ImageUtil.zoomBitmap(bitmap, scaleWidth, scaleHeight);
      }
      bitmap.compress(outputPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, fos);

      // 文件超过限制时降低质量重新压缩
      while (!outputPng && isFileTooLarge(outputPath) && quality > 10) {
        Logger.warn(TAG, "larger than MAX_SIZE compress again");
        IOUtils.closeQuietly(fos);
        fos = new FileOutputStream(outputPath);
        quality -= 10;
        if (quality > 0) {
          bitmap.compress(outputPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, fos);
        }
      }
      if (!bitmap.isRecycled()) {
        bitmap.recycle();
      }
      // Reached only when no step threw; hands back the launching intent.
      setResult(RESULT_OK, getIntent());
    } catch (Exception e) {
      showToast(getResources().getString(BasicUiIds.UiStrings.saveImageFailed));
      Logger.error(TAG, e.toString());
    } finally {
      IOUtils.closeQuietly(fos);
    }
    // Sent even after a caught failure, so the caller still dismisses and finishes.
    emitter.onNext("success");
  }

  private void loadBitmap() {
    // 适配
    clipImageView.setMaxOutputWidth(maxWidth);

    rotateDegree = readPictureDegree(sourcePath);
    //宽高需要根据角度调整
    boolean needRotate = rotateDegree == 90 || rotateDegree == 270;

    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // 获取原始图像宽高
    BitmapFactory.decodeFile(sourcePath, options);
    int originWidth = options.outWidth;
    int originHeight = options.outHeight;
    sourceWidth = originWidth;
    sourceHeight = originHeight;


    // With 90 or 270 degrees the stored height becomes the displayed width, so that side is
    // sampled against the clip border width.
    int measureWidth = needRotate ? originHeight : originWidth;
    sampleSize = calculateInSampleSize(measureWidth, clipImageView.getClipBorder().width());
    options.inJustDecodeBounds = false;
    options.inSampleSize = sampleSize;
    // RGB_565 halves preview memory compared with ARGB_8888 and drops alpha.
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
    if (rotateDegree != 0) {
      Matrix matrix = new Matrix();
      matrix.postRotate(rotateDegree);
      Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
      // createBitmap can return the same instance, so only a distinct original is recycled.
      if (rotateBitmap != bitmap && !bitmap.isRecycled()) {
        bitmap.recycle();
      }
      bitmap = rotateBitmap;
    }
    clipImageView.setImageBitmap(bitmap);
  }

  /**
   * 清除预览
   */
  private void clearPreview() {
    // Posted so it runs on the main thread, since clipBitmap calls this from the IO thread.
    clipImageView.post(new Runnable() {
      @Override
      public void run() {
        clipImageView.setImageBitmap(null);
      }
    });
  }

  private void loadImageAsync() {
    // Defers decoding through the view's queue until after onCreate returns; loading still runs on
    // the main thread.
    clipImageView.post(() -> ClipImageActivity.this.loadBitmap());
  }

  private void showToast(final String message) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        ToastUtil.show(ClipImageActivity.this, message, Toast.LENGTH_SHORT);
      }
    });

  }

  /**
   * Converts EXIF orientation to clockwise degrees; normal, flipped, transposed or missing tags
   * and read errors all give 0.
   */
  public static int readPictureDegree(String imagePath) {
    final ExifInterface exif;
    int degree = 0;
    try {
      exif = new ExifInterface(imagePath);
      int orientationAttr = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      switch (orientationAttr) {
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
          break;
      }
    } catch (IOException e) {
      Logger.error(TAG, e.toString());
    }
    return degree;
  }


  @Override
  public void onBackPressed() {
    // Sets the cancel result explicitly and returns the launching intent.
    setResult(RESULT_CANCELED, getIntent());
    super.onBackPressed();
  }


  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == BasicUiIds.Ids.btnBack) {
      this.onBackPressed();
    } else if (id == BasicUiIds.Ids.btnConfirm) {
      saveClippedImage();
    } else if (id == BasicUiIds.Ids.btnCancel) {
      // Finishes without setting a result here.
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readIntentExtras();
    setContentView(BasicUiIds.BrIds.activityClipImage);
    clipImageView = (ClipImageView) findViewById(BasicUiIds.Ids.clipImageView);
    statusBarView = findViewById(BasicUiIds.Ids.statusBar);
    // Padding and aspect ratio come from the intent extras and are set before the deferred load
    // reads the clip border.
    clipImageView.setClipPadding(clipPadding);
    clipImageView.setAspectRatio(aspectWidth, aspectHeight);
    findViewById(BasicUiIds.Ids.btnBack).setOnClickListener(this);
    findViewById(BasicUiIds.Ids.btnConfirm).setOnClickListener(this);
    findViewById(BasicUiIds.Ids.btnCancel).setOnClickListener(this);
    loadImageAsync();
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(BasicUiIds.UiStrings.savingImage));
    ImmersionHelper.setActivityLightStatusBar(this, false);
    ImmersionHelper.setViewLightMode(statusBarView, this, true);
  }
}
