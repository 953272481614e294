/*
 * Gson model of the role barrage config: a revision, and one entry per role type holding display
 * text, a link and scope lists. init must run after parsing to build infoHashMap, the lookup by
 * type that RoleBarrageManager uses. Until init runs, that map is null.
 */
package com.netease.cc.activity.channel.roomcontrollers.rolebarrage.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util6.CollectionUtils;

public class RoleBarrageConfigSummary extends JsonModel {

    private static final String TAG = "RoleDanmakuConfigSummar";

    public String desc = "";

    public int revision;

    @SerializedName("bar_conf")
    public List<RoleDanmakuConfigInfo> roleDanmakuConfigInfos;

    /**
     * Built only by init and keyed by each entry's type.
     */
    public HashMap<Integer, RoleDanmakuConfigInfo> infoHashMap;

    /**
     * Starts from a new map on each call, so a null or empty list leaves the map empty. When two
     * entries share a type, the later one wins.
     */
    public void init() {
        Logger.info(TAG, "initMap");
        infoHashMap = new HashMap<>();
        if (CollectionUtils.isListEmpty(roleDanmakuConfigInfos)) {
            return;
        }

        List<RoleDanmakuConfigInfo> tempInfoList = new ArrayList<>(roleDanmakuConfigInfos);

        for (RoleDanmakuConfigInfo info : tempInfoList) {
            infoHashMap.put(info.type, info);
        }
    }

    public static class RoleDanmakuConfigInfo extends JsonModel {
        public int type;
        public String name; // 角色类型
        @SerializedName("reason_desc")
        public String reasonDesc; //无法匹配时的原因说明
        @SerializedName("skip_desc")
        public String skipDesc; //跳转文案
        @SerializedName("pic_url")
        public String picUrl;

        public int flag;

        @SerializedName("skip_url")
        public String skipUrl;

        public List<Integer> subcids; //生效子频道

        public List<Integer> topcids; //生效主频道

        @SerializedName("game_types")
        public List<Integer> gameTypes; //生效游戏类型
    }
}
