package com.netease.cc.utils;

import com.netease.cc.common.log.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.ui.common.ResultCallback;

/**
 * Unpacks a downloaded resource package into its folder.
 */
public class FileDownloadUtil {

    private static final String TAG = "FileDownloadUtil";

    private FileDownloadUtil() {
    }

    /**
     * Unzips zipPath into targetDir. The callback gets targetDir on success and null on failure;
     * deleteZip removes the package once it is unpacked.
     *
     * @return true when the package held entries and every one was written
     */
    public static boolean download(String zipPath, String targetDir, ResultCallback callback, boolean deleteZip) {
        boolean success = unzip(zipPath, targetDir);
        if (success && deleteZip) {
            new File(zipPath).delete();
        }
        if (callback != null) {
            callback.onSuccess(success ? targetDir : null);
        }
        return success;
    }

    private static boolean unzip(String zipPath, String targetDir) {
        File target = new File(targetDir);
        if (!target.exists() && !target.mkdirs()) {
            Logger.warn(TAG, "cannot create " + targetDir);
            return false;
        }
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            String targetPath = target.getCanonicalPath();
            ZipEntry entry;
            // A file that is no zip yields no entry at all: it counts as a failed unpack.
            boolean unpacked = false;
            while ((entry = zip.getNextEntry()) != null) {
                unpacked = true;
                File out = new File(target, entry.getName());
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(targetPath) && !outPath.startsWith(targetPath + File.separator)) {
                    throw new IOException("entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    copy(zip, os, buffer);
                }
            }
            return unpacked;
        } catch (IOException e) {
            Logger.warn(TAG, "unzip " + zipPath + " failed: " + e.getMessage());
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
