package com.netease.cc.activity.solnenia.love;

import com.netease.cc.utils.JsonModel;

/**
 * uid is an int here, while SolneNiaLinkListUserModel stores uid as a String.
 */
public class LoveRankModel extends JsonModel {
    public String nickname;
    public int uid;
    public String purl;
    public long favor_value;
    public int ccid;

}
