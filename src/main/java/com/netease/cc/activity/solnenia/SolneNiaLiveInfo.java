package com.netease.cc.activity.solnenia;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 * The host on seat 0 ("live" in the init reply), under the same keys getRoomConfig writes back.
 */
public class SolneNiaLiveInfo extends JsonModel {
    public int uid;
    public String nick;
    public String purl;
    public int eid;
    public int ccid;
    public int mic;
    @SerializedName("anchor_uinfo")
    public int anchorRole;
    public int role;
    public int noble;
    public int wealthlevel;
    public int userlevel;

    /**
     * Missing texts become empty strings, so views and the room config never see null.
     */
    public void dealWithData() {
        if (nick == null) {
            nick = "";
        }
        if (purl == null) {
            purl = "";
        }
    }
}
