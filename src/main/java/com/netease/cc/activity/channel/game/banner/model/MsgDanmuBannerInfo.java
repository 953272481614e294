/*
 * Gson-mapped banner message that also serves as a ComboItem: its unique id is the additional
 * stack id, its priority is its level, and its sender id is always 0. checkBannerIegal filters it
 * against the current room's live game type, room id, channel id and top channel id, all read from
 * ChannelDataController.
 */
package com.netease.cc.activity.channel.game.banner.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.roomdata.ChannelDataController;

import java.io.Serializable;
import java.util.List;

import model.ComboItem;

public class MsgDanmuBannerInfo implements ComboItem, Serializable {
    /**
     * Fields marked with SerializedName map to snake_case JSON keys, and fields without it use
     * their own names.
     */
    @SerializedName("msgid")
    public int     msgId;
    public int     type;
    public int     level;
    public String  content;
    @SerializedName("bg_color")
    public String  bgColor;
    @SerializedName("border_color")
    public String  borderColor;
    @SerializedName("banner_type")
    public int     bannerType;
    @SerializedName("bg_transparent")
    public int bgTransparent;
    @SerializedName("border_transparent")
    public int borderTransparent;
    @SerializedName("is_support_ccyy")
    public int     isSupportCcyy;
    public String  icon;
    public Additional additional;
    public Link    link;
    //-----黑白名单定向字段---------------
    @SerializedName("gametype_wlist")
    public List<Integer> gametypeWhiteList; //游戏分类：白名单
    @SerializedName("gametype_blist")
    public List<Integer> gametypeBlackList; //游戏分类：黑名单
    @SerializedName("roomid_blist")
    public List<Integer> roomidBlackList; //房间黑名单
    @SerializedName("subcid_blist")
    public List<Integer> subcidBlackList; //子频道：黑名单
    @SerializedName("topcid_blist")
    public List<Integer> topcidBlackList; //顶级频道：黑名单



    @Override
    public String getUniqueId() {
        // Null when additional is absent.
        if (additional != null) {
            return additional.stackId;
        }
        return null;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getPriority() {
        return level;
    }

    /**
     * Banners carry no sender, so every instance reports 0.
     */
    @Override
    public int getSenderId() {
        return 0;
    }

    public int getSaleId() {
        // -1 marks a banner without a link.
        return link != null ? link.saleId : -1;
    }

    public String getPlayId() {
        // Null unless both additional and its plugin ids are present.
        return additional != null && additional.pluginId != null ? additional.pluginId.mobileId : null;
    }


    //检查游戏分类、房间及频道是否满足展示条件
    public boolean checkBannerIegal(){

        // All four values are read up front, even when an early check rejects the banner.
        int gameType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
        int roomId = ChannelDataController.getInstance().getRoomId();
        int subId = ChannelDataController.getInstance().getChannelId();
        int topId = ChannelDataController.getInstance().getTopChannelId();

        // A null or empty list skips its check; a non-empty whitelist requires the value to be in
        // it, so whitelist [5] with game type 7 returns false, while each blacklist rejects any
        // value it contains.
        if(gametypeWhiteList != null && gametypeWhiteList.size()>0 ){
            if(!gametypeWhiteList.contains(gameType))
               return false;
        }

        if(gametypeBlackList != null && gametypeBlackList.size()>0 ){

            if(gametypeBlackList.contains(gameType))
                return false;
        }

        if(roomidBlackList!=null && roomidBlackList.size()>0){//代表有房间列表，roomid是黑名单
            if(roomidBlackList.contains(roomId)){//房间是黑名单，则不展示
                return false;
            }
        }

        if(subcidBlackList!=null && subcidBlackList.size()>0){//代表有有子频道列表，subcid是黑名单
            if(subcidBlackList.contains(subId)){//子频道是黑名单，则不展示
                return false;
            }
        }

        if(topcidBlackList!=null && topcidBlackList.size()>0){//代表有有顶级频道列表，topcid是黑名单
            if(topcidBlackList.contains(topId)){//顶级频道是黑名单，则不展示
                return false;
            }
        }

        // Reached only when no list rejected the current room.
        return true;
    }

    /**
     * Supplies the stack id used as the combo unique id and the plugin ids read by getPlayId.
     */
    public static class Additional implements Serializable {
        @SerializedName("stackid")
        public String stackId;
        @SerializedName("business_plugin_ids")
        public PluginId pluginId;
    }

    public class Link implements Serializable {
        @SerializedName("saleid")
        public int saleId;
        public String url;
    }

    public class PluginId implements Serializable {
        @SerializedName("mobile")
        public String mobileId;
    }
}
