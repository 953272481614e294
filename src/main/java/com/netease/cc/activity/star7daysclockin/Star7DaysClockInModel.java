/*
 * Clock-in state parsed from the fetch reply. getSignSuccessNum counts completed days: cur_day
 * when signed today, otherwise cur_day minus 1.
 */
package com.netease.cc.activity.star7daysclockin;

import com.netease.cc.utils.JsonModel;

public class Star7DaysClockInModel extends JsonModel {
    /**
     * 状态: 0:今日尚未签到  1:今日已经签到
     */
    public int status;
    /**
     * 当前连续签到第几天
     */
    public int cur_day;
    /**
     * 视频播放秒数
     */
    public int video_sec;
    /**
     * 为 3 时有三天礼包
     */
    public int type;
    /**
     * 错误代码
     */
    public int code;
    /**
     * 最终奖励的价值
     */
    public int final_rewards_price;

    public boolean has3DayGift() {
        return type == 3;
    }

    public boolean isSignSuccessToday() {
        return status == 1;
    }

    /**
     * Example: cur_day 3 with status 0 means today is not signed yet, so 2 is returned. With
     * status 1, 3 is returned.
     */
    public int getSignSuccessNum() {
        if (isSignSuccessToday()) {
            return cur_day;
        }
        return cur_day - 1;
    }
}
