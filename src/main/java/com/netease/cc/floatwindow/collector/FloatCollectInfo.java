/*
 * Serializable click context for the float window, turned into JSON by Gson in toJson, while the
 * nested subclass adds tag and game_name fields.
 */
package com.netease.cc.floatwindow.collector;

import com.google.gson.Gson;

import java.io.Serializable;

public class FloatCollectInfo implements Serializable {
    public static final int FROM_ROOM = 5;// 直播间
    public int position;
    public int anchor_uid;
    public int game_type;
    /**
     * Gson skips transient fields, so from is never part of toJson output and only steers the
     * branching in FloatCollectReporter.
     */
    public transient int from;
    public String recom_form;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static class FloatCollectInfoTag extends FloatCollectInfo {
        public String tag;
        public String game_name;
    }
}
