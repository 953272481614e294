/*
 * Serializable, Gson-mapped description of a web page popup; SerializedName maps the JSON keys to
 * these fields. BcData holds the display name, the link opened on click and the url loaded into
 * the dialog.
 */
package com.netease.cc.browser.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LoadWebPageModel implements Serializable {

    @SerializedName("bc_type")
    public int bcType;
    @SerializedName("channelid")
    public String channelId;
    @SerializedName("topcid")
    public String topCid;
    @SerializedName("to_uids")
    public ArrayList<String> toUids;
    @SerializedName("data")
    public BcData bcData;

    /**
     * Must itself be Serializable, because the whole model is stored in fragment arguments.
     */
    public static class BcData implements Serializable {
        public String name;
        public String link;
        public String url;
        public int countdown;
    }
}
