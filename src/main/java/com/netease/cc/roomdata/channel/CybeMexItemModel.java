package com.netease.cc.roomdata.channel;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.List;

/**
 * One entry of the seven-day contribution rank, or one display row built from it (viewType:
 * 201 top-three header, 202 fourth place, 203 later places, 204 footer).
 */
public class CybeMexItemModel extends JsonModel {

    public static final int VIEW_TYPE_TOP_THREE = 201;
    public static final int VIEW_TYPE_FOURTH = 202;
    public static final int VIEW_TYPE_OTHER = 203;
    public static final int VIEW_TYPE_FOOTER = 204;

    public int uid;
    public String nickname;
    @SerializedName("head_url")
    public String purl;
    public int ptype;
    public long exp;
    public int v_lv;
    public int stealth;

    public transient int viewType;
    /** Only on the 201 header row: the first three entries. */
    public transient List<CybeMexItemModel> topThree;
    public transient int skinType;
    public transient boolean isEnableSkin;

    public boolean isStealth() {
        return stealth == 1;
    }
}
