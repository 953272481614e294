package httpdns;

/**
 * Callback that receives one log record: level, tag, message, method name and an exception.
 */
public interface LogSink {
    void onLog(int level, String tag, String msg, String method, Exception ex);
}
