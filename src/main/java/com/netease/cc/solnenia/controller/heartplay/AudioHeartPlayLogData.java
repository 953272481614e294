package com.netease.cc.solnenia.controller.heartplay;

/**
 * One heart play report of an audio hall: the anchor, the viewer's user type, the report type, the
 * play and, for clicks, whether a gift was sent (clickType 1) or not (0).
 */
public class AudioHeartPlayLogData {
    private final int anchor_uid;
    private final String user_type;
    private final int type;
    private final String play_id;
    private final String play_name;
    private int clickType;

    public AudioHeartPlayLogData(int anchor_uid, String user_type, int type, String play_id, String play_name) {
        this.anchor_uid = anchor_uid;
        this.user_type = user_type;
        this.type = type;
        this.play_id = play_id;
        this.play_name = play_name;
    }

    public int getAnchor_uid() {
        return anchor_uid;
    }

    public String getUser_type() {
        return user_type;
    }

    public int getType() {
        return type;
    }

    public String getPlay_id() {
        return play_id;
    }

    public String getPlay_name() {
        return play_name;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }
}
