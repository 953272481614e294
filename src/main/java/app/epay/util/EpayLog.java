/*
 * Sends SDK log messages to Android logcat under one fixed tag. Debug output appears only after
 * both enableLog and enableDebug have been called. Verbose output needs only enableDebug. Errors
 * are always logged, with the caller's file and line in front. The flags are static for the whole
 * process and can only be switched on.
 */
package app.epay.util;

import android.util.Log;

public class EpayLog {
    private static String TAG = "epaySdk";
    private static boolean debugEnabled = false;

    private static boolean logEnabled = false;

    public static void enableLog() {
        logEnabled = true;
    }

    public static void debug(String msg) {
        if(!logEnabled || !debugEnabled)
            return;

        Log.d(TAG, msg);
    }


    public static void error(String msg) {
        Log.e(TAG, buildLogMessage(msg));
    }

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, buildLogMessage(msg), tr);
    }

    // Prefixes the message with the file and line of the first caller outside this class.
    private static String buildLogMessage(String msg) {
        StringBuilder sb = new StringBuilder();
        StackTraceElement target = null;
        StackTraceElement[] stackTraceArray = Thread.currentThread().getStackTrace();

        boolean found = false;
        // found stays true only while the previous frame was an EpayLog frame, so the pick is the
        // first frame from another class right after this class. For example, frames
        // [getStackTrace, buildLogMessage, error, Caller.run] yield Caller.run.
        for(StackTraceElement item : stackTraceArray) {
            boolean isEpayLog = item.getClassName().equals(EpayLog.class.getName());
            if(found && !isEpayLog) {
                target = item;
                break;
            }

            found = isEpayLog;
        }

        sb.append('(').append(target.getFileName()).append(':').append(target.getLineNumber()).append("):");

        sb.append(msg);

        return sb.toString();
    }


    public static void enableDebug() {
        debugEnabled = true;
    }

    public static void verbose(String msg) {
        // Unlike debug, this ignores logEnabled and checks only the debug flag.
        if(!debugEnabled)
            return;

        Log.v(TAG, msg);
    }
}
