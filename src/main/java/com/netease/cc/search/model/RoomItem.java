/*
 * Room summary that is either parsed from JSON or built directly from header values. Its flag is
 * kept as text and converted to an int when read.
 */
package com.netease.cc.search.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;

public class RoomItem extends JsonModel {
    public int roomid;
    public int channelid;
    @SerializedName("app_id")
    public int channelTemplateType;
    public int visitor;
    @SerializedName("name")
    public String chname;
    /**
     * Defaults to "-1", which getFlag reads back as -1.
     */
    private String flag = "-1";
    public int pnum;

    public int type;

    public int seats;
    public int seat_num;

    public int mode; //开麦模式

    public String name_highlight;

    public boolean isReception = false;

    @SerializedName("recepts")
    public ArrayList<Integer> receptList;

    public int lives_num;

    public String ccid;

    public String uid;

    public String flagurl;

    public RoomItem(int roomid, int channelid, int channelTemplateType, int visitor, String chname, int pnum) {
        this.roomid = roomid;
        this.channelid = channelid;
        this.channelTemplateType = channelTemplateType;
        this.visitor = visitor;
        this.chname = chname;
        this.pnum = pnum;
    }

    /**
     * Null or empty text returns -1 without parsing. Otherwise Integer.valueOf parses the text, so
     * "3" gives 3, and non-numeric text throws NumberFormatException.
     */
    public int getFlag() {
        if (TextUtils.isEmpty(flag))
            return -1;
        return Integer.valueOf(flag);
    }
}
