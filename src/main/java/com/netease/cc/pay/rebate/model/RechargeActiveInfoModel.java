/*
 * Carries the state and times of a recharge promotion parsed from JSON. It also turns the time
 * left until localEndTime into formatted HTML text.
 */
package com.netease.cc.pay.rebate.model;

import android.text.Html;
import android.text.Spanned;

import com.netease.cc.pay.R;
import com.netease.cc.utils.JsonModel;

import app.util6.ResHelper;

/**
 * 充值活动开放信息
 */
public class RechargeActiveInfoModel extends JsonModel {

    public static final int STATE_FINISH = 0;//已结束
    public static final int STATE_OPEN_NORMAL = 1;//正常状态
    public static final int STATE_OPEN_LIMIT = 2;//名额限制

    //活动状态，0已结束，1正常，2人数限制
    public int state;
    //活动开始时间
    public long begin_time;
    //活动结束时间
    public long end_time;
    //android开关
    public int android_open;
    //当前时间
    public long cur_time;
    //本地活动结束时间
    public long localEndTime;


    /**
     * Counts whole seconds from now until localEndTime, so localEndTime must be in epoch seconds.
     * Returns null once that moment has passed; otherwise the size of the count picks one of four
     * formats.
     */
    public Spanned getActiveRemainTime() {
        Spanned result = null;
        long remain = localEndTime - System.currentTimeMillis() / 1000;
        if (remain <= 0) {
            return null;
        }
        // Example: 3725 seconds falls in the hour branch as 1 hour, 2 minutes, 5 seconds; 90061
        // seconds reaches the day branch as 1 day, 1 hour, 1 minute, 1 second.
        if (remain < 60) {
            result = Html.fromHtml(ResHelper.getString4(R.string.text_recharge_active_remain_time_second1, remain));
        } else if (remain < 3600) {
            result = Html.fromHtml(ResHelper.getString4(R.string.text_recharge_active_remain_time_minute1, remain / 60, remain % 60));
        } else if (remain < 86400) {
            int tRemain = (int) remain;
            int hour = tRemain / 3600;
            int minute = tRemain % 3600 / 60;
            int second = tRemain % 60;
            result = Html.fromHtml(ResHelper.getString4(
                    R.string.text_recharge_active_remain_time_hour1, hour, minute, second));
        } else {
            int tRemain = (int) remain;
            int day = tRemain / 86400;
            int hour = tRemain % 86400 / 3600;
            // Taking % 3600 gives the same minutes as the remainder after days would, because
            // 86400 is a multiple of 3600.
            int minute = tRemain % 3600 / 60;
            int second = tRemain % 60;
            result = Html.fromHtml(ResHelper.getString4(
                    R.string.text_recharge_active_remain_time_day1, day, hour, minute, second));
        }
        return result;
    }
}
