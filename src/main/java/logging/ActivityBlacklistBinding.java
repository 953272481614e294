package logging;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a log event as one line of the log file
 * ("yyyy-MM-dd HH:mm:ss.SSS L/tag(thread): message"), and the dates of the daily log files.
 */
public final class ActivityBlacklistBinding {

    private static final char[] LEVELS = {'?', '?', 'V', 'D', 'I', 'W', 'E', 'A'};

    private ActivityBlacklistBinding() {
    }

    public static String formatLog(SolneNiaMicStateEvent event) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(event.time));
        char level = event.level >= 0 && event.level < LEVELS.length ? LEVELS[event.level] : '?';
        return time + ' ' + level + '/' + event.tag + '(' + event.threadName + "): " + event.getMessage() + '\n';
    }

    /** Midnight (local time) of the day that holds the time. */
    public static long getDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The day of the time as "yyyyMMdd", the suffix of that day's log file. */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }
}
