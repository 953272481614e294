/*
 * Static logging facade. Every level method builds an event through logWithThrowable and sends it
 * to the installed AppenderGroup, or to LogQueue while none is installed. setAppender installs the
 * group, points LogQueue's sink at it and requests a flush, so events logged before setup are
 * replayed. shutdown closes the group and clears it, after which events go to the queue again.
 * When a call gives no tag, resolveTag uses the class name of the stack frame at stackDepth.
 */
package com.netease.cc.common.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import logging.SolneNiaMicStateEvent;

public class Logger {
    // tag方法没有指定， 通过这个变量事件捕获堆栈
    private static int stackDepth = 5;
    /**
     * A plain static field. While it is null, events are queued in LogQueue instead of being
     * appended.
     */
    private static AppenderGroup appender;

    /**
     * The untagged forms pass a null tag, so resolveTag takes the class name from the call stack.
     */
    public static void verbose(String msg) {
        logWithThrowable(Log.VERBOSE, null, null, msg);
    }

    public static void verbose(String msg, Object... args) {
        logWithThrowable(Log.VERBOSE, null, null, msg, args);
    }

    /**
     * A call with only a String and a Throwable binds to verbose(String, Throwable), because the
     * fixed-arity method wins over the varargs form. That logs an empty message with the string as
     * its tag.
     */
    public static void verbose(String msg, @Nullable Throwable throwable, Object... args) {
        logWithThrowable(Log.VERBOSE, null, throwable, msg, args);
    }

    /**
     * The tagged String forms go through log, which adds one frame before logWithThrowable. This
     * only matters when the tag is empty and the stack is read.
     */
    public static void verbose(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void verbose(String tag, String msg, Object... args) {
        log(Log.VERBOSE, tag, msg, args);
    }

    public static void verbose(String tag, String msg, @Nullable Throwable tr, Object... args) {
        logWithThrowable(Log.VERBOSE, tag, tr, msg, args);
    }

    /**
     * Logs an empty message, with the throwable as the content.
     */
    public static void verbose(String tag, Throwable throwable) {
        logWithThrowable(Log.VERBOSE, tag, throwable, "");
    }


    /**
     * Same shapes as the verbose group, at DEBUG.
     */
    public static void debug(String msg) {
        logWithThrowable(Log.DEBUG, null, null, msg);
    }

    public static void debug(String msg, Object... args) {
        logWithThrowable(Log.DEBUG, null, null, msg, args);
    }

    public static void debug(String msg, @Nullable Throwable throwable, Object... args) {
        logWithThrowable(Log.DEBUG, null, throwable, msg, args);
    }

    public static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg, Object... args) {
        log(Log.DEBUG, tag, msg, args);
    }

    public static void debug(String tag, String msg, @Nullable Throwable tr, Object... args) {
        logWithThrowable(Log.DEBUG, tag, tr, msg, args);
    }

    public static void debug(String tag, Throwable throwable) {
        logWithThrowable(Log.DEBUG, tag, throwable, "");
    }


    /**
     * Same shapes as the verbose group, at INFO.
     */
    public static void info(String msg) {
        logWithThrowable(Log.INFO, null, null, msg);
    }

    public static void info(String msg, Object... args) {
        logWithThrowable(Log.INFO, null, null, msg, args);
    }

    public static void info(String msg, @Nullable Throwable throwable, Object... args) {
        logWithThrowable(Log.INFO, null, throwable, msg, args);
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void info(String tag, String msg, Object... args) {
        log(Log.INFO, tag, msg, args);
    }

    public static void info(String tag, String msg, @Nullable Throwable tr, Object... args) {
        logWithThrowable(Log.INFO, tag, tr, msg, args);
    }

    public static void info(String tag, Throwable throwable) {
        logWithThrowable(Log.INFO, tag, throwable, "");
    }


    /**
     * Same shapes as the verbose group, at WARN.
     */
    public static void warn(String msg) {
        logWithThrowable(Log.WARN, null, null, msg);
    }

    public static void warn(String msg, Object... args) {
        logWithThrowable(Log.WARN, null, null, msg, args);
    }

    public static void warn(String msg, @Nullable Throwable throwable, Object... args) {
        logWithThrowable(Log.WARN, null, throwable, msg, args);
    }

    public static void warn(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void warn(String tag, String msg, Object... args) {
        log(Log.WARN, tag, msg, args);
    }

    public static void warn(String tag, String msg, @Nullable Throwable tr, Object... args) {
        logWithThrowable(Log.WARN, tag, tr, msg, args);
    }

    /**
     * The qualified call behaves exactly like the unqualified calls elsewhere.
     */
    public static void warn(String tag, Throwable throwable) {
        Logger.logWithThrowable(Log.WARN, tag, throwable, "");
    }


    /**
     * Same shapes as the verbose group, at ERROR.
     */
    public static void error(String msg) {
        logWithThrowable(Log.ERROR, null, null, msg);
    }

    public static void error(String msg, Object... args) {
        logWithThrowable(Log.ERROR, null, null, msg, args);
    }

    public static void error(String msg, @Nullable Throwable throwable, Object... args) {
        logWithThrowable(Log.ERROR, null, throwable, msg, args);
    }

    public static void error(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg, Object... args) {
        log(Log.ERROR, tag, msg, args);
    }

    public static void error(String tag, String msg, @Nullable Throwable tr, Object... args) {
        logWithThrowable(Log.ERROR, tag, tr, msg, args);
    }

    public static void error(String tag, Throwable throwable) {
        Logger.logWithThrowable(Log.ERROR, tag, throwable, "");
    }


    // Short and named forms used across the app. Each one logs at the level its name gives;
    // a trailing flag or object is passed on as a format argument.

    public static void infoFormat(String tag, String msg, Object... args) {
        logWithThrowable(Log.INFO, tag, null, msg, args);
    }

    public static void infoFormat(String msg, Object... args) {
        logWithThrowable(Log.INFO, null, null, msg, args);
    }

    public static void debugFormat(String tag, String msg, Object... args) {
        logWithThrowable(Log.DEBUG, tag, null, msg, args);
    }

    public static void debugFormat(String msg, Object... args) {
        logWithThrowable(Log.DEBUG, null, null, msg, args);
    }

    public static void warnFormat(String tag, String msg, Object... args) {
        logWithThrowable(Log.WARN, tag, null, msg, args);
    }

    public static void warnFormat(String msg, Object... args) {
        logWithThrowable(Log.WARN, null, null, msg, args);
    }

    public static void errorFormat(String tag, String msg, Object... args) {
        logWithThrowable(Log.ERROR, tag, null, msg, args);
    }

    public static void errorFormat(String msg, Object... args) {
        logWithThrowable(Log.ERROR, null, null, msg, args);
    }

    public static void verboseFormat(String tag, String msg, Object... args) {
        logWithThrowable(Log.VERBOSE, tag, null, msg, args);
    }

    public static void verboseFormat(String msg, Object... args) {
        logWithThrowable(Log.VERBOSE, null, null, msg, args);
    }

    public static void logFormat(String tag, String msg, Object... args) {
        logWithThrowable(Log.INFO, tag, null, msg, args);
    }

    public static void logFormat(String msg, Object... args) {
        logWithThrowable(Log.INFO, null, null, msg, args);
    }

    public static void wFormat(String tag, String msg, Object... args) {
        logWithThrowable(Log.WARN, tag, null, msg, args);
    }

    public static void wFormat(String msg, Object... args) {
        logWithThrowable(Log.WARN, null, null, msg, args);
    }

    public static void infoWithArgs(String tag, String msg, Object... args) {
        logWithThrowable(Log.INFO, tag, null, msg, args);
    }

    public static void infoWithArgs(String msg, Object... args) {
        logWithThrowable(Log.INFO, null, null, msg, args);
    }

    public static void infoWithFlag(String tag, String msg, Object... args) {
        logWithThrowable(Log.INFO, tag, null, msg, args);
    }

    public static void infoWithFlag(String msg, Object... args) {
        logWithThrowable(Log.INFO, null, null, msg, args);
    }

    public static void errorWithArgs(String tag, String msg, Object... args) {
        logWithThrowable(Log.ERROR, tag, null, msg, args);
    }

    public static void errorWithArgs(String msg, Object... args) {
        logWithThrowable(Log.ERROR, null, null, msg, args);
    }

    public static void debugLog(String tag, String msg, Object... args) {
        logWithThrowable(Log.DEBUG, tag, null, msg, args);
    }

    public static void debugLog(String msg, Object... args) {
        logWithThrowable(Log.DEBUG, null, null, msg, args);
    }

    public static void errorLog(String tag, String msg, Object... args) {
        logWithThrowable(Log.ERROR, tag, null, msg, args);
    }

    public static void errorLog(String msg, Object... args) {
        logWithThrowable(Log.ERROR, null, null, msg, args);
    }

    public static void infoTrace(String tag, String msg, Object... args) {
        logWithThrowable(Log.INFO, tag, null, msg, args);
    }

    public static void infoTrace(String msg, Object... args) {
        logWithThrowable(Log.INFO, null, null, msg, args);
    }

    /**
     * With two String arguments, the tag form is the more specific overload. So d("a %s", "b")
     * logs message "b" under tag "a", not "a b".
     */
    public static void d(String tag, String msg, Object... args) {
        logWithThrowable(Log.DEBUG, tag, null, msg, args);
    }

    public static void d(String msg, Object... args) {
        logWithThrowable(Log.DEBUG, null, null, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        logWithThrowable(Log.INFO, tag, null, msg, args);
    }

    public static void i(String msg, Object... args) {
        logWithThrowable(Log.INFO, null, null, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        logWithThrowable(Log.ERROR, tag, null, msg, args);
    }

    public static void e(String msg, Object... args) {
        logWithThrowable(Log.ERROR, null, null, msg, args);
    }

    /**
     * Same binding rule as d: two String arguments pick the tag form.
     */
    public static void v(String tag, String msg, Object... args) {
        logWithThrowable(Log.VERBOSE, tag, null, msg, args);
    }

    public static void v(String msg, Object... args) {
        logWithThrowable(Log.VERBOSE, null, null, msg, args);
    }

    /**
     * A String followed by a Throwable binds to w(String, Throwable), not to this varargs form.
     */
    public static void w(String tag, String msg, Object... args) {
        logWithThrowable(Log.WARN, tag, null, msg, args);
    }

    public static void w(String msg, Object... args) {
        logWithThrowable(Log.WARN, null, null, msg, args);
    }

    public static void print(String tag, String msg, Object... args) {
        logWithThrowable(Log.INFO, tag, null, msg, args);
    }

    public static void print(String msg, Object... args) {
        logWithThrowable(Log.INFO, null, null, msg, args);
    }

    public static void logInfo(String tag, String msg, Object... args) {
        logWithThrowable(Log.INFO, tag, null, msg, args);
    }

    public static void logInfo(String msg, Object... args) {
        logWithThrowable(Log.INFO, null, null, msg, args);
    }

    public static void errorMessage(String tag, String msg, Object... args) {
        logWithThrowable(Log.ERROR, tag, null, msg, args);
    }

    public static void errorMessage(String msg, Object... args) {
        logWithThrowable(Log.ERROR, null, null, msg, args);
    }

    public static void warnMessage(String tag, String msg, Object... args) {
        logWithThrowable(Log.WARN, tag, null, msg, args);
    }

    public static void warnMessage(String msg, Object... args) {
        logWithThrowable(Log.WARN, null, null, msg, args);
    }

    public static void infoMessage(String tag, String msg, Object... args) {
        logWithThrowable(Log.INFO, tag, null, msg, args);
    }

    public static void infoMessage(String msg, Object... args) {
        logWithThrowable(Log.INFO, null, null, msg, args);
    }

    public static void logError(String tag, String msg, Object... args) {
        logWithThrowable(Log.ERROR, tag, null, msg, args);
    }

    public static void logError(String msg, Object... args) {
        logWithThrowable(Log.ERROR, null, null, msg, args);
    }

    /**
     * The message is tr.getMessage(), which is null when tr is null or has no message, and no
     * format arguments are passed.
     */
    public static void exception(String tag, Throwable tr) {
        logWithThrowable(Log.ERROR, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void exception(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.ERROR, tag, tr, msg, args);
    }

    public static void warnException(String tag, Throwable tr) {
        logWithThrowable(Log.WARN, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void warnException(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.WARN, tag, tr, msg, args);
    }

    public static void logException(String tag, Throwable tr) {
        logWithThrowable(Log.ERROR, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void logException(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.ERROR, tag, tr, msg, args);
    }

    public static void errorWithException(String tag, Throwable tr) {
        logWithThrowable(Log.ERROR, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void errorWithException(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.ERROR, tag, tr, msg, args);
    }

    public static void errorWithCause(String tag, Throwable tr) {
        logWithThrowable(Log.ERROR, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void errorWithCause(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.ERROR, tag, tr, msg, args);
    }

    public static void errorWithTag(String tag, Throwable tr) {
        logWithThrowable(Log.ERROR, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void errorWithTag(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.ERROR, tag, tr, msg, args);
    }

    public static void errorWithThrowable(String tag, Throwable tr) {
        logWithThrowable(Log.ERROR, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.ERROR, tag, tr, msg, args);
    }

    public static void errorThrowable(String tag, Throwable tr) {
        logWithThrowable(Log.ERROR, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void errorThrowable(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.ERROR, tag, tr, msg, args);
    }

    public static void warnThrowable(String tag, Throwable tr) {
        logWithThrowable(Log.WARN, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void warnThrowable(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.WARN, tag, tr, msg, args);
    }

    public static void warnWithCause(String tag, Throwable tr) {
        logWithThrowable(Log.WARN, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void warnWithCause(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.WARN, tag, tr, msg, args);
    }

    public static void warnWithException(String tag, Throwable tr) {
        logWithThrowable(Log.WARN, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void warnWithException(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.WARN, tag, tr, msg, args);
    }

    public static void warnWithThrowable(String tag, Throwable tr) {
        logWithThrowable(Log.WARN, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void warnWithThrowable(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.WARN, tag, tr, msg, args);
    }

    public static void logThrowable(String tag, Throwable tr) {
        logWithThrowable(Log.ERROR, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void logThrowable(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.ERROR, tag, tr, msg, args);
    }

    public static void logFailure(String tag, Throwable tr) {
        logWithThrowable(Log.ERROR, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void logFailure(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.ERROR, tag, tr, msg, args);
    }

    /**
     * Logs the throwable at INFO rather than ERROR.
     */
    public static void infoError(String tag, Throwable tr) {
        logWithThrowable(Log.INFO, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void infoError(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.INFO, tag, tr, msg, args);
    }

    /**
     * Logs the throwable at WARN.
     */
    public static void wError(String tag, Throwable tr) {
        logWithThrowable(Log.WARN, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void wError(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.WARN, tag, tr, msg, args);
    }

    public static void errorWithMessage(String tag, Throwable tr) {
        logWithThrowable(Log.ERROR, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void errorWithMessage(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.ERROR, tag, tr, msg, args);
    }

    /**
     * This fixed-arity form is chosen over w(String, Object...) whenever the second argument is a
     * Throwable.
     */
    public static void w(String tag, Throwable tr) {
        logWithThrowable(Log.WARN, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void w(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.WARN, tag, tr, msg, args);
    }

    public static void e(String tag, Throwable tr) {
        logWithThrowable(Log.ERROR, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void e(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.ERROR, tag, tr, msg, args);
    }

    /**
     * Same pattern as exception, at ERROR.
     */
    public static void logError(String tag, Throwable tr) {
        logWithThrowable(Log.ERROR, tag, tr, tr == null ? null : tr.getMessage());
    }

    public static void logError(String tag, String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.ERROR, tag, tr, msg, args);
    }

    /**
     * The untagged single-message forms below differ only in level.
     */
    public static void logMessage(String msg) {
        logWithThrowable(Log.INFO, null, null, msg);
    }

    public static void logWithoutTag(String msg) {
        logWithThrowable(Log.INFO, null, null, msg);
    }

    /**
     * ERROR level.
     */
    public static void printError(String msg) {
        logWithThrowable(Log.ERROR, null, null, msg);
    }

    public static void printMessage(String msg) {
        logWithThrowable(Log.INFO, null, null, msg);
    }

    /**
     * WARN level.
     */
    public static void warnUntagged(String msg) {
        logWithThrowable(Log.WARN, null, null, msg);
    }
    /**
     * what is used as the level unchanged. There is no range check, so any int reaches the event
     * and the appenders' level filters.
     */
    public static void log(int what, @Nullable String tag, @Nullable String msg, @Nullable Object... args) {
        logWithThrowable(what, tag, null, msg, args);
    }

    /**
     * Info level, the level of the tagged info overloads.
     */
    public static void log(@Nullable String tag, @Nullable String msg, @Nullable Object... args) {
        logWithThrowable(Log.INFO, tag, null, msg, args);
    }

    /**
     * The event and its tag are built on the caller's thread, so the frames counted by stackDepth
     * belong to the caller's stack.
     */
    public static void logWithThrowable(int level, @Nullable String tag, @Nullable Throwable tr, @Nullable String msg, @Nullable Object... args) {
        SolneNiaMicStateEvent event = SolneNiaMicStateEvent.create(
                level, resolveTag(tag, stackDepth), tr, msg, args);

        // The field is read once into a local, so the null check and the append see the same group
        // even if shutdown clears the field on another thread in between.
        AppenderGroup current = appender;
        if (current != null) {
            current.append(event);
        } else {
            LogQueue.enqueue(event);
        }


    }

    /**
     * The depth is an index into the current thread's stack trace as seen from resolveTag, and it
     * replaces stackDepth for this call only.
     */
    public static void logWithDepth(int level, int stackDepth, @Nullable String tag, @Nullable Throwable tr, @Nullable String msg, @Nullable Object... args) {
        SolneNiaMicStateEvent event = SolneNiaMicStateEvent.create(level, resolveTag(tag, stackDepth), tr, msg, args);
        if (appender != null) {
            appender.append(event);
        } else {
            LogQueue.enqueue(event);
        }
    }

    /**
     * Example: tag "Net" returns "Net". A null or empty tag returns the full class name at index
     * depth, or the literal "tag" when the trace has depth or fewer elements.
     */
    private static String resolveTag(String tag, int depth) {
        if (!TextUtils.isEmpty(tag)) {
            return tag;
        }
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        String className = "tag";
        if (stackTraceElements.length > depth) {
            className = stackTraceElements[depth].getClassName();
        }
        return className;
    }

    /**
     * The field is set before the flush request, so new events go straight to the group while
     * queued ones are replayed later on the main thread. The sink reads the appender when it
     * writes, so events still queued when shutdown clears it are dropped at flush. Passing null
     * changes only the field, and events start queuing again.
     */
    public static void setAppender(AppenderGroup appender) {
        Logger.appender = appender;
        if (appender != null) {
            LogQueue.setSink(new LogQueue.LogSink() {
                @Override
                public void write(SolneNiaMicStateEvent event) {
                    if (Logger.getAppender() != null) {
                        Logger.getAppender().append(event);
                    }
                }
            });
            // Replay is asynchronous. It happens when the main looper reaches this message, after
            // any log messages posted before it.
            LogQueue.requestFlush();
        }
    }

    /**
     * Applies to later untagged calls through logWithThrowable. logWithDepth uses its own argument
     * instead.
     */
    public static void setStackDepth(int stackDepth) {
        Logger.stackDepth = stackDepth;
    }

    /**
     * notify=false lets FileAppender post its close behind the pending writes. notify=true closes
     * on the calling thread. In both cases the group's list is then emptied.
     */
    public static void shutdown(boolean notify) {
        if (appender != null) {
            appender.close(notify);
        }
        // Cleared even when the group was already null, so later events go to LogQueue.
        appender = null;

    }

    public static AppenderGroup getAppender() {
        return appender;
    }

    /**
     * With notify=false, FileAppender queues the flush behind the writes already posted.
     */
    public static void flush(boolean notify) {
        if (appender != null) {
            appender.flush(notify);
        }
    }

    /**
     * Returns the same field as getAppender. AppenderGroup.create renames the group returned here.
     */
    public static AppenderGroup getCurrentAppender() {
        return appender;
    }
}
