/*
 * Award entry that Gson fills from award_name, award_pic and award_num; it can be passed between
 * Android components as a Parcelable or written as a Serializable.
 */
package com.netease.cc.common.adpop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AwardModel implements Parcelable, Serializable {

    @SerializedName("award_name")
    public String name;

    @SerializedName("award_pic")
    public String pic;

    @SerializedName("award_num")
    public int number;

    /**
     * Reads in the same order writeToParcel writes (name, pic, number); changing one order without
     * the other scrambles the restored values.
     */
    public AwardModel(Parcel in) {
        this.name = in.readString();
        this.pic = in.readString();
        this.number = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeInt(number);
    }

    /**
     * Required by Parcelable to rebuild instances and arrays.
     */
    public static final Creator<AwardModel> CREATOR = new Creator<AwardModel>() {
        @Override
        public AwardModel createFromParcel(Parcel in) {
            return new AwardModel(in);
        }

        @Override
        public AwardModel[] newArray(int size) {
            return new AwardModel[size];
        }
    };
}
