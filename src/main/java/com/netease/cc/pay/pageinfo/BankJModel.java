/*
 * Holds one bank entry mapped by Gson from JSON keys and carried between components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same six strings in the same
 * order, so a field added to one must go in the same place in the other.
 */
package com.netease.cc.pay.pageinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class BankJModel extends JsonModel implements Parcelable {

    @SerializedName("name")
    public String name;
    @SerializedName("bankid")
    public String bankid;
    @SerializedName("logo")
    public String logo;
    @SerializedName("tips")
    public String tips;
    @SerializedName("cardtype")
    public String cardType;

    @SerializedName("profit_cond")
    public String profitCond = "";

    public BankJModel() {

    }

    /**
     * 获取银行ID与银行卡类型拼接而成的标识
     */
    public String getCardClass() {
        // Plain string concatenation: for example, bankid "12" and cardType "1" give "121", and a
        // null part appears as the text "null".
        return bankid + cardType;
    }

    public boolean isAllCardTips() {
        // Matches "all" in any letter case; a null profitCond also gives false.
        return "all".equalsIgnoreCase(profitCond);
    }

    public boolean isNewCardTips() {
        return "new".equalsIgnoreCase(profitCond);
    }

    @Override
    public String toString() {
        return "BankJModel{" +
                "name='" + name + '\'' +
                ", bankid='" + bankid + '\'' +
                ", logo='" + logo + '\'' +
                ", tips='" + tips + '\'' +
                ", cardType='" + cardType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.bankid);
        dest.writeString(this.logo);
        dest.writeString(this.tips);
        dest.writeString(this.cardType);
        dest.writeString(this.profitCond);
    }

    public BankJModel(Parcel in) {
        this.name = in.readString();
        this.bankid = in.readString();
        this.logo = in.readString();
        this.tips = in.readString();
        this.cardType = in.readString();
        this.profitCond = in.readString();
    }

    /**
     * Rebuilds instances, and arrays of them, through the Parcel constructor.
     */
    public static final Parcelable.Creator<BankJModel> CREATOR = new Parcelable.Creator<BankJModel>() {
        @Override
        public BankJModel createFromParcel(Parcel source) {
            return new BankJModel(source);
        }

        @Override
        public BankJModel[] newArray(int size) {
            return new BankJModel[size];
        }
    };
}
