package com.netease.cc.solnenia.controller.heartplay;

import com.netease.cc.utils.JsonModel;

/**
 * The viewer's entry to the heart play of an audio hall: hearts in hand, the gift they are sent
 * as, and the cooldown (seconds) until the next heart. timeLeft and lastLeaveRoomTime are kept
 * locally so the cooldown carries on across a float-window round trip.
 */
public class HeartPlayUserEntryData extends JsonModel {
    private int num;
    private int task_cd;
    private int saleid;
    private String icon;
    private int subcid;
    private boolean show;
    private int user_type;
    private int timeLeft;
    private long lastLeaveRoomTime;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getTask_cd() {
        return task_cd;
    }

    public int getSaleid() {
        return saleid;
    }

    public String getIcon() {
        return icon;
    }

    public int getSubcid() {
        return subcid;
    }

    public boolean isShow() {
        return show;
    }

    public int getUser_type() {
        return user_type;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    public long getLastLeaveRoomTime() {
        return lastLeaveRoomTime;
    }

    public void setLastLeaveRoomTime(long lastLeaveRoomTime) {
        this.lastLeaveRoomTime = lastLeaveRoomTime;
    }

    @Override
    public String toString() {
        return "HeartPlayUserEntryData{num=" + num + ", task_cd=" + task_cd + ", saleid=" + saleid
                + ", subcid=" + subcid + ", show=" + show + ", timeLeft=" + timeLeft + "}";
    }
}
