/*
 * Sends messages to logcat through android.util.Log and keeps a bounded list of recent lines,
 * shared by all threads under one lock, that recentLines copies out and flush empties. The info,
 * error and warn methods both print and keep a line, with a prefix marking the tag or level, while
 * the debug methods only print. Several entry points only forward to log, e or error.
 */
package com.netease.epay.sdk.base.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The SDK's log: lines go to logcat under the "EpaySdk" tag and the last ones are kept for the
 * error report of the flow, until flush.
 */
public class Logger {

    private static final String TAG = "EpaySdk";
    /**
     * Cap of kept lines: once it is reached, each new line drops the oldest, so with 100 kept the
     * 101st removes the first.
     */
    private static final int MAX_KEPT = 100;
    private static final List<String> recent = new ArrayList<>();

    private Logger() {
    }

    private static void keep(String line) {
        synchronized (recent) {
            if (recent.size() >= MAX_KEPT) {
                recent.remove(0);
            }
            recent.add(line);
        }
    }

    /** The kept lines, oldest first. */
    public static List<String> recentLines() {
        synchronized (recent) {
            // A copy, so the caller can read it without the lock while later lines keep arriving.
            return new ArrayList<>(recent);
        }
    }

    /** Drops the kept lines at the end of a flow. */
    public static void flush() {
        synchronized (recent) {
            recent.clear();
        }
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        // Kept as tag + ": " + msg; string concatenation turns a null msg into "null", matching
        // what valueOf sends to logcat.
        keep(tag + ": " + msg);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void logMessage(String msg) {
        log(TAG, msg);
    }

    public static void logFormat(String format, Object... args) {
        // Locale.US formats numbers the same whatever the device locale; a format that does not
        // match args throws before anything is logged.
        log(TAG, String.format(Locale.US, format, args));
    }

    public static void info(String tag, String format, Object... args) {
        log(tag, String.format(Locale.US, format, args));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
        keep("E: " + msg);
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        keep("E " + tag + ": " + msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
        keep("E: " + msg + " " + t);
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
        keep("W: " + msg);
    }

    public static void logException(String msg, Throwable t) {
        error(msg, t);
    }

    public static void logThrowable(String tag, Throwable t) {
        Log.e(tag, "", t);
        keep("E " + tag + ": " + t);
    }
}
