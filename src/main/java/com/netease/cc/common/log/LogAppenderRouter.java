/*
 * Routes each event to logcat output, file output or both, according to three Builder flags fixed
 * at construction. The printToLogcat flag on the event decides which of the two sinks prints it,
 * so each event reaches logcat at most once. flush and close only reach the FileAppender and do
 * nothing when file output is disabled.
 */
package com.netease.cc.common.log;

import logging.SolneNiaCommonEvent;
import logging.SolneNiaMicStateEvent;
import logging.SolneNiaSeatStateEvent;

public class LogAppenderRouter implements SolneNiaSeatStateEvent {
    private static final String TAG = "a";

    private SolneNiaCommonEvent buffer;
    private FileAppender fileAppender;
    private final boolean fileEnabled;
    private boolean logcatEnabled;
    private boolean bufferAll;
    private int seed = INITIAL_SEED;
    private static final int INITIAL_SEED = 4063;

    public static class Builder {
        private boolean logcatEnabled;
        /**
         * File output is on by default, so build will need a FileAppender unless
         * setFileEnabled(false) is called.
         */
        private boolean fileEnabled = true;
        private boolean bufferAll = false;
        private FileAppender fileAppender;

        public static boolean getLogcatEnabled(Builder builder) {
            return builder.logcatEnabled;
        }

        public static boolean getFileEnabled(Builder builder) {
            return builder.fileEnabled;
        }

        public static boolean getBufferAll(Builder builder) {
            return builder.bufferAll;
        }

        public static FileAppender getFileAppender(Builder builder) {
            return builder.fileAppender;
        }

        public Builder() {
        }

        /**
         * FileAppender.Builder.build throws IllegalArgumentException when no file resolver is set,
         * so with file output enabled this default path needs setFileAppender to have been called.
         */
        public LogAppenderRouter build() {
            if (fileEnabled && fileAppender == null) {
                fileAppender = new FileAppender.Builder().build();
            }
            return new LogAppenderRouter(this);
        }

        public Builder setFileAppender(FileAppender fileAppender) {
            this.fileAppender = fileAppender;
            return this;
        }

        public Builder setBufferAll(boolean bufferAll) {
            this.bufferAll = bufferAll;
            return this;
        }

        public Builder setLogcatEnabled(boolean logcatEnabled) {
            this.logcatEnabled = logcatEnabled;
            return this;
        }

        public Builder setFileEnabled(boolean fileEnabled) {
            this.fileEnabled = fileEnabled;
            return this;
        }
    }

    @Override
    public void close(boolean notify) {
        if (fileAppender != null) {
            fileAppender.close(notify);
        }
    }

    @Override
    public void append(SolneNiaMicStateEvent event) {
        // the event is printed here only when the file appender will not print it
        if ((event.printToLogcat = logcatEnabled) && (bufferAll || !fileEnabled)) {
            buffer.append(event);
            event.printToLogcat = false;
        }
        // fileAppender is non-null whenever fileEnabled is true, because build creates one if none
        // was set.
        if (fileEnabled) {
            fileAppender.append(event);
        }
    }

    @Override
    public void flush(boolean notifyAll) {
        if (fileAppender != null) {
            fileAppender.flush(notifyAll);
        }
    }


    private LogAppenderRouter(Builder builder) {
        logcatEnabled = Builder.getLogcatEnabled(builder);
        fileEnabled = Builder.getFileEnabled(builder);
        bufferAll = Builder.getBufferAll(builder);
        buffer = new SolneNiaCommonEvent();
        // With file output disabled, the field stays null even if setFileAppender was called, so
        // flush and close skip it.
        if (Builder.getFileEnabled(builder)) {
            fileAppender = Builder.getFileAppender(builder);
        }
    }


}
