/*
 * Helpers for showing local and remote photos. decodeSampledBitmap decodes a local image down to a
 * pixel budget and undoes EXIF rotation. fetchImageSize gets image dimensions from the Photo, from
 * a static in-memory cache or from a server info request. createPhoto builds Photo objects for
 * local files and looks up a MediaStore thumbnail for videos, and displayThumbnail loads
 * thumbnails into ImageViews with size-specific query strings. computeSampleSize feeds
 * getPowerOfTwoSampleSize, which feeds decodeSampledBitmap, and the two MediaStore queries chain
 * from video path to video id to thumbnail path. sizeCache is shared static state that the network
 * callbacks write and fetchImageSize reads.
 */
package com.netease.cc.library.businessutil;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.library.albums.model.ThumbnailMode;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.util.ImageLoaderUtil;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import gift.picture.ScaledImageLoadingListener;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThumbnailHelper {

    // 缩略图的尺寸
    public static final int gridSize = (ResHelper.getScreenSmallerSide() - DensityUtil.dpIntToPx(144)) / 3;

    /**
     * Failed lookups are also cached, as {0, 0}, so later calls for that path report 0x0 through
     * onSizeReady instead of requesting again.
     */
    private static final Map<String, int[]> sizeCache = new HashMap<>(); // key是图片url,value是图片[w,h],避免重复请求图片尺寸

    /**
     * Returns the live map, not a copy; the network callbacks write through it.
     */
    public static Map getSizeCache() {
        return sizeCache;
    }

    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // The pixel-budget factor is the smallest whole divisor whose square brings w*h down to at
        // most maxNumOfPixels. For example, 4000x3000 with a budget of 1,000,000 gives
        // ceil(sqrt(12)) = 4. A budget of -1 means no budget and is forced to 1 just below.
        int samplePixelSize = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        if (maxNumOfPixels == -1) {
            samplePixelSize = 1;
        }

        int screenSideSize;
        // With -1 the side limit is a fixed 128; otherwise it is how many times minSideLength fits
        // into the shorter dimension.
        if (minSideLength == -1) {
            screenSideSize = 128;
        } else {
            screenSideSize = (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        }

        // With both limits given, the larger of the two factors is returned. With only the pixel
        // budget (minSideLength -1), the budget factor is returned, and with neither, the result
        // is 1.
        if (screenSideSize < samplePixelSize) {
            return samplePixelSize;
        } else if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1) {
            return samplePixelSize;
        }
        return screenSideSize;
    }

    /**
     * 计算缩放尺寸
     *
     * @see computeSampleSize 返回2的次方，取得更高效
     */
    private static int getPowerOfTwoSampleSize(BitmapFactory.Options options, int minSideLength,
            int maxNumOfPixels) {
        int roundedSize;
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        // Factors up to 8 round up to the next power of two (3 → 4, 5 → 8). Larger ones round up
        // to a multiple of 8 (10 → 16, 17 → 24). A factor of 0 or 1 stays 1.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * 根据一定规则缩放图片
     */
    public static Bitmap decodeSampledBitmap(String path, int maxNumOfPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, so the sample size is chosen
        // without allocating the full bitmap.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            return null;
        }
        // Only the pixel budget applies here (minSideLength -1). For example, a 4000x3000 file
        // with a 1,000,000 budget decodes at inSampleSize 4 to 1000x750.
        options.inSampleSize = getPowerOfTwoSampleSize(options, -1, maxNumOfPixels);
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            bitmap = null;
            return bitmap;
        }

        // A rotated copy is returned when EXIF gives 90, 180 or 270 degrees; a null decode result
        // is returned as is.
        if (bitmap != null) {
            int angle = readExifRotation(path);
            if (angle != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(angle);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    public static void fetchImageSize(Photo photo, final SizeCallback callback) {
        final String path = photo.getPath();

        // Sizes come from the first source that has them: the Photo's own w and h when both are
        // non-zero, then sizeCache, then a GET on the path with "/info?imginfo" appended. A null
        // callback is skipped. A model or cached size is reported before this method returns.
        if (photo.w != 0 && photo.h != 0) { // Photo model 自带 width 和 height 属性
            if (callback != null) {
                callback.onSizeReady(photo.w, photo.h, path);
            }
            return;
        }

        int[] size = sizeCache.get(path); // 缓存中没有的话就去服务器拿
        if (size != null && size.length == 2) {
            if (callback != null) {
                callback.onSizeReady(size[0], size[1], path);
            }
            return;
        }
        HttpClient2.get().url(String.format("%s/info?imginfo", path))
                .build()
                .execute(new JsonResponseCallback() {

                    @Override
                    public void onError(Exception e, int i) {
                        if (callback != null) {
                            callback.onSizeError(e, path);
                        }
                        ThumbnailHelper.getSizeCache().put(path, new int[]{0, 0});
                    }

                    @Override
                    public void onResponse(JSONObject response, int i) {
                        if (response == null) {
                            if (callback != null) {
                                callback.onSizeError(new Exception("fetchImgInfo > onResponse > response is null"), path);
                            }
                            ThumbnailHelper.getSizeCache().put(path, new int[]{0, 0});
                            return;
                        }

                        // The response must carry a "size" array of [width, height]. Missing
                        // entries default to 0, and those zeros are cached and reported as a
                        // successful size.
                        JSONArray size = response.optJSONArray("size");
                        if (size == null) {
                            if (callback != null) {
                                callback.onSizeError(new Exception("fetchImgInfo > onResponse > size is null"), path);
                            }
                            ThumbnailHelper.getSizeCache().put(path, new int[]{0, 0});
                            return;
                        }

                        int w = size.optInt(0, 0);
                        int h = size.optInt(1, 0);
                        if (callback != null) {
                            callback.onSizeReady(w, h, path);
                        }
                        ThumbnailHelper.getSizeCache().put(path, new int[]{w, h});
                    }
                });

    }

    private static int queryVideoId(String videoPath) {
        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA
        };

        Cursor cursor = null;
        // Without storage permission no query is made and -1 is returned, the same value as for a
        // path MediaStore does not know.
        if (PermissionUtil.isStorageGranted(AppContext2.getContext())) {
            cursor = AppContext2.getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    String.format("%s=?", MediaStore.Video.Media.DATA), new String[]{videoPath}, null);
        }
        if (cursor != null) {
            // Only the first matching row is used, and the cursor is closed before returning in
            // both the found and not-found cases.
            if (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                cursor.close();
                return id;
            }
            cursor.close();
        }
        return -1;
    }

    /**
     * 从视频文件路径查询对应的缩略图路径
     */
    private static String queryVideoThumbnailPath(String videoPath) {
        int videoId = queryVideoId(videoPath);
        if (videoId != -1) {
            // getThumbnail is called so that MediaStore creates the micro thumbnail if it does not
            // exist yet, letting the query below find its row. The returned Bitmap is discarded.
            MediaStore.Video.Thumbnails.getThumbnail(AppContext2.getContext().getContentResolver(), videoId,
                    MediaStore.Video.Thumbnails.MICRO_KIND, null);

            String[] projection = new String[]{
                    MediaStore.Video.Thumbnails._ID,
                    MediaStore.Video.Thumbnails.DATA
            };

            Cursor cursor = null;
            if (PermissionUtil.isStorageGranted(AppContext2.getContext())) {
                cursor = AppContext2.getContext().getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                        String.format("%s=?", MediaStore.Video.Thumbnails.VIDEO_ID), new String[]{String.valueOf(videoId)}, null);
            }
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // Returns the thumbnail's file path from the DATA column. The method returns
                    // null when the video id is unknown, permission is missing or no thumbnail row
                    // exists.
                    String data = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    cursor.close();
                    return data;
                }
                cursor.close();
            }
        }
        return null;
    }

    public static Photo createPhoto(File file, Photo.MimeType mimeType) {
        // The parent directory's name serves as the photo id, and type 0 marks the photo as a
        // local file for displayThumbnail. Videos get a thumbnail path that may be null.
        String imageId = file.getParentFile().getName();
        String imagePath = file.getAbsolutePath();
        long imageSize = file.length();
        Photo photo = new Photo(imageId, imagePath, imageSize);
        photo.setMimeType(mimeType);
        photo.type = 0;
        if (mimeType == Photo.MimeType.VIDEO) {
            String videoThumbPath = queryVideoThumbnailPath(imagePath);
            photo.setVideoThumbnail(videoThumbPath);
        }
        return photo;
    }

    /**
     * 根据exif读取图片的旋转角度
     */
    private static int readExifRotation(String path) {
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Orientations other than the three plain rotations, including mirrored ones, map to
            // 0. A read failure also gives 0 and is only logged.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
            }
        } catch (Exception e) {
            Logger.warnUntagged(e.getMessage());
        }
        return rotation;
    }

    public static void displayThumbnail(Photo photo, ImageView imageView, int width, int height, ThumbnailMode thumbnailMode,
            ScaledImageLoadingListener listener) {
        imageView.setTag(photo.getPath());
        // A zero width or height replaces both with gridSize, so the thumbnail is requested as a
        // square.
        if (width == 0 || height == 0) {
            width = height = gridSize;
        }
        if (photo.type == 0) {

            String path = photo.getPath();
            BaseImgUtils.loadWithError(imageView, (!path.startsWith("file://") ? StringUtils.format("%s%s", "file://", path) : path),
                    ImageLoaderUtil.getDefaultIconResId());

        } else {
            // isResizedByServer returns false for every path, so each mode below takes its fop=
            // form; for example, MULTI_PIC at 200x300 appends "?fop=imageView/2/l/200/s/300". Any
            // other mode value loads nothing.
            boolean islocalhost = isResizedByServer(photo.getPath());
            switch (thumbnailMode) {
                case MULTI_PIC:
                case SINGLE_PIC:
                    if (islocalhost) {
                        ImgLoadUtils.loadImage(String.format(Locale.getDefault(),
                                "%s?imageView&thumbnail=%dx%d", photo.getPath(), width, height), listener);
                    } else {
                        ImgLoadUtils.loadImage(String.format(Locale.getDefault(),
                                "%s?fop=imageView/2/l/%d/s/%d", photo.getPath(), width, height), listener);
                    }
                    break;
                case SINGLE_LONG_VER_PIC:
                    if (islocalhost) {
                        ImgLoadUtils.loadImage(String.format(Locale.getDefault(),
                                "%s?imageView&thumbnail=%dy%d&axis=5_0", photo.getPath(), width, height), listener);
                    } else {
                        ImgLoadUtils.loadImage(String.format(Locale.getDefault(),
                                "%s?fop=imageView/4/w/%d/h/%d", photo.getPath(), width, height), listener);
                    }
                    break;
                case SINGLE_LONG_HOR_PIC:
                    if (islocalhost) {
                        ImgLoadUtils.loadImage(String.format(Locale.getDefault(),
                                "%s?imageView&thumbnail=%dy%d", photo.getPath(), width, height), listener);
                    } else {
                        ImgLoadUtils.loadImage(String.format(Locale.getDefault(),
                                "%s?fop=imageView/0/l/%d/s/%d", photo.getPath(), width, height), listener);
                    }
                    break;
            }
        }
    }

    private static boolean isResizedByServer(String photoPath) {
        return false;
    }

    /**
     * Result callback for fetchImageSize; each call carries the path it concerns.
     */
    public interface SizeCallback {

        void onSizeReady(int w, int h, String path);

        void onSizeError(Exception e, String path);
    }

}
