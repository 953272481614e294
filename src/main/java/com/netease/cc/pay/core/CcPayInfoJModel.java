/*
 * Bill info parsed from JSON, mapping bill_id, biz_data and position onto bildId, bizData and
 * positon; CallbackPayProcessor requires bildId and bizData to be non-empty before paying.
 */
package com.netease.cc.pay.core;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class CcPayInfoJModel extends JsonModel {
    @SerializedName("bill_id")
    public String bildId;
    @SerializedName("biz_data")
    public String bizData;
    @SerializedName("position")
    public String positon;

    @Override
    public String toString() {
        return "CcPayInfoJModel{" +
                "bildId='" + bildId + "" + bizData + "'" +
                ", positon='" + positon + "'" +
                '}';
    }
}
