/*
 * Describes an anchor's live broadcast read from JSON, with helpers to test whether the anchor is
 * on air and to build an in-app join-room link from the room and channel ids. jumpUrl, uid, path
 * and qrInfo have no serialized names, and they are the only fields with setters and the only ones
 * copyExtra carries over, so they can be filled apart from the parsed data.
 */
package com.netease.cc.main.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.util.Locale;

/**
 * 开播信息
 */
public class AnchorLiveInfo extends JsonModel {

    public String jumpUrl;

    public int uid;

    public String path;

    public String qrInfo;

    @SerializedName("live_status")
    public String liveStatus;

    @SerializedName("nickname")
    public String nickName;

    public String purl;

    public int ptype;

    public String gameName;

    @SerializedName("channel_id")
    public int channelId;

    @SerializedName("game_type")
    public int gameType;

    //语音开播取值: audio
    //视频开播取值: video
    @SerializedName("live_type")
    public String liveType;

    @SerializedName("room_id")
    public int roomId;

    public String getGameName() {
        return gameName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getNewJumpUrl() {
        // Locale.US keeps the %d digits ASCII whatever the device locale; roomId 12 and channelId
        // 34 give a string ending in /12/34, and unset ids are written as 0.
        return String.format(Locale.US, "cc://join-room/%d/%d", roomId, channelId);
    }

    public String getPath() {
        return path;
    }

    public String getQrInfo() {
        return qrInfo;
    }

    public int getUid() {
        return uid;
    }

    public boolean isLiving() {
        // Only a liveStatus of on, in any letter case, counts as living; null, empty or any other
        // value gives false.
        return StringUtils.isNotEmpty(liveStatus) && "on".equalsIgnoreCase(liveStatus);
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setQrInfo(String qrInfo) {
        this.qrInfo = qrInfo;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "AnchorLiveInfo{" +
                "liveStatus='" + liveStatus + '\'' +
                ", nickName='" + nickName + '\'' +
                ", purl='" + purl + '\'' +
                ", ptype=" + ptype +
                ", channelId=" + channelId +
                ", gameType=" + gameType +
                ", liveType='" + liveType + '\'' +
                ", roomId=" + roomId +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", uid=" + uid +
                ", gameName='" + gameName + '\'' +
                ", path='" + path + '\'' +
                ", qrInfo='" + qrInfo + '\'' +
                '}';
    }

    /**
     * Copies only these four fields and keeps every other field of this object; a null argument
     * throws NullPointerException.
     */
    public void copyExtra(AnchorLiveInfo anchorLiveInfo) {
        this.jumpUrl = anchorLiveInfo.jumpUrl;
        this.uid = anchorLiveInfo.uid;
        this.path = anchorLiveInfo.path;
        this.qrInfo = anchorLiveInfo.qrInfo;
    }
}
