package com.netease.cc.roomdata.channel;

import com.netease.cc.utils.JsonModel;

/**
 * The current user's own place in the seven-day contribution rank; rank 0 or score 0 means
 * unranked.
 */
public class UserRankModel extends JsonModel {

    public int rank;
    public long score;
}
