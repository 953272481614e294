/*
 * Decodes an image file scaled down by an integer sample factor to roughly fit a requested size,
 * and builds a cache key from a URL and width.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        if (filePath == null) {
            return null;
        }

        // 目标尺寸无效时直接解码原图
        if (reqHeight <= 0 || reqWidth <= 0) {
            return BitmapFactory.decodeFile(filePath);
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the bounds into outWidth and outHeight without allocating
        // pixels; RGB_565 stays set for the second decode.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(filePath, options);

        options.inJustDecodeBounds = false; // 重新生效了抽稀采样
        final int widthRatio = options.outWidth / reqWidth;
        final int heightRatio = options.outHeight / reqHeight;
        // The larger ratio wins: 4000x3000 with 1000x1000 requested gives ratios 4 and 3, sample
        // 4, decoding to about 1000x750.
        options.inSampleSize = Math.max(widthRatio, heightRatio);
        // An image smaller than the request gives a ratio of 0, which is clamped to 1 so it
        // decodes at full size.
        if (options.inSampleSize <= 0) {
            options.inSampleSize = 1;
        }
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static String formatKey(String url, int width) {
        // With url "a" and width 200 the key is "a-200".
        return String.format("%s-%d", url, width);
    }
}
