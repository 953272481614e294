/*
 * Holds one blind box's display data and its timers, and answers timing questions against the wall
 * clock. Durations such as invalidTimer and downTimer are in seconds, while timestamp and
 * timestamp2 are milliseconds from System.currentTimeMillis. parseFromJson restarts both
 * timestamps, so the timing checks measure from the last parse or construction.
 */
package com.netease.cc.selradex.decree.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Box implements Serializable {

    public static final int BOX_TYPE_BOX = 0;
    public static final int BOX_TYPE_DECREE = 1;
    public static final int BOX_TYPE_WST_CELEBRATE_TICKET = 3;
    public static final int BOX_TYPE_NEW_DECREE = 4;

    //盲盒是否开出
    public boolean isOpened = false;
    //盲盒类型
    public int type = BOX_TYPE_BOX;

    //盲盒等待时间
    public int waittingTimer = 0;
    //盲盒维持时间
    public int invalidTimer = 300;
    //盲盒掉落倒计时
    public int downTimer = 0;
    // 盲盒来源
    public int source = 0;

    /**盲盒描述*/
    public String name = "宝箱";
    /** 盲盒描述图片 */
    public String imgUrl = null;

    // 宝箱掉落时间
    public long timestamp;
    // 记录失效时间计算值
    public long timestamp2;

    public String lotteryId;
    public int topcid;
    public int subcid;

    /**
     * 构造函数
     */
    public Box() {
        this.timestamp = System.currentTimeMillis();
        timestamp2 = timestamp;
    }

    /**
     * 获取失效时间
     * @return 已超过失效时间的毫秒数，未失效时为0
     */
    public long getBoxFailRemindTime() {
        // Gives the milliseconds past expiry. With invalidTimer 300 and 301,500 ms since
        // timestamp2, this gives 1,500; before expiry the result is negative and is clamped to 0.
        long remindTime = System.currentTimeMillis() - timestamp2 - invalidTimer * 1000;
        if (remindTime < 0) {
            remindTime = 0;
        }
        return remindTime;
    }

    /**
     * 计算得出的进度是否大于总时间
     */
    public boolean isBoxFail() {
        return System.currentTimeMillis() - timestamp2 >= invalidTimer * 1000;
    }

    /**
     * 扣除已过去的秒数后是否仍需倒计时
     */
    public boolean needCountDown() {
        long skew = System.currentTimeMillis() - timestamp;
        // Each call subtracts all the seconds since timestamp again, not only those since the
        // previous call; for example, 3,400 ms elapsed removes 3 seconds.
        downTimer -= skew / 1000;
        return downTimer > 0;
    }

    public void parseFromJson(JSONObject j_data) {
        if (j_data == null) {
            return;
        }

        // m_down_timer 盲盒掉落倒计时, count_down 盲盒失效倒计时(秒), name 盲盒名, pic 盲盒图
        this.timestamp = System.currentTimeMillis();
        timestamp2 = timestamp;

        // box info
        if (j_data.has("name")) {
            this.name = j_data.optString("name");
        }
        if (j_data.has("pic")) {
            this.imgUrl = j_data.optString("pic", null);
        }
        // Missing numeric keys read as 0 and a missing lotteryid reads as an empty string. A
        // count_down of 0 makes isBoxFail true at once.
        this.waittingTimer = j_data.optInt("m_down_timer");
        this.invalidTimer = j_data.optInt("count_down");
        this.source = j_data.optInt("source");
        this.lotteryId = j_data.optString("lotteryid");
    }

    @Override
    public String toString() {
        return "id:" + lotteryId + ", waittingTimer==" + waittingTimer + ", invalidTimer==" + invalidTimer
                + ", timestamp==" + timestamp;
    }

    public void parseFromJson(JSONObject j_data, int type) {
        parseFromJson(j_data);
        // type is set after parsing, even when j_data is null and the parse did nothing.
        this.type = type;
    }
}
