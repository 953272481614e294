/*
 * Turns a count of seconds into a short Chinese label in one unit: minutes, hours, days or 30-day
 * months. Each value is rounded up to a whole number of that unit.
 */
package time;

import java.util.Locale;

/**
 * 工具：针对时间的格式化
 */
public class DurationFormatter {

    /**
     * The units are doubles so that dividing by them keeps the fraction that Math.ceil rounds up.
     */
    private static final double SECOND = 1;
    private static final double MINUTE = 60 * SECOND;
    private static final double HOUR   = 60 * MINUTE;
    private static final double DAY    = 24 * HOUR;
    private static final double MONTH  = 30 * DAY;

    /**
     * @param duration 总秒数
     */
    public static String formatDuration(long duration) {
        String durationString = null;
        // Anything under 60 seconds, including 0 and negative values, shows as one minute.
        if (duration < MINUTE) {
            durationString = "1分钟";
        } else if (duration < HOUR) {
            // Rounds up: 61 seconds is 61/60 ≈ 1.02, which becomes "2分钟".
            int d = (int) Math.ceil(duration / MINUTE);
            durationString = String.format(Locale.getDefault(), "%d分钟", d);
        } else if (duration < DAY) {
            // Exactly 3600 seconds fails the minute test and gives ceil(1.0) = 1, so "1小时".
            int d = (int) Math.ceil(duration / HOUR);
            durationString = String.format(Locale.getDefault(), "%d小时", d);
        } else if (duration < MONTH) {
            int d = (int) Math.ceil(duration / DAY);
            durationString = String.format(Locale.getDefault(), "%d天", d);
        } else {
            // Months count as 30 days, so 2,592,001 seconds gives "2个月".
            int d = (int) Math.ceil(duration / MONTH);
            durationString = String.format(Locale.getDefault(), "%d个月", d);
        }
        return durationString;
    }
}
