/*
 * Holds one ranking list decoded from JSON: its title, a link and the ranked entries. It also
 * carries a local flag recording whether the list has already been shown.
 */
package com.netease.cc.live.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

public class EntRankModel extends JsonModel {

    /** 榜单名称 */
    @SerializedName("list_name")
    public String name = "";
    public String link = "";

    @SerializedName("list_data")
    public final List<EntRankItem> listData = new ArrayList<>();

    /** 是否已曝光 */
    @Expose(serialize = false, deserialize = false)
    public boolean isExposured;

    public static class EntRankItem extends JsonModel {

        public String purl;
        public String nickname;
        public int uid;
        public int roomid;
        public int channelid;
        /** 是否开播 */
        public int living;

        /**
         * Only a living value of exactly 1 counts as live; 0 or any other number reads as not
         * live.
         */
        public boolean isLiving() {
            return living == 1;
        }
    }
}
