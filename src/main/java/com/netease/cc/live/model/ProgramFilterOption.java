/*
 * Builds a program filter by chaining setter calls, each switching on one condition and returning
 * the same object, then tests programs with isMatch and orders them with sortList. Conditions left
 * unset place no limit, so a fresh instance accepts every program. isMatch applies the checks in
 * sequence and stops at the first failure, with the source list last because it decides the result
 * on its own. Equality and hashing cover every filter setting except the comparator, so two
 * options differing only in sort order compare equal.
 */
package com.netease.cc.live.model;

import com.netease.cc.services.global.model.LiveProgramReservation;

import app.ui.common.StringUtils;
import app.ui.common.DateUtils2;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import app.util6.CollectionUtils;

/**
 * 预约节目筛选配置
 */
public class ProgramFilterOption {
    private boolean removeOutOfDate = false;
    private boolean isLiving = false;
    private boolean isSubscribed = false;
    private boolean isRound = false;
    private boolean isGameRound = false;
    private boolean isEntRound = false;
    private String gameType = null;
    private String timeRange = null;
    private String[] source = null;
    /**
     * -1 means no load type was set; the value is only stored and read back, and it takes part in
     * equality.
     */
    private int loadType = -1;


    /**
     * Higher priority sorts first; at equal priority the earlier begin time comes first. For
     * example, priorities 5 and 3 give -1, so the 5 leads; two shows at priority 2 beginning at
     * 100 and 200 seconds sort 100 before 200.
     */
    private static Comparator<LiveProgramReservation> DEFAULT_PROGRAM_COMPARATOR = new Comparator<LiveProgramReservation>() {
        @Override
        public int compare(LiveProgramReservation o1, LiveProgramReservation o2) {
            if (o1.priority == o2.priority) {
                return o1.beginTimeInSec == o2.beginTimeInSec ? 0 : (o1.beginTimeInSec >= o2.beginTimeInSec ? 1 : -1);
            } else {
                return o1.priority < o2.priority ? 1 : -1;
            }
        }
    };
    /**
     * When null, sortList falls back to the default ordering.
     */
    private Comparator<LiveProgramReservation> comparator;

    /**
     * 移除过期节目
     */
    public ProgramFilterOption removeOutOfDate() {
        removeOutOfDate = true;
        return this;
    }

    /**
     * 正在直播
     */
    public ProgramFilterOption living() {
        isLiving = true;
        return this;
    }

    /**
     * 已经关注
     */
    public ProgramFilterOption subscribed() {
        isSubscribed = true;
        return this;
    }

    /**
     * 轮播
     */
    public ProgramFilterOption round() {
        isRound = true;
        return this;
    }
    /**
     * 只保留游戏轮播
     */
    public ProgramFilterOption gameRound() {
        isGameRound = true;
        return this;
    }

    /**
     * 只保留娱乐轮播
     */
    public ProgramFilterOption entRound() {
        isEntRound = true;
        return this;
    }


    /**
     * 保留某个特定的游戏类型
     */
    public ProgramFilterOption gameType(String gameType) {
        this.gameType = gameType;
        return this;
    }
    /**
     * 保留某个来源类型
     */
    public ProgramFilterOption source(String... source) {
        // The array is stored as given; null or an empty array leaves the source check off.
        this.source = source;
        return this;
    }

    /**
     * 保留某个时间范围内的
     */
    public ProgramFilterOption timeRange(String timeRange) {
        this.timeRange = timeRange;
        return this;
    }

    public ProgramFilterOption loadType(int loadType) {
        this.loadType = loadType;
        return this;
    }

    public int getLoadType(){
        return loadType;
    }

    /**
     * 自定义排序规则
     */
    public ProgramFilterOption comparator(Comparator<LiveProgramReservation> comparator) {
        this.comparator = comparator;
        return this;
    }

    /**
     * 将当前筛选项符合的列表排序
     */
    public void sortList(List<LiveProgramReservation> list) {
        // Lists that CollectionUtils reports empty are skipped; others are sorted in place with
        // the custom comparator or the default one.
        if (!CollectionUtils.isListEmpty(list)) {
            Collections.sort(list, this.comparator == null ? DEFAULT_PROGRAM_COMPARATOR : this.comparator);
        }
    }

    /**
     * 给定节目是否符合当前筛选项
     */
    public boolean isMatch(LiveProgramReservation program) {
        if (removeOutOfDate && program.isOutOfDate()) {
            return false;
        }
        if (isLiving && program.isLiving() == false) {
            return false;
        }

        if (isSubscribed && program.hasSubscribed() == false) {
            return false;
        }
        if (isRound && program.isRoundShow() == false) {
            return false;
        }
        if (isGameRound && program.isGameRoundShow() == false) {
            return false;
        }
        if (isEntRound && program.isEntRoundShow() == false) {
            return false;
        }
        if (gameType != null) {
            if (program.matchGameType(gameType) == false)
                return false;
        }
        if (timeRange != null) {
            // Each label maps to a DateUtils2 check on the begin time; 全部 and any unknown label
            // let the program through.
            switch (timeRange) {
                case "今天":
                    // Multiplying by 1000L converts seconds to milliseconds in long arithmetic, so
                    // a time such as 1,700,000,000 seconds does not overflow int.
                    if (!DateUtils2.isToday(program.beginTimeInSec * 1000L)) {
                        return false;
                    }
                    break;
                case "明天":
                    if (!DateUtils2.isTomorrow(program.beginTimeInSec * 1000L)) {
                        return false;
                    }
                    break;
                case "一周内":
                    if (!DateUtils2.isWithinThisWeek(program.beginTimeInSec * 1000L)) {
                        return false;
                    }
                    break;
                case "更多":
                    if (!DateUtils2.isFutureWeek(program.beginTimeInSec * 1000L)) {
                        return false;
                    }
                    break;
                case "全部":
                default:
                    break;
            }
        }
        // The source array acts as an allow-list: the first non-empty entry equal to the program's
        // source accepts it, and if none matches, including when every entry is empty, the program
        // is rejected.
        if (source != null && source.length > 0) {
            for (String str : source) {
                if (!StringUtils.isNotEmpty(str)) {
                    continue;
                }
                if (str.equals(program.source)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProgramFilterOption that = (ProgramFilterOption) o;
        return removeOutOfDate == that.removeOutOfDate &&
                isLiving == that.isLiving &&
                isSubscribed == that.isSubscribed &&
                isRound == that.isRound &&
                isGameRound == that.isGameRound &&
                isEntRound == that.isEntRound &&
                loadType == that.loadType &&
                Objects.equals(timeRange, that.timeRange) &&
                Objects.equals(gameType, that.gameType) &&
                Arrays.equals(source, that.source);
    }

    @Override
    public int hashCode() {
        int result = Objects
                .hash(removeOutOfDate, isLiving, isSubscribed, isRound, isGameRound, isEntRound, gameType, loadType, timeRange);
        // The array's contents are mixed in separately because Objects.hash would hash the array
        // by identity, which would break agreement with Arrays.equals.
        result = 31 * result + Arrays.hashCode(source);
        return result;
    }
}
