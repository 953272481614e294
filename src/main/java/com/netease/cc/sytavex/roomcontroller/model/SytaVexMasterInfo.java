package com.netease.cc.sytavex.roomcontroller.model;

import com.netease.cc.utils.JsonModel;

public class SytaVexMasterInfo extends JsonModel {
    public String nick;
    public String purl;
    /**
     * An int here; SytaVexUserSeatModel.parseMasterInfo turns it into the String uid.
     */
    public int uid;
    public int cuteid;
    public int gender;

}
