/*
 * Date and time helpers covering relative "ago" labels from 10-digit second timestamps, chat and
 * list date labels, fixed-pattern formatting and parsing, day comparisons, and second counts shown
 * as clock strings. Each call builds a fresh SimpleDateFormat or Calendar, so no formatter is
 * shared between calls. Some patterns go through DateUtils2.createGmt8Format and others through a
 * plain SimpleDateFormat in the default time zone; the day checks use the default zone.
 */
package app.common;

import android.annotation.SuppressLint;

import com.netease.cc.common.log.Logger;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * cc时间日期处理
 */
public abstract class TimeUtils {

    private static final String TAG = "CCTimeUtils";

    public static final long MILLIS_PER_SECOND = 1000;
    public static final long MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    public static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    /**
     * A fixed 24-hour day that ignores daylight-saving shifts; isTomorrow and isYesterday shift
     * times by it.
     */
    public static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

    /**
     * Used only by formatTimeCircle, for dates earlier in the current year.
     */
    private static final String SHORT_DATE_TIME_PATTERN = "MM-dd HH:mm";

    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_MILLIS_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    private static final String COMPACT_TIMESTAMP_PATTERN = "yyyyMMddHHmmssSSS";

    /**
     * 日期分隔号
     */
    public static final String DOT_DATE_TIME_PATTERN = "yyyy.MM.dd HH:mm:ss";

    public static final String DOT_DATE_PATTERN = "yyyy.MM.dd";

    public static final String SLASH_DATE_PATTERN = "yyyy/MM/dd";

    /**
     * 比较两个日期
     *
     * @param dateFirst  第一个日期的字符串
     * @param dateSecond 第二个日期的字符串
     * @return 两个日期关系：1第一个在后 / 0相同 / -1第一个在前
     */
    public static int compareDates(String dateFirst, String dateSecond, SimpleDateFormat sdf) {
        // 创建 Calendar 对象
        Calendar cal1 = DateUtils2.createCalendar();
        // Both calendars come from DateUtils2; the sign from compareTo is then reduced to -1, 0 or
        // 1 by Integer.compare against 0.
        Calendar cal2 = DateUtils2.createCalendar();

        try {
            // 使用 SimpleDateFormat 解析字符串为日期对象
            cal1.setTime(sdf.parse(dateFirst));
            cal2.setTime(sdf.parse(dateSecond));
        } catch (ParseException ex) {
            // 如果解析失败，打印错误信息并返回 0
            System.err.println("格式不正确");
            // Unparseable input from either string returns 0, the same value as equal dates.
            return 0;
        }

        // 比较两个日期
        return Integer.compare(cal1.compareTo(cal2), 0);
    }

    /**
     * 将10位时间戳转化为时间串
     * 如1小时前，1天前
     *
     * @param timeStamp 10位时间戳
     */
    public static String formatRelativeTime(long timeStamp) {
        // The empty string is what comes back if an exception is thrown inside the try.
        String timeFormatTime = "";
        try {
            Date timeDate = new Date(timeStamp * MILLIS_PER_SECOND);
            Date nowDate = new Date();
            // Seconds since the timestamp; a timestamp in the future gives a negative value, which
            // falls into "刚刚".
            long subTime = (nowDate.getTime() - timeDate.getTime()) / MILLIS_PER_SECOND;
            // Minutes first, then integer division climbs the units: 7,200 s is 120 min, which is
            // at least 60, so 120 / 60 = 2 gives "2小时前"; 400 days goes through hours and days to
            // 400 / 365 = 1, giving "1年前".
            long dur = subTime / 60;
            if (dur < 1) {//1分钟内
                timeFormatTime = "刚刚";
            } else if (dur < 60) {
                timeFormatTime = StringUtils.format("%d分钟前", dur);
            } else {
                dur = dur / 60;
                if (dur < 24) {//1天内
                    timeFormatTime = StringUtils.format("%d小时前", dur);
                } else {
                    dur = dur / 24;
                    if (dur < 365) {//1年内
                        timeFormatTime = StringUtils.format("%d天前", dur);
                    } else {
                        dur = dur / 365;
                        // This branch formats with Locale.CHINA through String.format, while the
                        // branches above use StringUtils.format.
                        timeFormatTime = String.format(Locale.CHINA, "%d年前", dur);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
        return timeFormatTime;
    }

    /**
     * 将10位时间戳转化为时间串
     * 如1小时前，1天前，不换算为年
     *
     * @param timeStamp 10位时间戳
     */
    public static String formatRelativeTimeShort(long timeStamp) {
        String timeFormatTime = "";
        try {
            Date timeDate = new Date(timeStamp * MILLIS_PER_SECOND);
            Date nowDate = new Date();
            long subTime = (nowDate.getTime() - timeDate.getTime()) / MILLIS_PER_SECOND;
            long dur = subTime / 60;
            if (dur < 1) {
                timeFormatTime = "刚刚";
            } else if (dur < 60) {
                timeFormatTime = StringUtils.format("%d分钟前", dur);
            } else {
                dur = dur / 60;
                if (dur < 24) {
                    timeFormatTime = StringUtils.format("%d小时前", dur);
                } else {
                    // Same steps as formatRelativeTime but without the year step, so 400 days
                    // stays "400天前".
                    dur = dur / 24;
                    timeFormatTime = StringUtils.format("%d天前", dur);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
        return timeFormatTime;
    }

    /**
     * 将10位时间戳格式化为相对时间或日期
     */
    public static String formatChatTime(final long timestamp) {
        // The message time and the current time are both split into calendar fields in the default
        // time zone, and the labels come from differences between those fields rather than from
        // elapsed time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * MILLIS_PER_SECOND);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);

        calendar = Calendar.getInstance();
        final int nYear = calendar.get(Calendar.YEAR);
        final int nMonth = calendar.get(Calendar.MONTH) + 1;
        final int nDay = calendar.get(Calendar.DAY_OF_MONTH);
        final int nHour = calendar.get(Calendar.HOUR_OF_DAY);
        final int nMinute = calendar.get(Calendar.MINUTE);
        // These are differences of fields, so they can be negative: 10:50 compared with 11:10
        // gives subHour 1 and subMinutes -40.
        final int subHour = nHour - hour;
        final int subDays = nDay - day;
        final int subMinutes = nMinute - minute;

        if (year == nYear) {
            if (month == nMonth) {
                // 同一天/小时
                if (subDays == 0) {
                    // 同一小时
                    if (subHour == 0) {
                        // Within the same hour the label counts minutes. In the previous hour with
                        // a negative minute difference, 60 is added, so 10:50 seen at 11:10 reads
                        // "20分钟前" rather than "1小时前".
                        return subMinutes == 0 ? "刚刚" : StringUtils.format("%d分钟前", subMinutes);
                    } else if (subHour == 1 && subMinutes < 0) {
                        // 隔一小时
                        return StringUtils.format("%d分钟前", subMinutes + 60);
                    } else {
                        return StringUtils.format("%d小时前", subHour);
                    }
                } else if (subDays == 1) {
                    // subDays 1 only arises within the same month; a previous day across a month
                    // boundary falls to the month-day format instead.
                    return StringUtils.format("昨天 %02d:%02d", hour, minute);
                } else {
                    return StringUtils.format("%02d-%02d %02d:%02d", month, day, hour, minute);
                }
            } else {
                return StringUtils.format("%02d-%02d %02d:%02d", month, day, hour, minute);
            }
        }
        // Times from other years show only the date, with no time.
        return StringUtils.format("%d-%02d-%02d", year, month, day);
    }

    @SuppressLint("DefaultLocale")
    public static String formatMonthDay(final long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * MILLIS_PER_SECOND);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        calendar = Calendar.getInstance();
        int nYear = calendar.get(Calendar.YEAR);
        int nMonth = calendar.get(Calendar.MONTH) + 1;
        int nDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (year == nYear) {
            if (month == nMonth) {
                // 同一天
                if (day == nDay) {
                    // Any earlier time on the same calendar day reads "刚刚"; other days show
                    // month-day, or the full date for another year.
                    return "刚刚";
                } else {
                    return String.format("%02d-%02d", month, day);
                }
            } else {
                return String.format("%02d-%02d", month, day);
            }
        } else {
            return String.format("%d-%02d-%02d", year, month, day);
        }
    }

    /**
     * 时间str转long
     */
    public static long parseDateTime(String str) {
        // Parsed with the formatter from DateUtils2.createGmt8Format; an unparseable string is
        // logged and 0 is returned.
        SimpleDateFormat dateFormat = DateUtils2.createGmt8Format(DATE_TIME_PATTERN);
        try {
            Date date = dateFormat.parse(str);
            return date.getTime();
        } catch (ParseException e) {
            Logger.warn(e.getMessage());
        }

        return 0;
    }

    public static String getCompactTimestamp() {
        // Uses the default time zone and locale and gives 17 digits, down to milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat(COMPACT_TIMESTAMP_PATTERN);
        return dateFormat.format(new Date());
    }

    //日期斜杠分隔模式日期转换
    public static String formatSlashDate(long time){
        SimpleDateFormat dateFormat = DateUtils2.createGmt8Format(TimeUtils.SLASH_DATE_PATTERN);
        return dateFormat.format(new Date(time));
    }

    /**
     * 返回以点分隔的日期字符串
     */
    public static String getDotDate() {
        SimpleDateFormat dateFormat = DateUtils2.createGmt8Format(DOT_DATE_PATTERN);
        return dateFormat.format(new Date());
    }

    public static String getCurrentDateTime() {
        SimpleDateFormat dateFormat = DateUtils2.createGmt8Format(DATE_TIME_PATTERN);
        return dateFormat.format(new Date());
    }

    public static String formatDateTime(long time){
        SimpleDateFormat dateFormat = DateUtils2.createGmt8Format(DATE_TIME_PATTERN);
        return dateFormat.format(new Date(time));
    }

    public static String formatDateTimeMillis(long timeMills){
        SimpleDateFormat dateFormat = DateUtils2.createGmt8Format(DATE_TIME_MILLIS_PATTERN);
        return dateFormat.format(new Date(timeMills));
    }

    public static String formatDotDateTime(long time) {
        SimpleDateFormat dateFormat = DateUtils2.createGmt8Format(DOT_DATE_TIME_PATTERN);
        return dateFormat.format(new Date(time));
    }

    public static boolean isSameDay(long time1, long time2) {
        // Compares yyyy-MM-dd strings in the default time zone, so two times match when they fall
        // on the same local calendar date.
        SimpleDateFormat sdf= new SimpleDateFormat(TimeUtils.DATE_PATTERN);
        return sdf.format(new Date(time1)).equals(sdf.format(new Date(time2)));
    }

    private static boolean isSameDayWithPattern(long timeMillis, String pattern){
        Date yesterday = new Date(timeMillis);
        SimpleDateFormat sdf= new SimpleDateFormat(pattern);
        // Formats the given time and the current time with the same pattern and compares the text.
        return sdf.format(yesterday).equals(sdf.format(new Date()));
    }

    public static boolean isToday(long timeMillis){
        return isSameDayWithPattern(timeMillis, TimeUtils.DATE_PATTERN);
    }

    public static boolean isTomorrow(long time){
        // Shifts the time back one day and tests whether that lands on today.
        return isSameDayWithPattern(time - TimeUtils.MILLIS_PER_DAY, TimeUtils.DATE_PATTERN);
    }

    public static boolean isYesterday(long time){
        // Shifts the time forward one day and tests whether that lands on today.
        return isSameDayWithPattern(time + TimeUtils.MILLIS_PER_DAY, TimeUtils.DATE_PATTERN);
    }

    /**
     * 格式化单位为秒 的时间长度
     */
    public static String formatDuration(int duration) {
        int allsecond = duration;
        int hour = allsecond / 3600;
        int minute = (allsecond % 3600) / 60;
        // 3,725 s gives 1 h, then (3,725 % 3,600) / 60 = 2 min and 5 s, so "01:02:05"; hours are
        // not wrapped at 24.
        int second = (allsecond % 3600) % 60;
        return StringUtils.format("%02d:%02d:%02d", hour, minute, second);
    }
    public static String formatClock(int playSeconds) {
        int hours = playSeconds / 3600;
        int remainingSeconds = playSeconds % 3600;
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;
        // Hours appear only when they are non-zero: 125 gives "02:05" and 3,725 gives "01:02:05".
        return (hours > 0) ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
    /**
     * 格式化 单位为秒 的时间长度
     *
     * @param time 时间，单位为秒
     * @return 01:15
     */
    public static String formatMinSec(int time) {
        // Negative input is clamped to 0, and minutes are not capped at 60, so 3,725 gives
        // "62:05".
        if (time < 0) {
            time = 0;
        }
        return StringUtils.format("%02d:%02d", time / 60, time % 60);
    }

    /**
     * 格式化 单位为秒 的时间长度
     *
     * @param time 时间，单位为秒
     * @return 1:15
     */
    public static String formatMinColon(int time) {
        if (time < 0) {
            time = 0;
        }
        // Minutes are not padded: 75 gives "1:15".
        return StringUtils.format("%d:%02d", time / 60, time % 60);
    }
    /**
     * 时间戳转换为日期(毫秒)
     */
    public static String formatDate(Long timeStamp,String dateFormat){
        // Unlike the 10-digit helpers, timeStamp here is in milliseconds.
        SimpleDateFormat format = DateUtils2.createGmt8Format(dateFormat);
        return format.format(new Date(timeStamp ));
    }
    /**
     * 计算时间，距今多少分钟、小时，或昨天、日期
     *
     * @param timeStamp 单位(s)
     */
    public static String formatTimeCircle(long timeStamp) {
        String timeFormatTime;
        try {
            Logger.info("timeFormatCircle","timeStamp = " + timeStamp);
            Date timeDate = new Date(timeStamp*MILLIS_PER_SECOND);
            Date nowDate = new Date();
            long timeStamp1 = timeDate.getTime();
            long dur = nowDate.getTime() - timeDate.getTime();
            long subTime = dur / MILLIS_PER_SECOND;
            long min = subTime / 60;
            // Up to 60 s reads "刚刚" and 61 to 3,599 s reads in minutes; for example, 90 s gives
            // min 1 and "1分钟前".
            if (subTime <= 60) {
                timeFormatTime = "刚刚";
            } else if (min <= 59) {
                timeFormatTime = min + "分钟前";
            } else {
                long hour = min / 60;
                // Past an hour, times from today show hours, times from yesterday show "昨天 HH:mm"
                // with zeros padded by hand, and older times show MM-dd HH:mm within the same year
                // or yyyy-MM-dd otherwise.
                if (isToday(timeStamp1)) {
                    timeFormatTime = hour + "小时前";
                } else if (isYesterday(timeStamp1)) {
                    int hour1 = timeDate.getHours();
                    int min1 = timeDate.getMinutes();
                    String hourText = hour1 >= 10 ? "" : "0";
                    String minText = min1 < 10 ? "0" : "";
                    timeFormatTime = "昨天 " + hourText + hour1 + ":" + minText + min1;
                } else {
                    // Date.getYear counts years from 1900; only equality between the two values is
                    // used.
                    int curYear = timeDate.getYear();
                    int nowYear = nowDate.getYear();
                    if (nowYear == curYear) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat(TimeUtils.SHORT_DATE_TIME_PATTERN);
                        timeFormatTime = dateFormat.format(timeStamp1);
                    } else {
                        SimpleDateFormat dateFormat = new SimpleDateFormat(TimeUtils.DATE_PATTERN);
                        timeFormatTime = dateFormat.format(timeStamp1);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
            // On any exception the raw timestamp digits are returned instead of a label.
            timeFormatTime = timeStamp+"";
        }
        return timeFormatTime;
    }
}
