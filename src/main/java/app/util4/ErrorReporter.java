/*
 * Sends errors to the local Logger and, as ExtraDataPoint records, to SoldierManager under the
 * action tag. Caught throwables go out as type EXCEPTION with their class name and stack trace,
 * while bare op codes go out as type BUSINESS. Both kinds of record carry the op code under the
 * name key and the current controller chain from ServiceLocator.
 */
package app.util4;

import android.text.TextUtils;
import android.util.Log;

import app.controller.ServiceLocator;
import app.datacollect.ExtraDataPoint;

import com.netease.epay.sdk.base.util.Logger;
import com.netease.epay.sdk.datac.soldier.SoldierManager;

/**
 * 异常上报
 * code中key：exception_type：支持EXCEPTION（捕获的异常）、BUSINESS（自定义异常）
 */
public class ErrorReporter {

    private static final String tag = "EPAY_EXCEPTION";
    private static final String keyExceptionType = "exception_type";
    private static final String keyExceptionName = "exception_name";
    private static final String keyControllerChain = "controller_chain";
    private static final String keyStackTrace = "stack_trace";
    private static final String keyName = "name";

    public static void report(Throwable t, String opCode) {
        reportExceptionDetail(t, opCode);
        logException(t, opCode);
    }

    /**
     * Overload for business errors that have no throwable; a null op code is ignored.
     */
    public static void report(String opCode) {
        reportBusinessError(opCode);
    }

    public static void logException(Throwable t, String opCode) {
        if (!TextUtils.isEmpty(opCode)) {
            Logger.logMessage(opCode);
        }
        if (t != null) {
            Logger.logThrowable(tag, t);
        }
    }

    public static void reportBusinessError(String opCode) {
        if (opCode == null) {//opCode必填
            return;
        }
        // Passing null as the throwable logs only the op code, with no stack trace.
        logException(null, opCode);
        SoldierManager.report(new ExtraDataPoint.Builder().put(keyExceptionType, "BUSINESS")
                .put(keyControllerChain, ServiceLocator.getControllerChain())
                .put(keyName, opCode).setAction(tag).build());
    }

    private static void reportExceptionDetail(Throwable t, String opCode) {
        // A null throwable sends nothing remotely, but report still logs the op code through
        // logException.
        if (t == null) {
            return;
        }
        String stackTrace = Log.getStackTraceString(t);
        SoldierManager.report(new ExtraDataPoint.Builder().put(keyExceptionType, "EXCEPTION")
                .put(keyControllerChain, ServiceLocator.getControllerChain())
                .put(keyExceptionName, t.getClass().getSimpleName())
                .put(keyName, opCode).put(keyStackTrace, stackTrace).setAction(tag).build());
    }
}
