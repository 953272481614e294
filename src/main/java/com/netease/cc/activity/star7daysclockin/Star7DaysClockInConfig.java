/*
 * Static front for the 7-day clock-in key-value store: the per-room getters and setters pass the
 * same cid straight through to Star7DaysClockInConfigImpl. needFirst7DayEnterGarveVelPop combines
 * a process-wide flag with a stored date string, so it answers true at most once per process, and
 * only when the stored date is not today.
 */
package com.netease.cc.activity.star7daysclockin;

import app.ui.common.StringUtils;

import app.common.TimeUtils;

public class Star7DaysClockInConfig extends Star7DaysClockInConfigImpl {

    public long roomCountDownDate;
    public long roomStar7DaysClockBox;
    public long roomStar7DaysClockPopWin;
    public String roomFirstEnterAutoShow7DayPop;

    /**
     * Static, so it lasts for the whole process: once set, the method below returns false until
     * the process restarts, even after the date changes.
     */
    private static boolean isShowed = false;

    /**
     * 附属房第一次进房自动弹出框
     */
    public static boolean needFirst7DayEnterGarveVelPop() {
        if (isShowed) {
            return false;
        }
        String curDay = TimeUtils.formatSlashDate(System.currentTimeMillis());
        String settingDay = Star7DaysClockInConfigImpl.getRoomFirstEnterAutoShow7DayPop();
        // An empty stored value (the default when never set) counts as not shown. Example: the
        // stored value equals today's formatted date, so return false. The stored value is
        // yesterday's date or empty, so store today's date and return true.
        if (StringUtils.isNotEmpty(settingDay) && settingDay.equals(curDay)) {
            isShowed = true;
            return false;
        } else {
            Star7DaysClockInConfigImpl.setRoomFirstEnterAutoShow7DayPop(curDay);
            isShowed = true;
            return true;
        }
    }

    public static long getRoomCountDownDate(String cid){
        return Star7DaysClockInConfigImpl.getRoomCountDownDate(cid);
    }

    public static long getRoomStar7DaysClockBox(String cid){
        return Star7DaysClockInConfigImpl.getRoomStar7DaysClockBox(cid);
    }

    public static long getRoomStar7DaysClockPopWin(String cid){
        return Star7DaysClockInConfigImpl.getRoomStar7DaysClockPopWin(cid);
    }

    public static void setRoomCountDownDate(String cid, long date){
        Star7DaysClockInConfigImpl.setRoomCountDownDate(cid, date);
    }

    public static void setRoomStar7DaysClockPopWin(String cid, long date){
        Star7DaysClockInConfigImpl.setRoomStar7DaysClockPopWin(cid, date);
    }
}
