/*
 * Static helpers that format, parse and compare dates and times, most of them pinned to the GMT+08
 * zone and Locale.CHINA. Text conversion goes through createGmt8Format, which builds a new
 * SimpleDateFormat on every call, so callers never share a formatter. Calendar work goes through
 * createCalendar, which sets the same zone. The parse helpers signal failure in different ways:
 * null, a Date one millisecond after the epoch, 0 or -1, so each caller must check for the value
 * its own variant returns. The age, day and comparison helpers format the current time, parse it
 * back, and subtract milliseconds.
 */
package app.ui.common;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间工具类
 */
public class DateUtils2 {

    private static final String LOG_TAG = "DateUtils";
    /**
     * The format and parse helpers below read these patterns in GMT+08.
     */
    public static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final String EMPTY_PATTERN_C = "";
    public static final String EMPTY_PATTERN_D = "";
    public static final String EMPTY_PATTERN_E = "";
    public static final String EMPTY_PATTERN_G = "";

    /** 每分钟的秒数 */
    public static final long SECONDS_PER_MINUTE = 60L;

    /** 每小时的秒数 */
    public static final long SECONDS_PER_HOUR = 3600L;

    /** 每日的秒数 */
    public static final long SECONDS_PER_DAY = 86400L;

    /**
     * 
     * 方法用途: 新建一个以GMT+08为时区的SimpleDateFormat<br>
     * <br>
     * @param pattern 传入参数
     * <br>
     * @return 日期格式对象
     */
    public static SimpleDateFormat createGmt8Format(String pattern) {
        // A new instance per call keeps this mutable, non-thread-safe formatter private to its
        // caller; Locale.CHINA fixes month and weekday names whatever the device locale is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        // GMT+08 is a fixed offset with no daylight saving, so every day handled here is exactly
        // 86,400,000 ms long.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return simpleDateFormat;
    }

    /**
     * 生成指定pattern和TimeZone的日期格式对象
     *
     * @param pattern 格式
     * @param timeZone 时区对象
     */
    public static SimpleDateFormat createFormat(String pattern, TimeZone timeZone) {
        // Same as createGmt8Format, except that the caller chooses the zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        simpleDateFormat.setTimeZone(timeZone);
        return simpleDateFormat;
    }

    /**
     * 获取今天零点（GMT+08）的时间戳
     *
     * @return 毫秒时间戳
     */
    public static long getTodayStartMillis() {
        Calendar calendar = createCalendar();
        calendar.setTimeInMillis(calendar.getTimeInMillis());
        // Clearing the hour through the millisecond on a GMT+08 calendar gives that zone's
        // midnight, e.g. 15:30:12.345 becomes 00:00:00.000 of the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }


    /**
     * 两时间相差秒数
     * <br>
     * @param before 前面的时间
     * @param after 后面的时间
     * <br>
     * @return int
     */
    public static int secondsBetween(long before, long after) {
        // Integer division truncates toward zero, e.g. 1999 ms gives 1 and -1999 ms gives -1; a
        // negative result means after precedes before.
        return (int) ((after - before) / 1000);
    }

    /**
     * 获取当前的日期时间
     * 格式yyyy-MM-dd HH:mm:ss<br/>
     *
     * @return 日期时间字符串
     */
    public static String getNowDateTime() {
        long millis = System.currentTimeMillis();
        return createGmt8Format(DATE_TIME_PATTERN).format(new Date(millis));
    }

    /**
     * 获取当前的月份（从1开始）
     *
     * @return int
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH is zero-based (January is 0), hence the +1.
        return createCalendar().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前的年份
     *
     * @return int
     */
    public static int getCurrentYear() {
        return createCalendar().get(Calendar.YEAR);
    }

    /**
     * 方法用途: 以yyyy-MM-dd格式化日期字符串<br>
     * <br>
     * @param date 时间戳
     * <br>
     * @return 以yyyy-MM-dd格式化日期字符串
     */
    public static String formatDate(long date) {
        return createGmt8Format(DATE_PATTERN).format(new Date(date));
    }

    /**
     * 方法用途: 以yyyy-MM-dd HH:mm:ss格式化日期字符串<br>
     * <br>
     * @param date 传入 参数
     * <br>
     * @return 以yyyy-MM-dd HH:mm:ss格式化日期字符串
     */
    public static String formatDateTime(long date) {
        return createGmt8Format(DATE_TIME_PATTERN).format(new Date(date));
    }

    /**
     * Reads a yyyy-MM-dd HH:mm:ss text as GMT+8 time in milliseconds; 0 when it does not parse.
     */
    public static long parseTime(String text) {
        try {
            // Only a ParseException is mapped to 0; any other exception propagates to the caller.
            return createGmt8Format(DATE_TIME_PATTERN).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Formats in GMT+08 down to minutes, with the Chinese year, month and day markers; the
     * relative-day formatters use it for dates outside their special cases.
     */
    public static String formatChineseDateTime(long date) {
        return createGmt8Format("yyyy年MM月dd日 HH:mm").format(new Date(date));
    }

    /**
     * 根据 startTime-endTime 的字符形式，与提供的 time 作比较，判断其是否处于 该时间范围内
     * @param startTime 时间范围，形如 startTime-endTime
     * @param picker 要判断的时间
     * @return true,否则 false
     * <br>
     */
    public static boolean isInTimeRange(String startTime, String picker){
        // A range without both a dash and a colon, or a picker without a colon, returns false
        // before anything is parsed.
        if (startTime == null || !startTime.contains("-") || !startTime.contains(":")) {
            return false;
        }

        if (picker ==  null || !picker.contains(":")) {
            return false;
        }

        // Element 0 is read as the start of the range and element 1 as its end; any further
        // segments are ignored.
        String[] time = startTime.split("-");
        SimpleDateFormat sdf = createGmt8Format(EMPTY_PATTERN_D);
        try {
            long pickerTime = sdf.parse(picker).getTime();
            long startTimeMillis = sdf.parse(time[0]).getTime();
            String endStr = time[1];

            if ("".equals(time[1])) {
                endStr = "";
            }
            long endTimeMillis = sdf.parse(endStr).getTime();

            // An end before the start means the range wraps around. A picker then matches when it
            // is at or after the start or before the end, e.g. with start 100 and end 40, 120 and
            // 30 match but 70 does not.
            if (endTimeMillis < startTimeMillis) {
                if (pickerTime < endTimeMillis || pickerTime >= startTimeMillis) {
                    return true;
                }
            } else {
                // A normal range is half-open: the start is included and the end is not.
                if (pickerTime >= startTimeMillis
                        && pickerTime < endTimeMillis) {
                    return true;
                }
            }
        } catch (ParseException e) {
            // A parse failure is logged, and the method falls through to false.
            Logger.error(LOG_TAG, e.toString());
        }
        return false;
    }


    /**
     * 比较时间，判定老与 days 天
     * @param d
     * @param days
     * @return true，老于，否则false
     * <br>
     */
    public static boolean isOlderThanDays(String d, int days) {
        // Now is formatted and parsed back with the same second-precision pattern, so it carries
        // no milliseconds, just like the parsed input.
        String pickerCal = DateUtils2.formatNow(DATE_TIME_PATTERN);

        Date lastDate = DateUtils2.parseDateOrNull(pickerCal, DATE_TIME_PATTERN);
        Date agoDate = DateUtils2.parseDateOrNull(d, DATE_TIME_PATTERN);

        // Input that is null or fails to parse counts as older.
        if (agoDate == null) {
            return true;
        }

        long delta = lastDate.getTime() - agoDate.getTime();
        // Casting to long before multiplying keeps large counts from overflowing int, e.g. 30 days
        // is 2,592,000,000 ms.
        long maxDelta = (long) days * 60 * 60 * 1000 * 24;
        // A difference of exactly the limit is not older; only a strictly larger gap returns true.
        if (delta <= maxDelta) {
            return false;
        }
        return true;
    }

    /**
     * 比较时间，判定老与 days 天
     * @param d
     * @param days
     * @param format
     * @return true，老于，否则false
     * <br>
     */
    public static boolean isOlderThanDaysWithFormat(String d, int days, String format) {
        // A coarse pattern truncates both sides, e.g. with DATE_PATTERN now becomes GMT+08
        // midnight, so only whole days are compared.
        String pickerCal = formatNow(format);

        Date lastDate = parseDateOrNull(pickerCal, format);
        Date agoDate = parseDateOrNull(d, format);

        if (agoDate == null) {
            return true;
        }

        long delta = lastDate.getTime() - agoDate.getTime();
        long maxDelta = (long) days * 60 * 60 * 1000 * 24L;
        if (delta <= maxDelta) {
            return false;
        }
        return true;
    }

    /**
     * 时间是否老于一天
     * @param d
     * @return true，老于，否则false
     * <br>
     */
    public static boolean isOlderThanOneDay(String d) {
        String pickerCal = DateUtils2.formatNow(DATE_TIME_PATTERN);

        Date lastDate = DateUtils2.parseDateOrNull(pickerCal, DATE_TIME_PATTERN);
        Date agoDate = DateUtils2.parseDateOrNull(d, DATE_TIME_PATTERN);

        if (agoDate == null) {
            return true;
        }

        long delta = lastDate.getTime() - agoDate.getTime();
        // 86,400,000 ms is one day, so an input exactly 24 hours old still returns false.
        long maxDelta = 86400000;
        if (delta <= maxDelta) {
            return false;
        }
        return true;
    }

    /**
     * 比较对时间，判定是否处于同一天
     * @param anMillis
     * @param bnMillis
     * @return true，是，否则false
     * <br>
     */
    public static boolean isSameDay(long anMillis, long bnMillis) {
        // Both calendars use GMT+08, so the day boundary is GMT+08 midnight whatever the device
        // zone is.
        Calendar ca = createCalendar();
        ca.setTimeInMillis(anMillis);
        Calendar cb = createCalendar();
        cb.setTimeInMillis(bnMillis);

        // Year?
        if (ca.get(Calendar.YEAR) != cb.get(Calendar.YEAR)) {
            return false;
        }

        // Month..
        if (ca.get(Calendar.MONTH) != cb.get(Calendar.MONTH)) {
            return false;
        }

        // Year, month and day of month must all match, so the same day number in a different month
        // does not count.
        return ca.get(Calendar.DAY_OF_MONTH) == cb.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Applies the same GMT+08 year, month and day test to Date values.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar ca = createCalendar();
        ca.setTime(date1);
        Calendar cb = createCalendar();
        cb.setTime(date2);

        // Year?
        if (ca.get(Calendar.YEAR) != cb.get(Calendar.YEAR)) {
            return false;
        }

        // Month..
        if (ca.get(Calendar.MONTH) != cb.get(Calendar.MONTH)) {
            return false;
        }

        return ca.get(Calendar.DAY_OF_MONTH) == cb.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameMonth(long anMillis, long bnMillis) {
        Calendar ca = createCalendar();
        ca.setTimeInMillis(anMillis);
        Calendar cb = createCalendar();
        cb.setTimeInMillis(bnMillis);

        // The years are compared first, so the same month in different years is not treated as
        // equal.
        if (ca.get(Calendar.YEAR) != cb.get(Calendar.YEAR)) {
            return false;
        }

        return ca.get(Calendar.MONTH) == cb.get(Calendar.MONTH);

    }


    /**
     * 根据时间戳判定是否处于本周
     * <br>
     */
    public static boolean isSameWeek(long timeMillis) {
        // Uses the device's default zone and locale, and the locale decides which weekday starts a
        // week.
        Calendar calendar = Calendar.getInstance();
        // The current week number must be read before the calendar moves to timeMillis, otherwise
        // the value would be compared with itself.
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        calendar.setTime(new Date(timeMillis));
        return calendar.get(Calendar.WEEK_OF_YEAR) == currentWeek;
    }

    public static boolean isFutureWeek(long timeMillis) {
        long todayMillis = getTodayStartMillis();
        // The boundary is GMT+08 midnight today plus seven days; with today starting at T, T +
        // 604,800,000 returns true and one millisecond less returns false.
        long twoWeeks = todayMillis + 7 * SECONDS_PER_DAY * 1000;
        if (timeMillis >= twoWeeks){
            return true;
        }
        return false;
    }

    public static boolean isToday(long timeMillis){
        long todayMillis = getTodayStartMillis();
        // The window is half-open: from today's GMT+08 midnight up to, but not including, the next
        // midnight.
        long tomorrowMillis = todayMillis + SECONDS_PER_DAY * 1000;
        if (timeMillis >= todayMillis && timeMillis < tomorrowMillis){
            return true;
        }
        return false;
    }

    public static boolean isTomorrow(long timeMillis){
        long todayMillis = getTodayStartMillis();
        long tomorrowMillis = todayMillis + SECONDS_PER_DAY*1000;
        // Tomorrow is the half-open window that starts one day after today's GMT+08 midnight and
        // ends two days after it.
        long afterTomorrowMillis=tomorrowMillis + SECONDS_PER_DAY*1000;
        if (timeMillis >= tomorrowMillis && timeMillis < afterTomorrowMillis){
            return true;
        }
        return false;
    }

    public static boolean isWithinThisWeek(long timeMillis){
        long todayMillis = getTodayStartMillis();
        // A rolling seven-day window starting at today's GMT+08 midnight, not a calendar week.
        long twoWeeks = todayMillis + 7 * SECONDS_PER_DAY * 1000;
        if (timeMillis >= todayMillis && timeMillis < twoWeeks){
            return true;
        }
        return false;
    }

    /**
     * 解析时间字符串成 Date, 对于空串或者异常为1970 01-01 00:00:00格式的日期
     * @param dateStr
     * @param format
     * @return Date
     * <br>
     */
    public static Date parseDateOrEpoch(String dateStr, String format) {
    	// Null or unparsable text gives new Date(1), one millisecond after the epoch, never null.
    	if(dateStr == null) {
    		return new Date(1);
    	}
        // The formatter stays in its default lenient mode, so an out-of-range field such as month
        // 13 rolls into the next year instead of failing.
        SimpleDateFormat format2 = createGmt8Format(format);
        Date date = new Date(1);
        try {
            date = format2.parse(dateStr);
        } catch (ParseException e) {
            Logger.error(LOG_TAG, e.toString());
        }
        
        return date;
    }
    
    /**
     * Returns null on any failure; this is the strict counterpart of parseDateOrEpoch.
     */
    public static Date parseDateOrNull(String dateStr, String format) {
        SimpleDateFormat format2 = createGmt8Format(format);
        Date date = null;
        try {
            // Strict mode rejects out-of-range fields, e.g. day 30 of February gives null instead
            // of rolling into March.
            format2.setLenient(false);
            date = format2.parse(dateStr);
        } catch (Exception e) {

        }
        
        return date;
    }

    /**
     * 以 DATE_TIME_PATTERN 格式化比较两个时间
     * @param date1
     * @param date2
     * @return 1(date1 > date2), 0(date1 == date2 或解析失败), -1(date1 < date2)
     * <br>
     */
    public static int compareDateTimes(String date1, String date2) {
        Date date1Real = parseDateOrNull(date1, DATE_TIME_PATTERN);
        Date date2Real = parseDateOrNull(date2, DATE_TIME_PATTERN);
        if (date1Real == null || date2Real == null) {
            return 0;
        }
        // Only the sign of the millisecond difference is returned, never its size.
        long diff = date1Real.getTime() - date2Real.getTime();
        if (diff == 0) {
            return 0;
        }
        if (diff > 0) {
            return 1;
        }
        return -1;
    }

    public static long millisSince(String date) {
        Date now = new Date();
        // Null or unparsable text parses to the one-millisecond epoch value, so the result is then
        // roughly the current epoch time rather than an error.
        Date then = parseDateOrEpoch(date, DATE_TIME_PATTERN);
        return now.getTime() - then.getTime();
    }

    public static String formatSmartDate(long seconds) {
        // The argument is in seconds and is scaled to milliseconds here.
        long millis = seconds * 1000;
        java.sql.Date date = new java.sql.Date(millis);
        Calendar cal = createCalendar();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // d becomes the start of today in GMT+08 at minute precision; the second branch is for
        // times more than one day before it.
        cal.set(year, month, day, 0, 0);
        long d = cal.getTimeInMillis();
        String dateStr;
        // DateUtils.isToday is Android's check and judges today in the device's default zone.
        if (DateUtils.isToday(millis)) {
            dateStr = createGmt8Format(EMPTY_PATTERN_E).format(date);
        } else if (d - millis > SECONDS_PER_DAY * 1000) {
            dateStr = createGmt8Format(EMPTY_PATTERN_E).format(date);
        } else {
            dateStr = "" + createGmt8Format(EMPTY_PATTERN_E).format(date);
        }
        return dateStr;
    }

    public static boolean exceedsMinutes(String timeA, String timeB, int minutes) {
        // Both times are parsed at minute precision; if either fails to parse the answer is false.
        Date dateA = parseDateOrNull(timeA, MINUTE_PATTERN);
        Date dateB = parseDateOrNull(timeB, MINUTE_PATTERN);
        if (dateA == null || dateB == null) {
            return false;
        }
        // The gap from A to B is in fractional minutes and must strictly exceed the limit. For
        // example, 10:00 to 10:30 with a limit of 30 gives 30.0 and returns false, while a
        // 31-minute gap returns true; B before A never exceeds a non-negative limit.
        double num = ((((double) (dateB.getTime() - dateA.getTime())) / 1000.0) / 60.0);
        if (num > minutes) {
            return true;
        }
        return false;
    }

    public static String formatNow(String format) {
        return format2(new Date(), format);
    }

    public static String format2(Date date, String format) {
        SimpleDateFormat sdf = createGmt8Format(format);
        return sdf.format(date);
    }

    public static long daysSince(String date) {
        // Both now and the input are reduced to GMT+08 midnights, so the difference is a whole
        // number of days, e.g. any time yesterday gives 1.
        String pickerCal = formatNow(DATE_PATTERN);
        Date lastDate = parseDateOrNull(pickerCal, DATE_PATTERN);
        Date agoDate = parseDateOrNull(date, DATE_PATTERN);
        long delta = lastDate.getTime() - agoDate.getTime();
        long maxDelta = 1000l * 60 * 60 * 24;
        return (delta / maxDelta);
    }

    /**
     * 根据出生日期计算年龄
     *
     * @param birthday
     * @return
     */
    public static int getAgeByBirthday(@NonNull String birthday) {
        // Returns 115 for an empty birthday; an unparsable one also falls through to 115.
        if (StringUtils.isEmpty(birthday)) {
            return 115;
        }

        Date birstDate = null;
        try {
            SimpleDateFormat sdf = createGmt8Format("yyyy-MM-dd");
            birstDate = sdf.parse(birthday.trim());
        } catch (ParseException e) {
            Log.e(LOG_TAG, "getAgeByBirthday date=" + birthday, e);
        }

        int age = 115;

        if (birstDate != null) {
            Calendar currCal = createCalendar();
            Calendar birthCal = createCalendar();
            birthCal.setTime(birstDate);
            // The year gap is reduced by one when this year's birthday has not arrived yet. For
            // example, born on day 20 of month 5, the age on day 19 of month 5 is one less than
            // the gap, and from day 20 on it is the full gap.
            age = currCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

            int nowMonth = currCal.get(Calendar.MONTH);
            int birthMonth = birthCal.get(Calendar.MONTH);
            if (nowMonth <= birthMonth) {
                if (nowMonth == birthMonth) {
                    int nowDay = currCal.get(Calendar.DAY_OF_MONTH);
                    int birthDay = birthCal.get(Calendar.DAY_OF_MONTH);
                    if (nowDay < birthDay) {
                        age--;
                    }
                } else if (nowMonth < birthMonth) {
                    age--;
                }
            }
        }

        return age;
    }

    /**
     * Holds the current instant, with its fields read in GMT+08 whatever the device zone is; most
     * calendar helpers here start from it.
     */
    public static Calendar createCalendar() {
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("GMT+08");
        calendar.setTimeZone(timeZone);
        return calendar;
    }

    @SuppressLint("ParseXXXLint")
	public static String formatRelativeDay(Date mDate, int format) {
        String dateStr = "";
        SimpleDateFormat df = createGmt8Format(DATE_PATTERN);
        try {
            // The round trip through DATE_PATTERN strips the time of day from mDate.
            // getCurrentDateTime's text is also parsed with the date pattern, and parse stops
            // after the matched prefix, so now is reduced to midnight as well.
            String temp = df.format(mDate);
            Date day = df.parse(temp);
            Date today = df.parse(getCurrentDateTime());

            Calendar c = createCalendar();
            c.setTime(day);
            long dayTime = c.getTimeInMillis();
            c.setTime(today);
            // The whole-day offset of mDate from today is 0 for today, -1 for yesterday, -2 for
            // two days back and positive for future days. The division is exact because both
            // values are GMT+08 midnights.
            long dayNum = Integer.parseInt(String.valueOf((dayTime - c.getTimeInMillis()) / (1000 * 60 * 60 * 24)));
            switch ((int) dayNum) {
            case -2:// 前天
                dateStr = "";
                break;
            case -1:// 昨天
                dateStr = "";
                break;
            case 0:// 今天
                dateStr = formatDefault(mDate.getTime());
                break;
            default: // 其他日期
            {
                // format 1 selects the localized short date; any other value selects the Chinese
                // date-time text.
                if (format == 1) {
                    dateStr = formatLocalizedDate(mDate.getTime());
                } else {
                    dateStr = formatChineseDateTime(mDate.getTime());
                }
            }
            break;
            }
        } catch (Exception e) {
            // Any failure, including a null mDate, is logged, and dateStr keeps its initial value.
            Logger.error(LOG_TAG, e.toString());
        }
        return dateStr;
    }

    @SuppressLint("ParseXXXLint")
	public static String formatRelativeDayNoPrefix(Date mDate, int format) {
        String dateStr = "";
        SimpleDateFormat df = createGmt8Format(DATE_PATTERN);
        try {
            String temp = df.format(mDate);
            Date day = df.parse(temp);
            Date today = df.parse(getCurrentDateTime());

            Calendar c = createCalendar();
            c.setTime(day);
            long dayTime = c.getTimeInMillis();
            c.setTime(today);
            long dayNum = Integer.parseInt(String.valueOf((dayTime - c.getTimeInMillis()) / (1000 * 60 * 60 * 24)));
            switch ((int) dayNum) {
                case -1:// 昨天
                    dateStr = "";
                    break;
                case 0:// 今天
                    dateStr = formatDefault(mDate.getTime());
                    break;
                default: // 其他日期
                {
                    if (format == 1) {
                        dateStr = formatLocalizedDate(mDate.getTime());
                    } else {
                        dateStr = formatChineseDateTime(mDate.getTime());
                    }
                }
                break;
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, e.toString());
        }
        return dateStr;
    }

    public static String formatCurrent(String pattern) {
        return format2(new Date(), pattern);
    }

    /**
     * Starts from today's GMT+08 midnight and steps back with Calendar.add, so month and year
     * boundaries roll over, e.g. 3 days back from the 2nd lands near the end of the previous
     * month; a negative days value moves forward.
     */
    public static String dateTimeDaysAgo(int days) {
        Calendar c = createCalendar();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -days);
        Date date2 = c.getTime();
        return format2(date2, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatTimeAgo(String d) {
        String pickerCal = formatNow(DATE_TIME_PATTERN);

        Date lastDate = parseDateOrNull(pickerCal, DATE_TIME_PATTERN);
        Date agoDate = parseDateOrNull(d, DATE_TIME_PATTERN);

        // Input that fails to parse is returned unchanged.
        if (agoDate == null) {
            return d;
        }

        long delta = lastDate.getTime() - agoDate.getTime();
        if (delta < 1l*60*60*1000) {
            return "";
        }
        else if (delta < 24l*60*60*1000) {
            long h = delta/(1l*60*60*1000);
            return h + "";
        }
        else if (delta < 7 * 24l*60*60*1000){
            long h = delta/(24l*60*60*1000);
            return h + "";
        }
        else {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
            return sdf.format(agoDate);
        }
    }

    public static String getCurrentDateTime() {
        Date date = DateUtils2.createCalendar().getTime();
        return DateUtils2.format2(date, DATE_TIME_PATTERN);
    }

    public static String getCurrentDate() {
        Date date = DateUtils2.createCalendar().getTime();
        return DateUtils2.format2(date, DATE_PATTERN);
    }

    public static String getCurrentDefaultText() {
        Date date = DateUtils2.createCalendar().getTime();
        return DateUtils2.format2(date, EMPTY_PATTERN_G);
    }

    /**
     * 格式化默认样式的日期字符串
     *
     * @param date 传入 时间戳
     * <br>
     */
    public static String formatDefault(long date) {
        SimpleDateFormat format3 = createGmt8Format(EMPTY_PATTERN_C);
        return format3.format(new Date(date));
    }

    /**
     * 计算指定时间戳距离今天的天数<br/>
     *
     * @param time 时间戳<br/>
     * <br>
     * - 0  代表今天<br>
     * - 1  代表明天<br>
     * - -1 代表昨天<br>
     * - 以此类推<br>
     * 
     */
    public static int daysFromToday(long time) {
        Calendar today = Calendar.getInstance();
        // Today's midnight here comes from a default-zone calendar, unlike createCalendar.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        today.clear(Calendar.MILLISECOND);
        long today2 = today.getTimeInMillis();

        // One second is added before both the same-day test and the difference, so a value less
        // than a second before a day boundary is treated as falling after it.
        time += 1000;
        long diffSecond = (time - today2) / 1000; // 转换成秒

        // 如果再同一天，则认为是0天之差
        if (isSameDay(time, today2)) {
            return 0;
        }

        // 如果不同天，则按时间长短来计算时间差距（比如截至时间-开始时间= -10小时，则为-1天）
        if (diffSecond < 0) {
            // For earlier days the truncated quotient is lowered by one. For example, 10 hours
            // before midnight gives -36000 / 86400 = 0 and then -1, while 30 hours before gives -1
            // and then -2.
            return (int) (diffSecond / SECONDS_PER_DAY) - 1;
        } else {
            return (int) (diffSecond / SECONDS_PER_DAY);
        }
    }

    public static int daysFromTodayNonNegative(long time) {
        Calendar today = Calendar.getInstance();
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        today.clear(Calendar.MILLISECOND);
        long today2 = today.getTimeInMillis();

        time += 1000;
        long diffSecond = (time - today2) / 1000; // 转换成秒
        // Any time before today's midnight returns -1 however far back it is, unless isSameDay
        // says it is the same GMT+08 day.
        if(diffSecond <0) {
        	if(isSameDay(time, today2)) {
        		return 0;
        	}else {
        		return -1;
        	}
        }else {
        	// Future days truncate: 30 hours after midnight gives 1.
        	return (int) (diffSecond / SECONDS_PER_DAY);
        }
    }

    public static String nowDefaultFormat() {
        SimpleDateFormat simpleFormatter = createGmt8Format(EMPTY_PATTERN_C);
        Calendar calendar = DateUtils2.createCalendar();
        Date curDate = calendar.getTime();
        return simpleFormatter.format(curDate);
    }

  public static long parseMillis(String timeString, String format) {
    // A null argument throws; text that fails to parse is logged and gives -1.
    if (timeString == null || format == null) {
      throw new RuntimeException("date and format must not null");
    }

    SimpleDateFormat simpleDateFormat = DateUtils2.createGmt8Format(format);

    Date date = null;
    try {
      date = simpleDateFormat.parse(timeString);
    } catch (ParseException e) {
      Logger.error(LOG_TAG, e.toString());
    }
    if (date != null) {
      return date.getTime();
    }

    return -1;
  }

    public static long parseDayMillis(String date) {
        // A null date gives 0, but text that fails to parse gives -1, so the two sentinels differ.
        if (date == null) {
            return 0;
        }
        long time = -1;
        SimpleDateFormat dateFormater = createGmt8Format(DATE_PATTERN);

        Date datedate = null;
        try {
            datedate = dateFormater.parse(date);
        } catch (ParseException e) {
            Logger.error(LOG_TAG, e.toString());
        }
        if (datedate != null) {
            time = datedate.getTime();
        }
        return time;
    }

    /**
     * 以 yyyy-MM-dd HH:mm 解析时间字符串
     *
     * @param dateStr 时间字符串
     * @return 时间戳，解析失败返回-1
     * <br>
     */
  public static long parseMinuteMillis(String dateStr) {

    Date date = null;

    SimpleDateFormat format = DateUtils2.createGmt8Format(MINUTE_PATTERN);
    try {
      // 解析时间
      date = format.parse(dateStr);
    } catch (ParseException e) {
      Logger.error(LOG_TAG, e.toString());
    }
    if (date != null) {
      return date.getTime();
    }

    return -1;
  }

  public static long parseDateTimeMillis(String dateStr) {
    // Text that StringUtils.isEmpty treats as empty gives -1 without parsing, the same value as a
    // parse failure.
    if (StringUtils.isEmpty(dateStr)) {
      return -1;
    }
    Date date = null;
    SimpleDateFormat format = DateUtils2.createGmt8Format(DATE_TIME_PATTERN);
    try {
      // 解析时间
      date = format.parse(dateStr);
    } catch (ParseException e) {
      Logger.error(LOG_TAG, e.toString());
    }
    if (date != null) {
      return date.getTime();
    }

    return -1;
  }

    /**
     * 格式化时间戳<br/>
     *
     * @param date 传入 时间戳
     * <br>
     */
    public static String formatNoSeparator(long date) {
        SimpleDateFormat simpleFormatter = createGmt8Format(EMPTY_PATTERN_C);
        return simpleFormatter.format(new Date(date));
    }

    /**
     * 格式化消息列表的日期格式（当天、本周与更早分别显示）
     *
     *
     * @param time 传入参数
     * <br>
     */
    public static String formatChatDate(long time) {
        // The same-day test compares yyyy/MM/dd texts in the device default zone. It runs before
        // the week test because today is also in the current week.
        Date timeDate = new Date(time);

        SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

        if (simpleFormatter.format(timeDate).equals(simpleFormatter.format(new Date()))) {
            // 当天
            simpleFormatter.applyPattern("");
        } else if (isSameWeek(time)) {
            // 同一周
            simpleFormatter.applyPattern("EEEE");
        }

        return simpleFormatter.format(timeDate);
    }

    public static String formatDaysBefore(long time, String format, int dayNum) {
        Date date = new Date(time);
        // The 24L promotes the product to long before it can overflow int; exact 24-hour blocks
        // are subtracted.
        date.setTime(date.getTime() - dayNum * 24L * 60 * 60 * 1000);
        return format2(date, format);
    }

    public static String formatLocalizedDate(long date) {
        Date formatDate = new Date(date);
        // DateFormat.SHORT follows the device default locale, unlike the other helpers fixed to
        // Locale.CHINA; the zone is still GMT+08.
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);

        TimeZone timeZone = TimeZone.getTimeZone("GMT+08");
        format.setTimeZone(timeZone);
        return format.format(formatDate);
    }
}
