/*
 * Public facade that forwards the calendar event id getter and setter to CalendarEventConfigImpl,
 * whose missing-value default matches the field's -1.
 */
package com.netease.cc.common.config;

public class CalendarEventConfig extends CalendarEventConfigImpl {
    public long calendarEventId = -1L;

    public CalendarEventConfig() {
    }

    public static long getCalendarEventId(String account, String eventKey) {
        return CalendarEventConfigImpl.getCalendarEventId(account, eventKey);
    }

    public static void setCalendarEventId(String account, String eventKey, long fieldValue) {
        CalendarEventConfigImpl.setCalendarEventId(account, eventKey, fieldValue);
    }
}
