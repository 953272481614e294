/*
 * Prepares local images for later use. It reads EXIF orientation, decodes with a sample size
 * chosen from requested bounds, rotates, lowers JPEG quality until a KB limit is met, and writes
 * the result to a file or encodes it as Base64. fixOrientationAndSave chains getExifRotation,
 * decodeScaledForScreen (which calls decodeFileScaled), rotateBitmap and saveBitmapToFile, and
 * each step hands its bitmap to the next. rotateBitmap, compressToMaxSize and saveBitmapToFile can
 * recycle the bitmap they receive, so a caller must keep only the returned bitmap or path. Where
 * an error is caught, it is passed to ErrorReporter and a fallback value is returned instead of an
 * exception.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import app.util4.Base64Codec;
import app.util4.DirectoryUtils;
import app.util4.ErrorReporter;

import com.netease.epay.sdk.base.util.UiUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

    /**
     * 获取图片旋转角度，有些图片拍摄时会标记方向，需要调正
     */
    public static int getExifRotation(String absPath) {
        // Stays 0 for normal, unset, flipped or transposed orientations, and also when the file
        // can't be read. Only the three pure rotation tags map to a degree, so callers can treat 0
        // as "leave as is".
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(absPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            }
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0128");
        }
        return degree;
    }

    /**
     * Returns a rotated copy and recycles the input. If createBitmap runs out of memory, it
     * returns the input unchanged instead. In both cases the caller may use only the returned
     * bitmap afterwards.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap resource) {
        Matrix matrix = new Matrix();
        // 图片旋转一定的角度
        matrix.postRotate(degree);
        // 生成新位图
        Bitmap changedBitmap = null;
        try {
            changedBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e, null);
        }
        if (null == changedBitmap) {
            changedBitmap = resource;
        }
        // 清理资源
        if (resource != changedBitmap && !resource.isRecycled()) {
            resource.recycle();
        }
        return changedBitmap;
    }

    /**
     * 根据屏幕尺寸来做一次缩放，放在本地方便后续操作
     */
    public static Bitmap decodeScaledForScreen(Context context, String path) {
        // 先做一次缩放，这样放到本地方便后续操作
        int screenWidth = UiUtil.getScreenWidth(context);
        // A width of 0 means the screen size was not available, so 1080 is used as the bound
        // instead.
        if (screenWidth == 0) {
            screenWidth = 1080;
        }
        // The height bound is twice the width, so a width of 1080 gives a 1080 x 2160 box for
        // decodeFileScaled.
        int screenHeight = screenWidth << 1;
        Bitmap bitmap = decodeFileScaled(path, screenWidth, screenHeight);
        return bitmap;
    }

    /**
     * Quality drops from 100 in steps of 10 until the size in whole KB fits or quality reaches 0,
     * where it stops even if still too large. Example: limit 200, with 450 KB at 100, 260 at 90 and
     * 190 at 80, stops at 80. Sizes are truncated, so 200.9 KB counts as 200. The input is always
     * recycled and the decoded result may be null.
     */
    public static Bitmap compressToMaxSize(Bitmap bitmap, int maxSizeKb) {
        // A null input returns null before anything is compressed or recycled.
        if (bitmap == null) {
            return null;
        }
        // 压缩图片
        ByteArrayOutputStream baos = new CountingOutputStream();
        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // 循环判断如果压缩后图片是否大于maxSizeKb,大于继续压缩
        while (baos.size() / 1024 > maxSizeKb && quality > 0) {
            // 重置baos即清空baos
            baos.reset();
            // 每次都减少10
            quality -= 10;
            // 这里压缩quality%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // 按最终质量再压缩一次
        ExposedByteArrayOutputStream bs2 = new ExposedByteArrayOutputStream();
        // baos is only used for its size, so the JPEG is encoded once more at the final quality
        // into bs2. Its buffer and size are read on the next line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bs2);
        // Decodes exactly bs2.size() bytes starting at offset 0 of the buffer.
        Bitmap zipBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bs2.getBuffer(), 0, bs2.size()), null, null);
        // 清理
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return zipBitmap;
    }

    /**
     * 按请求的宽高计算采样率后解码图片
     */
    public static Bitmap decodeFileScaled(String pathName, float reqWidth, float reqHeight) {
        int sampleSize;
        // 第一次读取的时候设置为true，可以只读取图片大小范围而不会真正加载这个图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight without allocating pixels. If the file
        // can't be decoded, both are -1, the else branch yields 0 or less, and the clamp turns
        // that into 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inJustDecodeBounds = false;
        // 计算缩放比
        int width = options.outWidth;
        int height = options.outHeight;

        // Landscape 4000 x 3000 with bounds 1080 x 2160 gives 4000 / 1080 = 3.7, truncated to 3.
        // Portrait 3000 x 4000 gives 4000 / 2160 = 1.85, truncated to 1. The decoder rounds
        // inSampleSize down to a power of two, so 3 acts as 2.
        if (width > height && width > reqWidth) {
            sampleSize = (int) (width / reqWidth);
        } else if (width < height && height > reqHeight) {
            sampleSize = (int) (height / reqHeight);
        } else {
            // Square images, and images that already fit, land here and are divided by the smaller
            // bound. For example, 3000 x 3000 gives 3000 / 1080 = 2, and 1000 x 1000 gives 0,
            // which the next line raises to 1.
            sampleSize = (int) (height / (reqWidth > reqHeight ? reqHeight : reqWidth));
        }
        sampleSize = sampleSize > 0 ? sampleSize : 1;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Applies the same sampling rule as decodeFileScaled to encoded bytes held in memory. bytes
     * must not be null, because its length is read before any decode.
     */
    public static Bitmap decodeBytesScaled(byte[] bytes, float reqWidth, float reqHeight) {
        int sampleSize;
        // 第一次读取的时候设置为true，可以只读取图片大小范围而不会真正加载这个图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // 计算缩放比
        int width = options.outWidth;
        int height = options.outHeight;

        if (width > height && width > reqWidth) {
            sampleSize = (int) (width / reqWidth);
        } else if (width < height && height > reqHeight) {
            sampleSize = (int) (height / reqHeight);
        } else {
            sampleSize = (int) (height / (reqWidth > reqHeight ? reqHeight : reqWidth));
        }
        sampleSize = sampleSize > 0 ? sampleSize : 1;
        options.inSampleSize = sampleSize;
        // Must be reset before the real decode; otherwise the second call would again return only
        // bounds and a null bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * 将Bitmap 转换成Base64字符串
     */
    public static String toBase64Png(Bitmap bitmap) {
        ExposedByteArrayOutputStream b = new ExposedByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. Unlike toBase64Jpeg, there is
        // no null check here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
        return Base64Codec.encode(b.getBuffer(), b.size());
    }

    /**
     * Runs the same quality-lowering loop as compressToMaxSize but returns Base64 of the final
     * JPEG bytes. The input is not recycled, so the caller still owns it. A null input gives null.
     */
    public static String toBase64Jpeg(Bitmap bitmap, int maxSizeKb) {
        if (bitmap == null) {
            return null;
        }
        // 压缩图片
        ByteArrayOutputStream baos = new CountingOutputStream();
        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // 循环判断如果压缩后图片是否大于maxSizeKb,大于继续压缩
        while (baos.size() / 1024 > maxSizeKb && quality > 0) {
            // 重置baos即清空baos
            baos.reset();
            // 每次都减少10
            quality -= 10;
            // 这里压缩quality%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // 按最终质量再压缩一次
        ExposedByteArrayOutputStream bs2 = new ExposedByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bs2);
        return Base64Codec.encode(bs2.getBuffer(), bs2.size());
    }

    /**
     * Returns the path that was written. It returns basePath unchanged when the bitmap is null or
     * both paths are empty, and null when the write throws. When targetPath is given, basePath is
     * not touched.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String basePath, String targetPath) {
        if (null == bitmap) {
            return basePath;
        }
        // 创建文件
        String path = targetPath;
        if (TextUtils.isEmpty(path)) {
            if (TextUtils.isEmpty(basePath)) {
                return basePath;
            }
            try {
                // Without a target, the source file at basePath is deleted and then rewritten with
                // the new pixels.
                new File(basePath).delete();
            } catch (Exception e) {
                ErrorReporter.report(e, "EP0129");
            }
            path = basePath;
        }
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(path);
            // Always writes a JPEG at quality 100, whatever format the source file had.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0130");
            // Returning null tells the caller the write failed, and fixOrientationAndSave passes
            // that null on unchanged. The finally block still closes the stream and recycles the
            // bitmap.
            path = null;
        } finally {
            DirectoryUtils.closeQuietly(output);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return path;
    }

    public static String buildSizeKey(String url, int width, int height) {
        // Joins the URL's hash code with the size. For example, a hash of 12345 with a width of
        // 200 and a height of 100 gives "12345size:200*100". A null url throws.
        return new StringBuffer().append(url.hashCode())
                .append("size:").append(width).append("*").append(height).toString();
    }

    /**
     * 修复图片方向并保存文件
     */
    public static String fixOrientationAndSave(String basePath, Context context, String targetPath) {
        if (TextUtils.isEmpty(basePath)) {
            return basePath;
        }

        String path = basePath;
        int rotation = BitmapUtils.getExifRotation(path);
        // With no EXIF rotation, the file is left as it is, targetPath is ignored, and basePath is
        // returned.
        if (rotation == 0) {
            // 角度是0的话，不需要做进一步处理
            return path;
        }

        // 先缩放至 屏幕大小，在旋转并保存
        Bitmap bmp = BitmapUtils.decodeScaledForScreen(context, path);
        // If decoding fails, the original path is returned and the image stays unrotated.
        if (bmp != null) {
            Bitmap rotatedBitmap = BitmapUtils.rotateBitmap(rotation, bmp);
            // 保存文件
            path = BitmapUtils.saveBitmapToFile(rotatedBitmap, path, targetPath);
        }
        return path;
    }
}
