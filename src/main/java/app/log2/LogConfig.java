/*
 * Sets up file logging. init reads the minimum file level from config and builds a file resolver
 * that names files by the upper-cased device serial, with path, zip path and size limits taken
 * from constants. It wraps the resolver in a CrashLogUploader kept statically for setLogToFile. A
 * buffered, auto-flushing file appender is routed to file only and installed as Logger's appender
 * group. Each init call replaces both the appender and the uploader. setLogToFile does nothing
 * until init has run. Exceeding the file size reports the actual size through ReportUtil.
 */
package app.log2;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.AppenderGroup;
import com.netease.cc.common.log.FileAppender;
import com.netease.cc.common.log.LogAppenderRouter;
import com.netease.cc.common.log.LogFileResolver;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.config.log.CrashLogUploader;

import app.config4.ConfigHelper;
import app.config5.AppConfig2;
import app.log4.LevelNames;
import app.ui.common.AppContext2;

public class LogConfig {
    private static final String TAG = "LogConfiguration";

    private static final String LOG_FILE_PREFIX = "cc-log";
    private static final int MAX_LOG_LENGTH = 1024;
    /**
     * Null until init runs, and replaced on every init.
     */
    private static CrashLogUploader logConfig = null;

    public static void enableLog() {
        Logger.flush(true);
    }

    public static void init() {
        Logger.info(TAG, "[日志初始化]log 会多次初始化,这是正常现象");
        String log2FilePath = AppConfig2.LOG_PATH;
        // This level sets the resolver's minimum level and also appears in the completion message.
        int levelNum = ConfigHelper.getNewLogToFileLevel();

        // Caps each file at UploadConstants.MAX_FILE_SIZE, which is 10 MiB. Crossing the cap calls
        // onSizeExceeded with the actual size.
        LogFileResolver logFileResolver = new LogFileResolver.Builder()
                .setMinLevel(levelNum)
                .setNamePrefix(AppConfig.getDeviceSN().toUpperCase())
                .setLogPath(log2FilePath)
                .setZipPath(UploadConstants.LOG_ZIP_PATH)
                .setMaxFileSize(UploadConstants.MAX_FILE_SIZE)
                .setSizeListener(LogConfig::onSizeExceeded)
                .build();
        logConfig = new CrashLogUploader(logFileResolver);
        FileAppender fileAppender = new FileAppender.Builder()
                .setBufferSize(MAX_LOG_LENGTH)
                .setAutoFlush(true)
                .setLogName(LOG_FILE_PREFIX)
                .setFileResolver(logFileResolver)
                .build();

        // Logcat is off and file output is on, so messages from here on go only to file. That is
        // why the completion message reports FALSE for console.
        LogAppenderRouter appRouter = new LogAppenderRouter.Builder()
                .setLogcatEnabled(false)
                .setFileEnabled(true)
                .setBufferAll(false)
                .setFileAppender(fileAppender).build();

        // Replaces whatever appender an earlier init installed.
        Logger.setAppender(new AppenderGroup.Builder().addAppender(appRouter).build());

        Logger.infoFormat(TAG, "[日志初始化完成], isLog2Console : %s , level2File %s ", Boolean.FALSE, LevelNames.getLevelName(levelNum));
    }

    private static void onSizeExceeded(long actualSize) {
        // Reports the size in bytes under the "size exceeded" reason.
        ReportUtil.reportUploadFailed(AppContext2.getApplication(), "size exceeded", actualSize);
    }

    public static void enableFileLogOnly() {
        // Flushes pending output before the logger is shut down.
        Logger.flush(true);
        Logger.shutdown(false);
    }

    /**
     * 是否开启日志上传开关
     *
     * @param enable true -> 开启，false -> 关闭
     */
    public static void setLogToFile(boolean enable) {
        // Before init the switch is silently ignored.
        if (logConfig != null) {
            logConfig.startUpload(enable);
        }
    }
}
