/*
 * JSON model for a live room entry: game type and name, channel and room ids, insert position,
 * purl, anchor nickname and gender, and recommendation tags. recommend_tags starts as an empty
 * list rather than null, and visibleStatistic starts false.
 */
package com.netease.cc.live.model;

import com.netease.cc.utils.JsonModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SolneNiaLiveModel extends JsonModel{

    public int chlpnum;
    public String gametype;
    //玩法
    public String gamename;
    public int channel_id;
    //房间号
    public int roomid;
    public int insert_position = 0;
    public int roomtype;

    public String purl;
    public int position; //主播滚动位置
    public int hot;
    public String nickname;
    public int gender;
    public List<RecomTag> recommend_tags = new ArrayList<>();
    public int maxSize;

    public String invitation;

    public boolean visibleStatistic = false;

    public RecomTag firstRecommendTag;

    /**
     * A recommendation tag whose logo and speech both default to empty strings.
     */
    public static class RecomTag implements Serializable {
        public String recommend_logo = "";
        public String recommend_speech = "";

    }
}
