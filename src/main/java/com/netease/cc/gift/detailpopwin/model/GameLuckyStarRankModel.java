/*
 * JSON model for one rank row: avatar URL, nickname and caishen_num count.
 */
package com.netease.cc.gift.detailpopwin.model;

import com.netease.cc.utils.JsonModel;

public class GameLuckyStarRankModel extends JsonModel {

    /**
     * 头像url
     */
    public String purl;

    /**
     * 昵称
     */
    public String nickname;

    public int caishen_num;

}
