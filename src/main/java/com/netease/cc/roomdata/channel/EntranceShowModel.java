/*
 * Plain data holder of public fields for one entrance display entry; it extends JsonModel and adds
 * no behavior.
 */
package com.netease.cc.roomdata.channel;

import com.netease.cc.utils.JsonModel;

public class EntranceShowModel extends JsonModel {

    public String nickname;
    public String purl;
    public long score;
    public int rank;
    public int uid;
    public int micuid;
    public int topcid;
    public int subcid;
    public int ptype;
    public int v_lv;
    public int p_lv;

}
