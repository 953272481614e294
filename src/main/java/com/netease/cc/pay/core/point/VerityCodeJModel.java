/*
 * Gson-mapped reply to the verification code request: code is treated as sent when 0, count_down
 * gives the seconds to wait, and reason holds the failure text.
 */
package com.netease.cc.pay.core.point;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class VerityCodeJModel extends JsonModel {
    @SerializedName("code")
    public int code;
    @SerializedName("count_down")
    public int countDown;
    @SerializedName("reason")
    public String reason;

    @Override
    public String toString() {
        return "VerityCodeJModel{" +
                "code=" + code +
                ", countDown=" + countDown +
                ", reason='" + reason + '\'' +
                '}';
    }
}
