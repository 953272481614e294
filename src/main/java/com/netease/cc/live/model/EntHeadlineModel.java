/*
 * Holds one headline entry built from a JSONObject. The entry's type code is supplied by the
 * caller rather than read from the JSON.
 */
package com.netease.cc.live.model;

import org.json.JSONObject;

public class EntHeadlineModel {

    /**
     * Candidate values for mType; parseFromJson accepts any int and does not check it against
     * these.
     */
    public static final int TYPE_CONFESSIONS = 1;
    public static final int TYPE_SPRING_FESTIVAL = 2;
    public static final int TYPE_PK_ACTIVITY = 3;

    public String content;
    public String subContent;
    public String playerNick;
    public String anchorNick;
    public String anchorAvatar;
    public int channelId;
    public int roomid;
    public int mType;

    /**
     * json must be non-null. Missing keys give "" from optString and 0 from optInt, never null.
     * Some key names differ from the fields: "content2" fills subContent, "subcid" fills
     * channelId, and "win_anchor_head" fills anchorAvatar.
     */
    public static EntHeadlineModel parseFromJson(JSONObject json, int type) {
        EntHeadlineModel model = new EntHeadlineModel();
        model.content = json.optString("content");
        model.subContent = json.optString("content2");
        model.playerNick = json.optString("player_nick");
        model.anchorNick = json.optString("anchor_nick");
        model.channelId = json.optInt("subcid");
        model.roomid = json.optInt("roomid");
        model.anchorAvatar = json.optString("win_anchor_head");
        model.mType = type;
        return model;
    }
}
