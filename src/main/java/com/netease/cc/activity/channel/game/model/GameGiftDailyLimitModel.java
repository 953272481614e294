/*
 * Pairs a refresh stamp with a count; isNewDay is true only when the given time is strictly later
 * than refreshDay.
 */
package com.netease.cc.activity.channel.game.model;

/**
 * 游戏道具每日限制键值，刷新日期+数量
 */
public class GameGiftDailyLimitModel {
    public long refreshDay;
    public int limitNum;

    public boolean isNewDay(long now) {
        if (now > refreshDay) {
            return true;
        }

        return false;
    }
}
