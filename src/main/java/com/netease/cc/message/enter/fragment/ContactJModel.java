/*
 * Gson-mapped contact entry from the contact list response; ContactSyncUtil copies it into friend
 * session rows or stranger records.
 */
package com.netease.cc.message.enter.fragment;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class ContactJModel extends JsonModel {
    /**
     * uid, nick, cuteid and msg start as empty strings, while the other string fields start as
     * null.
     */
    public String uid = "";
    public String nick = "";
    @SerializedName("portrait_url")
    public String portraitUrl;
    @SerializedName("portrait_type")
    public int portraitType;
    public int num;
    /**
     * Read as seconds: ContactSyncUtil multiplies it by 1000 before formatting.
     */
    public long time;
    @SerializedName("last_msg_id")
    public String lastMsgId;
    public String cuteid = "";
    @SerializedName("from_uid")
    public String fromUid;
    public String msg = "";
    @SerializedName("signature")
    public String signature;
    @SerializedName("vip")
    public String vip;
    @SerializedName("famous")
    public String famous;
    @SerializedName("official")
    public String official;
    @SerializedName("gender")
    public String gender;
    public String id;
    public String head;
}
