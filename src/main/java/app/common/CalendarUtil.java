/*
 * Adds reminder events to a device calendar that belongs to a local account this class registers,
 * and deletes them again. addCalendarEvent and deleteCalendarEvent both go through
 * getOrCreateCalendarId, which queries for that account's calendar and, when none exists, inserts
 * one with addCalendarAccount and queries again. A new event's id is saved in CalendarEventConfig
 * under the (url, hashedId) pair, and that saved id is how deleteCalendarEvent finds the event
 * later. Provider errors are logged and turned into false, -1 or a result code instead of being
 * thrown.
 */
package app.common;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import com.netease.cc.common.config.CalendarEventConfig;
import com.netease.cc.common.log.Logger;

import java.util.TimeZone;

import app.ui.common.AppContext2;

public class CalendarUtil {
    private static final String TAG = "CalendarUtil";

    /**
     * Provider URIs for the calendars, events and reminders tables, parsed again on each use.
     */
    private static final String CALENDARS_URI =
            "content://com.android.calendar/calendars";
    private static final String EVENTS_URI =
            "content://com.android.calendar/events";
    private static final String REMINDERS_URI =
            "content://com.android.calendar/reminders";

    /**
     * These identify the app's own calendar. queryCalendarId matches on ACCOUNT_NAME with the
     * local account type, so changing ACCOUNT_NAME makes calendars created earlier unfindable, and
     * a new one gets created.
     */
    private static final String CALENDAR_NAME = "cc";
    private static final String ACCOUNT_NAME = "calendar@app.example";
    private static final String CALENDAR_DISPLAY_NAME = "cc语音";

    /**
     * Return codes of deleteCalendarEvent.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_SECURITY_DENIED = -2;

    /**
     * Inserts the local calendar and returns its new row id, or -1 when the insert returns null or
     * throws.
     */
    private static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE,
                CalendarContract.ACCOUNT_TYPE_LOCAL);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CALENDAR_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE,
                timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        // The calendar provider accepts new calendars only from sync adapters, so the URI marks
        // the call as one and names the account and type it acts for.
        Uri calendarUri = Uri.parse(CALENDARS_URI);
        calendarUri = calendarUri
                .buildUpon()
                .appendQueryParameter(
                        CalendarContract.CALLER_IS_SYNCADAPTER,
                        "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(
                        CalendarContract.Calendars.ACCOUNT_TYPE,
                        CalendarContract.ACCOUNT_TYPE_LOCAL).build();

        try {
            Uri uri = context.getContentResolver().insert(calendarUri, value);
            return uri != null ? ContentUris.parseId(uri) : -1;
        } catch (Exception e) {
            Logger.error(TAG, "addCalendarAccount", e);
        }
        return -1;
    }

    /**
     * 添加日历事件
     * @param url 房间和小组盈利的id
     * @param title 房间和盈利的名字
     * @param startMills 开始时间毫秒数
     * @param endMills 结束时间毫秒数
     */
    public static boolean addCalendarEvent(String url, String hashedId, String title, String description, long startMills, long endMills) {
        // Uses the application context, so no activity is needed.
        Context context = AppContext2.getApplication();
        // A negative id means no calendar was found or created; nothing is inserted then.
        int calId = getOrCreateCalendarId(context);
        if (calId < 0) { // 获取日历账户 Id
            return false;
        }

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        // Start and end are epoch milliseconds. The event zone is fixed below rather than taken
        // from the device, unlike the calendar's own zone set in addCalendarAccount.
        event.put(CalendarContract.Events.DTSTART, startMills);
        event.put(CalendarContract.Events.DTEND, endMills);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE,
                "Asia/Shanghai");

        try {
            Uri newEvent = context.getContentResolver().insert(Uri.parse(EVENTS_URI), event);
            if (newEvent == null) {
                return false;
            }

            //存储日程事件的id，便于后期删除提醒
            long id = ContentUris.parseId(newEvent);
            // The id is stored before the reminder insert. If that insert fails, the method
            // returns false, but the event exists and deleteCalendarEvent can still remove it.
            CalendarEventConfig.setCalendarEventId(url, hashedId, id);

            //事件提醒的设定
            ContentValues values = new ContentValues();
            // One alert-type reminder tied to the new event; the MINUTES value below counts
            // minutes before DTSTART.
            values.put(CalendarContract.Reminders.EVENT_ID, id);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            //事件开始时提醒
            values.put(CalendarContract.Reminders.MINUTES, 0);
            Uri uri = context.getContentResolver().insert(Uri.parse(REMINDERS_URI), values);
            // True only when both the event row and its reminder row were inserted.
            return uri != null;
          } catch (Exception e) {
            Logger.error(TAG, "addCalendarEvent", e);
        }

        return false;
    }

    /**
     * 获取日历账户ID，如果日历账户不存在则创建该日历账户
     *
     * @param context 上下文
     * @return 小于0为失败
     */
    private static int getOrCreateCalendarId(Context context) {
        // Querying first reuses an existing calendar, so a duplicate is not added on every call.
        int calendarId = queryCalendarId(context); // 获取日历账户 Id
        if (calendarId >= 0) {
            return calendarId;
        }

        // 账户不存在则添加账户
        if (addCalendarAccount(context) >= 0) {
            // 再次查询账户
            return queryCalendarId(context);
        }
        // Reached when the account insert returned -1.
        return -1;
    }

    /**
     * 查询日历账户 Id，取第一个日历账户
     *
     * @param context 上下文
     * @return 小于0为日历不存在
     */
    private static int queryCalendarId(Context context) {
        // Declared outside the try so the finally block can close it on every path.
        Cursor userCursor = null;
        try {
            // Reads only the calendars of the account that addCalendarAccount creates and takes the
            // first row.
            userCursor = context.getContentResolver().query(Uri.parse(CALENDARS_URI),
                    null, CalendarContract.Calendars.ACCOUNT_NAME + "=? AND "
                            + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                    new String[]{ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL}, null);

            // A null cursor and zero rows both fall through to -1.
            if (userCursor != null) {
                if (userCursor.getCount() > 0) { //存在现有账户，取第一个账户的id返回
                    userCursor.moveToFirst();
                    // With several matching calendars, whichever row the provider lists first is
                    // used, since no sort order is passed.
                    return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
                }
            }

        } catch (Exception e) {
            Logger.error(TAG, "checkCalendarAccount", e);
        } finally {
            if (userCursor != null) {
                try {
                    userCursor.close();
                } catch (Exception e) {
                    Logger.error(TAG, "checkCalendarAccount", e);
                }
            }
        }
        // -1 covers no match, a null cursor and any exception.
        return -1;
    }

    /**
     * 删除日历事件
     *
     * @param context  上下文
     * @param url      房间url
     * @param hashedId 小组hashedId
     * @return
     */
    public static int deleteCalendarEvent(Context context, String url, String hashedId) {

        // This call also creates the calendar if it is absent. Any failure here is reported as
        // RESULT_SECURITY_DENIED, not RESULT_FAILED.
        if (getOrCreateCalendarId(context) < 0) {
            return RESULT_SECURITY_DENIED;
        }

        // -1 is treated as "no event saved for this url and hashedId".
        long calendarEventId = CalendarEventConfig.getCalendarEventId(url, hashedId);
        if (calendarEventId == -1) {
            return RESULT_FAILED;
        }
        try {
            Uri deleteUri = ContentUris.withAppendedId(Uri.parse(EVENTS_URI), calendarEventId);
            // The count of deleted rows is not checked, so a stored id whose event is already gone
            // still yields RESULT_SUCCESS.
            context.getContentResolver().delete(deleteUri, null, null);
            return RESULT_SUCCESS;
        } catch (Exception e) {
            Logger.error(TAG, "deleteCalendarEvent", e);
            // A SecurityException maps to RESULT_SECURITY_DENIED; every other exception maps to
            // RESULT_FAILED.
            return (e instanceof SecurityException) ? RESULT_SECURITY_DENIED : RESULT_FAILED;
        }
    }

}
