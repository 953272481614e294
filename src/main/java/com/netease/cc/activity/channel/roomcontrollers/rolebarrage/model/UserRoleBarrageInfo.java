/*
 * Gson model of the current user's granted role barrages, stamped with the server time _t. init
 * indexes the bars by type so that containsRoleBarrageType can look them up.
 */
package com.netease.cc.activity.channel.roomcontrollers.rolebarrage.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util6.CollectionUtils;

public class UserRoleBarrageInfo extends JsonModel {

    @SerializedName("_t")
    public long time;

    @SerializedName("bars")
    public List<BarsBean> userBarrage = new ArrayList<>();

    /**
     * init never clears this map, so calling it again only adds or overwrites entries.
     */
    public HashMap<Integer, BarsBean> userBarragemap = new HashMap<>();

    public boolean containsRoleBarrageType(int type) {
        return userBarragemap.get(type) != null;
    }

    /**
     * When types repeat, the later bean replaces the earlier one.
     */
    public void init() {
        if (CollectionUtils.isNotEmpty(userBarrage)) {
            for (BarsBean bean : userBarrage) {
                userBarragemap.put(bean.type, bean);
            }
        }
    }

    public static class BarsBean extends JsonModel {

        public int type;
        public int flag;
        public int uid;
        public int ts;
        public int exp;
    }
}
