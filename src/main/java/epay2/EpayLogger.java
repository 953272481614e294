/*
 * Forwards analytics events to a settable AnalyticsListener. If no listener is set, each call asks
 * ActivityStack to finish all activities instead.
 */
package epay2;

import app.util4.ActivityStack;

import miretro.AnalyticsListener;

public class EpayLogger {
    private static AnalyticsListener logger;

    public static void log(String s1, String s2) {
        if (logger != null) {
            logger.onEvent(s1, s2);
        } else {
            // With no listener, the event is not recorded and finishAllExcept(null) runs.
            ActivityStack.getInstance().finishAllExcept(null);
        }
    }

    public static void logObject(String s, Object o) {
        if (logger != null) {
            logger.onEventWithData(s, o);
        } else {
            ActivityStack.getInstance().finishAllExcept(null);
        }
    }

    public static void setLogger(AnalyticsListener logger) {
        EpayLogger.logger = logger;
    }
}
