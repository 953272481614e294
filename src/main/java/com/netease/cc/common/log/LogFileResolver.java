/*
 * Maps a log level to the path of the current day's log file and manages the log directory,
 * including deleting old files and packing them into a zip that is kept under a size limit.
 * getLogFileName caches currentLogPath and rebuilds it when the day window from
 * ActivityBlacklistBinding.getDayStart has passed. deleteOldLogs and compressLogs both skip that
 * current file. compressLogs runs itself again after removing the largest non-zip entry, each time
 * the archive reaches maxFileSize. The Builder requires logPath and fills in defaults for the name
 * prefix and the zip location.
 */
package com.netease.cc.common.log;

import java.io.File;
import java.io.IOException;

import logging.ActivityBlacklistBinding;
import logging.BalanceResolver;

public class LogFileResolver {
    private static final String TAG = "LogFileResolver";
    /**
     * This equals 86,400,000 ms, which fits in an int before it is widened to long.
     */
    private static final long ONE_DAY_MILLIS = 24 * 3600 * 1000;
    private static final String FILE_NAME_FORMAT = "%s_%s.log";
    private static final String FILE_NAME_PATTERN = "\\w+_\\w+_\\w+\\.log$";

    public interface FileSizeListener {
        // 日志文件打包后如果依旧超出 maxFileSize, 会移除打包前最大的文件, 这个是此次打包的文件大小
        void onSizeChecked(long size);
    }

    public static class Builder {
        /**
         * 4 is the value of android.util.Log.INFO, so by default VERBOSE (2) and DEBUG (3) events
         * are not written to the file.
         */
        private int minLevel = 4;
        private String logPath;
        /**
         * Byte limit for the packed zip, 1,048,576 by default.
         */
        private int maxFileSize = 1024 * 1024;
        private String namePrefix;
        private FileSizeListener sizeListener;
        private String zipPath;

        public static String getLogPath(Builder builder) {
            return builder.logPath;
        }

        public static String getNamePrefix(Builder builder) {
            return builder.namePrefix;
        }

        public static int getMinLevel(Builder builder) {
            return builder.minLevel;
        }

        public static int getMaxFileSize(Builder builder) {
            return builder.maxFileSize;
        }

        public static FileSizeListener getSizeListener(Builder builder) {
            return builder.sizeListener;
        }

        public static String getZipPath(Builder builder) {
            return builder.zipPath;
        }

        public LogFileResolver build() {
            if (logPath == null) {
                throw new IllegalArgumentException("log file path can not be null");
            }
            if (zipPath == null) {
                // By default the archive sits inside the log directory itself.
                zipPath = logPath + "/log.zip";
            }
            if (namePrefix == null) {
                namePrefix = "log";
            }
            return new LogFileResolver(this);
        }

        public Builder setMinLevel(int minLevel) {
            this.minLevel = minLevel;
            return this;
        }

        public Builder setLogPath(String logPath) {
            this.logPath = logPath;
            return this;
        }

        public Builder setNamePrefix(String namePrefix) {
            this.namePrefix = namePrefix;
            return this;
        }


        public Builder setZipPath(String zipPath) {
            this.zipPath = zipPath;
            return this;
        }

        public Builder setMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public Builder setSizeListener(FileSizeListener sizeListener) {
            this.sizeListener = sizeListener;
            return this;
        }

    }

    private int minLevel;
    /**
     * lastUpdateTime holds the moment of the last day refresh and supplies the date suffix of file
     * names. dayStartTime starts at 0, so the first getLogFileName call always refreshes.
     */
    private long lastUpdateTime;
    private long dayStartTime;
    private String logDir;
    private String namePrefix;
    private int maxFileSize;
    private FileSizeListener sizeListener;
    private String zipPath;
    private String currentLogPath;

    private LogFileResolver(Builder builder) {
        this.logDir = Builder.getLogPath(builder);

        this.namePrefix = Builder.getNamePrefix(builder);
        this.minLevel = Builder.getMinLevel(builder);
        this.maxFileSize = Builder.getMaxFileSize(builder);
        this.sizeListener = Builder.getSizeListener(builder);
        this.zipPath = Builder.getZipPath(builder);
    }


    /**
     * Both fields are updated only when the window has expired, and the return value tells the
     * caller to rebuild the path.
     */
    private boolean refreshTimeIfExpired() {
        if (!isInCurrentDay()) {
            long currentTime = System.currentTimeMillis();
            dayStartTime = ActivityBlacklistBinding.getDayStart(currentTime);
            lastUpdateTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Example: with logDir "/x", prefix "log" and the "%s_%s.log" format, the result is
     * "/x/log_<d>.log", where <d> is formatDate(lastUpdateTime).
     */
    private String formatFileName(String nameFormat) {
        String nameSuffix = ActivityBlacklistBinding.formatDate(lastUpdateTime);
        String filename = String.format(nameFormat, namePrefix, nameSuffix);
        return logDir + File.separator + filename;
    }

    /**
     * Scans only the top-level entries of logDir and never picks the zip. Example: for [zip 5, a
     * 3, b 7], the zip is first, so a replaces it without a size check, and then b wins because it
     * is larger. The method returns false for an empty or missing directory, or when the zip is
     * the only entry.
     */
    private boolean removeLargestFile() throws IOException {
        File dir = new File(logDir);
        if (!dir.exists()) return false;

        File[] files = dir.listFiles();
        if (files == null || files.length == 0) return false;

        File largestFile = files[0];
        for (int i = 1; i < files.length; i++) {
            if (largestFile.getAbsolutePath().equals(zipPath)) {
                largestFile = files[i];
            } else {
                if (!files[i].getAbsolutePath().equals(zipPath)
                        && files[i].length() > largestFile.length()) {
                    largestFile = files[i];
                }
            }
        }

        // This is reached when every entry is the zip, meaning nothing else can be removed.
        if (largestFile.getAbsolutePath().equals(zipPath)) {
            return false;
        }
        // A non-empty directory has its files removed first, because File.delete succeeds only on
        // an empty directory.
        if (largestFile.isDirectory()) {
            String[] list = largestFile.list();
            if (list != null && list.length != 0) {
                LogFileUtils.deleteDirectory(largestFile);
            }
        }

        Logger.info(TAG, "打包后日志过大，删除此文件[%s](大小: %d)", largestFile.getAbsolutePath(), largestFile.length());
        return largestFile.delete();
    }

    private boolean isInCurrentDay() {
        long current = System.currentTimeMillis();
        // The window is open on both ends. Example: at exactly dayStartTime + 86,400,000 the check
        // is false, so the next path lookup refreshes the day.
        return dayStartTime < current && dayStartTime + ONE_DAY_MILLIS > current;
    }

    /**
     * Throws IOException when logDir is missing. Every top-level entry except the current log file
     * is deleted, which with the default zipPath includes the archive. Accepted subdirectories are
     * emptied.
     */
    public void deleteOldLogs() throws IOException {
        LogFileUtils.deleteFiltered(new File(logDir), new BalanceResolver<File>() {
            @Override
            public boolean accept(File file) {
                if (file == null) return false;
                boolean delete = !file.getAbsolutePath().equals(currentLogPath);
                if (delete) {
                    Logger.info(TAG, "删除日志文件[%s]", file);
                }
                return delete;
            }
        });
    }

    public void deleteZipFile() {
        LogFileUtils.deleteFile(zipPath);
    }

    public String getLogFileName(int logLevel) {

        // Same threshold as isLoggable. A null result makes FileAppender.write do nothing.
        if (logLevel >= minLevel) {
            // refreshTimeIfExpired is evaluated first, so the day window is checked on every call,
            // and a new day changes the path.
            if (refreshTimeIfExpired() || currentLogPath == null) {
                currentLogPath = formatFileName(FILE_NAME_FORMAT);
            }
            return currentLogPath;
        } else {
            return null;
        }
    }

    //    对外公开的日志获取接口直接获取对应的文件，不作任何处理
    public File getZipFile() {
        return new File(zipPath);
    }

    /**
     * Called on the caller's thread before an event is posted. getLogFileName repeats the check on
     * the writer thread.
     */
    public boolean isLoggable(int logLevel) {
        return logLevel >= minLevel;

    }

    public boolean compressLogs() throws IOException {
        BalanceResolver<File> filenameFilter = new BalanceResolver<File>() {
            @Override
            public boolean accept(File file) {
                if (file == null) return false;
                boolean delete = !file.getAbsolutePath().equals(currentLogPath);
                Logger.info(TAG, "扫描日志文件[%s], 是否选择: %s", file.getAbsolutePath(), delete);
                return delete;
            }
        };
        // 如果上次没打包成功也会被删除
        LogFileUtils.deleteFile(zipPath);
        // The filter is also applied to the directory itself, and its path never equals
        // currentLogPath, so the directory's contents are scanned.
        boolean isPacked = LogFileUtils.zipDirectory(logDir, zipPath, filenameFilter);
        File logFiles = new File(zipPath);

        // When nothing was packed, zipDirectory has already deleted the empty archive.
        if (!isPacked) return false;
        // 检查下 文件大小
        long logSize;
        // Example: with the limit at 1,048,576 and a 1,200,000-byte zip, the listener receives
        // 1,200,000, the largest file is removed and packing starts again. This repeats until the
        // zip is under the limit or nothing more can be removed.
        if ((logSize = logFiles.length()) >= maxFileSize) {
            if (sizeListener != null) {
                sizeListener.onSizeChecked(logSize);
            }
            if (removeLargestFile()) {
                // The result of the nested call is ignored, and this call still returns true.
                compressLogs();
            }
        }
        return true;
    }


}
