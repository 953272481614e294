/*
 * Holds the data needed to jump back into a live room. parseFromJson reads a server JSONObject
 * through opt lookups, so missing keys give 0, empty strings or the stated defaults instead of
 * throwing. Room id, channel id and live type come from the nested live object, and only while the
 * anchor is live.
 */
package com.netease.cc.services.global.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import org.json.JSONObject;

/**
 * 快速返回直播间model
 */
public class LiveFastRoomInfo extends JsonModel {
    public int roomId = 0;
    public int channelId = 0;
    public boolean anchorLive = false;
    public int peopleNum = 0;
    @SerializedName("hot_score")
    public int heatScore;
    public String pUrl;
    public int pType;
    public String nickName;
    public String uid;
    public int ccid;
    public int horizontal = 1;
    public int gametype;
    public String liveType;
    public int videoWidth;
    public int videoHeight;
    public String channelTitle;
    public String roomTitle;
    public String signature;
    //正数：直播开始的时间戳
    public long anchorTimeLine = -1L;

    public boolean isGame(){
        // parseFromJson sets liveType only for a live anchor, so in every other case this returns
        // false.
        return !TextUtils.isEmpty(liveType) && "game".equals(liveType);
    }

    public void parseFromJson(JSONObject jObj) {
        pUrl = jObj.optString("portraiturl");
        // Any live_stat other than 1 marks the anchor as offline and skips the nested block below,
        // leaving roomId, channelId and liveType unchanged.
        anchorLive = jObj.optInt("live_stat") == 1;
        nickName = jObj.optString("nickname");
        pType = jObj.optInt("ptype");
        peopleNum = jObj.optInt("visitor");
        heatScore = jObj.optInt("hot_score");
        uid = jObj.optString("anchor_id");
        ccid = jObj.optInt("ccid");
        horizontal = jObj.optInt("horizontal", 1);
        videoHeight = jObj.optInt("height", 0);
        videoWidth = jObj.optInt("width", 0);
        gametype = jObj.optInt("gametype", 0);

        if (anchorLive) {
            JSONObject live =  jObj.optJSONObject("live");
            if (live != null) {
                roomId = live.optInt("roomid");
                channelId = live.optInt("channelid");
                liveType   = live.optString("livetype");
            }
        }
    }
}
