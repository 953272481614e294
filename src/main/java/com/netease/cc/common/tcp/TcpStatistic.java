/*
 * Keeps per-command receive statistics in static shared maps of Info counters, plus a table of
 * readable descriptions, and dumps the totals to the log sorted by count or by size. init fills
 * descs, and printMap looks each entry's key up there, so keys in recvRecordTotal need the same
 * "sid N cid M" format to get a description. sortByCount and sortBySize copy the entry set into a
 * list before sorting.
 */
package com.netease.cc.common.tcp;

import com.netease.cc.common.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 命令号统计
 */
public class TcpStatistic {
    /**
     * Counter pair per command key; CountValueComparator sorts on count and SizeValueComparator on
     * size.
     */
    public static class Info {
        public int count = 0;
        public int size = 0;
    }

    public static Map<String, Info> recvRecordTotal = new ConcurrentHashMap<String, Info>();

    public static Map<String, Info> recvRecordLastInterval = new ConcurrentHashMap<String, Info>();

    public static Map<String, String> descs = new ConcurrentHashMap<String, String>();

    public static long lastLogTime = System.currentTimeMillis();

    public static boolean inited = false;

    public static boolean isInRoom = false;

    public static long enterRoomTime = 0;

    public static void init() {
        // Returns at once when inited is true; otherwise a repeat call just overwrites the same
        // keys with the same text.
        if (inited) {
            return;
        }
        descs.put("sid 512 cid 32780", "用户进入频道广播");
        descs.put("sid 512 cid 32783", "用户离开频道广播");
        descs.put("sid 512 cid 32784", "进频道资源位广播");
        descs.put("sid 515 cid 32785", "公屏聊天");
        descs.put("sid 6144 cid 7", "麦序列表变化广播");
        descs.put("sid 6144 cid 10", "房间人数变化广播");
        //业务相关
        descs.put("sid 40971 cid 11", "尾灯广播");
        descs.put("sid 40971 cid 17", "铭牌广播");
        descs.put("sid 40973 cid 40", "flash特效广播");
        descs.put("sid 40974 cid 2", "娱乐通用横幅广播");
        descs.put("sid 40983 cid 149", "旧的手机用户进场通知，要下掉了");
        descs.put("sid 40990 cid 8", "财富等级较高用户进场广播，要废弃");
        descs.put("sid 40969 cid 3012", "加群广播");
        descs.put("sid 41016 cid 4", "游戏送礼单条广播");
        descs.put("sid 41018 cid 5", "老的游戏周榜，要下掉了");
        descs.put("sid 41025 cid 3", "通用横幅广播，原生没用");
        descs.put("sid 41025 cid 10", "跑马灯公屏广播，原生没用");
        descs.put("sid 41025 cid 17", "手机礼物横幅广播");
        descs.put("sid 41146 cid 5", "新系统消息广播");
        descs.put("sid 41159 cid 1", "送礼合并广播");
        descs.put("sid 41298 cid 4", "娱乐礼物横幅广播");
        descs.put("sid 41300 cid 5", "点赞广播");
        descs.put("sid 41344 cid 805", "尖叫鸡插件&页面信息变化广播");
        descs.put("sid 41344 cid 947", "送礼排行榜，原生没用");
        descs.put("sid 41485 cid 4", "贡献榜广播");
        descs.put("sid 41493 cid 1", "贵宾席首页变化广播，原生没用");
        descs.put("sid 41493 cid 3", "贵宾席人数变化广播");
        descs.put("sid 41549 cid 1", "粉丝榜变化广播");
        descs.put("sid 41580 cid 3", "娱乐周星榜广播");
        descs.put("sid 41584 cid 5", "第五人格推理插件&页面信息变化广播");
        descs.put("sid 41594 cid 5", "荒野行动追击插件&页面信息变化广播，原生没用");
        descs.put("sid 41619 cid 13", "成长体系升级广播");
        descs.put("sid 41628 cid 5", "阴阳师活动插件&页面信息变化广播");
        descs.put("sid 41657 cid 2", "年度主播赛信息变化广播");
        descs.put("sid 41657 cid 101", "年度里程碑变化广播");
        descs.put("sid 41657 cid 201", "年度公会赛信息变化广播");
    }

    /**
     * Expects entries of recvRecordTotal as produced by the sort methods, already in the order to
     * print.
     */
    public static void printMap(List<Map.Entry<String, Info>> l) {
        for (Map.Entry<String, Info> mapping : l) {
            String key = mapping.getKey();
            // A key missing from descs prints an empty description rather than "null".
            String desc = descs.get(key);
            Logger.d("TAG_CONNECT", "total statistic " + key + " total count "
                    + mapping.getValue().count + " total size " + mapping.getValue().size + " desc " + (desc == null ?
                    "" : desc));
        }
    }

    public static class CountValueComparator implements Comparator<Map.Entry<String, Info>> {

        /**
         * Descending by count, e.g. counts 5, 9, 2 sort as 9, 5, 2; ties return 0, and
         * Collections.sort is stable, so tied entries keep their order from the copied list.
         */
        @Override
        public int compare(Map.Entry<String, Info> o1, Map.Entry<String, Info> o2) {
            if (o1.getValue().count > o2.getValue().count) {
                return -1;
            }
            if (o1.getValue().count == o2.getValue().count) {
                return 0;
            }
            return 1;
        }
    }

    public static class SizeValueComparator implements Comparator<Map.Entry<String, Info>> {

        /**
         * Same descending rule on size, e.g. sizes 100 and 400 sort as 400, 100.
         */
        @Override
        public int compare(Map.Entry<String, Info> o1, Map.Entry<String, Info> o2) {
            if (o1.getValue().size > o2.getValue().size) {
                return -1;
            }
            if (o1.getValue().size == o2.getValue().size) {
                return 0;
            }
            return 1;
        }
    }

    public static void sortByCount() {
        Logger.d("TAG_CONNECT", "sort by count begin >>>>>>>>");
        // The entries are copied into a list because the map keeps no order; sorting the copy
        // leaves the map untouched.
        List<Map.Entry<String, Info>> l = new ArrayList<Map.Entry<String, Info>>(recvRecordTotal.entrySet());
        Collections.sort(l, new CountValueComparator());
        printMap(l);
        Logger.d("TAG_CONNECT", "sort by count finish >>>>>>>>");
    }

    public static void sortBySize() {
        Logger.d("TAG_CONNECT", "sort by size begin >>>>>>>>");
        List<Map.Entry<String, Info>> l = new ArrayList<Map.Entry<String, Info>>(recvRecordTotal.entrySet());
        Collections.sort(l, new SizeValueComparator());
        printMap(l);
        Logger.d("TAG_CONNECT", "sort by size finish >>>>>>>>");
    }

    public static void setExitRoom() {
    }

    public static void setEnterRoom() {
    }

    public static void statistic(int sid, int cid, JsonData data) {
    }
}
