/*
 * Carries the size, close-button settings and media URLs of a mount entry effect. Gson fills it
 * from JSON, and it is passed between components as a Parcelable. playType chooses between the
 * SVGA URL and the static image URL. playType and playId have no SerializedName, so Gson binds
 * them by their field names, and the controller also sets them after parsing.
 */
package com.netease.cc.activity.channel.game.mountstore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 入场动画实体
 */
public final class MountAnimatorInfoBean implements android.os.Parcelable, Serializable {
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("btn_width")
    public int closeButtonWidth;
    @SerializedName("btn_height")
    public int closeButtonHeight;
    @SerializedName("btn_url")
    public String closeButtonUrl;
    /**
     * 坐骑入场动画类型 0.svga动画 1.静态图
     */
    public int playType;
    /**
     * 	svga动画资源地址
     */
    @SerializedName("svg_animation")
    public String svgAnimationUrl;
    /**
     * 静态图标资源地址
     */
    @SerializedName("static")
    public String staticImageUrl;

    public String playId;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly, because Parcel values are
     * read back by position; a new field has to be added to both methods at the same place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.playType);
        dest.writeString(this.svgAnimationUrl);
        dest.writeString(this.staticImageUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.closeButtonWidth);
        dest.writeInt(this.closeButtonHeight);
        dest.writeString(this.closeButtonUrl);
        dest.writeString(this.playId);
    }

    public MountAnimatorInfoBean() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; CREATOR calls it.
     */
    public MountAnimatorInfoBean(Parcel in) {
        this.playType = in.readInt();
        this.svgAnimationUrl = in.readString();
        this.staticImageUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.closeButtonWidth = in.readInt();
        this.closeButtonHeight = in.readInt();
        this.closeButtonUrl = in.readString();
        this.playId = in.readString();
    }

    /**
     * Parcelable requires this object, so that getParcelable can rebuild the bean through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<MountAnimatorInfoBean> CREATOR = new Parcelable.Creator<MountAnimatorInfoBean>() {
        @Override
        public MountAnimatorInfoBean createFromParcel(Parcel source) {
            return new MountAnimatorInfoBean(source);
        }

        @Override
        public MountAnimatorInfoBean[] newArray(int size) {
            return new MountAnimatorInfoBean[size];
        }
    };
}
