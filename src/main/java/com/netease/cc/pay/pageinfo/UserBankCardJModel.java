/*
 * Gson model of one saved bank card as the server returns it.
 */
package com.netease.cc.pay.pageinfo;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class UserBankCardJModel extends JsonModel {
    @SerializedName("bankName")
    public String bankName;

    @SerializedName("maintain")
    public boolean maintain;

    @SerializedName("cardNoTail")
    public String cardNoTail;

    @SerializedName("cardType")
    public String cardType;

    @SerializedName("quickPayId")
    public String quickPayId;

    @SerializedName("iconUrlFullPath")
    public String iconUrlFullPath;

    @SerializedName("bankId")
    public String bankId;

    /**
     * Joins bankId and cardType with no separator. For example, "X" and "Y" give "XY", and a null
     * part becomes "null".
     */
    public String getCardClass(){
        return bankId + cardType;
    }
}
