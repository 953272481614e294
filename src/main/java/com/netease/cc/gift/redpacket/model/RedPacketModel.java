/*
 * Red packet data passed to RedPacketBrowserDialogFragment as a Parcelable argument and sent to
 * its page as Gson JSON. Equality and hash use only id, so two instances with the same id are
 * equal whatever their other fields hold. updateCountDownTime derives the remaining seconds from
 * time, and convert builds an instance from a PullPeopleRedPacketModel.
 */
package com.netease.cc.gift.redpacket.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedPacketModel implements Serializable, Parcelable {
    @SerializedName("redpacket_id")
    public int id;
    @SerializedName("player_uid")
    public String playerUid;
    @SerializedName("player_nick")
    public String playerNick;
    @SerializedName("player_head")
    public String playerAvatar;
    @SerializedName("room_id")
    public int roomId;
    @SerializedName("subcid")
    public int channelId;
    @SerializedName("anchor_nick")
    public String anchorNick = "";
    @SerializedName("anchor_uid")
    public int anchorUid;
    /**
     * type, amount, time and times have no annotation, so their Gson keys are the field names
     * themselves.
     */
    public int type;
    public int amount;
    public int time;
    @SerializedName("count_down_time")
    public int countDownTime;
    public int times;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RedPacketModel that = (RedPacketModel) o;

        // Only the id is compared, so in sets or maps an updated copy of the same packet replaces
        // or matches the old one.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps the hash consistent with equals.
        return id;
    }

    @Override
    public String toString() {
        return "RedPacketModel{" +
                "id=" + id +
                ", playerUid='" + playerUid + '\'' +
                ", playerNick='" + playerNick + '\'' +
                ", playerAvatar='" + playerAvatar + '\'' +
                ", roomId=" + roomId +
                ", channelId=" + channelId +
                ", anchorNick='" + anchorNick + '\'' +
                ", type=" + type +
                ", amount=" + amount +
                ", time=" + time +
                ", countDownTime=" + countDownTime +
                ", times=" + times +
                '}';
    }

    /**
     * Treats time as epoch seconds, and the integer division drops milliseconds. Example: time
     * 1000 with a clock of 940500 ms gives 1000 - 940 = 60. A time already past is clamped to 0.
     */
    public void updateCountDownTime() {
        countDownTime = (int) (time - System.currentTimeMillis() / 1000);
        if (countDownTime < 0) {
            countDownTime = 0;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.playerUid);
        dest.writeString(this.playerNick);
        dest.writeString(this.playerAvatar);
        dest.writeInt(this.roomId);
        dest.writeInt(this.channelId);
        dest.writeString(this.anchorNick);
        dest.writeInt(this.type);
        dest.writeInt(this.amount);
        dest.writeInt(this.time);
        dest.writeInt(this.countDownTime);
        dest.writeInt(this.anchorUid);
        dest.writeInt(this.times);
    }

    public RedPacketModel() {
    }

    public RedPacketModel(Parcel in) {
        this.id = in.readInt();
        this.playerUid = in.readString();
        this.playerNick = in.readString();
        this.playerAvatar = in.readString();
        this.roomId = in.readInt();
        this.channelId = in.readInt();
        this.anchorNick = in.readString();
        this.type = in.readInt();
        this.amount = in.readInt();
        this.time = in.readInt();
        this.countDownTime = in.readInt();
        this.anchorUid = in.readInt();
        this.times = in.readInt();
    }

    public static final Parcelable.Creator<RedPacketModel> CREATOR = new Parcelable.Creator<RedPacketModel>() {
        @Override
        public RedPacketModel createFromParcel(Parcel source) {
            return new RedPacketModel(source);
        }

        @Override
        public RedPacketModel[] newArray(int size) {
            return new RedPacketModel[size];
        }
    };


    /**
     * playerUid is left null because the source has none, and the source's sid and cid are
     * dropped, so a round trip through both convert methods loses playerUid.
     */
    public static RedPacketModel convert(PullPeopleRedPacketModel pullPeopleRedPacketModel) {
        RedPacketModel redPacketModel = new RedPacketModel();
        redPacketModel.id = pullPeopleRedPacketModel.getRedPacketId();
        redPacketModel.playerNick = pullPeopleRedPacketModel.getPlayerNick();
        redPacketModel.playerAvatar = pullPeopleRedPacketModel.getPlayerHeadUrl();
        redPacketModel.roomId = pullPeopleRedPacketModel.getRoomId();
        redPacketModel.channelId = pullPeopleRedPacketModel.getSubCid();
        redPacketModel.amount = pullPeopleRedPacketModel.getPrice();
        redPacketModel.anchorNick = pullPeopleRedPacketModel.getAnchorNick();
        redPacketModel.countDownTime = pullPeopleRedPacketModel.getCountDownTime();
        redPacketModel.time = pullPeopleRedPacketModel.getTime();
        redPacketModel.times = pullPeopleRedPacketModel.getTimes();
        redPacketModel.type = pullPeopleRedPacketModel.getType();
        redPacketModel.anchorUid = pullPeopleRedPacketModel.getAnchorUid();
        return redPacketModel;
    }
}
