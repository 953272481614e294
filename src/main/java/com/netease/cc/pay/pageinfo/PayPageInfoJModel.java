/*
 * Gson model of the pay page data: banner, bank card and recharge way lists. It can also be
 * written to and read from a Parcel.
 */
package com.netease.cc.pay.pageinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

public class PayPageInfoJModel extends JsonModel implements Parcelable {

    @SerializedName("banner")
    public List<BannerJModel> banner;

    @SerializedName("bank")
    public List<BankJModel> bank;

    @SerializedName("rechargeway")
    public List<RechargewayJModel> rechargeway;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes banner, bank, then rechargeway. The Parcel constructor must read them back in this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeList(banner);
        dest.writeList(bank);
        dest.writeList(rechargeway);
    }

    public PayPageInfoJModel() {
    }

    public static final Creator<PayPageInfoJModel> CREATOR = new Creator<PayPageInfoJModel>() {
        @Override
        public PayPageInfoJModel createFromParcel(Parcel p) {
            return new PayPageInfoJModel(p);
        }

        @Override
        public PayPageInfoJModel[] newArray(int size) {
            return new PayPageInfoJModel[size];
        }
    };

    /**
     * Creates each list before filling it, so all three are non-null after unparceling, even when
     * the JSON had no such key.
     */
    public PayPageInfoJModel(Parcel p) {
        this.banner = new ArrayList<>();
        p.readList(this.banner, BannerJModel.class.getClassLoader());
        this.bank = new ArrayList<>();
        p.readList(this.bank, BankJModel.class.getClassLoader());
        this.rechargeway = new ArrayList<>();
        p.readList(this.rechargeway, RechargewayJModel.class.getClassLoader());
    }
}
