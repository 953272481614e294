/*
 * Static helpers that read images from files, streams, URLs, Base64 data URIs and drawables, turn
 * them into new bitmaps (scaled, cropped, rounded, rotated by EXIF orientation, box-blurred), and
 * write them out as PNG or JPEG files. Format detection reads at most the first 12 bytes and
 * matches them against known signatures. checkImageType runs that check inside an RxJava
 * Observable, so the file or network read happens when the Observable is subscribed. The EXIF
 * helpers feed rotate, whose output goes either to saveBitmap or to the JPEG quality loop in
 * compressAndCacheImg, which writes into the application cache directory. No state is shared
 * between calls; Resources and the cache directory come from the application object returned by
 * AppContext2.
 */
package com.netease.cc.bitmap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import app.ui.common.AppContext2;
import io.reactivex.Observable;

/**
 * 图片工具：解码、缩放、裁剪、旋转、模糊与保存
 */
public class ImageUtil {

    /** 聊天图片预览的最大宽高 */
    private static final int PREVIEW_MAX_WIDTH = 360;
    private static final int PREVIEW_MAX_HEIGHT = 500;

    /**
     * Separator between the MIME prefix and the payload in a data URI. isBase64Image requires it,
     * and decodeFromBase64ImageSrc decodes only the text after it.
     */
    private static final String BASE64_MARK = ";base64,";

    /**
     * 按文件头判断图片格式：jpg / png / gif / bmp / webp，无法识别时返回空串
     */
    public static String getImageType(File file) {
        // A null or missing file gives the empty string rather than an exception, the same result
        // as an unrecognised header.
        if (file == null || !file.exists()) {
            return "";
        }
        // try-with-resources closes the stream on both the return path and the IOException path.
        try (InputStream in = new FileInputStream(file)) {
            return getImageType(in);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Reads up to 12 bytes, because WebP needs bytes 8 to 11, the longest signature checked. Each
     * format is then tested against only as many bytes as were actually read, so a short file
     * cannot match a longer signature.
     */
    private static String getImageType(InputStream in) throws IOException {
        byte[] head = new byte[12];
        int len = 0;
        int n;
        // read may return fewer bytes than requested, so it loops until the buffer is full or read
        // returns -1 at end of stream or returns 0.
        while (len < head.length && (n = in.read(head, len, head.length - len)) > 0) {
            len += n;
        }
        // Bytes are masked with 0xFF because Java bytes are signed; without the mask, 0xFF would
        // compare as -1 and never match.
        if (len >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
            return "jpg";
        }
        // The PNG check requires 8 bytes to have been read, but compares only the first four.
        if (len >= 8 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if (len >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return "gif";
        }
        if (len >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        // WebP is a RIFF container. Bytes 4 to 7 hold a size and are skipped; only the form type
        // at bytes 8 to 11 separates WebP from other RIFF files.
        if (len >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return "webp";
        }
        return "";
    }

    /**
     * 异步判断本地路径或网络地址的图片格式，无法识别时发出空串
     */
    public static Observable<String> checkImageType(final String path) {
        // fromCallable defers all work to subscription time, so the file check and the blocking
        // network read run on whatever scheduler the caller subscribes on.
        return Observable.fromCallable(() -> {
            if (path == null || path.isEmpty()) {
                return "";
            }
            File file = new File(path);
            // An existing local file takes precedence; anything else is treated as a URL. A
            // malformed URL throws MalformedURLException, which is an IOException, so it also
            // yields the empty string.
            if (file.exists()) {
                return getImageType(file);
            }
            try (InputStream in = new URL(path).openStream()) {
                return getImageType(in);
            } catch (IOException e) {
                return "";
            }
        });
    }

    /**
     * @return {宽, 高}，无法解码时为 {0, 0}
     */
    public static int[] getImageFileSizes(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight without allocating pixels. A failed
        // decode leaves them at -1, which max turns into 0.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * 等比缩放到预览框（360x500）以内；不超过预览框的图片保持原尺寸
     */
    public static int[] computePreviewPicSize(int width, int height) {
        // Returns null, not {0, 0}, for non-positive sizes, so callers must null-check the result.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Taking the min with 1 stops small images from being enlarged. Example: 720x500 gives
        // scales 0.5 and 1.0, so 0.5 wins and the result is 360x250. For 1000x2000, 500/2000 =
        // 0.25 beats 0.36, giving 250x500.
        float scale = Math.min(1f, Math.min((float) PREVIEW_MAX_WIDTH / width, (float) PREVIEW_MAX_HEIGHT / height));
        // Rounding could give 0 for a very thin image, so each side is kept at a minimum of 1
        // pixel.
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }

    public static Bitmap loadFromFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        // Returns null if the file exists but cannot be decoded.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * 按采样率解码，使结果不小于 reqWidth x reqHeight 的最小尺寸
     */
    public static Bitmap getSmallBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // If either requested side is not positive, sample stays 1 and the full image is decoded.
        if (reqWidth > 0 && reqHeight > 0) {
            // Doubles the power-of-two sample size while the next halving still stays at or above
            // both requested sides. Example: 4000x3000 with 1000x1000 requested: halving to
            // 2000x1500 passes, so sample becomes 2; 1000x750 fails on height, so decoding uses 2
            // and yields about 2000x1500.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        // The same Options object is reused, so inJustDecodeBounds must be reset; otherwise the
        // second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static boolean isBase64Image(String src) {
        // Requires both the data:image/ prefix and the ;base64, marker; other data URIs give
        // false.
        return src != null && src.startsWith("data:image/") && src.contains(BASE64_MARK);
    }

    /**
     * 解码 data:image/xxx;base64,... 形式的图片
     */
    public static Bitmap decodeFromBase64ImageSrc(String src) {
        if (src == null) {
            return null;
        }
        int index = src.indexOf(BASE64_MARK);
        // Without the marker, the whole string is treated as the Base64 payload.
        String data = index >= 0 ? src.substring(index + BASE64_MARK.length()) : src;
        try {
            // Base64.decode throws IllegalArgumentException on bad input, and that becomes null.
            // Valid Base64 that is not an image also yields null, from decodeByteArray.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Always encodes lossless PNG whatever the source was. When needRecycle is true, the
        // bitmap is unusable afterwards, but its bytes are already in the stream.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }

    public static Bitmap drawableToBitmap(Drawable drawable, Bitmap.Config config) {
        if (drawable == null) {
            return null;
        }
        // Uses the drawable's intrinsic size. Drawables without one report -1, which the overload
        // clamps to 1x1.
        return drawableToBitmap(drawable, config, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public static Bitmap drawableToBitmap(Drawable drawable, Bitmap.Config config, int width, int height) {
        if (drawable == null) {
            return null;
        }
        // Clamping to at least 1 keeps createBitmap from throwing on zero or negative sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw; otherwise the drawable paints at whatever bounds it had
        // before.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 缩放到指定宽度，高度按原比例
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0) {
            return bitmap;
        }
        // Height keeps the aspect ratio: 800x600 resized to width 400 gives 600*400/800 = 300. The
        // float multiply happens before the divide to avoid integer truncation.
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return resizeBitmap(bitmap, width, height);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // Invalid input returns the same bitmap rather than a new one, so callers cannot assume
        // they get a copy.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 按宽高各自的比例缩放
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // The x and y scales are independent, so the aspect ratio is not preserved: 200x100 zoomed
        // to 100x100 uses scales 0.5 and 1.0.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 等比缩放使长边等于 size，返回可绘制的新图
     */
    public static Bitmap reDrawBitMap(Bitmap source, int size) {
        // Divides by the longer side so that side ends up exactly size: 1000x500 with size 200
        // gives scale 0.2 and 200x100. source must not be null.
        float scale = (float) size / Math.max(source.getWidth(), source.getHeight());
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // The scaled copy is drawn onto a fresh ARGB_8888 bitmap, so the result is mutable
        // whatever config the source had.
        canvas.drawBitmap(Bitmap.createScaledBitmap(source, width, height, true), 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return output;
    }

    /**
     * 居中裁剪为正方形
     */
    public static Bitmap cropToSquareImage(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The offsets centre the square: 400x300 gives size 300, starting at x=50, y=0.
        // createBitmap can return the source itself when the square covers all of it, which is why
        // recycling skips that case.
        Bitmap result = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        if (recycle && result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * 居中裁出圆形
     */
    public static Bitmap drawCircle(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Matrix matrix = new Matrix();
        // Shifting the shader left or up by half the excess crops the centre, as cropToSquareImage
        // does; for 400x300 the shift is 50 pixels left.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Pixels outside the circle stay transparent, because the ARGB_8888 output starts cleared.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader paints the source at its own origin, so a rounded rect covering the whole
        // bitmap shows it unscaled with transparent corners.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }

    public static StateListDrawable getDrawableSelector(Bitmap normal, Bitmap pressed) {
        StateListDrawable selector = new StateListDrawable();
        // Pressed is added first because StateListDrawable picks the first matching entry, and the
        // empty state set matches every state; in the reverse order, the pressed image would never
        // show.
        selector.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(AppContext2.getApplication().getResources(), pressed));
        selector.addState(new int[]{}, new BitmapDrawable(AppContext2.getApplication().getResources(), normal));
        return selector;
    }

    /**
     * 图片消息背景：按下时压暗
     */
    public static Drawable getImgMsgBgSelector(Bitmap bitmap) {
        // Both drawables wrap the same bitmap; they differ only in the colour filter on the
        // pressed one.
        BitmapDrawable pressed = new BitmapDrawable(AppContext2.getApplication().getResources(), bitmap);
        ColorMatrix darken = new ColorMatrix();
        // Scales RGB to 70% and leaves alpha at 1, so the pressed copy looks darker without
        // changing its transparency.
        darken.setScale(0.7f, 0.7f, 0.7f, 1f);
        pressed.setColorFilter(new ColorMatrixColorFilter(darken));
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, new BitmapDrawable(AppContext2.getApplication().getResources(), bitmap));
        return selector;
    }

    public static Bitmap fastRSBlur(Context context, Bitmap bitmap, int radius) {
        // Delegates to fastblur with the same arguments.
        return fastblur(context, bitmap, radius);
    }

    /**
     * Stack blur，返回模糊后的新图
     */
    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        // Works on a mutable ARGB_8888 copy, so the input bitmap is left unchanged and each
        // channel is one byte. A radius below 1 returns the unblurred copy.
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // 横竖各做一次盒式均值，两轮近似高斯
        for (int pass = 0; pass < 2; pass++) {
            // tmp receives the horizontal result and the vertical pass writes back into pix, so
            // after each pass pix holds the current image.
            boxBlur(pix, tmp, w, h, radius, true);
            boxBlur(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Running-sum box blur along each row (horizontal) or column. The 2r+1-sample window is summed
     * once, then slid one step per output pixel by adding the entering sample and subtracting the
     * leaving one, so each line costs O(len) whatever r is. Indices past either end are clamped,
     * so edge pixels repeat and count stays 2r+1.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -r; i <= r; i++) {
                // Clamping means that for r=2, the first window of a line reads pixels 0, 0, 0, 1,
                // 2.
                int idx = index(line, Math.min(Math.max(i, 0), len - 1), w, horizontal);
                int p = src[idx];
                a += p >>> 24; red += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
                count++;
            }
            for (int i = 0; i < len; i++) {
                // Each average is written before the window moves, so dst at i is the mean of
                // positions i-r to i+r.
                dst[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                // Moving from i to i+1, the sample at i-r leaves and the one at i+r+1 enters, both
                // clamped to the line.
                int out = src[index(line, Math.max(i - r, 0), w, horizontal)];
                int in = src[index(line, Math.min(i + r + 1, len - 1), w, horizontal)];
                // >>> keeps alpha unsigned; the other channels are extracted with >> plus a mask.
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Horizontal walks a row (line is y, i is x); vertical walks a column (line is x, i is y)
        // in the same row-major array.
        return horizontal ? line * w + i : i * w + line;
    }

    public static int readPictureDegree(String path) {
        try {
            // Any orientation other than the three plain rotations, including mirrored ones, maps
            // to 0, as does a read error.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        // Degree 0 returns the same object, so callers cannot assume a new bitmap. For 90 and 270,
        // the result's width and height are swapped.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按 EXIF 方向解码并转正
     */
    public static Bitmap getRevisePictureBitmap(Context context, String path) {
        // decodeFile may return null, which rotate passes straight through.
        return rotate(BitmapFactory.decodeFile(path), readPictureDegree(path));
    }

    /**
     * 按 EXIF 方向把图片转正后写回原文件
     */
    public static void revisePictureDegree(Context context, String path) {
        int degree = readPictureDegree(path);
        // Decodes and rewrites the file only when a rotation is needed. saveBitmap picks PNG or
        // JPEG from the path's extension and recycles the rotated bitmap.
        if (degree != 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                saveBitmap(rotate(bitmap, degree), path);
            }
        }
    }

    /**
     * 大于 minSize 的图片压缩为 jpg 存入缓存目录，返回要上传的路径；压缩后仍大于 maxSize 时返回 null
     */
    public static String compressAndCacheImg(String path, int minSize, int maxSize) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // Files at or below minSize are returned unchanged, without decoding, rotation or
        // re-encoding.
        if (file.length() <= minSize) {
            return path;
        }
        // Decoding through getRevisePictureBitmap turns the pixels upright before they are
        // re-encoded as JPEG.
        Bitmap bitmap = getRevisePictureBitmap(null, path);
        if (bitmap == null) {
            return null;
        }
        byte[] data = null;
        // Tries quality 90, 70, 50 and 30, stopping at the first result within minSize. If none
        // fits, data holds the quality 30 result, which is then checked against maxSize. Example:
        // with minSize 200000 and maxSize 1000000 bytes, a 400000-byte result gives a cache path,
        // while 1500000 gives null.
        for (int quality = 90; quality >= 30; quality -= 20) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            if (data.length <= minSize) {
                break;
            }
        }
        // data is non-null here because the loop body runs at least once.
        bitmap.recycle();
        if (data.length > maxSize) {
            return null;
        }
        // Written into the application cache directory; the source file is left unchanged.
        File target = new File(AppContext2.getApplication().getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(data);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 保存后回收 bitmap；.png 结尾存 png，其余存 jpg
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // The extension check ignores case. Anything not ending in .png is saved as JPEG at
        // quality 100, and the bitmap is recycled.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return saveBitmap(bitmap, path, format, 100, true);
    }

    public static boolean saveBitmapNotRecycle(Bitmap bitmap, String path) {
        // Same format choice as saveBitmap, but the caller keeps the bitmap.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return saveBitmap(bitmap, path, format, 100, false);
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        // Same as saveBitmapNotRecycle: the bitmap stays usable after saving.
        return saveBitmapNotRecycle(bitmap, path);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality, boolean recycle) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // A mkdirs failure shows up as an IOException from FileOutputStream, which returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Returns compress's own success flag; the stream is closed before the finally block
            // runs.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            // When asked, the bitmap is recycled on success and failure alike; the isRecycled
            // check makes a second recycle harmless.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 把图片复制到相册路径并通知媒体库
     */
    public static boolean saveImage(Context context, String srcPath, String destPath) {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Bytes are copied unchanged, so the format and any EXIF data are kept; an existing
        // destination file is overwritten.
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return false;
        }
        // The media scan is requested only after a complete copy; a failed copy returns false with
        // no broadcast.
        scanPhoto(context, destPath);
        return true;
    }

    public static void scanPhoto(Context context, String path) {
        // Asks the system media scanner to index the file so that gallery apps list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
