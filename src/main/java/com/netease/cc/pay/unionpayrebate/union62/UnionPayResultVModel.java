/*
 * Holds the parsed data of a pay-result broadcast: the title and text for the result dialog, plus
 * the amount and free money.
 */
package com.netease.cc.pay.unionpayrebate.union62;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class UnionPayResultVModel extends JsonModel {
    @SerializedName("title")
    public String title = "";

    public String getPayResultDesc() {
        return resultDesc;
    }

    @SerializedName("result_desc")
    public String resultDesc = "";

    /**
     * Has no serialized name, so Gson fills it only from a field named code; otherwise it stays
     * -1.
     */
    public int code = -1;

    @SerializedName("amount")
    public int amount;

    @SerializedName("free_money")
    public int freeMoney;
}
