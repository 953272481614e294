/*
 * Thin wrapper over android.util.Log that writes under a per-instance tag, which is "NLogger"
 * unless set. Overloads taking their own tag bypass it, and each logging method returns Log's
 * result. The debug flag does not gate debug messages. It is only stored and read back, except
 * that setting it on also enables ExtensionLogger logging.
 */
package log2;

import android.util.Log;

import util.log.ExtensionLogger;

public class Logger {

    private boolean debug = false;
    private String tag = "NLogger";

    public Logger() {
    }

    public Logger(String tag) {
        this.tag = tag;
    }

    public int error(String str) {
        return Log.e(this.tag, str);
    }

    public int error(String str, String str2, Throwable th) {
        return Log.e(str, str2, th);
    }

    public int error(String str, Throwable th) {
        return Log.e(this.tag, str, th);
    }

    public int debug(String str) {
        return Log.d(this.tag, str);
    }

    public int info(String str) {
        return Log.i(this.tag, str);
    }

    public int info(String str, String str2) {
        return Log.i(str, str2);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
        // Turning debug off leaves ExtensionLogger as it was.
        if (debug) {
            ExtensionLogger.setLoggingEnabled(true);
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public int warn(String s) {
        return Log.w(this.tag, s);
    }

    public int warn(String tag, String msg) {
        return Log.w(tag, msg);
    }

    public int warn(String s, Throwable th) {
        return Log.w(this.tag, s, th);
    }
}
