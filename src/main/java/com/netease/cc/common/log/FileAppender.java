/*
 * Writes log events to files on a dedicated HandlerThread, so callers only post a message and all
 * disk work runs in posting order on that one thread. append filters by the resolver's level and
 * posts MSG_WRITE. The handler then calls write, which asks LogFileResolver for the current path
 * and reopens the PrintWriter whenever that path changes. When flush or close is called with
 * notify=false, it posts a message whose handler calls the same method with notify=true, so the
 * real work happens on the writer thread after the writes already queued.
 */
package com.netease.cc.common.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import logging.ActivityBlacklistBinding;
import logging.SolneNiaMicStateEvent;
import logging.SolneNiaSeatStateEvent;

public class FileAppender implements SolneNiaSeatStateEvent {
    private PrintWriter writer;
    private boolean autoFlush = false;
    private HandlerThread thread;
    private Handler handler;
    private LogFileResolver fileResolver;
    private String currentPath;
    /**
     * Size in chars of the BufferedWriter's buffer. The Builder defaults it to 1024.
     */
    private int bufferSize;
    private static final String TAG = "FileAppender";
    private static final int MSG_WRITE = 0;
    private static final int MSG_FLUSH = 1;
    private static final int MSG_CLOSE = 2;

    public static class Builder {
        private boolean autoFlush;
        private LogFileResolver fileResolver;
        private int bufferSize = 1024;
        private String logName;

        public static boolean getAutoFlush(Builder builder) {
            return builder.autoFlush;
        }

        public static int getBufferSize(Builder builder) {
            return builder.bufferSize;
        }

        public static LogFileResolver getFileResolver(Builder builder) {
            return builder.fileResolver;
        }

        public static String getLogName(Builder builder) {
            return builder.logName;
        }

        public FileAppender build() {
            if (logName == null) {
                logName = "log";
            }

            if (fileResolver == null) {
                throw new IllegalArgumentException("logFileManager can not be null");
            }
            return new FileAppender(this);
        }

        public Builder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public Builder setAutoFlush(boolean autoFlush) {
            this.autoFlush = autoFlush;
            return this;
        }


        public Builder setFileResolver(LogFileResolver fileResolver) {
            this.fileResolver = fileResolver;
            return this;
        }

        public Builder setLogName(String logName) {
            this.logName = logName;
            return this;
        }
    }

    public FileAppender(Builder builder) {
        this.autoFlush = Builder.getAutoFlush(builder);
        this.bufferSize = Builder.getBufferSize(builder);
        this.fileResolver = Builder.getFileResolver(builder);
        // The thread takes the log name, which build defaults to "log". It is started before the
        // Handler is made, because getLooper waits for a running thread's looper.
        this.thread = new HandlerThread(Builder.getLogName(builder));
        thread.start();
        // Each message type maps to one method. Write, flush and close with notify=true therefore
        // run only on this looper and never overlap each other.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_WRITE:
                        FileAppender.this.write((SolneNiaMicStateEvent) msg.obj);
                        break;
                    case MSG_FLUSH:
                        FileAppender.this.flush(true);
                        break;
                    case MSG_CLOSE:
                        FileAppender.this.close(true);
                        break;
                }
            }
        };
    }

    /**
     * Message.obtain takes a message from the platform's pool. The flush and close messages carry
     * a null obj.
     */
    private Message obtainMessage(int what, SolneNiaMicStateEvent logEvent) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = logEvent;
        return msg;
    }

    /**
     * The previous writer is closed before a new one is opened. PrintWriter.close flushes its
     * buffer, so lines for the old day reach the old file.
     */
    private void openWriter(File file) {
        if (file != null) {
            if (writer != null) {
                writer.close();
                writer = null;
            }
            // Any failure to open the file is swallowed and leaves writer null. write then skips
            // printing, and the writer == null test makes the next event try to open the file
            // again.
            try {
                writer = new PrintWriter(new BufferedWriter(new FileWriter(file, true), bufferSize));
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Runs on the writer thread. A different path, for example after a day rollover, reopens the
     * writer. The file is opened in append mode and never deleted first, so the start's two
     * appenders (and a restart on the same day) add to the lines already written.
     */
    private void write(SolneNiaMicStateEvent log) {
        String logPath = fileResolver.getLogFileName(log.level);
        if (logPath != null) {
            if (writer == null || !logPath.equals(currentPath)) {
                currentPath = logPath;
                File logFile = new File(currentPath);
                logFile.getParentFile().mkdirs();
                openWriter(logFile);
            }
            // The check is repeated because openWriter can fail silently.
            if (writer != null) {
                writer.print(ActivityBlacklistBinding.formatLog(log));
                // Without autoFlush, formatted lines stay in the BufferedWriter until it fills,
                // until checkError runs in flush(true), or until the writer is closed.
                if (autoFlush) {
                    writer.flush();
                }
            }
        }
    }

    @Override
    public void close(boolean notify) {

        // The true branch runs on whichever thread calls it. quitSafely lets messages that are
        // already due be handled before the looper stops, and sendMessage to a quit looper is
        // ignored, so events appended after this point are not written.
        if (notify) {
            if (writer != null) {
                Log.i(TAG, "关闭日志！");
                writer.close();
            }
            handler.getLooper().quitSafely();
        } else {
            // Posting the close keeps it behind every write already queued, so those lines are
            // written before the writer is closed.
            Message msg = obtainMessage(MSG_CLOSE, null);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void append(SolneNiaMicStateEvent log) {
        // Filtering happens on the caller's thread, so events below the resolver's minimum level
        // are never posted.
        if (fileResolver.isLoggable(log.level)) {
            handler.sendMessage(obtainMessage(MSG_WRITE, log));
        }
        // Logcat printing does not depend on the file level filter and happens synchronously on
        // the caller's thread. LogAppenderRouter sets the flag, and clears it when it has already
        // printed the event itself.
        if (log.printToLogcat) {
            Log.println(log.level, log.tag, log.getMessage());
        }

    }

    @Override
    public void flush(boolean notify) {
        // PrintWriter.checkError flushes the stream when it is still open and then reports whether
        // any write has failed. This branch therefore both flushes the file and logs the error
        // state.
        if (notify) {
            if (writer != null) {
                Log.i(TAG, "刷写日志！ 是否有错误: " + writer.checkError());
            }
        } else {
            // The flush is posted so it runs after every write queued before it.
            handler.sendMessage(obtainMessage(MSG_FLUSH, null));
        }
    }


}
