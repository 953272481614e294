/*
 * Wraps java.io.File operations for local storage: existence and size checks, name parsing,
 * creating, deleting, renaming and copying files or whole folders, reading and writing text, bytes
 * and PNG bitmaps, zipping a folder and reading a video's frame size. Folder work is recursive,
 * with copyDir, deleteFolder, getFolderSize and zipInto each walking listFiles. All byte copying
 * goes through one private copy loop over an 8 KB buffer, while callers open and close the
 * streams. Most methods catch I/O errors and return false, null or an empty value, but
 * readFileToString and cleanDirectory throw IOException instead.
 */
package com.netease.cc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.netease.cc.common.log.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.ui.common.ResultCallback;

/**
 * File helpers for the app's storage folders: create, copy, move, delete, measure, read and write
 * files, zip a folder and copy content uris. Every method runs on the calling thread and reports
 * failure through its result (false, null or an empty value) after logging it.
 */
public class BitmapFileUtils {

    private static final String TAG = "BitmapFileUtils";
    /**
     * copy allocates a buffer of this size on each call and moves up to 8192 bytes per read.
     */
    private static final int BUFFER_SIZE = 8192;

    /** Width and height of a picture or video frame; both 0 when they could not be read. */
    public static class ImageSize {
        public final int width;
        public final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Either side being 0 or negative counts as empty, so getImageSize's 0 by 0 failure result
         * is empty.
         */
        public boolean isEmpty() {
            return width <= 0 || height <= 0;
        }
    }

    // ---- existence and size ----

    public static boolean exists(String path) {
        // True for files and folders alike, unlike fileExists, which needs a regular file.
        return path != null && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isFileExist(String path) {
        // isFileExist and isFileExists both delegate to fileExists.
        return fileExists(path);
    }

    public static boolean isFileExists(String path) {
        return fileExists(path);
    }

    /** A file that exists and is not empty. */
    public static boolean isValidFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A folder fails isFile, so a path naming a folder is not valid.
        return file.isFile() && file.length() > 0;
    }

    /** Size of a file, or of everything in a folder. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // Folders are summed by getFolderSize; a missing path counts as 0 bytes.
        return file.isDirectory() ? getFolderSize(file) : file.length();
    }

    public static long getFolderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        // listFiles returns null when the folder can't be read, and that folder then adds 0 to the
        // total.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is summed the same way, so nested folders count fully: a folder
                // holding a 100-byte file and a subfolder with a 50-byte file gives 150.
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** "0B", "512B", "1.5KB", "2.25MB", "1GB". */
    public static String formatSize(long size) {
        // "#.##" keeps at most two decimals and drops trailing zeros, and the decimal separator
        // follows the default locale.
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            // 1023 stays "1023B" and 1024 becomes "1KB", while 1048575 gives "1024KB" because
            // 1048575 / 1024 = 1023.999 rounds up to 1024.
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        // Sizes of a terabyte and more stay in GB, so 2^40 bytes gives "1024GB".
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    // ---- names ----

    /** "mp4" for "a/b.mp4"; "" without an extension. */
    public static String getFileExtension(String name) {
        if (name == null) {
            return "";
        }
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        // Only a dot after the last slash counts, so "a.b/c" has no extension, ".nomedia" gives
        // "nomedia" and "a." gives "".
        return dot > slash ? name.substring(dot + 1) : "";
    }

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return new File(path).getName();
    }

    /** The name of the folder a file is in: "Camera" for "/sdcard/DCIM/Camera/a.jpg". */
    public static String getFolderName(String path) {
        if (path == null) {
            return "";
        }
        File parent = new File(path).getParentFile();
        // A bare name such as "a.jpg" has no parent and gives "".
        return parent == null ? "" : parent.getName();
    }

    public static File getFile(String dir, String name) {
        return new File(dir, name);
    }

    // ---- create ----

    /** Creates the file (and its folder) when missing; null when that fails. */
    public static File createFile(String dir, String name) {
        File folder = new File(dir);
        // An existing folder is reused; only a failed mkdirs for a missing folder aborts with
        // null.
        if (!folder.exists() && !folder.mkdirs()) {
            Logger.warn(TAG, "createFile mkdirs failed: %s", dir);
            return null;
        }
        File file = new File(folder, name);
        try {
            if (!file.exists()) {
                // The name may itself contain folders, such as "sub/x.txt", so the file's own
                // parent is created here as well.
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // createNewFile's result is not checked, and an existing file or folder at that
                // path is returned unchanged.
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            Logger.warn(TAG, "createFile failed", e);
            return null;
        }
    }

    /** Creates a new file in the folder, numbering the name ("a(1).jpg") when it is taken. */
    public static File createFileInDir(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        String ext = getFileExtension(name);
        // The extension and its dot are cut off to get the base, so "a.jpg" gives base "a" and
        // extension "jpg".
        String base = ext.isEmpty() ? name : name.substring(0, name.length() - ext.length() - 1);
        // Tries a(1).jpg, a(2).jpg and so on until a name is free; a name without an extension
        // becomes "name(1)".
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, base + "(" + i + ")" + (ext.isEmpty() ? "" : "." + ext));
        }
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            Logger.warn(TAG, "createFileInDir failed", e);
            return null;
        }
    }

    /** Makes sure the folder exists. */
    public static void refreshDirectory(String dir) {
        if (dir == null) {
            return;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    // ---- delete ----

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        // A missing path returns false, the same as a failed delete.
        if (file == null || !file.exists()) {
            return false;
        }
        return file.isDirectory() ? deleteFolder(file) : file.delete();
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    /** Deletes the folder with everything in it. */
    public static boolean deleteFolder(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        deleteDirContents(dir);
        // The folder's own delete fails, returning false, when anything in it could not be
        // deleted.
        return dir.delete();
    }

    /** Deletes everything in the folder and keeps the folder. */
    public static void deleteDirContents(File dir) {
        // listFiles is null for a missing folder, a plain file or an unreadable folder, and then
        // nothing is deleted.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Subfolders are emptied recursively before being removed; single failures are not
                // reported here.
                deleteFolder(child);
            } else {
                child.delete();
            }
        }
    }

    /**
     * Empties the folder (a missing one is left alone); throws when something in it could not be
     * deleted.
     */
    public static void cleanDirectory(File dir) throws IOException {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        deleteDirContents(dir);
        // deleteDirContents does not report failures, so listing what remains is how this method
        // detects them.
        String[] left = dir.list();
        if (left != null && left.length > 0) {
            throw new IOException("could not empty " + dir);
        }
    }

    public static void clearDirectory(File dir) throws IOException {
        // Delegates to cleanDirectory, exceptions included.
        cleanDirectory(dir);
    }

    public static boolean renameFile(String from, String to) {
        File src = new File(from);
        File dst = new File(to);
        if (!src.exists()) {
            return false;
        }
        if (dst.exists()) {
            // An existing target, whether a file or a whole folder, is deleted before the rename.
            deleteFile(dst);
        }
        return src.renameTo(dst);
    }

    // ---- copy ----

    /** Copies a file, or a folder with its contents. */
    public static boolean copyFile(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        File src = new File(from);
        File dst = new File(to);
        try {
            // A source folder is copied recursively; any other source, including a missing one, is
            // opened as a file, so a missing source throws and yields false.
            if (src.isDirectory()) {
                copyDir(src, dst);
            } else {
                File parent = dst.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // Both streams are closed, output first, even when the copy throws; an existing
                // target file is truncated.
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                    copy(in, out);
                }
            }
            return true;
        } catch (IOException e) {
            Logger.warn(TAG, "copyFile failed " + from + " -> " + to, e);
            return false;
        }
    }

    /** Copies, then hands the target path to the callback, or null when the copy failed. */
    public static void copyFile(String from, String to, ResultCallback callback) {
        boolean ok = copyFile(from, to);
        if (callback != null) {
            // onSuccess is called in both cases, and a null result is what signals failure.
            callback.onSuccess(ok ? to : null);
        }
    }

    public static void copyFolder(String from, String to, ResultCallback callback) {
        // Delegates to copyFile with a callback, which copies folders as well as files.
        copyFile(from, to, callback);
    }

    private static void copyDir(File src, File dst) throws IOException {
        // An existing target folder is reused, and files inside it with the same names are
        // overwritten.
        if (!dst.exists() && !dst.mkdirs()) {
            throw new IOException("mkdirs failed: " + dst);
        }
        File[] children = src.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            File target = new File(dst, child.getName());
            if (child.isDirectory()) {
                copyDir(child, target);
            } else {
                try (InputStream in = new FileInputStream(child); OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
            }
        }
    }

    /** Copies the content of a uri (a picked picture) into the file. */
    public static boolean copyUriToFile(Context context, File target, Uri uri) {
        if (context == null || target == null || uri == null) {
            return false;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A content resolver may return null instead of throwing, for example when the
            // provider has crashed, and that is reported as false.
            if (in == null) {
                return false;
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(target)) {
                copy(in, out);
            }
            return true;
        } catch (IOException | SecurityException e) {
            Logger.warn(TAG, "copyUriToFile failed", e);
            return false;
        }
    }

    public static boolean copyUriToFile(Context context, String dir, String name, Uri uri) {
        // Resolves dir and name to one file; saveUriToFile makes the same call.
        return copyUriToFile(context, new File(dir, name), uri);
    }

    public static boolean saveUriToFile(Context context, String dir, String name, Uri uri) {
        return copyUriToFile(context, dir, name, uri);
    }

    /** Copies a raw resource into the file; true when the file then holds it. */
    public static boolean copyRawToFile(Context context, int rawId, String path) {
        File target = new File(path);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Resources open in order, so a missing raw id throws before the target file is created or
        // truncated.
        try (InputStream in = context.getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (Exception e) {
            Logger.warn(TAG, "copyRawToFile failed", e);
            return false;
        }
    }

    // ---- read and write ----

    public static String readFileToString(File file) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            // The whole file is held in memory before decoding.
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            // Bytes are decoded as UTF-8, and invalid sequences become the replacement character
            // rather than causing a failure.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The file's text, or "" when it can't be read. */
    public static String readFile(String path) {
        try {
            return readFileToString(new File(path));
        } catch (IOException e) {
            // A missing or unreadable file gives "", the same as an empty file.
            return "";
        }
    }

    /** Replaces the file's content with the text. */
    public static boolean writeFile(String dir, String name, String content) {
        // createFile makes the folder and an empty file when needed; opening the stream then
        // truncates any old content.
        File file = createFile(dir, name);
        if (file == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // A null content writes an empty file.
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logger.warn(TAG, "writeFile failed", e);
            return false;
        }
    }

    public static boolean saveBytes(byte[] data, File file) {
        if (data == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Logger.warn(TAG, "saveBytes failed", e);
            return false;
        }
    }

    /** Saves the bitmap as PNG. */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored; the result is false when the
            // bitmap could not be encoded.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.warn(TAG, "saveBitmap failed", e);
            return false;
        }
    }

    /** Zips every file under the folder into the zip file, paths relative to the folder. */
    public static boolean zipFolder(String dir, String zipPath) {
        File root = new File(dir);
        if (!root.exists()) {
            return false;
        }
        // The zip stream wraps the file stream, so closing it also closes the file.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            zipInto(zip, root, "");
            return true;
        } catch (IOException e) {
            Logger.warn(TAG, "zipFolder failed", e);
            return false;
        }
    }

    private static void zipInto(ZipOutputStream zip, File file, String prefix) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Folder names end in "/" in the prefix, so a.txt inside sub is stored as
                    // "sub/a.txt"; empty folders produce no entry.
                    zipInto(zip, child, prefix + child.getName() + (child.isDirectory() ? "/" : ""));
                }
            }
            return;
        }
        // The prefix is empty only when the given root is a single file, which is then stored
        // under its own name.
        zip.putNextEntry(new ZipEntry(prefix.isEmpty() ? file.getName() : prefix));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, zip);
        }
        // Each entry is closed before the next one is opened.
        zip.closeEntry();
    }

    // ---- media ----

    /** Frame size of a video file (an effect mp4); empty when it can't be read. */
    public static ImageSize getImageSize(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource throws IllegalArgumentException for a path it can't open, which is
            // caught below as a RuntimeException.
            retriever.setDataSource(path);
            // Metadata comes back as decimal text, or null when the file has no video track; parse
            // turns both null and bad text into 0.
            int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            return new ImageSize(width, height);
        } catch (RuntimeException e) {
            Logger.warn(TAG, "getImageSize failed: " + path, e);
            return new ImageSize(0, 0);
        } finally {
            try {
                // release runs in finally so the retriever's native resources are freed on both
                // the success and the failure path.
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    public static ImageSize readImageSize(Context context, String path) {
        return getImageSize(context, path);
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int n;
        // read returns -1 only at the end of the stream and may return fewer bytes earlier, so
        // only n bytes are written each round.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
