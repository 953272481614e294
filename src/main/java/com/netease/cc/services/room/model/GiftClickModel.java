/*
 * Serializable model of a gift-entry prompt with texts, an icon, a ready value, target channels
 * and a bubble display time.
 */
package com.netease.cc.services.room.model;

import java.io.Serializable;
import java.util.List;

public class GiftClickModel implements Serializable{

    /**
     * 提示文案
     */
    public String desc;

    /**
     * 按钮文案
     */
    public String button_text;

    /**
     * 礼物面板按钮文案
     */
    public String button_open_gift_tab_text;

    /**
     * 静态图标地址
     */
    public String icon_static;

    /**
     * Plain int with no default besides 0 and no comment stating its values.
     */
    public int ready;

    /**
     * 跳转的频道
     */
    public List<Jumps> jumps;

    /**
     * 入口气泡提示时间,默认30
     */
    public int tip_ttl = 30;

    /**
     * One jump target, given as a room id plus a sub-channel id.
     */
    public static class Jumps implements Serializable {
        public int roomid;
        public int subcid;
        public Jumps (int roomid,int subcid) {
            this.roomid = roomid;
            this.subcid = subcid;
        }
    }



}
