package logging;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * One log line as Logger hands it to the appenders: level, tag, time, thread, message with its
 * format arguments and an optional throwable. The message is formatted only when read.
 */
public class SolneNiaMicStateEvent {

    public final int level;
    public final String tag;
    public final Throwable throwable;
    public final String msg;
    public final Object[] args;
    public final long time;
    public final String threadName;
    /** Set by the router when this line should also go to logcat. */
    public boolean printToLogcat;

    private SolneNiaMicStateEvent(int level, String tag, Throwable throwable, String msg, Object[] args) {
        this.level = level;
        this.tag = tag;
        this.throwable = throwable;
        this.msg = msg;
        this.args = args;
        this.time = System.currentTimeMillis();
        this.threadName = Thread.currentThread().getName();
    }

    public static SolneNiaMicStateEvent create(int level, String tag, Throwable throwable, String msg, Object... args) {
        return new SolneNiaMicStateEvent(level, tag, throwable, msg, args);
    }

    /**
     * The message with its arguments filled in (a message that does not fit its arguments keeps
     * them appended), followed by the stack trace of the throwable.
     */
    public String getMessage() {
        String text = msg == null ? "" : msg;
        if (args != null && args.length > 0) {
            try {
                text = String.format(Locale.getDefault(), text, args);
            } catch (IllegalFormatException e) {
                text = text + " " + Arrays.toString(args);
            }
        }
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        return text;
    }
}
