/*
 * Holds one box entry as read by Gson from keys such as itemid, desc and saleid, and stays
 * Serializable so it can travel in a Bundle; two entries count as equal when their ids match,
 * whatever their other fields hold.
 */
package com.netease.cc.selradex.rocket.box;

import com.google.gson.annotations.SerializedName;

import app.ui.common.StringUtils;

import java.io.Serializable;

public class ObviLin implements Serializable {

    @SerializedName("itemid")
    public String id;

    public int duration;
    public int finished;

    // 下一期时间 timestamp
    public long nextTermTimestamp = System.currentTimeMillis();
    /**
     * Both timestamps default to the creation time, so a box whose next-term time is never filled
     * in reads as already due.
     */
    public long expiredTimestamp = System.currentTimeMillis();

    @SerializedName("desc")
    public String bonusName;

    @SerializedName("saleid")
    public String saleId;

    public int countdown;

    public String icon;
    public String nick;

    @SerializedName("skin_info")
    public SkinInfo skinInfo;

    public ObviLin(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ObviLin box = (ObviLin) o;

        // Equality and hashCode use only id, and a null id matches only another null id.
        return id != null ? id.equals(box.id) : box.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public boolean isFinished() {
        // Only the value 1 counts as finished; 0 or any other value does not.
        return finished == 1;
    }

    public static class SkinInfo implements Serializable {
        @SerializedName("box_bg_normal")
        public String boxBgNormal;

        @SerializedName("box_bg_open")
        public String boxBgOpen;

        public boolean isAvailable() {
            // Usable only when both the normal and the opened backgrounds are non-empty.
            return StringUtils.isNotEmpty(boxBgNormal) && StringUtils.isNotEmpty(boxBgOpen);
        }
    }
}
