/*
 * Holds one banner record mapped by Gson from JSON keys and passed around as a Parcelable. The
 * begin and end times stay as unparsed strings here, and enabled and type are plain ints with no
 * checks.
 */
package com.netease.cc.pay.pageinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class BannerJModel extends JsonModel implements Parcelable {


    /**
     * Creates an empty banner whose fields are filled afterwards by assignment or JSON mapping.
     */
    public BannerJModel() {

    }

    @SerializedName("begin_time")
    public String beginTime;
    @SerializedName("enabled")
    public int enabled;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("linkurl")
    public String linkurl;
    @SerializedName("pic")
    public String pic;
    @SerializedName("type")
    public int type;



    @Override
    public String toString() {
        return "BannerJModel{" +
                "beginTime='" + beginTime + '\'' +
                ", enabled=" + enabled +
                ", endTime='" + endTime + '\'' +
                ", linkurl='" + linkurl + '\'' +
                ", pic='" + pic + '\'' +
                ", type=" + type +
                '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes string, int, string, string, string, int; the Parcel constructor reads in exactly
     * that order, so both must change together.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.beginTime);
        dest.writeInt(this.enabled);
        dest.writeString(this.endTime);
        dest.writeString(this.linkurl);
        dest.writeString(this.pic);
        dest.writeInt(this.type);
    }

    public BannerJModel(Parcel in) {
        this.beginTime = in.readString();
        this.enabled = in.readInt();
        this.endTime = in.readString();
        this.linkurl = in.readString();
        this.pic = in.readString();
        this.type = in.readInt();
    }

    /**
     * Rebuilds banners, and arrays of them, from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<BannerJModel> CREATOR = new Parcelable.Creator<BannerJModel>() {
        @Override public BannerJModel createFromParcel(Parcel source) {
            return new BannerJModel(source);
        }

        @Override public BannerJModel[] newArray(int size) {
            return new BannerJModel[size];
        }
    };
}
