/*
 * JSON model of one voice-link PK payload, with nested parts for score and status, hats, the chest
 * box and the dsq mode. Helper methods pick the display resources: when the mode is dsq they take
 * URLs from dsqInitConfig, and otherwise they return a fixed URL or null.
 */
package com.netease.cc.solnenia.controller.audiohallpk;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.solnenia.model.VoiceLinkChestInfo;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.util.List;

import javax.annotation.Nullable;

/**
 * PK 数据
 */
public class VoiceLinkPKInfo extends JsonModel {
    /**
     * Values for VoicePKInfo.status; a value of 0 or below fails checkDataValid.
     */
    public static final int STATUS_PKING = 1; // pk进行中
    public static final int STATUS_PUNISHING = 2; // 惩罚阶段
    public static final int STATUS_PK_OFF = 3; // 已结束

    public static final int TEAM_RED_3 = 3; // pk 获胜阵营，红队
    public static final int TEAM_RED_4 = 4;

    public static final int TEAM_RED_7 = 7;
    public static final int TEAM_RED_8 = 8;

    /**
     * Named values kept for the dsq side types.
     */
    public static final int DSQ_ELEPHANT = 1;
    public static final int DSQ_MOUSE = 5;

    /**
     * Mode marker; isDSQ only matches the exact string "dsq".
     */
    public String extra_act;
    @SerializedName("box_info")
    public VoiceLinkChestInfo boxInfo;
    @SerializedName("hat")
    public List<VoicePKHatInfo> hatInfo;
    @SerializedName("audio_pk")
    public VoicePKInfo pkInfo;
    @SerializedName("dsq_info")
    public DSQInfo dsqInfo;
    @SerializedName("dsq_init_conf")
    public InitConfig dsqInitConfig;

    @SerializedName("anchor_uid")
    public int anchorUid;

    /**
     * checkDataValid Pk 数据是否合法
     */
    public boolean checkDataValid(int mainUid) {
        // The payload is valid only when it belongs to the given anchor, has a pkInfo and has a
        // positive status. For example, anchorUid 10 with mainUid 10 and status 0 gives false.
        if (anchorUid == mainUid && pkInfo != null && pkInfo.status > 0) {
            return true;
        }
        return false;
    }

    public String getPKStartUrl() {
        // In dsq mode a non-empty open_carton wins; an empty or absent one falls through to the
        // fixed default, the same as in non-dsq mode.
        if (isDSQ()) {
            if (dsqInitConfig != null && StringUtils.isNotEmpty(dsqInitConfig.open_carton)) {
                return dsqInitConfig.open_carton;
            }
        }
        return "http://files.example/file/5f8d37e5143cfa885aa18153QIZmWPxS02";
    }

    @Nullable
    public String getTipUrl() {
        // Returns null unless the mode is dsq and tip_url is non-empty.
        if (isDSQ()) {
            if (dsqInitConfig != null && StringUtils.isNotEmpty(dsqInitConfig.tip_url)) {
                return dsqInitConfig.tip_url;
            }
        }
        return null;
    }

    public String getSuppressEffectUrl(boolean isBlueTeam) {
        if (dsqInitConfig != null) {
            // The flag selects the other team's field: true reads yz_red and false reads yz_blue.
            // An empty choice returns null without trying the other field.
            String url = isBlueTeam ? dsqInitConfig.yz_red : dsqInitConfig.yz_blue;
            if (StringUtils.isNotEmpty(url)) {
               return  url;
            }
        }
        return null;
    }

    public boolean isDSQ() {
        return "dsq".equals(extra_act);
    }

    public static class VoicePKInfo extends JsonModel {

        public int status;  // pk 状态
        @SerializedName("state_res_time")
        public int stateTimeLeft; // 当前阶段剩余时间
        @SerializedName("anchor_add_time")
        public int overTime;
        /**
         * Team A maps to blue and team B to red, both here and in DSQInfo.
         */
        @SerializedName("team_a_score")
        public int teamBlueScore; // 蓝队分数
        @SerializedName("team_b_score")
        public int teamRedScore; // 红队分数
    }

    public static class VoicePKHatInfo extends JsonModel {
        public String icon;
        public int score;
        public int uid;
    }

    public static class InitConfig extends  JsonModel {
        public String change_carton;
        public String call_carton;
        public String open_carton; // 打开动画
        public String tip_url; // tips网页
        public String yz_blue; // 蓝队压制特效
        public String yz_red; // 红队压制特效

    }

    public static class DSQInfo extends JsonModel {
        @SerializedName("buff_a")
        public int buffBlueType; // 蓝队技能
        @SerializedName("buff_b")
        public int buffRedType; // 红队技能

        public int init; // 大象或老鼠

        @SerializedName("icon_a")
        public String buffBlueIcon;// 蓝队技能ICON
        @SerializedName("icon_b")
        public String buffRedIcon; // 红队技能ICON

        @SerializedName("effect_icon")
        public String effectIcon; // 技能生效icon
    }
}
