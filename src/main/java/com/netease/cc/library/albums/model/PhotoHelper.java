/*
 * Converts HEIF photos into PNG or JPEG copies in a saveImages folder under AppConfig2.storagePath
 * and points the Photo at the copy. updateWithConvertedFile moves size, album and path into the
 * original fields, and restoreOriginal moves them back and clears them, so a photo can switch to
 * the copy and back. Format detection decodes only the image bounds to read the MIME type.
 */
package com.netease.cc.library.albums.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.BitmapFileUtils;

import app.config5.AppConfig2;
import app.ui.common.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoHelper {

    private PhotoHelper() {

    }

    public static void restoreOriginal(Photo photo) {
        String path = photo.getPath();
        String originalPath = photo.getOriginalPath();

        // A conversion is recognised by a non-empty original path that differs from the current
        // path. After restoring, the original fields are emptied, so a second call does nothing.
        if (StringUtils.isNotEmpty(path)
                && StringUtils.isNotEmpty(originalPath)
                && !path.equals(originalPath)
        ) {// 存在转换
            photo.setSize(photo.getOriginalSize());
            photo.setAlbum(photo.getOriginalAlbum());
            photo.setPath(photo.getOriginalPath());

            photo.setOriginalSize(0);
            photo.setOriginalAlbum("");
            photo.setOriginalPath("");
        }
    }

    /**
     * Re-encodes a HEIF image as PNG (if it has alpha) or JPEG into the saveImages directory
     * and points the photo at the converted file.
     */
    public static void convertHeifToPng(Photo photo) {
        if (photo == null) {
            return;
        }
        if (!isHeifFormat(photo)) {
            return;
        }
        String path = photo.getPath();
        if (StringUtils.isEmpty(path)) {
            return;
        }
        // Full decode; a file that cannot be decoded yields null and leaves the photo unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        // Images with an alpha channel go to PNG so their transparency is kept.
        String fileNameExt = bitmap.hasAlpha() ? ".png" : ".jpg";
        Bitmap.CompressFormat format =
                bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // May return an existing file of the same name, which FileOutputStream then overwrites.
        File file = createConvertedFile(path, fileNameExt);
        if (file == null) {
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            // Quality 75 affects JPEG only; PNG compression ignores it.
            bitmap.compress(format, 75, fos);
            bitmap.hasAlpha();
            fos.flush();
            // Photo fields change only after the write succeeded; an exception leaves them
            // untouched and is only logged.
            updateWithConvertedFile(photo, file);
        } catch (Exception e) {
            Logger.error("PhotoHelper checkIfIsHeifFormatThanConvertPng failed", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.error("PhotoHelper checkIfIsHeifFormatThanConvertPng failed", e);
                }
            }
        }
    }

    /**
     * The output name is the source name with the new extension, e.g. ".jpg" or ".png".
     */
    public static File createConvertedFile(String filePath, String fileNameExt) {
        String fileNameExceptExt = getFileNameWithoutExt(filePath);
        if (StringUtils.isEmpty(fileNameExceptExt)) {
            return null;
        }
        String fileName = fileNameExceptExt + fileNameExt;
        String path = AppConfig2.storagePath + "/" + "saveImages";
        File file = new File(path + File.separator + fileName);
        if (!file.exists()) {
            return BitmapFileUtils.createFile(path,fileName);
        }
        return file;
    }

    /**
     * Returns null for an empty path, a path with no separator, or a name without a dot. For
     * "/sdcard/DCIM/IMG_1.heic" the last separator is at index 12, substring(12) gives
     * "/IMG_1.heic", and cutting at its last dot gives "/IMG_1", with the separator kept.
     */
    public static String getFileNameWithoutExt(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return null;
        }
        int index = filePath.lastIndexOf(File.separator);
        if (index < 0) {
            return null;
        }
        String fileName = filePath.substring(index);
        if (StringUtils.isEmpty(fileName)) {
            return null;
        }
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex < 0) {
            return null;
        }
        fileName = fileName.substring(0, dotIndex);
        if (StringUtils.isEmpty(fileName)) {
            return null;
        }
        return fileName;
    }

    public static String getImageMimeType(Photo photo) {
        if (photo == null) {
            return null;
        }
        // Only photos typed IMAGE and having a path are probed.
        if (photo.getMimeType() != Photo.MimeType.IMAGE) {
            return null;
        }
        String path = photo.getPath();
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Reads the header without allocating pixels; outMimeType is null if the file cannot be
        // decoded.
        opt.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(photo.getPath(), opt);
        String mimeType = opt.outMimeType;
        return mimeType;
    }

    public static boolean isHeifFormat(Photo photo) {
        // Only the exact string "image/heif" matches; null or any other type gives false.
        return "image/heif".equals(getImageMimeType(photo));
    }

    public static void updateWithConvertedFile(Photo photo, File file) {
        if (photo == null || file == null) {
            return;
        }
        // Nothing changes if the converted file does not exist.
        if (!file.exists()) {
            return;
        }
        // The originals must be copied before the setters below overwrite size, album and path.
        photo.setOriginalSize(photo.getSize());
        photo.setOriginalAlbum(photo.getAlbum());
        photo.setOriginalPath(photo.getPath());

        photo.setSize(file.length());
        photo.setAlbum("");
        photo.setPath(file.getAbsolutePath());
    }
}
