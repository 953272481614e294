/*
 * Static file helpers for the log directory: filtered recursive deletion, fresh file creation,
 * zipping a directory tree through a filter, and turning a throwable into stack-trace text.
 * zipDirectory walks the tree through addToZip, addDirectoryToZip and addFileToZip. Each of these
 * reports whether any entry was written, and an archive that got no entries is closed and deleted.
 */
package com.netease.cc.common.log;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import logging.BalanceResolver;

public class LogFileUtils {
    private static final String TAG = "CLog-Utils";

    /**
     * Throws when dir is missing or cannot be listed. A null filter accepts everything. Accepted
     * subdirectories are emptied recursively but are not deleted themselves, and failed file
     * deletions are ignored.
     */
    public static void deleteFiltered(File dir, BalanceResolver<File> filter) throws IOException {
        if (!dir.exists()) {
            throw new IOException("file is not existed: " + dir);
        }
        File[] list = dir.listFiles();
        if (list == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : list) {
            // A rejected directory is skipped as a whole, so nothing beneath it is deleted.
            if (filter == null || filter.accept(file)) {
                if (file.isDirectory()) {
                    deleteFiltered(file, filter);
                } else {
                    file.delete();
                }
            }
        }
    }

    public static void deleteDirectory(File dir) throws IOException {
        deleteFiltered(dir, null);
    }

    /**
     * Returns false both when the file is missing and when deletion fails.
     */
    public static boolean deleteFile(String filename) {
        File file = new File(filename);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Returns null for a null or empty path.
     */
    public static File createFile(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            Log.e("Error", "The path of file is Null.");
            return null;
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        // Any existing file is deleted first, so each call yields an empty file. A path without a
        // parent directory skips creation and returns the File object anyway, and a failed
        // createNewFile is only logged.
        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e("Error", "createNewFile failed.", e);
            }
        }
        return file;
    }

    /**
     * Entry names start with the root directory's own name. Example: zipping "/a/logs" that holds
     * x.log produces the entry "logs/x.log".
     */
    public static boolean zipDirectory(String dirPath, String zip, BalanceResolver<File> filter) throws IOException {
        File zipFile = createFile(zip);
        if (zipFile == null) return false;
        FileOutputStream fos = new FileOutputStream(zip);
        ZipOutputStream zos = new ZipOutputStream(fos);
        boolean contentAdded = false;
        boolean closed = false;
        try {
            File srcFile = new File(dirPath);
            contentAdded = addToZip(srcFile, "", zos, filter);
            // Closing the ZipOutputStream also closes fos, so the finally block only has to handle
            // the path where that did not happen.
            if (contentAdded) {
                zos.finish();
                zos.close();
                closed = true;
            }
        } finally {
            // Runs when no entry was added or when finishing threw. In that case fos is closed and
            // the partial archive is deleted.
            if (!closed) {
                fos.close();
                zipFile.delete();
            }
        }
        return contentAdded;
    }

    /**
     * Returns "" for a null throwable, and also when any throwable in the cause chain is an
     * UnknownHostException. Example: an IOException caused by an UnknownHostException yields "".
     */
    public static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        Throwable t = throwable;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    private static void copyStream(InputStream in, OutputStream out)
            throws IOException {
        // Copies in chunks of 100,000 bytes until read returns -1. Neither stream is closed here.
        byte[] tempBuf = new byte[100000];
        for (int len; (len = in.read(tempBuf)) != -1; ) {
            out.write(tempBuf, 0, len);
        }
    }

    private static boolean addToZip(File fileSrc, String parent, ZipOutputStream zos, BalanceResolver<File> filter) {
        // filter must not be null here, unlike in deleteFiltered. It is checked before the type
        // test, so it decides for directories as well as files.
        if (!fileSrc.exists() || !filter.accept(fileSrc)) {
            return false;
        }
        if (fileSrc.isDirectory()) {
            return addDirectoryToZip(fileSrc, parent, zos, filter);
        } else {
            return addFileToZip(fileSrc, parent, zos);
        }
    }

    private static boolean addDirectoryToZip(File fileSrc, String parent, ZipOutputStream zos, BalanceResolver<File> filter) {
        if (!fileSrc.exists()) {
            return false;
        }
        File[] listFiles = fileSrc.listFiles();
        if (listFiles == null) {
            return false;
        }
        boolean contentAdded = false;
        for (int i = 0; i < listFiles.length; i++) {
            // Each level appends the directory's name and a separator to the prefix. The result is
            // true when any child, at any depth, was added.
            if (addToZip(listFiles[i], parent + fileSrc.getName() + File.separator, zos, filter)) {
                contentAdded = true;
            }
        }
        return contentAdded;
    }

    private static boolean addFileToZip(File fileSrc, String parent, ZipOutputStream zos) {
        try {
            ZipEntry zn = new ZipEntry(parent + fileSrc.getName());
            FileInputStream fis = new FileInputStream(fileSrc);
            try {
                zos.putNextEntry(zn);
                copyStream(fis, zos);
            } finally {
                fis.close();
            }
            zos.closeEntry();
        } catch (IOException e) {
            // The failure is printed to standard output and the file counts as not added. Other
            // files still go into the archive.
            System.out.println(e.toString());
            return false;
        }
        return true;
    }

}
