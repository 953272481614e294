/*
 * JSON model for a multi-card collection with a name, a URL, a tab name that defaults to empty,
 * its index in a list, and nested live entries.
 */
package com.netease.cc.live.model;

import com.netease.cc.utils.JsonModel;

import java.util.List;

public class Ent20MutiCardModel extends JsonModel {

    public String collection_name;
    public String url;
    public String secondNavigatorTabName = "";
    public int listCardIndex;
    public List<MutiCardLives> lives;

    /**
     * One live entry: room, ccid and channel ids, cover and purl strings, and a hot score.
     */
    public static class MutiCardLives extends JsonModel {
        public int roomid;
        public int ccid;
        public int channelid;
        public String cover;
        public String purl;
        public int hot_score;
    }
}
