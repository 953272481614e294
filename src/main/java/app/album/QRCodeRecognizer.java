/*
 * Reads QR code text from an image file with ZXing: it decodes the file at full resolution,
 * converts the pixels to a luminance source, tries HybridBinarizer first and retries with
 * GlobalHistogramBinarizer. Every failure comes back as null rather than an exception. reportError
 * sends a photo list and an exception message to ReportUtil as an "album_comparator_error" event.
 */
package app.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.library.albums.util.QrCodeRecognizer;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class QRCodeRecognizer {
  public static final String TAG = "QRCodeRecognizer";

  /**
   * Any Throwable is logged and turns into null, including an out-of-memory error from decoding a
   * large image. An empty decode result also returns null.
   */
  public static String decodeQRCode(String filePath) {
    Logger.infoFormat(TAG, "decode image: %s", filePath);
    try {
      BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inJustDecodeBounds = false;
      Bitmap bmp = BitmapFactory.decodeFile(filePath, opts);
      String content = decodeBitmap(bmp);
      if (StringUtils.isNotEmpty(content)) {
        Logger.infoFormat(TAG, "first parse suc, result:%s", content);
        return content;
      }
    } catch (Throwable e) {
      Logger.error(TAG, "decodeLocalQRCode error: " + e);
    }
    return null;
  }

  /**
   * Joins each photo's toString() with commas into "data"; photos and e must be non-null, or this
   * throws before reporting.
   */
  public static void reportError(ArrayList<Photo> photos, Exception e) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("error_message", e.getMessage());

    StringBuilder sb = new StringBuilder();
    int size = photos.size();
    for (int i = 0; i < size; i++) {
       if (i > 0) {
         sb.append(",");
       }
       sb.append(photos.get(i));
    }
    map.put("data", sb.toString());
    ReportUtil.reportMapEvent("album_comparator_error", map);
  }

  /**
   * Copies the bitmap into width * height ARGB ints for RGBLuminanceSource. A null bitmap fails
   * before the source exists and so returns null with no retry.
   */
  private static String decodeBitmap(Bitmap bmp) {
    RGBLuminanceSource source = null;
    try {
      int width = bmp.getWidth();
      int height = bmp.getHeight();
      int[] data = new int[width * height];
      bmp.getPixels(data, 0, width, 0, 0, width, height);
      source = new RGBLuminanceSource(width, height, data);
      MultiFormatReader qrCodeReader = new MultiFormatReader();
      BinaryBitmap bmp1 = new BinaryBitmap(new HybridBinarizer(source));
      String content = qrCodeReader.decode(bmp1, QrCodeRecognizer.decodeHints).getText();
      Logger.infoFormat(TAG, "syncDecodeQRCodeByZxing suc %s", content);
      return content;
    } catch (Exception e) {
      // retry the same pixels with the other binarizer
      if (source != null) {
        try {
          return new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), QrCodeRecognizer.decodeHints).getText();
        } catch (Throwable ignored) {
          return null;
        }
      }
      return null;
    }
  }
}
