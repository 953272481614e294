/*
 * A filter choice for a video program list: a filter type, a game and a time range, along with how
 * many programs it covers. increaseNum and decreaseNum adjust that count in place. compareTo
 * orders filters by it.
 */
package com.netease.cc.live.model;

import java.io.Serializable;

/**
 * 视频节目单筛选model
 */
public class GliveProgramFilterModel implements Serializable, Comparable<GliveProgramFilterModel> {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_SUBSCRIBED = 1;
    public static final int TYPE_GAME = 2;

    public int type;
    public String gameType;
    public String gameName;
    public GliveProgramTimeFilterModel timeFilter = new GliveProgramTimeFilterModel();

    /** 该分区下的节目数量 */
    public int num;

    public GliveProgramFilterModel(int type, String gameType, String gameName, int num) {
        this.type = type;
        this.gameType = gameType;
        this.gameName = gameName;
        this.num = num;
    }

    /**
     * No lower bound is applied, so repeated calls can take num below zero.
     */
    public void decreaseNum() {
        --num;
    }

    public void increaseNum() {
        ++num;
    }

    /**
     * Higher num sorts first, and entries whose gameType is "-1000" sort last. Nums 3, 10 and 5
     * plus a "-1000" entry holding 50 sort as 10, 5, 3, then the "-1000" entry.
     */
    @Override
    public int compareTo(GliveProgramFilterModel other) {
        if ("-1000".equals(other.gameType)) {
            return -1;
        } else if ("-1000".equals(gameType)) {
            return 1;
        }

        if (this.num < other.num) {
            return 1;
        } else if (this.num > other.num) {
            return -1;
        } else {
            return 0;
        }
    }

    public static class GliveProgramTimeFilterModel implements Serializable {
        public static final String TIME_ALL = "全部";
        public static final String TIME_TODAY = "今天";
        public static final String TIME_TOMORROW = "明天";
        public static final String TIME_WEEK = "一周内";
        public static final String TIME_MORE = "更多";
        public static final String[] TIME_RANGE = new String[]{TIME_ALL, TIME_TODAY, TIME_TOMORROW, TIME_WEEK, TIME_MORE};

        public String timeRange = TIME_ALL;

        public GliveProgramTimeFilterModel() {
        }

        /**
         * Maps timeRange to its index in TIME_RANGE, so TIME_WEEK gives 3; a string not in the
         * array gives 0.
         */
        public int getPosByType() {
            for (int i = 0, length = TIME_RANGE.length; i < length; i++) {
                if (timeRange.equals(TIME_RANGE[i])) {
                    return i;
                }
            }
            // 默认为全部
            return 0;
        }

        /**
         * Positions outside 0 to 4, such as -1 or 5, are ignored and leave timeRange unchanged.
         */
        public void setTimeRangeByPos(int pos) {
            if (pos >= 0 && pos < TIME_RANGE.length) {
                timeRange = TIME_RANGE[pos];
            }
        }
    }
}
