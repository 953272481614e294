package com.netease.cc.activity.solnenia;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 * The hall's owner ("master" in the init reply). The wire key of ccid is "cuteid", the same key
 * SpeakerModel reads from this object's JSON form.
 */
public class SolneNiaMasterInfo extends JsonModel {
    public int uid;
    public String nick;
    public String purl;
    @SerializedName("cuteid")
    public int ccid;
}
